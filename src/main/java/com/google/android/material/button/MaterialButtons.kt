package com.google.android.material.button

import android.graphics.drawable.Drawable

/**
 * MaterialButton's own background setter, which it keeps package-private: the drawable replaces
 * the background while the button still counts it as its own (no "custom background" takeover).
 * Declared in MaterialButton's package so subclasses elsewhere (AppButton) can reach it.
 */
fun MaterialButton.setInternalBackground(background: Drawable) = setInternalBackground(background)
