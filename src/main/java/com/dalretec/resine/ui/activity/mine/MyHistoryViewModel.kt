/*
 * Exposes history as a paged flow of app cards. A new MyHistoryPagingSource is built for each
 * refresh, and the flow is cached in the view model scope so re-collection reuses loaded pages.
 */
package com.dalretec.resine.ui.activity.mine

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.dalretec.resine.api.bean.app.AppCard
import kotlinx.coroutines.flow.Flow

/**
 * 历史记录列表
 */
class MyHistoryViewModel : ViewModel() {

    /**
     * Fifteen items per page. The next page is requested when the list comes within three items of
     * the loaded edge.
     */
    val pagingConfig = PagingConfig(
        pageSize = 15,
        prefetchDistance = 3,
        enablePlaceholders = false
    )

    val apps: Flow<PagingData<AppCard>> = Pager(
        config = pagingConfig,
        pagingSourceFactory = { MyHistoryPagingSource() }
    ).flow.cachedIn(viewModelScope)
}
