/*
 * Declares one suspend GET call that fetches the banners as a plain list.
 */
package com.dalretec.resine.api.interfaces

import com.dalretec.resine.api.bean.ApiResponse
import com.dalretec.resine.api.bean.banner.Banner
import retrofit2.http.GET

interface IBannerApi {
    @GET("/banner/list")
    suspend fun getBanners(): ApiResponse<List<Banner>>
}
