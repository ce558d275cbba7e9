/*
 * Binds the view_expandable_text layout. bind finds three children by id: a FrameLayout toggle
 * area, an ImageView arrow and a TextView for content. It keeps them with the LinearLayout root in
 * final fields. Nothing here toggles expansion: the holder only gives typed access to these views,
 * so any behaviour lives with the code that uses them.
 */
package com.dalretec.resine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalretec.resine.R;

public final class ViewExpandableTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flToggleArea;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final TextView tvContent;

  private ViewExpandableTextBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flToggleArea, @NonNull ImageView ivArrow, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.flToggleArea = flToggleArea;
    this.ivArrow = ivArrow;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewExpandableTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewExpandableTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is returned unattached even when a parent is given, so bind receives the layout's
    // own root. Adding it afterwards honours attachToParent, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_expandable_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewExpandableTextBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // On a null lookup the block is left with id still naming the view that failed. For example,
    // if iv_arrow is missing, the break comes after fl_toggle_area was found, leaving id equal to
    // R.id.iv_arrow.
    missingId: {
      id = R.id.fl_toggle_area;
      FrameLayout flToggleArea = ViewBindings.findChildViewById(rootView, id);
      if (flToggleArea == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      return new ViewExpandableTextBinding((LinearLayout) rootView, flToggleArea, ivArrow,
          tvContent);
    }
    // getResourceName gives the package-qualified name for the message, and the missing view is
    // reported as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
