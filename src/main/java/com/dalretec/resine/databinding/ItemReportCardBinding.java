/*
 * Binds the item_report_card layout. inflate builds the view tree and hands it to bind, which
 * finds five child views by id and keeps them with the root in an immutable holder. Callers reach
 * the card, the three marquee text views and the title through public final fields, and the
 * LinearLayout root through getRoot. If the layout lacks any of these ids, or its root is not a
 * LinearLayout, the failure happens in bind rather than on later use.
 */
package com.dalretec.resine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.dalretec.resine.R;
import com.dalretec.resine.ui.widget.views.MarqueeTextView;

public final class ItemReportCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final MarqueeTextView content;

  @NonNull
  public final MarqueeTextView extra;

  @NonNull
  public final MarqueeTextView time;

  @NonNull
  public final TextView title;

  private ItemReportCardBinding(@NonNull LinearLayout rootView, @NonNull MaterialCardView card,
      @NonNull MarqueeTextView content, @NonNull MarqueeTextView extra,
      @NonNull MarqueeTextView time, @NonNull TextView title) {
    this.rootView = rootView;
    this.card = card;
    this.content = content;
    this.extra = extra;
    this.time = time;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReportCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReportCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets the inflater build layout params from parent but
    // still return the layout's own root. Attaching here would return the parent instead, which
    // bind cannot cast. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_report_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReportCardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the first missing
    // view. Views are checked in the order card, content, extra, time, title.
    missingId: {
      id = R.id.card;
      MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.content;
      MarqueeTextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.extra;
      MarqueeTextView extra = ViewBindings.findChildViewById(rootView, id);
      if (extra == null) {
        break missingId;
      }

      id = R.id.time;
      MarqueeTextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemReportCardBinding((LinearLayout) rootView, card, content, extra, time, title);
    }
    // Turns the numeric id into its full resource name so the exception says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
