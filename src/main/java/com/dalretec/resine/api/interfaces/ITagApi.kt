/*
 * Declares one suspend GET call that fetches the tags, wrapped in the shared ListData container.
 */
package com.dalretec.resine.api.interfaces

import com.dalretec.resine.api.bean.ApiResponse
import com.dalretec.resine.api.bean.ListData
import com.dalretec.resine.api.bean.app.Tag
import retrofit2.http.GET

interface ITagApi {

    @GET("/tag/list")
    suspend fun getTagList(): ApiResponse<ListData<Tag>>

}
