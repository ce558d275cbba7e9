/*
 * Drives search paging from a query held in a StateFlow. search sets the query, flatMapLatest
 * swaps in a new Pager for each value and cancels the previous one, and cachedIn shares the latest
 * pages in viewModelScope.
 */
package com.dalretec.resine.ui.activity.search

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn

import com.dalretec.resine.api.bean.app.AppCard

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf

private const val STARTING_PAGE_INDEX = 1

class SearchViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {

	val pagingConfig = PagingConfig(
		pageSize = 3 * 5,
		prefetchDistance = 3,
		enablePlaceholders = false,
	)

	/**
	 * The query starts empty, so the first emission shows no results. StateFlow ignores a value
	 * equal to the current one, so repeating the same search does not reload.
	 */
	private val currentQuery = MutableStateFlow("")

	@OptIn(ExperimentalCoroutinesApi::class)
	val searchResult: Flow<PagingData<AppCard>> = currentQuery.flatMapLatest { query ->
		if (query.isBlank()) {
			// Blank queries skip the Pager, so no source or request is created.
			flowOf(PagingData.empty())
		} else {
			Pager(pagingConfig) {
				SearchPagingSource(query)
			}.flow
		}
	}.cachedIn(viewModelScope)

	fun search(keyword: String) {
		currentQuery.value = keyword
	}
}
