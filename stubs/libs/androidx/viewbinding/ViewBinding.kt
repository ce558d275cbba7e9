/* Stand-in for androidx.viewbinding (the view binding runtime), which no registry here serves. */
package androidx.viewbinding

import android.view.View
import android.view.ViewGroup

/** A binding of an inflated layout. */
interface ViewBinding {
    fun getRoot(): View
}

object ViewBindings {
    /** The first view under [rootView] (not [rootView] itself) with [id], or null. */
    @JvmStatic
    fun <T : View> findChildViewById(rootView: View, id: Int): T? {
        if (rootView !is ViewGroup) return null
        for (i in 0 until rootView.childCount) rootView.getChildAt(i).findViewById<T>(id)?.let { return it }
        return null
    }
}
