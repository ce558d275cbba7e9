/*
 * Drives each personal list screen in Robolectric against the local server and checks the row
 * texts it ends up showing. Each test first changes server state, through a view model call or by
 * adding to the store's reports, then starts the list screen. It waits on the main looper with
 * LocalServer.awaitMain until the rows match, because the screens fill their lists only after
 * their requests are answered. Tests that need an account run inside LocalServer.withToken, and
 * the last one also starts a screen without one.
 */
package com.dalretec.resine.ui

import android.view.View
import androidx.lifecycle.SavedStateHandle
import androidx.recyclerview.widget.RecyclerView
import com.dalretec.resine.LocalServer
import com.dalretec.resine.server.REPORT_APP
import com.dalretec.resine.server.Report
import com.dalretec.resine.ui.activity.app.AppInfoUiState
import com.dalretec.resine.ui.activity.base.BaseActivity
import com.dalretec.resine.ui.activity.mine.MyFavouriteActivity
import com.dalretec.resine.ui.activity.mine.MyHistoryActivity
import com.dalretec.resine.ui.activity.mine.MyReportActivity
import com.dalretec.resine.ui.activity.mine.MyUploadActivity
import com.dalretec.resine.ui.dialog.report.ReportEvent
import com.dalretec.resine.ui.dialog.report.ReportType
import com.dalretec.resine.ui.dialog.report.ReportViewModel
import com.dalretec.resine.ui.fragment.app.AppInfoViewModel
import com.dalretec.resine.ui.widget.component.LoadingState
import com.dalretec.resine.ui.widget.component.LoadingView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

// The personal lists (my uploads, favourites, history, reports), each through its screen on the
// server stand-in.
@RunWith(RobolectricTestRunner::class)
class ListJobsTest {

    @Before
    fun attach() = LocalServer.attach()

    /** Starts [activity] and waits until its rows satisfy [done]. */
    private fun <A : BaseActivity> shown(activity: Class<A>, done: (List<List<String>>) -> Boolean): List<List<String>> {
        // Building with setup() takes the activity through create, start and resume, so its list
        // exists and its first load is under way before the rows are read.
        val screen = Robolectric.buildActivity(activity).setup().get()
        // Takes the first RecyclerView in tree order, so on a screen with more than one list only
        // the first is read.
        val list = Launch.all(screen.window.decorView, RecyclerView::class.java).first()
        // Returns the rows from the same wait that satisfied done. Rows are the list's laid-out
        // children, not the whole adapter, so an item scrolled off screen is not seen.
        return LocalServer.awaitMain({ Launch.rows(list) }, done)
    }

    /** Opens app [appId]'s detail as the page's view model does and waits for it. */
    private fun openApp(appId: Int) = AppInfoViewModel(SavedStateHandle(mapOf("appId" to appId))).also { model ->
        LocalServer.awaitMain({ model.uiState.value }) { it is AppInfoUiState.Success }
    }

    @Test
    fun aFavouritedAppIsInMyFavourites() = LocalServer.withToken(1) {
        val model = openApp(9)
        // handleFavourite works asynchronously. Waiting for isFavouring to turn false lets the
        // favourite reach the server before the list screen loads.
        model.handleFavourite()
        LocalServer.awaitMain({ model.isFavouring.value }) { !it }
        // firstOrNull in the predicate tolerates a row with no text yet. The assertion message is
        // names.toString(), so a failure prints every row.
        val names = shown(MyFavouriteActivity::class.java) { rows -> rows.any { it.firstOrNull() == "Digital Face" } }
        assertTrue(names.toString(), names.any { it.first() == "Digital Face" })
    }

    @Test
    fun anOpenedAppIsInMyHistory() = LocalServer.withToken(1) {
        // Opening the detail is the only call made, so it alone has to put app 11 into the
        // account's history.
        openApp(11)
        val names = shown(MyHistoryActivity::class.java) { rows -> rows.any { it.firstOrNull() == "Wave Radio" } }
        // The opened app must be the very first row, not merely present, so history is checked as
        // newest first.
        assertEquals("Wave Radio", names.first().first())
    }

