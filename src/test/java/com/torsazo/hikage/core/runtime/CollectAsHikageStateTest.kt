package com.torsazo.hikage.core.runtime

import android.app.Application
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.torsazo.hikage.core.base.Hikageable
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CollectAsHikageStateTest {

    @Test
    fun observersRerunOnEachNewValueWhileTheOwnerLives() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val flow = MutableStateFlow("loading")
        val state = flow.collectAsHikageState(controller.get())
        val seen = mutableListOf<String>()
        val text = Hikageable {
            View<TextView> { observe(state) { text = it; seen += it } }
        }.create(controller.get()).root as TextView
        flow.value = "ready"
        shadowOf(Looper.getMainLooper()).idle()
        controller.destroy()
        flow.value = "gone"
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("loading", "ready"), seen)
        assertEquals("ready", text.text.toString())
    }
}
