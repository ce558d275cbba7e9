/*
 * Loads the upload list from the user API one numbered page at a time for Paging. load requests a
 * page, starting at 1, and turns the unwrapped result into either a page of AppCards or an error.
 * getRefreshKey chooses which page to reload when the source is invalidated.
 */
package com.dalretec.resine.ui.activity.mine

import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.dalretec.resine.api.requesting
import com.dalretec.resine.api.sineApi
import com.dalretec.resine.api.unwrap
import com.dalretec.resine.api.bean.app.AppCard
import com.dalretec.resine.api.interfaces.IUserApi

class MyUploadPagingSource : PagingSource<Int, AppCard>() {

	override suspend fun load(params: LoadParams<Int>): LoadResult<Int, AppCard> {
		val pageIndex = params.key ?: 1
		val response = requesting {
			sineApi
				.api(IUserApi::class)
				.getUploadList(page = pageIndex)
		}
		val shineResult = response.unwrap()

		return if (shineResult.isSuccess && shineResult.getOrNull() != null) {
			val data = shineResult.getOrNull()
			val list = data?.list ?: emptyList()
			// Keys are page numbers. Page 1 has no prevKey, and an empty list ends paging, so page
			// 3 with items gives prevKey 2 and nextKey 4.
			LoadResult.Page(
				data = list,
				prevKey = if (pageIndex == 1) null else pageIndex - 1,
				nextKey = if (list.isEmpty()) null else pageIndex + 1,
			)
		} else if (shineResult.isFailure || shineResult.getOrNull() == null) {
			val exception = shineResult.exceptionOrNull()
			// A failed result that carries no exception still produces an error, using a bare
			// IllegalStateException.
			if (exception != null) {
				LoadResult.Error(exception)
			} else {
				LoadResult.Error(IllegalStateException())
			}
		} else {
			LoadResult.Error(IllegalStateException())
		}
	}

	override fun getRefreshKey(state: PagingState<Int, AppCard>): Int? {
		return state.anchorPosition?.let { anchorPosition ->
			val anchorPage = state.closestPageToPosition(anchorPosition)
			// Recovers the anchor page's own number from a neighbouring key: prevKey 2 gives 3,
			// otherwise nextKey 4 gives 3. With no anchor, paging restarts at page 1.
			anchorPage?.prevKey?.plus(1)
				?: anchorPage?.nextKey?.minus(1)
		} ?: 1
	}
}
