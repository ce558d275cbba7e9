/*
 * Wraps the style_view_rounded_card_borderless layout, holding just its HikageAttrsView root
 * because no children are bound by id. inflate builds the root without attaching it, adds it to
 * parent if asked, which then requires a non-null parent, and delegates to bind.
 */
package com.dalretec.resine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torsazo.hikage.bypass.HikageAttrsView;
import com.dalretec.resine.R;

public final class StyleViewRoundedCardBorderlessBinding implements ViewBinding {
  @NonNull
  private final HikageAttrsView rootView;

  private StyleViewRoundedCardBorderlessBinding(@NonNull HikageAttrsView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public HikageAttrsView getRoot() {
    return rootView;
  }

  @NonNull
  public static StyleViewRoundedCardBorderlessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StyleViewRoundedCardBorderlessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.style_view_rounded_card_borderless, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StyleViewRoundedCardBorderlessBinding bind(@NonNull View rootView) {
    // Null is rejected by name before the cast. The cast throws ClassCastException if the view is
    // not a HikageAttrsView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new StyleViewRoundedCardBorderlessBinding((HikageAttrsView) rootView);
  }
}
