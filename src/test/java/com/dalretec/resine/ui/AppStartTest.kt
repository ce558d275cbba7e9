/*
 * Drives the app's start on the Robolectric main looper. A launch from the launcher passes two
 * confirm screens and reaches HomeActivity, and the home activity's pager pages are checked
 * against what LocalServer serves. Each test runs between two calls to Launch.freshInstall, so no
 * test sees state left by another. Lists fill asynchronously, so the tests poll through
 * LocalServer.awaitMain until the wanted condition holds. Navigation is checked from the intent
 * that Launch.started returns, not by running the started activity.
 */
package com.dalretec.resine.ui

import android.app.Application
import android.content.Intent
import android.view.ViewGroup
import android.widget.TextView
import com.dalretec.resine.R
import com.google.android.material.button.MaterialButton
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.dalretec.resine.LocalServer
import com.dalretec.resine.ui.Launch.page
import com.dalretec.resine.server.Refusal
import com.dalretec.resine.ui.activity.confirm.ConfirmType
import com.dalretec.resine.ui.activity.home.HomeActivity
import com.dalretec.resine.ui.activity.search.SearchActivity
import com.dalretec.resine.ui.activity.tag.TagDetailActivity
import com.dalretec.resine.ui.fragment.base.BaseHikageFragment
import com.dalretec.resine.ui.fragment.home.HomeFragment
import com.dalretec.resine.ui.fragment.home.TagsFragment
import com.dalretec.resine.ui.fragment.mine.MineFragment
import com.dalretec.resine.ui.widget.component.LoadingView
import com.dalretec.resine.ui.widget.component.TopMenu
import com.dalretec.resine.ui.widget.component.TopMenuItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

