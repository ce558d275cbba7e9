/*
 * Declares the user endpoints: paged lists of uploads, favourites, history and login history, plus
 * reading and writing privacy settings and editing the profile, all as GET calls.
 */
package com.dalretec.resine.api.interfaces

import com.dalretec.resine.api.bean.ApiResponse
import com.dalretec.resine.api.bean.ListData
import com.dalretec.resine.api.bean.PageData
import com.dalretec.resine.api.bean.app.AppCard
import com.dalretec.resine.api.bean.user.LoginHistory
import com.dalretec.resine.api.bean.user.UserPrivacy
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface IUserApi {
    @GET("/user/upload")
    suspend fun getUploadList(@Query("page") page: Int): ApiResponse<ListData<AppCard>>

    @GET("/user/favourite")
    suspend fun getFavourites(@Query("page") page: Int): ApiResponse<ListData<AppCard>>

    @GET("/user/history")
    suspend fun getHistory(@Query("page") page: Int): ApiResponse<ListData<AppCard>>

    /**
     * Unlike the other paged lists here, login history comes back as PageData rather than
     * ListData.
     */
    @GET("/user/login_history")
    suspend fun loginHistory(@Query("page") page: Int): ApiResponse<PageData<LoginHistory>>

    @GET("/user/privacy")
    suspend fun privacy(): ApiResponse<UserPrivacy>

    /**
     * Each map entry becomes its own query parameter, so the server receives only the keys the
     * caller supplies, and an empty map sends none.
     */
    @GET("/user/put_privacy")
    suspend fun putPrivacy(@QueryMap settings: Map<String, String>): ApiResponse<Boolean>

    @GET("/user/edit")
    suspend fun editUser(
        @Query("displayname") displayName: String,
        @Query("describe") describe: String
    ): ApiResponse<Boolean>
}
