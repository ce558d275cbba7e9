/*
 * Exposes a fixed set of Android View calls on RecyclerView and Material components as static
 * methods. Each method passes its arguments straight to the matching method on the given view and
 * returns that view's result unchanged. No state is kept and there are no checks, so a null view
 * throws NullPointerException.
 */
package com.bumptech.glide.util;

import android.animation.StateListAnimator;
import android.graphics.drawable.Drawable;
import android.view.ViewOutlineProvider;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;

/**
 * Final with only static members, so it is used by calling methods on the class rather than on
 * instances.
 */
public final class ViewApiCalls {
    public static void announceForAccessibility(RecyclerView recyclerView, CharSequence text) {
        recyclerView.announceForAccessibility(text);
    }

    /**
     * Passing true marks the bar as the root of a keyboard-navigation cluster, and passing false
     * clears it.
     */
    public static void setKeyboardNavigationCluster(AppBarLayout appBarLayout, boolean isClusterRoot) {
        appBarLayout.setKeyboardNavigationCluster(isClusterRoot);
    }

    public static StateListAnimator getStateListAnimator(AppBarLayout appBarLayout) {
        return appBarLayout.getStateListAnimator();
    }

    /**
     * Returns null when the bar has no foreground drawable set.
     */
    public static Drawable getForeground(AppBarLayout appBarLayout) {
        return appBarLayout.getForeground();
    }

    public static ViewOutlineProvider getOutlineProvider(AppBarLayout appBarLayout) {
        return appBarLayout.getOutlineProvider();
    }

    public static void setTouchscreenBlocksFocus(AppBarLayout appBarLayout, boolean touchscreenBlocksFocus) {
        appBarLayout.setTouchscreenBlocksFocus(touchscreenBlocksFocus);
    }

    /**
     * The color is a packed ARGB int, as for the ambient variant below.
     */
    public static void setOutlineSpotShadowColor(BottomAppBar bottomAppBar, int color) {
        bottomAppBar.setOutlineSpotShadowColor(color);
    }

    public static void setOutlineAmbientShadowColor(BottomAppBar bottomAppBar, int color) {
        bottomAppBar.setOutlineAmbientShadowColor(color);
    }

    /**
     * The result is one of the View.TEXT_ALIGNMENT_* constants.
     */
    public static int getTextAlignment(MaterialButton materialButton) {
        return materialButton.getTextAlignment();
    }

    public static void setStateDescription(MaterialButton materialButton, CharSequence stateDescription) {
        materialButton.setStateDescription(stateDescription);
    }

    public static void setClipToOutline(MaterialCardView materialCardView, boolean clipToOutline) {
        materialCardView.setClipToOutline(clipToOutline);
    }

    /**
     * Makes the chip query its outline provider again, for example after setOutlineProvider below
     * replaces it.
     */
    public static void invalidateOutline(Chip chip) {
        chip.invalidateOutline();
    }

    public static void setOutlineProvider(Chip chip, ViewOutlineProvider viewOutlineProvider) {
        chip.setOutlineProvider(viewOutlineProvider);
    }

    /**
     * Minimum sizes are in pixels, for both this getter and getMinWidth.
     */
    public static int getMinHeight(Chip chip) {
        return chip.getMinHeight();
    }

    public static int getMinWidth(Chip chip) {
        return chip.getMinWidth();
    }
}
