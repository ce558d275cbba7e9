/*
 * Declares the report endpoints: posting a text report about an app or a reply as form fields, and
 * fetching submitted reports one page at a time.
 */
package com.dalretec.resine.api.interfaces

import com.dalretec.resine.api.bean.ApiResponse
import com.dalretec.resine.api.bean.ListData
import com.dalretec.resine.api.bean.report.ReportItem
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface IReportApi {
    @FormUrlEncoded
    @POST("/report/app")
    suspend fun reportApp(@Field("appid") appId: Int, @Field("content") content: String): ApiResponse<Unit>

    @FormUrlEncoded
    @POST("/report/reply")
    suspend fun reportReply(@Field("replyid") replyId: Int, @Field("content") content: String): ApiResponse<Unit>

    /**
     * The page number has no default here, so every caller must pass it.
     */
    @GET("/report/list")
    suspend fun getList(@Query("page") page: Int): ApiResponse<ListData<ReportItem>>
}
