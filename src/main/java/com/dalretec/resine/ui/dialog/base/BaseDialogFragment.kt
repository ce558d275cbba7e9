/*
 * Provides a frameless, full-screen base for dialog fragments whose content is built by a Hikage
 * delegate. A subclass overrides onCreateHikage. onCreateView then builds that layout, keeps it in
 * hikage and returns its root. onStart later stretches the window edge to edge. hikage is set only
 * when a delegate is returned, so reading it otherwise throws.
 */
package com.dalretec.resine.ui.dialog.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import com.torsazo.hikage.core.Hikage
import com.dalretec.resine.R
import com.dalretec.resine.ui.util.edgetoedge.enableEdgeToEdge

open class BaseDialogFragment : DialogFragment() {

    protected lateinit var hikage: Hikage

    override fun onCreate(savedInstanceState: Bundle?) {
        // The safe call makes this a no-op whenever no dialog exists yet.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        // Set during onCreate so the style is in place before the dialog is built later in the
        // lifecycle.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogFragmentNoPaddingStyle)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let {
            it.enableEdgeToEdge()
            it.decorView.setPadding(0, 0, 0, 0)
            it.attributes = it.attributes.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.MATCH_PARENT
            }
            // The size is set both through the attributes and through setLayout, so the window
            // fills its parent.
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The parent's context is preferred over the inflater's. A null delegate leaves the
        // fragment with no view.
        return onCreateHikage()?.create(container?.context ?: inflater.context, container, false, this)
            ?.also { hikage = it }?.root
    }

    open fun onCreateHikage(): Hikage.Delegate<*>? {
        return null
    }

}
