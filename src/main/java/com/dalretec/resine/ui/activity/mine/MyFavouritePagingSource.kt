/*
 * Pages the favourite apps that the server returns, loading one numbered page at a time starting
 * from 1. Pages are requested until the server returns an empty list.
 */
package com.dalretec.resine.ui.activity.mine

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.dalretec.resine.api.bean.app.AppCard
import com.dalretec.resine.api.interfaces.IUserApi
import com.dalretec.resine.api.requesting
import com.dalretec.resine.api.sineApi
import com.dalretec.resine.api.unwrap

class MyFavouritePagingSource : PagingSource<Int, AppCard>() {

    override fun getRefreshKey(state: PagingState<Int, AppCard>): Int? {
        // A refresh restarts near the anchor: a closest page with prevKey 2 gives key 3, and one
        // with only nextKey 4 also gives 3; with no anchor, or neither key, it restarts at page 1.
        return state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.prevKey?.plus(1)
                ?: state.closestPageToPosition(anchorPosition)?.nextKey?.minus(1)
        } ?: 1
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, AppCard> {
        val page = params.key ?: 1
        val response = requesting { sineApi.api(IUserApi::class).getFavourites(page) }.unwrap()

        val data = response.getOrNull()
        return if (response.isSuccess && data != null) {
            LoadResult.Page(
                data = data.list,
                prevKey = if (page == 1) null else page - 1,
                nextKey = if (data.list.isNotEmpty()) page + 1 else null
            )
        } else {
            LoadResult.Error(response.exceptionOrNull() ?: IllegalStateException())
        }
    }
}
