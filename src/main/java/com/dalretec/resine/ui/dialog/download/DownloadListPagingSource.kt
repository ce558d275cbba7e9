/*
 * Loads an app's download list from the download API as one Paging page. A successful, non-null
 * list becomes a Page with null previous and next keys, so paging stops after this load. A failure
 * or a null list becomes an Error carrying the request's exception, or a bare
 * IllegalStateException.
 */
package com.dalretec.resine.ui.dialog.download

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.dalretec.resine.api.api
import com.dalretec.resine.api.requesting
import com.dalretec.resine.api.sineApi
import com.dalretec.resine.api.unwrap
import com.dalretec.resine.api.bean.app.AppDownloadInfo
import com.dalretec.resine.api.interfaces.IDownloadApi

class DownloadListPagingSource(private val appId: Int) : PagingSource<Int, AppDownloadInfo>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, AppDownloadInfo> {
        val result = requesting {
            sineApi.api<IDownloadApi>().download(appId = appId)
        }.unwrap()
        return if (result.isSuccess && result.getOrNull() != null) {
            PagingSource.LoadResult.Page(
                data = result.getOrThrow()!!,
                prevKey = null,
                nextKey = null
            )
        } else if (result.isFailure || result.getOrNull() == null) {
            // A success whose data is null has no exception, which is why this falls back to
            // IllegalStateException.
            val throwable = result.exceptionOrNull()
            if (throwable != null) {
                PagingSource.LoadResult.Error(throwable)
            } else {
                PagingSource.LoadResult.Error(IllegalStateException())
            }
        } else {
            PagingSource.LoadResult.Error(IllegalStateException())
        }
    }

    /**
     * With a null refresh key a refresh reloads from the initial key, and load ignores params
     * anyway.
     */
    override fun getRefreshKey(state: PagingState<Int, AppDownloadInfo>): Int? {
        return null
    }
}
