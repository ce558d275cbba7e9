/*
 * Loads the user's reports page by page for Paging, keyed by 1-based page numbers. load requests
 * one page from the report API, then turns the unwrapped result into a page or an error.
 * getRefreshKey picks the page to restart from after invalidation.
 */
package com.dalretec.resine.ui.activity.mine

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.dalretec.resine.api.bean.report.ReportItem
import com.dalretec.resine.api.interfaces.IReportApi
import com.dalretec.resine.api.requesting
import com.dalretec.resine.api.sineApi
import com.dalretec.resine.api.unwrap

class MyReportPagingSource : PagingSource<Int, ReportItem>() {

    /**
     * The anchor's page is worked out from its neighbours: prevKey 4 gives 5, and with no prevKey,
     * nextKey 2 gives 1. With no anchor it falls back to page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, ReportItem>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.prevKey?.plus(1)
                ?: state.closestPageToPosition(anchorPosition)?.nextKey?.minus(1)
        } ?: 1
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ReportItem> {
        val page = params.key ?: 1

        val response = requesting { sineApi.api(IReportApi::class).getList(page) }.unwrap()

        val data = response.getOrNull()
        return if (response.isSuccess && data != null) {
            // Only an empty list ends paging, so one request is made past the last filled page.
            // Page 1 has no previous key.
            LoadResult.Page(
                data = data.list,
                prevKey = if (page == 1) null else page - 1,
                nextKey = if (data.list.isNotEmpty()) page + 1 else null
            )
        } else {
            // A success that carries null data has no exception, so IllegalStateException is used.
            LoadResult.Error(response.exceptionOrNull() ?: IllegalStateException())
        }
    }
}
