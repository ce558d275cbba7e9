/*
 * Declares one suspend GET call that returns, for a given app id, a list of download entries.
 */
package com.dalretec.resine.api.interfaces

import com.dalretec.resine.api.bean.ApiResponse
import com.dalretec.resine.api.bean.app.AppDownloadInfo
import retrofit2.http.GET
import retrofit2.http.Query

interface IDownloadApi {
    @GET("/download/app")
    suspend fun download(@Query("appid") appId: Int): ApiResponse<List<AppDownloadInfo>>
}
