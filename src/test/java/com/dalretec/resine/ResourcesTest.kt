/*
 * Checks the app's resources under Robolectric. Every generated R entry except the styleables must
 * map back to its own type and name and load. The app theme must be a Material 3 theme in which
 * Material widgets can be built.
 */
package com.dalretec.resine

import android.app.Application
import android.util.TypedValue
import android.view.ContextThemeWrapper
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ResourcesTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun everyEntryOfRResolvesUnderItsOwnName() {
        val res = app.resources
        for (type in R::class.java.declaredClasses.filter { it.simpleName != "styleable" }) {
            for (field in type.declaredFields) {
                val id = field.getInt(null)
                val name = res.getResourceName(id)
                // Resource names come back as package:type/entry with dots where R has
                // underscores, so "style/Theme.ReSine" becomes "style/Theme_ReSine" and matches
                // R.style.Theme_ReSine.
                assertEquals(name, "${type.simpleName}/${field.name}", name.substringAfter(':').replace('.', '_'))
                when (type.simpleName) {
                    "drawable", "mipmap" -> assertNotNull(name, app.getDrawable(id))
                    "id", "attr", "style" -> Unit
                    else -> res.getValue(id, TypedValue(), true)
                }
            }
        }
    }

    @Test
    fun materialWidgetsAcceptTheAppTheme() {
        val themed = ContextThemeWrapper(app, R.style.Theme_ReSine)
        val isM3 = TypedValue()
        // isMaterial3Theme must both resolve and be non-zero. Building the button with an icon and
        // the card below then fails the test by throwing if the theme lacks what they read.
        assertTrue(themed.theme.resolveAttribute(com.google.android.material.R.attr.isMaterial3Theme, isM3, true) && isM3.data != 0)
        MaterialButton(themed).setIconResource(R.drawable.star_filled_24px)
        MaterialCardView(themed)
    }
}
