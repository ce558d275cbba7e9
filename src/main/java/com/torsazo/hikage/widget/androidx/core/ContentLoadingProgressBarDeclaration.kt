package com.torsazo.hikage.widget.androidx.core

/**
 * The [ContentLoadingProgressBar] definition class.
 */
private object ContentLoadingProgressBarDeclaration