    @Test
    fun myUploadsListOnlyTheAppsTheAccountUploaded() = LocalServer.withToken(1) {
        val expected = setOf("Pocket Notes", "Snake Wrist", "Digital Face", "Mini Player")
        // Compared as sets, so the order of the uploads is not checked, only that exactly these
        // four names show and no others.
        val names = shown(MyUploadActivity::class.java) { rows -> rows.map { it.firstOrNull() }.toSet() == expected }
        assertEquals(expected, names.map { it.first() }.toSet())
    }

    @Test
    fun aSentReportIsInMyReportsWithItsReason() = LocalServer.withToken(1) {
        // The saved-state keys reportType and appId tell the dialog's view model what is reported,
        // here app 5.
        val model = ReportViewModel(SavedStateHandle(mapOf("reportType" to ReportType.APP, "appId" to 5)))
        val events = mutableListOf<ReportEvent>()
        // Collection is launched before report is called, so the event that report emits is
        // collected into events.
        CoroutineScope(Dispatchers.Main).launch { model.events.collect { events += it } }
        model.report("图标侵权")
        // Any event means the report call has finished, so the list screen opened next loads with
        // it.
        LocalServer.awaitMain({ events }) { it.isNotEmpty() }
        // An answered one, as the server keeps it once handled (first, so the last report stays the sent one).
        LocalServer.server.store.reports.add(0, Report(1, REPORT_APP, 4, "抄袭", "Tiny Calculator", 1764000000000, 1, "已下架", 1764500000000))
        // Waits for both cards, the sent one and the answered one added to the store, before
        // picking them out.
        val reports = shown(MyReportActivity::class.java) { rows -> rows.any { "图标侵权" in it } && rows.any { "抄袭" in it } }
        val card = reports.first { "图标侵权" in it }
        // A new report has no answer, so its card reads title, reason, then the pending-status
        // text.
        assertEquals(listOf("Snake Wrist", "图标侵权", "等待处理"), card.take(3))
        // The fourth text holds only the submission time label and no reply-time label.
        assertTrue(card[3], card[3].startsWith("提交时间：") && "回复时间" !in card[3])
        // Both times stand on the one line the marquee scrolls.
        val answered = reports.first { "抄袭" in it }
        // The answered card's third text is the reply with its prefix. Its fourth must match both
        // labels joined by spaces.
        assertEquals(listOf("已回复：已下架", true), listOf(answered[2], Regex("提交时间：.+ +回复时间：.+").matches(answered[3])))
    }

    @Test
    fun myReportsEndAtTheBottomOfTheScreenSoTheLastOnesScrollIntoView() = LocalServer.withToken(3) {
        // Twelve reports for account 3, each a distinct object with its time offset by its index.
        val added = (1..12).map { Report(3, REPORT_APP, 4, "理由$it", "Tiny Calculator", 1764000000000 + it) }
        // Added straight into the shared store, so the finally block has to take them out again.
        LocalServer.server.store.reports += added
        try {
            val screen = Robolectric.buildActivity(MyReportActivity::class.java).setup().get()
            val list = Launch.all(screen.window.decorView, RecyclerView::class.java).first()
            LocalServer.awaitMain({ Launch.rows(list) }) { it.isNotEmpty() }
            // The list's bottom must not pass its parent's height. Otherwise the last rows would
            // sit below the screen, out of reach of scrolling.
            assertTrue("${list.bottom} > ${(list.parent as View).height}", list.bottom <= (list.parent as View).height)
        } finally {
            // Runs even when the assertion fails. Report compares by identity, so exactly these
            // twelve instances are removed.
            LocalServer.server.store.reports -= added.toSet()
        }
    }

    @Test
    fun aListShowsTheEmptyStateWhenEmptyAndTheErrorWithoutAnAccount() {
        // Starts the screen and returns the loading view's state once it has left LOADING.
        fun state(activity: Class<out BaseActivity>): LoadingState {
            val screen = Robolectric.buildActivity(activity).setup().get()
            val loading = screen.hikage.get<LoadingView>("loadingView")
            return LocalServer.awaitMain({ loading.state }) { it != LoadingState.LOADING }
        }
        // No token is set here, so the uploads screen has no account and is expected to end in
        // ERROR.
        assertEquals(LoadingState.ERROR, state(MyUploadActivity::class.java))
        // Account 2 has a token but is expected to have no favourites, giving EMPTY rather than
        // ERROR.
        LocalServer.withToken(2) { assertEquals(LoadingState.EMPTY, state(MyFavouriteActivity::class.java)) }
    }
}
