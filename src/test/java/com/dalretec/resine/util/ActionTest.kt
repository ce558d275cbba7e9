package com.dalretec.resine.util

import android.app.Activity
import android.app.Application
import android.content.Intent
import com.dalretec.resine.api.bean.action.ActionItem
import com.dalretec.resine.api.bean.action.ControlAction
import com.dalretec.resine.contextNullable
import com.dalretec.resine.ui.util.extension.formatToDate
import com.elvishew.xlog.LogLevel
import com.elvishew.xlog.XLog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

// ResineApp joins the build with Hilt (the app-start issue): until then the test attaches as it does.
@RunWith(RobolectricTestRunner::class)
class ActionTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun attach() {
        contextNullable = app
        XLog.init(LogLevel.ERROR)
    }

    private val activity by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }

    private fun run(vararg actions: ControlAction) = Action.doAction(activity, actions.map { ActionItem(it) })

    @Test
    fun openViewsTheUriThenToastShowsItsContent() {
        run(ControlAction("open", uri = "https://example.org/welcome"), ControlAction("toast", content = "欢迎"))
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("https://example.org/welcome", started.dataString)
        assertEquals("欢迎", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun uninstallOfAnAbsentPackageIsSkippedAndTheNextActionsRun() {
        run(ControlAction("uninstall", packageName = "com.example.absent"), ControlAction("toast", content = "later"))
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals("later", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun alertShowsTheActionsTitleAndMessage() {
        run(ControlAction("alert", title = "公告", message = "今晚维护"))
        val dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog())
        assertEquals("公告" to "今晚维护", dialog.title to dialog.message)
    }

    @Test
    fun tenDigitTimesAreSecondsAndOthersMilliseconds() {
        assertEquals(1700000000000L.formatToDate(), 1700000000L.formatToDate())
        val asMillis = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date(999999999L))
        assertEquals(asMillis, 999999999L.formatToDate())
    }
}
