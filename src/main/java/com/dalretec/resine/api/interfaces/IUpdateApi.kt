/*
 * Declares the update check, which posts the caller's data string as the single local_list form
 * field and gets an UpdateList back.
 */
package com.dalretec.resine.api.interfaces

import com.dalretec.resine.api.bean.ApiResponse
import com.dalretec.resine.api.bean.update.UpdateList
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface IUpdateApi {
    @FormUrlEncoded
    @POST("/app/check")
    suspend fun checkUpdate(@Field("local_list") data: String): ApiResponse<UpdateList>
}
