/*
 * Builds each fragment's view from the Hikage delegate a subclass returns, created for the view
 * lifecycle owner, and keeps the result in hikage.
 */
package com.dalretec.resine.ui.fragment.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.torsazo.hikage.core.Hikage

/**
 * Base of the app's fragments: the view is the tree [onCreateHikage] declares.
 */
abstract class BaseHikageFragment : Fragment() {

    /**
     * Assigned only in onCreateView, so reading it earlier throws.
     */
    lateinit var hikage: Hikage

    abstract fun onCreateHikage(): Hikage.Delegate<*>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        onCreateHikage().create(requireContext(), container, false, viewLifecycleOwner).also { hikage = it }.root
}
