/*
 * Wraps a plain (View) -> Unit lambda as a View.OnClickListener and passes the clicked view
 * straight through.
 */
package com.dalretec.resine.ui.fragment.app

import android.view.View

internal class InfoCardClickListener(private val onClick: (View) -> Unit) : View.OnClickListener {
    override fun onClick(v: View) {
        onClick.invoke(v)
    }
}
