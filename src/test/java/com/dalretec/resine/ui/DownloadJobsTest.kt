/*
 * Follows a download from an app's detail into DownloadActivity and checks the file it leaves in
 * the cache. The download dialog lists the app's entries, and choosing one starts DownloadActivity
 * with that entry's URL on LocalServer. DownloadActivity fetches the URL and enables its install
 * button when the file is complete. Its delete button removes the file and finishes the activity.
 * An unknown file name gets a 404 and leaves the activity in its failed state.
 */
package com.dalretec.resine.ui

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalretec.resine.LocalServer
import com.dalretec.resine.ui.Launch.page
import com.dalretec.resine.ui.activity.app.AppInfoActivity
import com.dalretec.resine.ui.activity.download.DownloadActivity
import com.dalretec.resine.ui.dialog.download.DownloadListDialog
import com.dalretec.resine.ui.fragment.app.AppInfoFragment
import com.dalretec.resine.ui.widget.views.AppButton
import com.dalretec.resine.ui.widget.wearable.ArcLayout
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

// Downloading an app from its detail, on the server stand-in.
@RunWith(RobolectricTestRunner::class)
class DownloadJobsTest {

    @Before
    fun attach() = LocalServer.attach()

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Opens DownloadActivity on [url] under a fixed app name.
     */
    private fun download(url: String) =
        Launch.open<DownloadActivity>(Intent(app, DownloadActivity::class.java).putExtra("downloadUrl", url).putExtra("appName", "Pocket Notes")).get()

    /** The open, install and delete buttons. */
    private fun DownloadActivity.buttons() = Launch.all(window.decorView, ArcLayout::class.java).single().let { Launch.all(it, AppButton::class.java) }

    @Test
    fun theDownloadButtonListsTheAppsEntriesAndAChoiceStartsThatDownload() {
        val detail = Launch.open<AppInfoActivity>(Intent(app, AppInfoActivity::class.java).putExtra("appId", 3).putExtra("packageName", "com.example.notes")).get()
        val info = detail.page<AppInfoFragment>()
        // Waits for the app's name, so the download entries are loaded before the tap.
        LocalServer.awaitMain({ Launch.texts(info.requireView()) }) { "Pocket Notes" in it }
        Launch.touch(info.hikage["download"])
        // The download dialog is a child fragment tagged "download". The test waits until its view
        // exists.
        val dialog = LocalServer.awaitMain({ info.childFragmentManager.findFragmentByTag("download") as DownloadListDialog? }) { it?.view != null }!!
        val list = Launch.all(dialog.requireView(), RecyclerView::class.java).single()
        // Keeps only the entry labels in list order, dropping the other texts the dialog shows.
        assertEquals(listOf("arm64 版", "arm32 版"), LocalServer.awaitMain({ Launch.texts(list) }) { it.size >= 2 }.filter { "版" in it })
        // Position 1 is the second entry, so the started intent should carry the URL of
        // files/32.apk.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val started = Launch.started(detail)
        assertEquals(DownloadActivity::class.java.name to LocalServer.server.url.resolve("files/32.apk").toString(),
            started.component!!.className to started.getStringExtra("downloadUrl"))
    }

    @Test
    fun aDownloadEndsWithTheFileInTheCacheWhichInstallsOrIsDeleted() {
        val activity = download(LocalServer.server.url.resolve("files/21.apk").toString())
        // buttons() returns the AppButtons inside the single ArcLayout in order. The first, open,
        // is not used here.
        val (_, install, delete) = activity.buttons()
        // The install button turns on only when the download has finished, so waiting on it marks
        // the end of the transfer.
        LocalServer.awaitMain({ install.isEnabled }) { it }
        // Takes the newest .apk in the cache, so files left from earlier runs are not picked.
        val file = app.cacheDir.listFiles { f -> f.name.endsWith(".apk") }!!.maxBy(File::lastModified)
        // Expects 4352 bytes, where byte i is (i*31 + 21*17) cut to a byte. For example, byte 0 is
        // 357, which becomes 101.
        assertArrayEquals(ByteArray(4352) { i -> (i * 31 + 21 * 17).toByte() }, file.readBytes())
        install.performClick()
        // Install starts a view intent with the APK MIME type, which hands the file on to the
        // package installer.
        val installer = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "application/vnd.android.package-archive", installer.action to installer.type)
        // Delete finishes the activity, and by then the file is gone from the cache.
        delete.performClick()
        LocalServer.awaitMain({ activity.isFinishing }) { it }
        assertFalse(file.exists())
    }

    @Test
    fun aRefusedUrlEndsInTheFailedStateWithItsMessage() {
        // The server has no file 999, so it answers 404.
        val activity = download(LocalServer.server.url.resolve("files/999.apk").toString())
        val shown = LocalServer.awaitMain({ Launch.all(activity.window.decorView, TextView::class.java).filter { it.isShown }.map { it.text.toString() } }) { texts -> texts.any { "404" in it } }
        assertTrue(shown.toString(), shown.any { "404" in it })
        // In the failed state the install button, the second one, stays disabled.
        assertFalse(activity.buttons()[1].isEnabled)
    }
}
