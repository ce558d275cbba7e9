/*
 * Declares the account endpoints as suspend Retrofit calls, each wrapping the server's result in
 * ApiResponse. Login, registration, password reset and password change send form-encoded POST
 * bodies, while the other calls pass values as URL query parameters or send none.
 */
package com.dalretec.resine.api.interfaces

import com.dalretec.resine.api.bean.ApiResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface IAccountApi {
    @FormUrlEncoded
    @POST("/user/login")
    suspend fun login(
        @Field("username") username: String,
        @Field("password") password: String
    ): ApiResponse<String>

    @FormUrlEncoded
    @POST("/user/register")
    suspend fun register(
        @Field("username") username: String,
        @Field("password") password: String,
        @Field("qq") qq: String
    ): ApiResponse<String>

    @GET("/user/refresh")
    suspend fun refresh(): ApiResponse<Int>

    /**
     * Both forgot-password methods hit the same path and differ only in sending a username or a qq
     * query parameter, never both.
     */
    @GET("/user/send_forget")
    suspend fun forgotPasswordByUsername(
        @Query("username") username: String
    ): ApiResponse<Int>

    @GET("/user/send_forget")
    suspend fun forgotPasswordByQQ(
        @Query("qq") qq: String
    ): ApiResponse<Int>

    /**
     * Posts the id, code and new password together as form fields, and the result comes back as a
     * Boolean.
     */
    @FormUrlEncoded
    @POST("/user/check_forget")
    suspend fun resetPassword(
        @Field("id") id: Int,
        @Field("code") code: String,
        @Field("password") password: String
    ): ApiResponse<Boolean>
    
    @GET("/user/destory_token")
    suspend fun destroyToken(): ApiResponse<Boolean>

    @GET("/verify/send")
    suspend fun sendVerify(): ApiResponse<Int>

    @GET("/verify/verify")
    suspend fun verify(
        @Query("id") id: Int,
        @Query("code") code: String
    ): ApiResponse<Int>

    @FormUrlEncoded
    @POST("/user/password")
    suspend fun changePassword(
        @Field("old") oldPassword: String,
        @Field("new") newPassword: String
    ): ApiResponse<Boolean>
}
