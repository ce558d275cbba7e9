/*
 * Wraps the style_view_borderless_card layout, whose root is a HikageAttrsView and which has no
 * id-bound children. The binding therefore exposes only that root. inflate creates it unattached,
 * optionally adds it to parent, then delegates to bind.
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

public final class StyleViewBorderlessCardBinding implements ViewBinding {
  @NonNull
  private final HikageAttrsView rootView;

  private StyleViewBorderlessCardBinding(@NonNull HikageAttrsView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public HikageAttrsView getRoot() {
    return rootView;
  }

  @NonNull
  public static StyleViewBorderlessCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StyleViewBorderlessCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.style_view_borderless_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StyleViewBorderlessCardBinding bind(@NonNull View rootView) {
    // The null check fails fast with the argument name. The cast throws ClassCastException when
    // the inflated root is any other view type.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new StyleViewBorderlessCardBinding((HikageAttrsView) rootView);
  }
}
