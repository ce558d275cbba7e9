/*
 * Runs login, registration, password reset and logout through the real screens under Robolectric:
 * typing into named fields, tapping buttons found by their text, and watching toasts. Each test
 * starts and ends logged out. Each checks both sides of the outcome: the token in LocalData, and
 * the users, tokens and reset codes held in the server's store. Every wait for a toast, a token or
 * a dialog goes through LocalServer.awaitMain, which idles the main looper for up to five seconds.
 */
package com.dalretec.resine.ui

import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.children
import androidx.fragment.app.DialogFragment
import com.dalretec.resine.LocalServer
import com.dalretec.resine.R
import com.dalretec.resine.data.preferences.LocalData
import com.dalretec.resine.ui.activity.base.BaseActivity
import com.dalretec.resine.ui.activity.login.LoginActivity
import com.dalretec.resine.ui.activity.login.RegisterActivity
import com.dalretec.resine.ui.activity.login.ResetActivity
import com.dalretec.resine.ui.fragment.mine.ExitLoginItem
import com.dalretec.resine.ui.fragment.mine.ExitLoginItemDelegate
import org.junit.After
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

// The account jobs through their screens, as a user types and taps, against the server stand-in.
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {
    private val store get() = LocalServer.server.store

    @Before
    fun attach() {
        LocalServer.attach()
        // Clears any token a previous test left, so LoginActivity does not close at once as
        // already logged in.
        LocalServer.storeToken("")
    }

    @After
    fun logOut() {
        LocalServer.storeToken("")
    }

    private fun string(id: Int) = RuntimeEnvironment.getApplication().getString(id)

    private fun <A : BaseActivity> open(cls: Class<A>): A = Robolectric.buildActivity(cls).setup().get()

    private fun BaseActivity.type(name: String, text: String) = hikage.get<EditText>(name).setText(text)

    /** Taps the button showing [text]: the screens give their buttons no names. */
    private fun View.tap(text: String) {
        // Searches the view tree depth-first and returns the first Button, in child order, whose
        // text matches.
        fun View.find(): Button? = when {
            this is Button && this.text.toString() == text -> this
            this is ViewGroup -> children.firstNotNullOfOrNull { it.find() }
            else -> null
        }
        // performClick returns false when no click listener ran, so a button that exists but does
        // nothing also fails here.
        assertTrue("no button $text", find()!!.performClick())
    }

    private fun awaitToast(prefix: String) =
        LocalServer.awaitMain({ ShadowToast.getTextOfLatestToast().orEmpty() }) { it.startsWith(prefix) }

    private fun awaitToken(done: (String) -> Boolean) = LocalServer.awaitMain({ LocalData.preferences.accountToken }, done)

    /** Logs in through LoginActivity; the token it stores, or "" once it shows a failure. */
    private fun logIn(username: String, password: String): String {
        // The reset keeps a toast from an earlier login from being read as this login's answer.
        ShadowToast.reset()
        val screen = open(LoginActivity::class.java)
        screen.type("username", username)
        screen.type("password", password)
        screen.hikage.root.tap(string(R.string.login))
        val toast = LocalServer.awaitMain({ ShadowToast.getTextOfLatestToast().orEmpty() }) { it.isNotEmpty() }
        if (toast != string(R.string.login_success)) {
            // login_failed is a format string, so only its text before the first % is compared.
            assertTrue(toast, toast.startsWith(string(R.string.login_failed).substringBefore("%")))
            assertFalse(screen.isFinishing)
            // A failure leaves the screen open and the token as it was, which is empty here
            // because every test starts logged out.
            return LocalData.preferences.accountToken
        }
        assertTrue(screen.isFinishing)
        return awaitToken { it.isNotEmpty() }
    }

    @Test
    fun theRightPasswordStoresTheTokenAndAWrongOneNothing() {
        assertEquals("", logIn("watcher", "wrong"))
        // Empty fields also count as a failure: a toast must still appear and no token may be
        // stored.
        assertEquals("", logIn("", ""))
        val token = logIn("watcher", "secret1")
        // store.tokens maps each issued token to a user id, so this ties the stored token to the
        // account that logged in.
        assertEquals(1, store.tokens[token])
        // Once logged in, the screen says so and closes.
        val again = open(LoginActivity::class.java)
        assertEquals(string(R.string.already_logged_in), ShadowToast.getTextOfLatestToast())
        assertTrue(again.isFinishing)
    }

    @Test
    fun aRegisteredUserCanThenLogIn() {
        val screen = open(RegisterActivity::class.java)
        screen.type("username", "newcomer")
        screen.type("password", "fresh1")
        screen.type("qq", "20001")
        screen.hikage.root.tap(string(R.string.register))
        awaitToast(string(R.string.register_success))
        assertTrue(screen.isFinishing)
        val user = store.users.single { it.username == "newcomer" }
        assertEquals("20001", user.qq)
        // Logging in with the new password must give a token that the server maps to the new
        // user's id.
        assertEquals(user.id, store.tokens[logIn("newcomer", "fresh1")])
    }

    @Test
    fun aResetWithTheServersCodeLetsTheNewPasswordLogInAndAWrongCodeIsRefused() {
        val screen = open(ResetActivity::class.java)
        val root = screen.hikage.root
        root.tap(string(R.string.qq_number))
        screen.type("account", "10002")
        root.tap("发送验证码")
        awaitToast(string(R.string.send_success))
        // The code is read from the server's store, from the single entry sent for user 2.
        val code = store.forgets.values.single { it.userId == 2 }.code
        // The wrong code is chosen to differ from the real one: 000000, or 111111 when the real
        // code is 000000.
        screen.type("code", if (code == "000000") "111111" else "000000")
        screen.type("password", "review2")
        root.tap(string(R.string.reset_password))
        awaitToast(string(R.string.reset_failure))
        // The refusal must leave the stored password unchanged and the screen open for a second
        // try.
        assertEquals("review1", store.user(2)!!.password)
        assertFalse(screen.isFinishing)
        screen.type("code", code)
        root.tap(string(R.string.reset_password))
        awaitToast(string(R.string.reset_success))
        assertTrue(screen.isFinishing)
        try {
            // After the reset, the old password must fail and the new one must log in as user 2.
            assertEquals("", logIn("reviewer", "review1"))
            assertEquals(2, store.tokens[logIn("reviewer", "review2")])
        } finally {
            // Restores the password so that later tests logging in as reviewer still find review1.
            store.user(2)!!.password = "review1"
        }
    }

    @Test
    fun loggingOutClearsTheTokenAndTheServerNoLongerAcceptsIt() {
        // The token is put into the server's store directly, so this test logs in without going
        // through the login screen.
        val token = "user1-exit".also { store.tokens[it] = 1 }
        LocalServer.storeToken(token)
        // The personal page's exit row opens the dialog with the fragment manager it is given.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val row = ExitLoginItemDelegate(host.supportFragmentManager)
        val hikage = row.createView().create(host)
        row.bindView(hikage, ExitLoginItem())
        hikage.root.performClick()
        // Waits until the dialog shown under the tag exitLogin has a view, so that its confirm
        // button can be found.
        val dialog = LocalServer.awaitMain({ host.supportFragmentManager.findFragmentByTag("exitLogin") as DialogFragment? }) { it?.view != null }!!
        dialog.requireView().tap(string(R.string.confirm))
        awaitToast(string(R.string.exit_success))
        assertEquals("", awaitToken { it.isEmpty() })
        // The server must have dropped the token, not only the app's copy of it.
        assertFalse(token in store.tokens)
        // The dialog may be removed after the toast shows, so its removal is awaited before it is
        // checked.
        LocalServer.awaitMain({ dialog.isAdded }) { !it }
        assertFalse(dialog.isAdded)
    }
}
