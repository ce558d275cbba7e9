package com.dalretec.resine.ui.widget.views

/**
 * The platform's clock text view, which keeps showing the current time; TopBar shows it above the
 * title.
 */
typealias TextClock = android.widget.TextClock
