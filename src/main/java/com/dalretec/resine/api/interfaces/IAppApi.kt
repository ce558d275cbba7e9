/*
 * Declares the app catalogue endpoints: one app's info, lists of app cards, and liking or
 * disliking an app, all as suspend GET calls with query parameters.
 */
package com.dalretec.resine.api.interfaces

import com.dalretec.resine.api.bean.ApiResponse
import com.dalretec.resine.api.bean.ListData
import com.dalretec.resine.api.bean.app.AppCard
import com.dalretec.resine.api.bean.app.AppInfo
import retrofit2.http.GET
import retrofit2.http.Query

interface IAppApi {
    @GET("/app/info")
    suspend fun getInfo(@Query("appid") appId: Int): ApiResponse<AppInfo>

    /**
     * The four list methods share the /app/list path and differ only in the filter parameter they
     * send; when a caller omits page, the Kotlin default sends 1.
     */
    @GET("/app/list")
    suspend fun getByTag(
        @Query("tag") tag: Int,
        @Query("page") page: Int = 1
    ): ApiResponse<ListData<AppCard>>

    @GET("/app/list")
    suspend fun getByKeyword(
        @Query("keyword") keyword: String,
        @Query("page") page: Int = 1
    ): ApiResponse<ListData<AppCard>>

    @GET("/app/list")
    suspend fun getByPackage(
        @Query("packagename") packageName: String,
        @Query("page") page: Int = 1
    ): ApiResponse<ListData<AppCard>>

    @GET("/app/list")
    suspend fun getRandom(): ApiResponse<ListData<AppCard>>

    @GET("/app/like")
    suspend fun like(@Query("appid") appId: Int): ApiResponse<Boolean>

    @GET("/app/dislike")
    suspend fun dislike(@Query("appid") appId: Int): ApiResponse<Boolean>
}
