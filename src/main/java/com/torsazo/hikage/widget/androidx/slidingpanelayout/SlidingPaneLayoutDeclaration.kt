package com.torsazo.hikage.widget.androidx.slidingpanelayout

/**
 * Empty marker object for the `SlidingPaneLayout` widget package.
 */
internal object SlidingPaneLayoutDeclaration
