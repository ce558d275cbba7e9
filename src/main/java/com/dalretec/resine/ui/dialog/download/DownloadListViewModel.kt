/*
 * Exposes one app's download entries as a paged stream. A Pager asks a new
 * DownloadListPagingSource for the stored app id, and cachedIn keeps the loaded pages in
 * viewModelScope so later collectors share them.
 */
package com.dalretec.resine.ui.dialog.download

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.dalretec.resine.api.bean.app.AppDownloadInfo
import kotlinx.coroutines.flow.Flow

/**
 * The download entries of the dialog's "appId" argument, loaded in one page.
 */
class DownloadListViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {

    /**
     * A missing argument becomes 0, which is still passed to every paging source.
     */
    private val appId: Int = savedStateHandle.get<Int>("appId") ?: 0

    /**
     * Pages of 15 with no placeholders; the factory makes a fresh source on each refresh.
     */
    val data: Flow<PagingData<AppDownloadInfo>> = Pager(
        config = PagingConfig(pageSize = 15, enablePlaceholders = false),
        pagingSourceFactory = { DownloadListPagingSource(appId) }
    ).flow.cachedIn(viewModelScope)
}
