/*
 * Checks the update list screen and the ignore list stored in LocalData against the server. Before
 * each test, two packages are installed with low version codes. open() builds the screen and
 * records its controller, so clear() can stop and destroy it and reset the stored ignore list to
 * an empty JSON array. listed() and tap() find rows by their first text. count() asks
 * MineViewModel for the update count the personal page would show, so each test checks list,
 * storage and count together.
 */
package com.dalretec.resine.ui

import android.app.Application
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalretec.resine.LocalServer
import com.dalretec.resine.data.preferences.LocalData
import com.dalretec.resine.data.preferences.PreferencesKeys
import com.dalretec.resine.data.preferences.UpdateIgnore
import com.dalretec.resine.data.preferences.UpdateIgnoreList
import com.dalretec.resine.ui.activity.appupdate.UpdateListActivity
import com.dalretec.resine.ui.dialog.appupdate.AppUpdateDialog
import com.dalretec.resine.ui.fragment.mine.MineViewModel
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

// Updates of installed apps and ignoring them, through the update list on the server stand-in,
// with older versions of seed packages installed in Robolectric's package manager.
@RunWith(RobolectricTestRunner::class)
class UpdateJobsTest {

    /**
     * Every screen a test opened, kept so clear() can take each one through pause, stop and
     * destroy.
     */
    private val screens = mutableListOf<ActivityController<UpdateListActivity>>()

    @Before
    fun attach() {
        LocalServer.attach()
        for ((name, code) in listOf("com.example.notes" to 2, "com.example.snake" to 3)) {
            shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(PackageInfo().apply {
                packageName = name
                @Suppress("DEPRECATION")
                versionCode = code
                // Gives names 0.2 and 0.3, which show up in the dialog's version line as 0.2(2).
                versionName = "0.$code"
                applicationInfo = ApplicationInfo().apply { packageName = name }
            })
        }
    }

    /** Stops the screens, which leave the event bus on stop, and empties the stored ignore list. */
    @After
    fun clear() = runBlocking {
        screens.forEach { it.pause().stop().destroy() }
        LocalData.edit { it[PreferencesKeys.IGNORE_LIST] = "[]" }
        // Waits until the flow reports the empty list, so the next test does not start with the
        // old entries.
        LocalData.userPreferencesFlow.first { it?.ignoreList == "[]" }
        // A JUnit method must return Unit, so runBlocking ends on Unit rather than on the
        // preferences read above.
        Unit
    }

    private fun open() = Robolectric.buildActivity(UpdateListActivity::class.java).also { screens += it }.setup().get()

    /** The first texts of the rows of list [id] once they are [expected]. */
    private fun UpdateListActivity.listed(id: String, expected: List<String>) =
        LocalServer.awaitMain({ Launch.rows(hikage.get<RecyclerView>(id)).map { it.firstOrNull() } }) { it == expected }

    /**
     * Finds the row whose first text matches and clicks the first MaterialCardView inside it.
     */
    private fun UpdateListActivity.tap(id: String, text: String) =
        Launch.rows(hikage.get<RecyclerView>(id)).indexOfFirst { it.firstOrNull() == text }
            .let { Launch.all(hikage.get<RecyclerView>(id).getChildAt(it), MaterialCardView::class.java).first().performClick() }

    /**
     * A fresh MineViewModel each time. The count is read only once it is no longer null.
     */
    private fun count(screen: UpdateListActivity) = MineViewModel().run {
        fetchUpdateCount(screen)
        LocalServer.awaitMain({ updateCount.value }) { it != null }
    }

    @Test
    fun twoOutdatedPackagesAreCountedAndListed() {
        val screen = open()
        assertEquals(listOf("Pocket Notes", "Snake Wrist"), screen.listed("updateList", listOf("Pocket Notes", "Snake Wrist")))
        // With nothing ignored, the ignored list is hidden.
        assertEquals(View.GONE, screen.hikage["ignoreList"].visibility)
        assertEquals(2, count(screen))
    }

    @Test
    fun ignoringAnUpdateMovesItToTheIgnoredListAcrossChecks() {
        val screen = open()
        screen.listed("updateList", listOf("Pocket Notes", "Snake Wrist"))
        screen.tap("updateList", "Pocket Notes")
        // The dialog is shown under the tag updateList. Waiting for its view makes sure it is
        // attached before its texts are read.
        LocalServer.awaitMain({ screen.supportFragmentManager.findFragmentByTag("updateList") }) { it?.view != null }
        val dialog = screen.supportFragmentManager.findFragmentByTag("updateList") as AppUpdateDialog
        // The version line reads the installed name and code, then the server's newest: 0.2(2) ->
        // 2.0(5).
        assertEquals(listOf(true, true), Launch.texts(dialog.requireView()).let { listOf("Pocket Notes" in it, "0.2(2) -> 2.0(5)" in it) })
        Launch.all(dialog.requireView(), MaterialButton::class.java).first { it.text == "忽略更新" }.performClick()
        assertEquals(listOf("Snake Wrist"), screen.listed("updateList", listOf("Snake Wrist")))
        assertEquals(listOf("com.example.notes"), screen.listed("ignoreList", listOf("com.example.notes")))
        // Exactly one stored entry, for the package the dialog was opened on.
        assertEquals(listOf(UpdateIgnore("com.example.notes")), UpdateIgnoreList.get())
        // A new check keeps the choice, and the personal page counts one update.
        val again = open()
        assertEquals(listOf("Snake Wrist"), again.listed("updateList", listOf("Snake Wrist")))
        assertEquals(listOf("com.example.notes"), again.listed("ignoreList", listOf("com.example.notes")))
        // The count falls from 2 to 1 because the ignored package is no longer counted.
        assertEquals(1, count(again))
    }

    @Test
    fun tappingAnIgnoredAppBringsItsUpdateBack() {
        // The entry is stored and awaited before the screen opens, so its first check already
        // reads it.
        runBlocking { UpdateIgnoreList.put(UpdateIgnore("com.example.snake")) }
        LocalServer.awaitMain({ UpdateIgnoreList.get() }) { it.isNotEmpty() }
        val screen = open()
        screen.listed("ignoreList", listOf("com.example.snake"))
        // Tapping a row in the ignored list takes the package out of the stored ignore list.
        screen.tap("ignoreList", "com.example.snake")
        assertEquals(listOf("Pocket Notes", "Snake Wrist"), screen.listed("updateList", listOf("Pocket Notes", "Snake Wrist")))
        // The ignored list hides again once it is empty.
        LocalServer.awaitMain({ screen.hikage["ignoreList"].visibility }) { it == View.GONE }
        assertEquals(emptyList<UpdateIgnore>(), UpdateIgnoreList.get())
        assertEquals(2, count(screen))
    }
}
