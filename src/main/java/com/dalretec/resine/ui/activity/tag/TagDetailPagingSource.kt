/*
 * Loads the app cards for one tag page by page through the Paging library, using integer page
 * numbers starting at 1 as keys. load asks the API for the requested page, unwraps the response,
 * and turns it into either a Page or an Error. getRefreshKey chooses which page to reload near the
 * current scroll position.
 */
package com.dalretec.resine.ui.activity.tag

import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.dalretec.resine.api.sineApi
import com.dalretec.resine.api.requesting
import com.dalretec.resine.api.unwrap
import com.dalretec.resine.api.bean.app.AppCard
import com.dalretec.resine.api.interfaces.IAppApi

class TagDetailPagingSource(private val tag: Int) : PagingSource<Int, AppCard>() {

    /**
     * Recovers the anchored page's own number from its neighbours: prevKey 2 gives 3, or nextKey 4
     * gives 3. With no anchor, the refresh starts again at page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, AppCard>): Int? =
        state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.prevKey?.plus(1)
                ?: state.closestPageToPosition(anchorPosition)?.nextKey?.minus(1)
        } ?: 1

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, AppCard> {
        val page = params.key ?: 1
        val result = requesting {
            sineApi.api(IAppApi::class).getByTag(tag, page)
        }.unwrap()

        val paging = result.getOrNull()
        // An empty list ends paging by leaving nextKey null, so a tag with no apps yields one
        // empty first page and no more loads.
        if (result.isSuccess && paging != null) {
            return LoadResult.Page(
                data = paging.list,
                prevKey = if (page == 1) null else page - 1,
                nextKey = if (paging.list.isNotEmpty()) page + 1 else null
            )
        }

        if (result.isFailure) {
            val exception = result.exceptionOrNull()
            if (exception != null) return LoadResult.Error(exception)
        }
        // Reached when the call succeeded but carried no body, or failed without an exception.
        return LoadResult.Error(IllegalStateException())
    }
}
