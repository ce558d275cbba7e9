/*
 * Drives the home screen's personal page through a login and checks how its rows change. Two
 * packages are installed in Robolectric's package manager with low version codes. The page is
 * opened logged out and waited on until the update count shows. Then a tap on its first row leads
 * to the login screen, whose form is filled and submitted, and the test waits for the logged-in
 * rows.
 */
package com.dalretec.resine.ui

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.widget.Button
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.dalretec.resine.LocalServer
import com.dalretec.resine.ui.Launch.page
import com.dalretec.resine.R
import com.dalretec.resine.ui.activity.home.HomeActivity
import com.dalretec.resine.ui.activity.login.LoginActivity
import com.dalretec.resine.ui.fragment.mine.MineFragment
import com.dalretec.resine.ui.widget.component.TopMenuItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

// The personal page: its rows follow the login state, and its update row counts the installed
// packages the server has newer versions of.
@RunWith(RobolectricTestRunner::class)
class MineJobsTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun attach() {
        LocalServer.attach()
        // Storing an empty token before and after each test keeps one test's login from leaking
        // into the next.
        LocalServer.storeToken("")
    }

    @After
    fun logOut() {
        LocalServer.storeToken("")
    }

    @Test
    fun loggingInFromThePersonalPageRebuildsItForTheAccountWithTheUpdateCount() {
        // Older versions of two packages the server has newer ones of.
        for ((name, code) in listOf("com.example.notes" to 2, "com.example.snake" to 3)) {
            shadowOf(app.packageManager).installPackage(PackageInfo().apply {
                packageName = name
                @Suppress("DEPRECATION")
                versionCode = code
                applicationInfo = ApplicationInfo().apply { packageName = name }
            })
        }
        // The fromType extra carries TopMenuItem.PERSONAL, and page<MineFragment>() then waits for
        // that fragment's view.
        val home = Launch.open<HomeActivity>(Intent(app, HomeActivity::class.java).putExtra("fromType", TopMenuItem.PERSONAL)).get()
        val page = home.page<MineFragment>()
        // The resource text, a full-width colon and 2: one for each installed package the server
        // has a newer version of.
        val counted = "${app.getString(R.string.app_update_count)}：2"
        val loggedOut = LocalServer.awaitMain({ Launch.texts(page.requireView()) }) { counted in it }
        assertTrue(loggedOut.toString(), "点击此处登录" in loggedOut)
        assertFalse(app.getString(R.string.my_upload) in loggedOut)

        val list = page.hikage.getAs<RecyclerView>("apps")
        // While logged out, adapter position 0 is the login row. Its click starts the login
        // screen, whose intent Launch.started picks up.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val login = Launch.open<LoginActivity>(Launch.started(home)).get()
        login.hikage.getAs<EditText>("username").setText("watcher")
        login.hikage.getAs<EditText>("password").setText("secret1")
        // single fails unless exactly one button shows the login text.
        Launch.all(login.window.decorView, Button::class.java).single { it.text == app.getString(R.string.login) }.performClick()

        val rows = listOf(R.string.my_upload, R.string.my_favourite, R.string.my_history, R.string.my_report, R.string.exit_login).map(app::getString)
        val loggedIn = LocalServer.awaitMain({ Launch.texts(page.requireView()) }) { it.containsAll(rows) }
        // Filtering keeps only these texts, so the assertion also fixes their order: the update
        // count first, then the five account rows.
        assertEquals(listOf(counted) + rows, loggedIn.filter { it == counted || it in rows })
        assertFalse("点击此处登录" in loggedIn)
    }
}
