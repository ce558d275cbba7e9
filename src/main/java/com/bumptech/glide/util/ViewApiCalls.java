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
 * Each method here forwards one call to a platform View method, keeping calls that need newer
 * Android API levels out of the caller's own class. Callers must check the device SDK level before
 * calling; there is no fallback here.
 */
public final class ViewApiCalls {
    public static void m(RecyclerView recyclerView, CharSequence charSequence) {
        recyclerView.announceForAccessibility(charSequence);
    }

    public static void m(AppBarLayout appBarLayout, boolean z) {
        // Keyboard navigation clusters exist only from API 26.
        appBarLayout.setKeyboardNavigationCluster(z);
    }

    public static StateListAnimator m(AppBarLayout appBarLayout) {
        return appBarLayout.getStateListAnimator();
    }

    public static Drawable m_2(AppBarLayout appBarLayout) {
        return appBarLayout.getForeground();
    }

    public static ViewOutlineProvider m_3(AppBarLayout appBarLayout) {
        return appBarLayout.getOutlineProvider();
    }

    public static void m$1(AppBarLayout appBarLayout, boolean z) {
        appBarLayout.setTouchscreenBlocksFocus(z);
    }

    public static void m$1(BottomAppBar bottomAppBar, int i) {
        // Outline shadow colors exist only from API 28 and only tint shadows drawn from the view's
        // outline.
        bottomAppBar.setOutlineSpotShadowColor(i);
    }

    public static void m(BottomAppBar bottomAppBar, int i) {
        bottomAppBar.setOutlineAmbientShadowColor(i);
    }

    public static int m(MaterialButton materialButton) {
        return materialButton.getTextAlignment();
    }

    public static void m(MaterialButton materialButton, CharSequence charSequence) {
        // setStateDescription exists only from API 30; older devices have no such method.
        materialButton.setStateDescription(charSequence);
    }

    public static void m(MaterialCardView materialCardView, boolean z) {
        materialCardView.setClipToOutline(z);
    }

    /**
     * After changing the outline provider, the outline must be invalidated so the new shape is
     * applied.
     */
    public static void m_4(Chip chip) {
        chip.invalidateOutline();
    }

    public static void m(Chip chip, ViewOutlineProvider viewOutlineProvider) {
        chip.setOutlineProvider(viewOutlineProvider);
    }

    public static int m(Chip chip) {
        return chip.getMinHeight();
    }

    public static int m$1(Chip chip) {
        return chip.getMinWidth();
    }
}
