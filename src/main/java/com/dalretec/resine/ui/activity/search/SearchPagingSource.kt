/*
 * Pages through app search results for one fixed keyword. load asks the app API for a numbered
 * page and maps the unwrapped result to a page or an error. getRefreshKey restarts from the page
 * around the anchor.
 */
package com.dalretec.resine.ui.activity.search

import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.dalretec.resine.api.requesting
import com.dalretec.resine.api.sineApi
import com.dalretec.resine.api.unwrap
import com.dalretec.resine.api.bean.app.AppCard
import com.dalretec.resine.api.interfaces.IAppApi

class SearchPagingSource(
	private val keyword: String,
) : PagingSource<Int, AppCard>() {

	override suspend fun load(params: LoadParams<Int>): LoadResult<Int, AppCard> {
		val pageIndex = params.key ?: 1
		// A blank keyword, such as one made only of spaces, returns an empty final page with no
		// request, so paging stops at once.
		if (keyword.isBlank()) {
			return LoadResult.Page(
				data = emptyList(),
				prevKey = null,
				nextKey = null,
			)
		}

		val response = requesting {
			sineApi
				.api(IAppApi::class)
				.getByKeyword(
					keyword,
					page = pageIndex
				)
		}
		val shineResult = response.unwrap()

		return if (shineResult.isSuccess && shineResult.getOrNull() != null) {
			val data = shineResult.getOrNull()
			val list = data?.list ?: emptyList()
			// Page 1 has no prevKey, and an empty result ends paging, so page 2 with items gives
			// keys 1 and 3.
			LoadResult.Page(
				data = list,
				prevKey = if (pageIndex == 1) null else pageIndex - 1,
				nextKey = if (list.isEmpty()) null else pageIndex + 1,
			)
		} else if (shineResult.isFailure || shineResult.getOrNull() == null) {
			// When the result reports no exception, a bare IllegalStateException still gives the
			// UI an error state.
			val exception = shineResult.exceptionOrNull()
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
			// Adding 1 to prevKey or subtracting 1 from nextKey yields the anchor page's number.
			// With no anchor, paging falls back to page 1.
			anchorPage?.prevKey?.plus(1)
				?: anchorPage?.nextKey?.minus(1)
		} ?: 1
	}
}
