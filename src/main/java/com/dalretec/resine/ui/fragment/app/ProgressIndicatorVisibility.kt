/*
 * Shows or hides a circular progress indicator from a flag; GONE, unlike INVISIBLE, frees its
 * layout space while hidden.
 */
package com.dalretec.resine.ui.fragment.app

import android.view.View

import com.google.android.material.progressindicator.CircularProgressIndicator

class ProgressIndicatorVisibility(private val indicator: CircularProgressIndicator) : (Boolean) -> Unit {
    override fun invoke(isVisible: Boolean) {
        indicator.visibility = if (isVisible) View.VISIBLE else View.GONE
    }
}
