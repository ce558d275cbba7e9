package com.torsazo.hikage.widget.androidx.recyclerview

/**
 * [RecyclerView]
 *
 * You can find the declaration method in [com.torsazo.hikage.widget.androidx.recyclerview.widget.RecyclerViewPerformer.RecyclerView] of the current directory.
 */
private object RecyclerViewDeclaration