// The launch flow and the home screen's three pages, on the server stand-in.
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Before
    fun attach() {
        LocalServer.attach()
        Launch.freshInstall()
    }

    /**
     * Resets again after the test, so whatever this test stored does not reach the next one.
     */
    @After
    fun forget() {
        Launch.freshInstall()
    }

    /**
     * A null from leaves the fromType extra empty, which opens the home page. TAGS and PERSONAL
     * select pager pages 1 and 2, as the menu test asserts. The returned value is the activity
     * itself, not its controller.
     */
    private fun home(from: TopMenuItem? = null) =
        Launch.open<HomeActivity>(Intent(RuntimeEnvironment.getApplication(), HomeActivity::class.java).putExtra("fromType", from)).get()

    /**
     * Polls on the main looper until the RecyclerView registered under the hikage id [list] has at
     * least one item. The !! assumes an adapter is already set on that view.
     */
    private fun BaseHikageFragment.loaded(list: String) =
        LocalServer.awaitMain({ hikage.getAs<RecyclerView>(list).adapter!!.itemCount }) { it > 0 }

    @Test
    fun aFreshLaunchReachesHomeThroughBothConfirms() {
        val main = Launch.launcher()
        val types = mutableListOf<Any?>()
        // Each of the two rounds accepts the confirm screen currently shown and records its
        // confirmType extra, so the list holds the screens in the order they appeared.
        repeat(2) { Launch.answerConfirm(main, accept = true) { types += it.intent.getSerializableExtra("confirmType") } }
        assertEquals(listOf(ConfirmType.AGREEMENT, ConfirmType.PRIVACY), types)
        // After the second accept the launcher starts HomeActivity, and the next assertion shows
        // it also finishes itself.
        assertEquals(HomeActivity::class.java.name, Launch.started(main.get()).component!!.className)
        assertTrue(main.get().isFinishing)
    }

    @Test
    fun cancellingTheAgreementClosesTheApp() {
        val main = Launch.launcher()
        // Declining the first confirm finishes the launcher, so no second round is needed.
        Launch.answerConfirm(main, accept = false)
        assertTrue(main.get().isFinishing)
    }

    @Test
    fun homeShowsTheServersBannersAndAppsAndABannerRunsItsActions() {
        // With no fromType the pager opens on HomeFragment, whose "apps" list must load before its
        // texts are read.
        val page = home().page<HomeFragment>()
        page.loaded("apps")
        val texts = Launch.texts(page.requireView())
        assertTrue(texts.containsAll(listOf("首页", "Pocket Notes", "Tiny Calculator", "Mini Player")))
        val banner = page.hikage.getAs<ViewPager2>("banner")
        // ViewPager2 keeps its page views in an internal RecyclerView, its first child, so the
        // view holder of the current item is found there.
        val pages = banner.getChildAt(0) as RecyclerView
        pages.findViewHolderForAdapterPosition(banner.currentItem)!!.itemView.performClick()
        // The single banner click produces both a toast and an alert dialog, and both texts are
        // checked.
        assertEquals("欢迎来到应用商店", ShadowToast.getTextOfLatestToast())
        assertEquals("这是测试用的服务器。", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
    }

    @Test
    fun aRefusingServerShowsTheErrorAndRetryFetchesAgain() {
        // While refusal is set, the server answers with code 500 and this message. The finally
        // clears it even if the wait fails, so the retry below and later tests get normal answers.
        LocalServer.server.refusal = Refusal(500, "维护中")
        val page = try {
            home().page<HomeFragment>().also { p ->
                LocalServer.awaitMain<List<String>>({ Launch.texts(p.requireView()) }) { it.any { t -> "维护中" in t } }
            }
        } finally {
            LocalServer.server.refusal = null
        }
        // The "loadingView" container holds the LoadingView as its first child. That view's text
        // shows the refusal message, and a click on the text retries the fetch.
        val loading = page.hikage.getAs<ViewGroup>("loadingView").getChildAt(0) as LoadingView
        assertTrue(loading.loadingText.text.contains("维护中"))
        loading.loadingText.performClick()
        // The retry runs after the refusal was cleared, so the list now loads.
        page.loaded("apps")
    }

    @Test
    fun theMenusButtonsOpenHomeOnTheirPageAndSearch() {
        val activity = home()
        val menu = activity.page<HomeFragment>().hikage.getAs<TopMenu>("menu")
        // The buttons take the style of their attrs layout (style_view_icon_button).
        val styled = activity.obtainStyledAttributes(R.style.Style_ReSine_IconButton, intArrayOf(android.R.attr.minWidth))
            .run { getDimensionPixelSize(0, -1).also { recycle() } }
        // Pairs two checks. The tags button's minWidth must equal the styled value, and that value
        // must differ from a plain MaterialButton's, so a match cannot come from the default.
        assertEquals(styled to true, (menu.hikage["tags"] as TextView).minWidth to (styled != MaterialButton(activity).minWidth))
        // Clicks each button in turn and takes the intent that click started, so the list keeps
        // the order tags, personal.
        val intents = listOf("tags", "personal").map { menu.hikage[it].performClick(); Launch.started(activity) }
        assertEquals(listOf(TopMenuItem.TAGS, TopMenuItem.PERSONAL), intents.map { it.getSerializableExtra("fromType") })
        menu.hikage["search"].performClick()
        assertEquals(SearchActivity::class.java.name, Launch.started(activity).component!!.className)
        // Opening the two captured intents shows the extra drives the pager: TAGS lands on item 1
        // and PERSONAL on item 2.
        val pages = intents.map { Launch.open<HomeActivity>(it).get() }
        assertEquals(listOf(1, 2), pages.map { it.hikage.getAs<ViewPager2>("pager").currentItem })
        // The personal page, logged out, offers the login entry.
        assertTrue("点击此处登录" in LocalServer.awaitMain({ Launch.texts(pages[1].page<MineFragment>().requireView()) }) { "点击此处登录" in it })
    }

    @Test
    fun theTagsPageListsTheServersTagsAndATapOpensThatTag() {
        // Opening with TAGS puts TagsFragment on screen directly, without swiping the pager.
        val activity = home(TopMenuItem.TAGS)
        val page = activity.page<TagsFragment>()
        page.loaded("apps")
        val texts = Launch.texts(page.requireView())
        assertTrue(texts.containsAll(listOf("标签", "工具", "游戏", "表盘", "影音")))
        val grid = page.hikage.getAs<RecyclerView>("apps")
        (grid.findViewHolderForAdapterPosition(1)!!.itemView as ViewGroup).getChildAt(0).performClick()
        val opened = Launch.started(activity)
        assertEquals(TagDetailActivity::class.java.name to 2, opened.component!!.className to opened.getIntExtra("tagId", -1))
    }
}
