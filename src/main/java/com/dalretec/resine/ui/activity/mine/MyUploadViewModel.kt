/*
 * Exposes upload pages to the UI. The Pager builds a fresh MyUploadPagingSource for each
 * generation, and cachedIn keeps loaded pages in viewModelScope so later collectors reuse them.
 */
package com.dalretec.resine.ui.activity.mine

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn

import com.dalretec.resine.api.bean.app.AppCard

class MyUploadViewModel : ViewModel() {

	/**
	 * Pages hold 15 items, and the next load starts within 3 items of an edge.
	 */
	val pagingConfig = PagingConfig(
		pageSize = 3 * 5,
		prefetchDistance = 3,
		enablePlaceholders = false,
	)

	val apps = Pager<Int, AppCard>(pagingConfig) { MyUploadPagingSource() }
		.flow.cachedIn(viewModelScope)
}
