/*
 * Exposes the user's reports as a paged flow. A new MyReportPagingSource is built for each
 * refresh, and the flow is cached in the view model scope so re-collection reuses loaded pages.
 */
package com.dalretec.resine.ui.activity.mine

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.dalretec.resine.api.bean.report.ReportItem
import kotlinx.coroutines.flow.Flow

/**
 * 我的报告列表
 */
class MyReportViewModel : ViewModel() {

    /**
     * Fifteen items per page. The next page is requested when the list comes within three items of
     * the loaded edge.
     */
    val pagingConfig = PagingConfig(
        pageSize = 15,
        prefetchDistance = 3,
        enablePlaceholders = false
    )

    val reports: Flow<PagingData<ReportItem>> = Pager(
        config = pagingConfig,
        pagingSourceFactory = { MyReportPagingSource() }
    ).flow.cachedIn(viewModelScope)
}
