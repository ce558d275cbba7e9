package com.torsazo.hikage.widget.androidx.drawerlayout

/**
 * [DrawerLayout]
 *
 * You can find the declaration method in [com.torsazo.hikage.widget.androidx.drawerlayout.widget.DrawerLayoutPerformer.DrawerLayout] of the current directory.
 */
private object DrawerLayoutDeclaration
