/*
 * Stand-in for the Hikage view DSL (com.torsazo.hikage.core.base), which no registry serves: the
 * untyped delegate and the DSL's errors.
 */
package com.torsazo.hikage.core.base

import android.view.ViewGroup
import com.torsazo.hikage.core.Hikage

/** A delegate of a tree declared by [performer]; its top view gets plain [ViewGroup.LayoutParams]. */
fun Hikageable(performer: Hikage.Performer<ViewGroup.LayoutParams>.() -> Unit) =
    Hikage.Delegate(ViewGroup.LayoutParams::class.java, performer)

/** A performer was used where only the current view may be configured. */
class PerformerException(message: String) : IllegalStateException(message)

/** More views were provided than the performer can hold. */
class ProvideException(message: String) : IllegalStateException(message)
