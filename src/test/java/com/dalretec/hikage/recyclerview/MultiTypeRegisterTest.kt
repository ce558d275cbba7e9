/*
 * Checks that an item delegate built with hikageItem and registered through MultiTypeRegister
 * creates, binds and wires one row for each String in a MultiTypeAdapter. The test lays a
 * RecyclerView out by hand at a fixed size in a Robolectric activity. It reads each row's text
 * back through its HikageViewHolder, then clicks one row to see that only that row's item reaches
 * the click listener.
 */
package com.dalretec.hikage.recyclerview

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalretec.resine.ui.fragment.mine.NormalItemBuilder
import com.drakeet.multitype.MultiTypeAdapter
import com.google.android.material.card.MaterialCardView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

// ResineApp joins the build with Hilt (the app-start issue): until then the test attaches as it does.
@RunWith(RobolectricTestRunner::class)
class MultiTypeRegisterTest {

    @Test
    fun registeredItemDelegatesBindEachRowAndItsClick() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val clicked = mutableListOf<String>()
        val adapter = MultiTypeAdapter(listOf("Updates", "History"))
        MultiTypeRegister(adapter).adapter.register(String::class.java, hikageItem<String> {
            createView { NormalItemBuilder.build() }
            bindView { hikage, item ->
                hikage.get<TextView>("text").text = item
                // Each listener captures its own row's item, so clicking the second row must
                // record only "History".
                hikage["card"].setOnClickListener { clicked += item }
            }
        })
        val list = RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity)
            this.adapter = adapter
        }
        activity.setContentView(list)
        // Measuring and laying out at 400 by 800 by hand makes the list create its rows now,
        // without waiting for a frame to be drawn.
        list.measure(exactly(400), exactly(800))
        list.layout(0, 0, 400, 800)
        val rows = (0 until list.childCount).map { list.getChildAt(it) as MaterialCardView }
        assertEquals(listOf("Updates", "History"), rows.map { (list.getChildViewHolder(it) as HikageViewHolder).hikage.get<TextView>("text").text.toString() })
        rows[1].performClick()
        assertEquals(listOf("History"), clicked)
    }

    private fun exactly(size: Int) = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)
}
