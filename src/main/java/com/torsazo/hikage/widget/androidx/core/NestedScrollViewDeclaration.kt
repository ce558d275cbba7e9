package com.torsazo.hikage.widget.androidx.core

/**
 * The [NestedScrollView] definition class.
 */
private object NestedScrollViewDeclaration
