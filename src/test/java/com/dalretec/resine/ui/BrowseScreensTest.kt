/*
 * Opens the browsing screens and checks what they show, and what reaches the server, against
 * LocalServer's store. The activities are started from intents whose extras are built with
 * bundleOf. The helpers find the app list under a view and its AppCardPagingAdapter, which may sit
 * directly on the RecyclerView or inside a ConcatAdapter. Each check polls the main looper through
 * LocalServer.awaitMain until the asynchronous data arrives. Tests that need an account run inside
 * LocalServer.withToken with a user id.
 */
package com.dalretec.resine.ui

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import com.dalretec.resine.R
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import androidx.viewpager2.widget.ViewPager2
import com.dalretec.resine.LocalServer
import com.dalretec.resine.ui.Launch.page
import com.dalretec.resine.api.bean.app.AppCard
import com.dalretec.resine.ui.activity.app.AppInfoActivity
import com.dalretec.resine.ui.activity.search.SearchActivity
import com.dalretec.resine.ui.activity.tag.TagDetailActivity
import com.dalretec.resine.ui.dialog.app.AppVersionsDialog
import com.dalretec.resine.ui.dialog.report.ReportDialog
import com.dalretec.resine.ui.fragment.app.AppInfoFragment
import com.dalretec.resine.ui.fragment.app.AppVersionsFragment
import com.dalretec.resine.ui.fragment.base.BaseHikageFragment
import com.dalretec.resine.ui.recyclerview.AppCardPagingAdapter
import com.dalretec.resine.ui.widget.component.TopBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

// Browsing (apps of a tag, search, an app's detail, favourite, versions, report) on the server stand-in.
@RunWith(RobolectricTestRunner::class)
class BrowseScreensTest {

    @Before
    fun attach() = LocalServer.attach()

    /**
     * Returns the controller rather than the activity, so a test can drive the lifecycle itself,
     * as the icon-timing test does.
     */
    private inline fun <reified A : Activity> launch(vararg extras: Pair<String, Any?>) =
        Launch.open<A>(Intent(RuntimeEnvironment.getApplication(), A::class.java).putExtras(bundleOf(*extras)))

    private inline fun <reified A : Activity> open(vararg extras: Pair<String, Any?>): A = launch<A>(*extras).get()

    /**
     * Waits until at least [wanted] texts are shown under [root] and returns them, which serves as
     * a rough sign that the page has filled in.
     */
    private fun names(root: View, wanted: Int) = LocalServer.awaitMain({ Launch.texts(root) }) { it.size >= wanted }

    /** The app cards [root]'s list shows, once it has [count] of them. */
    private fun cards(root: View, count: Int = 1): List<AppCard> {
        // Takes the first RecyclerView that either has a paging adapter or already has items,
        // waiting until such a list exists.
        val list = LocalServer.awaitMain({ lists(root).firstOrNull { it.adapter is AppCardPagingAdapter || (it.adapter?.itemCount ?: 0) > 0 } }) { it != null }!!
        // Then waits until the paging adapter found for that list holds [count] cards. The
        // snapshot gives the loaded items in adapter order.
        val adapter = LocalServer.awaitMain({ pagingAdapter(list) }) { (it?.itemCount ?: 0) >= count }!!
        return adapter.snapshot().items
    }

    private fun lists(root: View) = Launch.all(root, RecyclerView::class.java)

    /**
     * A null result means the list carries no app cards. Callers use it to skip the other
     * RecyclerViews on the screen.
     */
    private fun pagingAdapter(list: RecyclerView): AppCardPagingAdapter? = when (val a = list.adapter) {
        is AppCardPagingAdapter -> a
        is androidx.recyclerview.widget.ConcatAdapter -> a.adapters.filterIsInstance<AppCardPagingAdapter>().firstOrNull()
        else -> null
    }

    /** Taps the card of app [id] in [root]'s list. */
    private fun tapCard(root: View, id: Int) {
        val list = lists(root).first { pagingAdapter(it) != null }
        // The index comes from the adapter's snapshot, so it is the card's adapter position and
        // not its child position on screen.
        val index = pagingAdapter(list)!!.snapshot().items.indexOfFirst { it.id == id }
        // The view holder exists only once the list has laid out that position, so the click waits
        // for it.
        LocalServer.awaitMain({ list.findViewHolderForAdapterPosition(index) }) { it != null }!!.itemView.performClick()
    }

    private fun detail(appId: Int, packageName: String) =
        open<AppInfoActivity>("appId" to appId, "packageName" to packageName)

    @Test
    fun aTagListsItsAppsOnly() {
        val activity = open<TagDetailActivity>("tagId" to 2)
        // Sorted before the comparison, so only which apps appear is checked, not their order.
        assertEquals(listOf("Snake Wrist", "Sudoku Daily"), cards(activity.window.decorView, 2).map { it.appName }.sorted())
    }

    @Test
    fun searchFindsTheTypedKeywordAndABlankOneShowsNothing() {
        // A watch is used by touch: no view takes focus unless it is focusable in touch mode.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true)
        val activity = open<SearchActivity>()
        // The top bar shows the search string as its title.
        assertEquals(activity.getString(R.string.search), activity.hikage.getAs<TopBar>("topbar").title.toString())
        // Its root, declared without params, fills the window as a content view does.
        val content = activity.findViewById<View>(android.R.id.content)!!
        // The root's size is compared with the content view's once its layout has given it a
        // non-zero width.
        assertEquals(content.width to content.height, LocalServer.awaitMain({ activity.hikage.root.run { width to height } }) { it.first > 0 })
        val field = activity.hikage.getAs<EditText>("editText")
        field.requestFocus()
        field.setText("face")
        // Sending the search action through the editor behaves like the keyboard's search key.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertEquals(listOf("Analog Faces", "Digital Face"), cards(activity.window.decorView, 2).map { it.appName })
        // Counts the logged requests that carry a keyword parameter. The count is taken before the
        // blank search, so the final check shows the blank search sent no request.
        val searches = { LocalServer.server.log.count { "keyword=" in it } }
        val sent = searches()
        field.setText("  ")
        activity.hikage["sendIcon"].performClick()
        val list = lists(activity.window.decorView).first { pagingAdapter(it) != null }
        // The blank search empties the list: the wait ends when the paging adapter holds 0 cards.
        assertEquals(0, LocalServer.awaitMain({ pagingAdapter(list)!!.itemCount }) { it == 0 })
        assertEquals(sent, searches())
    }

    @Test
    fun theDetailOpensOnItsInfoPageWithTheServersValues() {
        val activity = detail(4, "com.example.calc")
        // The detail opens on pager item 1, the info page, rather than on item 0.
        assertEquals(1, activity.hikage.getAs<ViewPager2>("pager").currentItem)
        val info = activity.page<AppInfoFragment>()
        val app = LocalServer.server.store.app(4)!!
        val texts = names(info.requireView(), 10)
        // The shown texts are passed as the failure message, so a failing check prints what the
        // page actually showed.
        assertTrue(texts.toString(), texts.containsAll(listOf(app.appDeveloper, app.appSource, "${app.downloadCount}", "Mira")))
        assertTrue(texts.toString(), texts.any { app.versionName in it })
        // Without an account the favourite card is hidden.
        assertEquals(View.GONE, info.hikage["favourite"].visibility)
        // Each shown card stands below the one before it.
        val column = listOf("icon", "versionInfo", "preview", "downloadCount", "fileSize", "uploader", "developer", "source",
            "desc", "updateLog", "uploaderTip", "tags", "compat", "uploadTime").map { info.hikage[it] }.filter { it.isShown }
        // The wait lets layout finish before the vertical order of the visible cards is compared,
        // top against the bottom of the card above.
        assertTrue(LocalServer.awaitMain({ column.zipWithNext().all { (above, below) -> below.top >= above.bottom } }) { it })
        // Once the icon has loaded, the version line is the type and name chips in its palette's colour.
        val version = LocalServer.awaitMain({ info.hikage.getAs<android.widget.TextView>("versionInfo").text }) { it is android.text.Spanned }
        assertEquals("${app.appVersionType} ${app.versionName}", version.toString())
    }

    @Test
    fun closingTheDetailJustAfterItsIconArrivesLeavesTheAppRunning() {
        // The shadow of the main looper lets the test step through queued tasks one at a time.
        val main = shadowOf(Looper.getMainLooper())
        // The server waits while the page is built, so the icon arrives in the single steps below.
        val (controller, info) = synchronized(LocalServer.server.store) {
            launch<AppInfoActivity>("appId" to 4, "packageName" to "com.example.calc").let { it to it.get().page<AppInfoFragment>() }
        }
        // The icon's palette colours the page in the task that hands the version chips on.
        val end = System.currentTimeMillis() + 5000
        // Runs one main-looper task at a time, sleeping 5 ms while the looper is idle, until the
        // root gets a background or 5 seconds pass. Stepping this way stops right after the task
        // that sets the background.
        while (info.hikage.root.background == null && System.currentTimeMillis() < end) if (main.isIdle) Thread.sleep(5) else main.runOneTask()
        assertTrue(info.hikage.root.background != null)
        // Finishes the activity and drives it to destroy before the remaining queued tasks run.
        controller.get().finish()
        controller.pause().stop().destroy()
        // The remaining tasks then run on a destroyed activity. The test passes if they throw
        // nothing and the fragment is no longer added.
        main.idle()
        assertFalse(info.isAdded)
    }

