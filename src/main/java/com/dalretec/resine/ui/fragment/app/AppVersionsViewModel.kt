/*
 * Turns a package name from saved state into a paged flow of app cards. The Pager makes a new
 * AppVersionsPagingSource for each load generation, and cachedIn keeps loaded pages in the view
 * model scope for later collectors.
 */
package com.dalretec.resine.ui.fragment.app

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.dalretec.resine.api.bean.app.AppCard
import com.dalretec.resine.ui.dialog.app.AppVersionsPagingSource
import kotlinx.coroutines.flow.Flow

class AppVersionsViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {

    private val packageName: String by lazy {
        savedStateHandle.get<String>("packageName") ?: ""
    }

    /**
     * Pages hold 15 items, and the next page starts loading when 3 items remain unseen.
     */
    val pagingConfig = PagingConfig(pageSize = 15, prefetchDistance = 3, enablePlaceholders = false)

    val apps: Flow<PagingData<AppCard>> = Pager(
        config = pagingConfig,
        initialKey = null,
        pagingSourceFactory = { AppVersionsPagingSource(packageName

        ) }
    ).flow.cachedIn(viewModelScope)
}
