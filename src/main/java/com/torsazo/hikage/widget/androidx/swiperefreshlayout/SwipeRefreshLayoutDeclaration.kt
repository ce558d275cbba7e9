package com.torsazo.hikage.widget.androidx.swiperefreshlayout

/**
 * Empty marker object for the `SwipeRefreshLayout` widget package.
 */
internal object SwipeRefreshLayoutDeclaration