    @Test
    fun favouritingFromTheDetailCountsAndASecondTapUndoesIt() = LocalServer.withToken(3) {
        val info = detail(4, "com.example.calc").page<AppInfoFragment>()
        names(info.requireView(), 10)
        // The count is read before the tap, so the next checks can expect exactly one more
        // favourite and then the original count again.
        val count = LocalServer.server.store.app(4)!!.favouriteCount
        Launch.touch(info.hikage["favourite"])
        // Waits on the server's store, not the screen, for user 3's favourites to include app 4.
        LocalServer.awaitMain({ LocalServer.server.store.user(3)!!.favourites }) { 4 in it }
        assertEquals(count + 1, LocalServer.server.store.app(4)!!.favouriteCount)
        // The title's observer runs again on the new state.
        assertEquals(info.getString(R.string.revoke_favourite), LocalServer.awaitMain({ info.hikage.getAs<android.widget.TextView>("favouriteTitle").text.toString() }) { it == info.getString(R.string.revoke_favourite) })
        LocalServer.awaitMain({ info.hikage.getAs<android.widget.TextView>("favouriteCount").text.toString() }) { "${count + 1}" in it }
        // The second tap removes app 4 from the favourites and restores the count.
        Launch.touch(info.hikage["favourite"])
        LocalServer.awaitMain({ LocalServer.server.store.user(3)!!.favourites }) { 4 !in it }
        assertEquals(count, LocalServer.server.store.app(4)!!.favouriteCount)
    }

    @Test
    fun theVersionsPageListsThePackageAndItsCardsSwitchOrOpen() {
        val activity = detail(3, "com.example.notes")
        val pager = activity.hikage.getAs<ViewPager2>("pager")
        // Item 0 is the versions page, and the jump is made without animation so the fragment is
        // in place at once.
        pager.setCurrentItem(0, false)
        val page = activity.page<AppVersionsFragment>()
        // The versions page lists app 3's package as cards with ids 3, 2 and 1.
        assertEquals(listOf(3, 2, 1), cards(page.requireView(), 3).map { it.id })
        // Card 3 is the app this detail already shows, so the tap moves the pager to the info
        // page.
        tapCard(page.requireView(), 3)
        assertEquals(1, LocalServer.awaitMain({ pager.currentItem }) { it == 1 })
        pager.setCurrentItem(0, false)
        // Card 1 is another version, so the tap starts a new activity with appId 1.
        tapCard(page.requireView(), 1)
        assertEquals(1, Launch.started(activity).getIntExtra("appId", -1))
    }

    @Test
    fun aCollapsedCardOfSeveralVersionsOpensTheVersionsDialog() {
        val activity = open<TagDetailActivity>("tagId" to 1)
        cards(activity.window.decorView, 3)
        // In tag 1's list, card 3 stands for several versions, so tapping it opens
        // AppVersionsDialog instead of a detail.
        tapCard(activity.window.decorView, 3)
        val dialog = activity.page<AppVersionsDialog>()
        assertEquals(listOf(3, 2, 1), cards(dialog.requireView(), 3).map { it.id })
        // The dialog lives in its own window, so the list found under the activity's decor view is
        // still the tag's list. Card 4 there starts an activity with appId 4.
        tapCard(activity.window.decorView, 4)
        assertEquals(4, Launch.started(activity).getIntExtra("appId", -1))
    }

    @Test
    fun aReportFromTheDetailReachesTheServerWithItsReason() = LocalServer.withToken(1) {
        val info = detail(3, "com.example.notes").page<AppInfoFragment>()
        names(info.requireView(), 10)
        Launch.touch(info.hikage["report"])
        // The report dialog is added to the info fragment's child fragment manager. The test waits
        // for it, and then for its view, since showing it happens asynchronously.
        val dialog = LocalServer.awaitMain({ info.childFragmentManager.fragments.filterIsInstance<ReportDialog>().firstOrNull() }) { it != null }!!
        LocalServer.awaitMain({ dialog.view }) { it != null }
        Launch.all(dialog.requireView(), EditText::class.java).single().setText("盗版应用")
        // Picks the one button whose text is the confirm string.
        Launch.all(dialog.requireView(), Button::class.java).single { it.text == dialog.getString(R.string.confirm) }.performClick()
        val report = LocalServer.awaitMain({ LocalServer.server.store.reports.lastOrNull() }) { it?.reason == "盗版应用" }!!
        // The stored report carries the reporting user, 1, and the reported app, 3.
        assertEquals(1 to 3, report.userId to report.targetId)
        val success = info.getString(R.string.report_success)
        assertEquals(success, LocalServer.awaitMain({ ShadowToast.getTextOfLatestToast() }) { it == success })
    }
}
