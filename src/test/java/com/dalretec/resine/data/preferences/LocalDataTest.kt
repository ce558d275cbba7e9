/*
 * Tests LocalData. It checks the defaults of the preferences object, then UpdateIgnoreList's put
 * and remove. Writes reach the list asynchronously, so each change is awaited on
 * userPreferencesFlow until UpdateIgnoreList.get() shows the expected list.
 */
package com.dalretec.resine.data.preferences

import com.dalretec.resine.LocalServer
import java.util.concurrent.CountDownLatch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LocalDataTest {

    @Before
    fun attach() = LocalServer.attach()

    @Test
    fun preferencesGiveTheirDefaults() {
        val preferences = LocalData.preferences
        assertEquals(Triple("", 1.0f, "[]"), with(preferences) { Triple(accountToken, uiScale, ignoreList) })
        assertEquals(listOf(false, false, false, true),
            with(preferences) { listOf(initialized, agreementState, privacyState, animationEnabled) })
    }

    @Test
    fun theIgnoreListKeepsPutsAndRemovesAnEqualEntry(): Unit = runBlocking {
        // Waits up to five seconds for an emission after which get() equals the expected list; a
        // timeout fails the test.
        suspend fun awaitList(expected: List<UpdateIgnore>) =
            withTimeout(5000) { LocalData.userPreferencesFlow.first { UpdateIgnoreList.get() == expected } }
        UpdateIgnoreList.put(UpdateIgnore("com.example.notes"))
        awaitList(listOf(UpdateIgnore("com.example.notes")))
        UpdateIgnoreList.put(UpdateIgnore("com.example.calc"))
        awaitList(listOf(UpdateIgnore("com.example.notes"), UpdateIgnore("com.example.calc")))

        // Removal goes by equality: a new UpdateIgnore with the same package name takes the stored
        // one out.
        UpdateIgnoreList.remove(UpdateIgnore("com.example.notes"))
        awaitList(listOf(UpdateIgnore("com.example.calc")))
        UpdateIgnoreList.remove(UpdateIgnore("com.example.calc"))
        awaitList(emptyList())

        // The second put comes before the list read back holds the first one: the read-back runs on
        // the default threads, held here until both puts are written.
        val holding = Runtime.getRuntime().availableProcessors().coerceAtLeast(2)
        // Launches one coroutine per processor, at least two, to block every Default thread until
        // held is released. The started latch makes sure all of them are blocked before the puts
        // run.
        val (started, held) = CountDownLatch(holding) to CountDownLatch(1)
        repeat(holding) { launch(Dispatchers.Default) { started.countDown(); held.await() } }
        started.await()
        UpdateIgnoreList.put(UpdateIgnore("com.example.notes"))
        UpdateIgnoreList.put(UpdateIgnore("com.example.calc"))
        held.countDown()
        // Both puts were made before any read-back could run, and the list must still hold both
        // entries in the order they were put.
        awaitList(listOf(UpdateIgnore("com.example.notes"), UpdateIgnore("com.example.calc")))
        UpdateIgnoreList.remove(UpdateIgnore("com.example.notes"))
        UpdateIgnoreList.remove(UpdateIgnore("com.example.calc"))
        awaitList(emptyList())
    }
}
