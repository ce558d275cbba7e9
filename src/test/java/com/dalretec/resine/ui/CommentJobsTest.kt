/*
 * Runs the comment screens end to end: an app's comments on the third pager page of
 * AppInfoActivity, and a single thread in ReplyDetailActivity. Both are checked against the
 * replies and reports in LocalServer's store. Both screens have one RecyclerView whose input row
 * is a HikageViewHolder with an editText and a sendIcon. Through that row, send posts a reply the
 * way a user would. Shown texts are gathered from the visible TextViews other than EditTexts, and
 * every check polls until the expected text appears.
 */
package com.dalretec.resine.ui

import android.app.Application
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.dalretec.resine.ui.activity.app.AppInfoActivity
import com.google.android.material.card.MaterialCardView
import com.dalretec.hikage.recyclerview.HikageViewHolder
import com.dalretec.resine.LocalServer
import com.dalretec.resine.ui.Launch.page
import com.dalretec.resine.R
import com.dalretec.resine.server.REPORT_REPLY
import com.dalretec.resine.ui.activity.reply.ReplyDetailActivity
import com.dalretec.resine.ui.dialog.report.ReportDialog
import com.dalretec.resine.ui.fragment.reply.ReplyFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

// The comment jobs through their screens: the comments page (ReplyFragment, the third page of
// AppInfoActivity) and the thread (ReplyDetailActivity), against the server stand-in.
@RunWith(RobolectricTestRunner::class)
class CommentJobsTest {

    @Before
    fun attach() = LocalServer.attach()

    private fun <T : View> View.all(type: Class<T>) = Launch.all(this, type)

    /**
     * Skips hidden views and editable fields, so typed input is not counted as shown text.
     */
    private fun View.texts() = all(TextView::class.java).filter { it.isShown && it !is EditText }.map { it.text.toString() }

    /** Waits until the screen under [root] shows [text]; returns what it shows. */
    private fun awaitText(root: View, text: String) = LocalServer.awaitMain({ root.texts() }) { text in it }

    /** The comments page of [appId]: its detail, swiped to the third page. */
    private fun commentsPage(appId: Int): Pair<AppCompatActivity, View> {
        // Only appId is passed here, with no packageName.
        val intent = Intent(RuntimeEnvironment.getApplication(), AppInfoActivity::class.java).putExtra("appId", appId)
        val activity = Robolectric.buildActivity(AppInfoActivity::class.java, intent).setup().get()
        // Item 2 is the comments page, reached without animation so ReplyFragment is available at
        // once.
        activity.hikage.getAs<ViewPager2>("pager").setCurrentItem(2, false)
        val fragment = activity.page<ReplyFragment>()
        return activity to fragment.requireView()
    }

