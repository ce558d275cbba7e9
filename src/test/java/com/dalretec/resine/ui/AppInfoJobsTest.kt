package com.dalretec.resine.ui

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import com.dalretec.resine.LocalServer
import com.dalretec.resine.ui.activity.app.AppInfoEvent
import com.dalretec.resine.ui.activity.app.AppInfoUiState
import com.dalretec.resine.ui.dialog.report.ReportEvent
import com.dalretec.resine.ui.dialog.report.ReportType
import com.dalretec.resine.ui.dialog.report.ReportViewModel
import com.dalretec.resine.ui.fragment.app.AppInfoViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// The view models of the app-detail jobs, against the server stand-in, until the page itself
// (AppInfoFragment, which needs AppButton, TopBar and DownloadListDialog) joins the build.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppInfoJobsTest {

    @Before
    fun attach() = LocalServer.attach()

    /** Collects [events] on the main thread, as the page does, into the returned list. */
    private fun <T> collect(events: Flow<T>) = mutableListOf<T>().also { seen ->
        CoroutineScope(Dispatchers.Main).launch { events.collect { seen += it } }
    }

    private fun withToken(userId: Int, block: () -> Unit) {
        LocalServer.storeToken(LocalServer.server.store.run { "user$userId".also { tokens[it] = userId } })
        try {
            block()
        } finally {
            LocalServer.storeToken("")
        }
    }

    @Test
    fun favouritingChangesTheCountAndTheFlagAndASecondTapUndoesIt() = withToken(3) {
        val model = AppInfoViewModel(SavedStateHandle(mapOf("appId" to 4)))
        val events = collect(model.events)
        fun app() = (LocalServer.awaitMain({ model.uiState.value }) { it is AppInfoUiState.Success } as AppInfoUiState.Success).app
        val shown = app().favouriteCount
        for ((favourite, count) in listOf(true to shown + 1, false to shown)) {
            model.handleFavourite()
            LocalServer.awaitMain({ model.isFavouring.value }) { !it }
            assertEquals(favourite to count, model.isFavourite.value to app().favouriteCount)
            assertEquals(favourite, 4 in LocalServer.server.store.user(3)!!.favourites)
        }
        assertEquals(listOf(AppInfoEvent.FavouriteSuccess, AppInfoEvent.DisFavouriteSuccess), events)
    }

    @Test
    fun aReportReachesTheServerWithItsReason() = withToken(1) {
        val model = ReportViewModel(SavedStateHandle(mapOf("reportType" to ReportType.APP, "appId" to 3)))
        val events = collect(model.events)
        model.report("盗版应用")
        LocalServer.awaitMain({ events }) { it.isNotEmpty() }
        assertEquals(listOf(ReportEvent.ReportSuccess), events)
        val report = LocalServer.server.store.reports.last()
        assertEquals(Triple(1, 3, "盗版应用"), Triple(report.userId, report.targetId, report.reason))
    }
}
