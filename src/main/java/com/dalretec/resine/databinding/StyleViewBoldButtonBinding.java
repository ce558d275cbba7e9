/*
 * Wraps the style_view_bold_button layout, whose root is a ConstraintLayout with no child views
 * bound by id, so the binding holds only that root. inflate builds the tree unattached, adds it to
 * parent when asked, and passes it to bind.
 */
package com.dalretec.resine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalretec.resine.R;

public final class StyleViewBoldButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private StyleViewBoldButtonBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StyleViewBoldButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StyleViewBoldButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.style_view_bold_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StyleViewBoldButtonBinding bind(@NonNull View rootView) {
    // The explicit check names the argument in the exception. The cast below throws
    // ClassCastException if the root is not a ConstraintLayout.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new StyleViewBoldButtonBinding((ConstraintLayout) rootView);
  }
}
