/*
 * Declares the reply endpoints: paged lists by app or by parent reply, fetching a single reply,
 * posting and deleting, all as suspend Retrofit calls.
 */
package com.dalretec.resine.api.interfaces

import com.dalretec.resine.api.bean.ApiResponse
import com.dalretec.resine.api.bean.ListData
import com.dalretec.resine.api.bean.reply.Reply
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface IReplyApi {
    @GET("/reply/list")
    suspend fun getRepliesByAppId(
        @Query("appid") appId: Int,
        @Query("page") page: Int
    ): ApiResponse<ListData<Reply>>

    @GET("/reply/get")
    suspend fun getById(@Query("replyid") replyId: Int): ApiResponse<Reply>

    @GET("/reply/children")
    suspend fun getChildReplies(
        @Query("fatherid") replyId: Int,
        @Query("page") page: Int
    ): ApiResponse<ListData<Reply>>

    /**
     * The two sendReply overloads post to the same path; this one adds a father form field, while
     * the two-argument overload leaves that field out of the body entirely.
     */
    @FormUrlEncoded
    @POST("/reply/send")
    suspend fun sendReply(
        @Field("appid") appId: Int,
        @Field("content") content: String,
        @Field("father") father: String
    ): ApiResponse<Int>

    @FormUrlEncoded
    @POST("/reply/send")
    suspend fun sendReply(
        @Field("appid") appId: Int,
        @Field("content") content: String
    ): ApiResponse<Int>

    /**
     * Returns ApiResponse<Unit>, so callers get only the response envelope with no payload.
     */
    @GET("/reply/delete")
    suspend fun deleteReply(@Query("id") replyId: Int): ApiResponse<Unit>
}
