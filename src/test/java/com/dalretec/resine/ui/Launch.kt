package com.dalretec.resine.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.dalretec.resine.LocalServer
import com.dalretec.resine.data.preferences.LocalData
import com.dalretec.resine.data.preferences.PreferencesKeys
import com.dalretec.resine.ui.activity.base.BaseActivity
import com.dalretec.resine.ui.activity.confirm.ConfirmActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Starts the app's screens as Android would, for the tests and the start command. */
object Launch {
    private val app get() = RuntimeEnvironment.getApplication()

    /** Both confirms unanswered again, as on a fresh install. */
    fun freshInstall(): Unit = runBlocking {
        LocalData.edit { it[PreferencesKeys.AGREEMENT_STATE] = false; it[PreferencesKeys.PRIVACY_STATE] = false }
        // Waits up to 5000 ms until the stored preferences read back both flags as false, so
        // callers start from settled values. withTimeout throws past that.
        withTimeout(5000) { LocalData.userPreferencesFlow.first { it?.agreementState == false && it.privacyState == false } }
    }

    /** The launcher activity, started by the MAIN/LAUNCHER intent the package manager resolves. */
    fun launcher(): ActivityController<out Activity> {
        // getLaunchIntentForPackage is null when no MAIN/LAUNCHER activity resolves, and the !!
        // then fails at once.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        return Robolectric.buildActivity(cls, intent).setup()
    }

    /** Runs the main looper until [activity] has started an activity, and returns that intent. */
    fun started(activity: Activity): Intent =
        LocalServer.awaitMain({ shadowOf(activity).peekNextStartedActivity() }) { it != null }!!
            .also { shadowOf(activity).nextStartedActivity }

    /** Opens the screen [intent] asks for, as the system would. */
    fun <A : Activity> open(intent: Intent): ActivityController<A> {
        // The cast is unchecked, so a wrong A fails only where the activity is used as A.
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<A>
        return Robolectric.buildActivity(cls, intent).setup()
    }

    /**
     * Answers the confirm screen [launcher] opened ([accept] or cancel), hands its result back
     * and brings [launcher] to the front again; [shown] sees the confirm screen first.
     */
    fun answerConfirm(launcher: ActivityController<out Activity>, accept: Boolean, shown: (Activity) -> Unit = {}) {
        val request = started(launcher.get())
        // The launcher is paused and stopped while the confirm screen is open. The restart at the
        // end brings it back through the same lifecycle.
        launcher.pause().stop()
        val confirm = open<ConfirmActivity>(request).get()
        shown(confirm)
        confirm.hikage[if (accept) "confirm" else "cancel"].performClick()
        LocalServer.awaitMain({ confirm.isFinishing }) { it }
        // The confirm result reaches the launcher only through this call, matched to the original
        // request.
        shadowOf(launcher.get()).receiveResult(request, shadowOf(confirm).resultCode, shadowOf(confirm).resultIntent)
        launcher.restart().start().resume()
    }

    /** A finger's tap at the middle of the part of [view] that shows, dispatched from its window's root. */
    fun touch(view: View) {
        // getGlobalVisibleRect returns false when no part of the view shows. A tap would then land
        // elsewhere, so it fails here instead.
        val shown = Rect().also { check(view.getGlobalVisibleRect(it)) { "$view is not on the screen" } }
        val time = SystemClock.uptimeMillis()
        // DOWN then UP, at one time and one point, with meta state 0, forms a single tap.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            view.rootView.dispatchTouchEvent(MotionEvent.obtain(time, time, action, shown.exactCenterX(), shown.exactCenterY(), 0))
    }

    /** The texts [root] shows, in tree order. */
    fun texts(root: View): List<String> = when {
        // A hidden view contributes nothing, and neither do its children.
        !root.isShown -> emptyList()
        // Blank texts are dropped, so empty labels never count as entries.
        root is TextView -> listOfNotNull(root.text?.toString()?.takeIf { it.isNotBlank() })
        root is ViewGroup -> (0 until root.childCount).flatMap { texts(root.getChildAt(it)) }
        else -> emptyList()
    }

    fun texts(activity: BaseActivity) = texts(activity.window.decorView)

    /** The fragment of type [F] this activity shows, once its view exists. */
    inline fun <reified F : Fragment> FragmentActivity.page(): F =
        LocalServer.awaitMain({ supportFragmentManager.fragments.filterIsInstance<F>().firstOrNull() }) { it?.view != null }!!

    /** The texts of each row [list] shows. */
    fun rows(list: RecyclerView) = (0 until list.childCount).map { texts(list.getChildAt(it)) }

    /** The views of type [cls] under [root], in tree order. */
    fun <V : View> all(root: View, cls: Class<V>): List<V> = when {
        // A match is not searched further, so views of type cls nested inside a match are not
        // returned.
        cls.isInstance(root) -> listOf(cls.cast(root)!!)
        root is ViewGroup -> (0 until root.childCount).flatMap { all(root.getChildAt(it), cls) }
        else -> emptyList()
    }
}
