/*
 * Wraps the style_view_rounded_card layout, a HikageAttrsView root with no id-bound children, so
 * getRoot is the only access it gives. inflate produces the root unattached, adds it to parent
 * when attachToParent is true, and passes it to bind.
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

public final class StyleViewRoundedCardBinding implements ViewBinding {
  @NonNull
  private final HikageAttrsView rootView;

  private StyleViewRoundedCardBinding(@NonNull HikageAttrsView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public HikageAttrsView getRoot() {
    return rootView;
  }

  @NonNull
  public static StyleViewRoundedCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StyleViewRoundedCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.style_view_rounded_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StyleViewRoundedCardBinding bind(@NonNull View rootView) {
    // The exception message names the null argument. A root of any other type fails the cast with
    // ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new StyleViewRoundedCardBinding((HikageAttrsView) rootView);
  }
}
