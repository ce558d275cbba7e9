/*
 * Click handler that does nothing, for info cards that need a listener but have no action.
 */
package com.dalretec.resine.ui.fragment.app

import android.view.View

internal object InfoCardNoOpClick : (View) -> Unit {
    override fun invoke(view: View) = Unit
}
