package com.dalretec.resine

import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.dalretec.resine.ui.Launch
import com.dalretec.resine.ui.activity.home.HomeActivity
import com.dalretec.resine.ui.fragment.home.HomeFragment
import com.dalretec.resine.ui.fragment.home.TagsFragment
import com.dalretec.resine.ui.fragment.mine.MineFragment
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (README, "Start the app"); not one of the tests, surefire runs it only when
 * named. It starts the server stand-in on 127.0.0.1 and the app as Android does (the Application,
 * then the launcher activity from its MAIN/LAUNCHER intent) on a round watch screen, accepts both
 * confirms, then shows the home screen's three pages. As each screen settles it prints the texts
 * it shows and writes a picture of it to target/screens/.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w227dp-h227dp-round-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    /**
     * Resolved against the working directory the runner uses.
     */
    private val dir = File("target/screens").apply { mkdirs() }
    private var count = 0

    /** Runs the app's clock [millis] on (images arrive from the server and fade in), then shows [activity]. */
    private fun show(name: String, activity: Activity, millis: Long = 1500) {
        // Advances the main looper 50 ms at a time with real sleeps, so server replies from other
        // threads can land between steps. 1500 ms is 30 steps.
        repeat((millis / 50).toInt()) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(50) }
        val decor = activity.window.decorView
        // Numbered in the order shown, for example 01-launch.png.
        val file = File(dir, "%02d-%s.png".format(++count, name))
        // Draws the decor view itself; with NATIVE graphics the picture holds what the views
        // actually render.
        Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888).also { decor.draw(Canvas(it)) }
            .compress(Bitmap.CompressFormat.PNG, 100, file.outputStream())
        println("[$name] ${Launch.texts(decor).joinToString(" | ")}\n    -> $file")
    }

    @Test
    fun start() {
        // Must come before the app starts, since sineApi reads the server URL only once.
        LocalServer.attach()
        println("server stand-in at ${LocalServer.server.url}")
        Launch.freshInstall()
        val main = Launch.launcher()
        show("launch", main.get(), 300)
        Launch.answerConfirm(main, accept = true) { show("agreement", it) }
        Launch.answerConfirm(main, accept = true) { show("privacy", it) }
        val home = Launch.open<HomeActivity>(Launch.started(main.get())).get()
        val pager = home.hikage.getAs<ViewPager2>("pager")
        listOf(HomeFragment::class.java, TagsFragment::class.java, MineFragment::class.java).forEachIndexed { index, cls ->
            pager.setCurrentItem(index, false)
            // Waits first for the page's fragment, then for its list to have items, so the picture
            // shows loaded content.
            val page = LocalServer.awaitMain({ home.supportFragmentManager.fragments.filterIsInstance(cls).firstOrNull() }) { it != null }!!
            LocalServer.awaitMain({ page.hikage.getAs<RecyclerView>("apps").adapter?.itemCount ?: 0 }) { it > 0 }
            show(cls.simpleName, home)
        }
        Launch.freshInstall()
    }
}
