/*
 * Builds the cached, paged stream of app cards for the tag id found in saved state under "tagId",
 * falling back to -1 when it is absent. Each invalidation creates a new TagDetailPagingSource from
 * the factory. cachedIn keeps the loaded pages across collectors until viewModelScope ends.
 */
package com.dalretec.resine.ui.activity.tag

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn

import com.dalretec.resine.api.bean.app.AppCard

import kotlinx.coroutines.flow.Flow

private const val STARTING_PAGE_INDEX = 1

class TagDetailViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {

    private val tagId by lazy { savedStateHandle.get<Int>("tagId") ?: -1 }

    /**
     * Asks for 15 items per page and loads the next page once the user is within 3 items of the
     * loaded edge. Without placeholders, the list only grows as pages arrive.
     */
    val pagingConfig = PagingConfig(
        pageSize = 15,
        prefetchDistance = 3,
        enablePlaceholders = false
    )

    val apps: Flow<PagingData<AppCard>> = Pager(
        config = pagingConfig,
        pagingSourceFactory = { TagDetailPagingSource(tagId) }
    ).flow.cachedIn(viewModelScope)
}
