/*
 * Pages through the version cards for one package name, keyed by integer page numbers starting at
 * 1. load fetches the page for the given key from the API, unwraps the response, and maps success
 * to a Page and failure to an Error. getRefreshKey picks the page to reload after invalidation.
 */
package com.dalretec.resine.ui.dialog.app

import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.dalretec.resine.api.sineApi
import com.dalretec.resine.api.requesting
import com.dalretec.resine.api.unwrap
import com.dalretec.resine.api.bean.app.AppCard
import com.dalretec.resine.api.interfaces.IAppApi

class AppVersionsPagingSource(private val packageName: String) : PagingSource<Int, AppCard>() {

    /**
     * Derives the anchored page's number from prevKey + 1 or nextKey − 1. For example, a page with
     * prevKey 4 or nextKey 6 is page 5. It falls back to 1 when nothing is anchored.
     */
    override fun getRefreshKey(state: PagingState<Int, AppCard>): Int? =
        state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.prevKey?.plus(1)
                ?: state.closestPageToPosition(anchorPosition)?.nextKey?.minus(1)
        } ?: 1

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, AppCard> {
        val page = params.key ?: 1
        val result = requesting {
            sineApi.api(IAppApi::class).getByPackage(packageName, page)
        }.unwrap()

        val paging = result.getOrNull()
        // A page with no items sets nextKey to null, which stops further appends. Page 1 never
        // offers a previous key.
        if (result.isSuccess && paging != null) {
            return LoadResult.Page(
                data = paging.list,
                prevKey = if (page == 1) null else page - 1,
                nextKey = if (paging.list.isNotEmpty()) page + 1 else null
            )
        }

        // A failure that still carries no exception falls through to the generic
        // IllegalStateException below, as does a success with a null body.
        if (result.isFailure) {
            val exception = result.exceptionOrNull()
            if (exception != null) return LoadResult.Error(exception)
        }
        return LoadResult.Error(IllegalStateException())
    }
}
