/*
 * Builds NormalItemBuilder's view tree on a plain Activity and looks up its views by name. It
 * checks that the card is the root and that icon and text both sit in the card's first child, a
 * ConstraintLayout. It also checks the card's margins after dp-to-pixel conversion and the text's
 * constraints.
 */
package com.dalretec.resine.ui.fragment.mine

import android.app.Activity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.card.MaterialCardView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

// ResineApp joins the build with Hilt (the app-start issue): until then the test attaches as it does.
@RunWith(RobolectricTestRunner::class)
class NormalItemBuilderTest {

    @Test
    fun theItemTreeBuildsRealViewsFoundByName() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val hikage = NormalItemBuilder.build().create(activity)
        val card = hikage.get<MaterialCardView>("card")
        val icon = hikage.get<ImageView>("icon")
        val text = hikage.get<TextView>("text")
        assertSame(card, hikage.root)
        val row = card.getChildAt(0) as ConstraintLayout
        assertSame(row, icon.parent)
        assertSame(row, text.parent)
        // The card keeps its margins under any parent: the tree is typed MarginLayoutParams.
        val density = activity.resources.displayMetrics.density
        val margins = card.layoutParams as ViewGroup.MarginLayoutParams
        // At density 1.0 these are MATCH_PARENT, 8 and 4 pixels. toInt truncates, so density 1.5
        // gives 12 and 6.
        assertEquals(listOf(ViewGroup.LayoutParams.MATCH_PARENT, (8 * density).toInt(), (4 * density).toInt()),
            listOf(margins.width, margins.leftMargin, margins.topMargin))
        val textParams = text.layoutParams as ConstraintLayout.LayoutParams
        // The text starts at the icon's end and ends at the parent's end, taking the rest of the
        // row.
        assertEquals(icon.id, textParams.startToEnd)
        assertEquals(ConstraintLayout.LayoutParams.PARENT_ID, textParams.endToEnd)
    }
}
