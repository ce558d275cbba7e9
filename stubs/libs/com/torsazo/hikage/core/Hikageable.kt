/*
 * Stand-in for the Hikage view DSL (com.torsazo.hikage.core), which no registry serves: building a
 * tree straight into a view group, and typed delegates.
 */
package com.torsazo.hikage.core

import android.view.ViewGroup

/** Builds a tree now, into [parent] (this view group unless given), and returns it. */
inline fun <reified LP : ViewGroup.LayoutParams> ViewGroup.Hikageable(
    parent: ViewGroup = this,
    noinline performer: Hikage.Performer<LP>.() -> Unit
): Hikage = Hikage.Delegate(LP::class.java, performer).create(context, parent, true)

/** A delegate whose top views get [LP] params, such as margins an untyped tree would lose. */
inline fun <reified LP : ViewGroup.LayoutParams> HikageableTyped(noinline performer: Hikage.Performer<LP>.() -> Unit) =
    Hikage.Delegate(LP::class.java, performer)