    private fun thread(parentId: Int): ReplyDetailActivity = Robolectric.buildActivity(
        ReplyDetailActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), ReplyDetailActivity::class.java)
            .putExtra("parentId", parentId)
    ).setup().get()

    /** Types [text] into the input row of the list under [root] and taps send. */
    private fun send(root: View, text: String) {
        val list = root.all(RecyclerView::class.java).single()
        // Only the children the list currently holds are searched. The input row is the first of
        // their holders whose view tree contains an EditText.
        val input = (0 until list.childCount).map { (list.getChildViewHolder(list.getChildAt(it)) as HikageViewHolder).hikage }
            .first { it.root.all(EditText::class.java).isNotEmpty() }
        input.get<EditText>("editText").setText(text)
        input.get<View>("sendIcon").performClick()
    }

    @Test
    fun theCommentsPageListsTheAppsCommentsWithSenderDeviceAndReplyCount() {
        val (_, page) = commentsPage(3)
        val shown = awaitText(page, "很好用！")
        // Newest first, each with its sender, device, and the count of its replies when it has any.
        assertEquals(listOf("已收到反馈，谢谢。", "语音输入偶尔识别不准。", "很好用！"),
            shown.filter { it in setOf("很好用！", "语音输入偶尔识别不准。", "已收到反馈，谢谢。") })
        assertTrue(shown.containsAll(listOf("Mira", "Huawei su7", "审核员", "Google eos")))
        // Reply 1 has two children, so its count line starts with the prompt, the number 2 and a
        // line break.
        assertTrue(shown.any { it.startsWith("点击查看2个回复\n") })
        // Child replies do not appear on the app's page, only in a thread.
        assertFalse("同意楼上。" in shown)
    }

    @Test
    fun aPostedCommentAppearsAfterTheRefreshAndWithoutAnAccountTheRefusalShows() {
        val (_, page) = commentsPage(12)
        LocalServer.awaitMain({ page.all(EditText::class.java) }) { it.isNotEmpty() }
        // The first send runs without a token, so the server refuses it and the refusal shows as a
        // toast.
        send(page, "没有账号")
        LocalServer.awaitMain({ ShadowToast.getTextOfLatestToast() }) { it?.contains("请先登录") == true }
        LocalServer.withToken(3) {
            // Under user 3 the same row sends again, and the list refreshes to show the new
            // comment.
            send(page, "好用的播放器")
            awaitText(page, "好用的播放器")
        }
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast())
        val posted = LocalServer.server.store.replies.filter { it.appId == 12 }
        // Exactly one reply is stored for app 12, with father -1 and sender 3, so the refused send
        // stored nothing.
        assertEquals(listOf(Triple("好用的播放器", -1, 3)), posted.map { Triple(it.content, it.father, it.sender) })
    }

    @Test
    fun aThreadShowsItsParentAndOnlyItsChildren() {
        val screen = thread(1).window.decorView
        val shown = awaitText(screen, "谢谢！")
        // The parent comes first, then its two children. Replies outside thread 1 are filtered out
        // of the comparison but must not appear in between.
        assertEquals(listOf("很好用！", "同意楼上。", "谢谢！"),
            shown.filter { it in setOf("很好用！", "语音输入偶尔识别不准。", "同意楼上。", "谢谢！", "下个版本会改进。") })
        // The open thread's own reply does not offer to open itself.
        assertFalse(shown.any { it.startsWith("点击查看") })
    }

    @Test
    fun theQuotedReplyOfAThreadsParentOpensTheQuotedReplysThread() {
        val activity = thread(4)
        // The quote line ends with ": " followed by the quoted content.
        val quote = LocalServer.awaitMain({ activity.window.decorView.all(TextView::class.java).firstOrNull { it.text.endsWith(": 很好用！") } }) { it != null }!!
        // Walks up from the quote text to the MaterialCardView around it, which is the view that
        // takes the touch.
        Launch.touch(generateSequence(quote as View) { it.parent as? View }.first { it is MaterialCardView })
        // The tap opens the quoted reply's thread, with parentId 1.
        assertEquals(1, Launch.started(activity).getIntExtra("parentId", -1))
    }

    @Test
    fun aReplyInAThreadIsSentWithItsFatherOnTheParentsApp() = LocalServer.withToken(1) {
        val screen = thread(7).window.decorView
        awaitText(screen, "速度刚好。")
        send(screen, "同感")
        awaitText(screen, "同感")
        val reply = LocalServer.server.store.replies.last()
        // The new reply gets the thread's parent, 7, as its father, and takes its appId, 6, from
        // the parent's app.
        assertEquals(Triple("同感", 7, 6), Triple(reply.content, reply.father, reply.appId))
    }

    @Test
    fun aLongPressReportsTheCommentWithItsReason() = LocalServer.withToken(1) {
        val (activity, page) = commentsPage(3)
        awaitText(page, "语音输入偶尔识别不准。")
        val card = page.all(TextView::class.java).first { it.text == "语音输入偶尔识别不准。" }
            .let { generateSequence(it as View) { v -> v.parent as? View } }
            .first { it is MaterialCardView && it.isLongClickable }
        assertTrue(card.performLongClick())
        // Here the report dialog sits in the activity's supportFragmentManager under the tag
        // "report". The test waits until its view exists.
        val dialog = LocalServer.awaitMain({ activity.supportFragmentManager.findFragmentByTag("report") }) {
            it?.view != null
        } as ReportDialog
        dialog.requireView().all(EditText::class.java).single().setText("广告")
        dialog.requireView().all(Button::class.java).single { it.text == activity.getString(R.string.confirm) }.performClick()
        val report = LocalServer.awaitMain({ LocalServer.server.store.reports.lastOrNull() }) { it?.reason == "广告" }!!
        // The report records user 1, the reply type and reply id 2 as its target.
        assertEquals(listOf(1, REPORT_REPLY, 2), listOf(report.userId, report.type, report.targetId))
    }
}
