package com.dalretec.resine.ui.widget.dotsindicator

/**
 * Dots that follow a pager: the current page's dot widens.
 */
typealias DotsIndicator = com.tbuonomo.viewpagerdotsindicator.DotsIndicator

/**
 * Dots that follow a pager: a ring springs from dot to dot.
 */
typealias SpringDotsIndicator = com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator

/**
 * Dots that follow a pager: the current dot stretches like a worm toward the next.
 */
typealias WormDotsIndicator = com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator
