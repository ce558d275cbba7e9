package com.dalretec.resine

import android.os.Looper
import com.dalretec.resine.data.preferences.LocalData
import com.dalretec.resine.data.preferences.PreferencesKeys
import com.dalretec.resine.server.StoreServer
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.robolectric.Shadows.shadowOf

/**
 * The server stand-in (stubs/server) shared by the tests: started once on 127.0.0.1, with the app
 * pointed at it through resine.api.url before sineApi, which reads the setting once, is built.
 */
object LocalServer {
    /**
     * The property is set on first access to this object, so attach() must run before anything
     * builds sineApi.
     */
    val server = StoreServer().apply { System.setProperty("resine.api.url", start().toString()) }

    /** Starts the server on first call, before the app builds sineApi. */
    fun attach() {
        server
    }

    /** Runs [block] logged in as user [userId], with a token the server knows. */
    fun withToken(userId: Int, block: () -> Unit) {
        // The token is "user" plus the id, registered with the server's store. For example, user 7
        // sends token user7.
        storeToken(server.store.run { "user$userId".also { tokens[it] = userId } })
        try {
            block()
        } finally {
            // Cleared even if [block] throws, so a later test does not run logged in.
            storeToken("")
        }
    }

    /** Stores [token] as LoginViewModel does and waits until LocalData.preferences gives it. */
    fun storeToken(token: String) = runBlocking {
        LocalData.edit { it[PreferencesKeys.ACCOUNT_TOKEN] = token }
        // Waits up to five seconds for the stored token to be read back; on timeout it throws.
        withTimeout(5000) { LocalData.userPreferencesFlow.first { it?.accountToken == token } }
    }

    /** Runs the main looper, where view models resume, until [done] holds. */
    fun <T> awaitMain(read: () -> T, done: (T) -> Boolean): T {
        val end = System.currentTimeMillis() + 5000
        // Idles the looper in roughly 10 ms steps for at most five seconds. The last read is
        // returned even if [done] never held.
        while (!done(read()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return read()
    }
}
