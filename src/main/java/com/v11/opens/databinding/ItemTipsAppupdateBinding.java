/*
 * Inflates the item_tips_appupdate layout and exposes its RelativeLayout root, three TextViews and
 * one Button as typed fields. inflate always goes through bind, which looks up the four children
 * by ID in a fixed order. If any child is missing, bind stops at the first failure and throws a
 * NullPointerException with that ID's resource name.
 */
package com.v11.opens.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.v11.opens.R;

public final class ItemTipsAppupdateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView codeTv;

  @NonNull
  public final Button part2DoneB;

  @NonNull
  public final TextView tipsTv;

  @NonNull
  public final TextView titleTv;

  /**
   * Reached only from bind once all four children are found, so no public field is ever null.
   */
  private ItemTipsAppupdateBinding(@NonNull RelativeLayout rootView, @NonNull TextView codeTv,
      @NonNull Button part2DoneB, @NonNull TextView tipsTv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.codeTv = codeTv;
    this.part2DoneB = part2DoneB;
    this.tipsTv = tipsTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTipsAppupdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTipsAppupdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so bind receives the layout root; when attachToParent is set, the
    // root is added to parent afterwards, and parent must then be non-null.
    View root = inflater.inflate(R.layout.item_tips_appupdate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTipsAppupdateBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so breaking out leaves it naming the first view not found;
    // later views are not searched.
    missingId: {
      id = R.id.code_tv;
      TextView codeTv = ViewBindings.findChildViewById(rootView, id);
      if (codeTv == null) {
        break missingId;
      }

      id = R.id.part2_done_b;
      Button part2DoneB = ViewBindings.findChildViewById(rootView, id);
      if (part2DoneB == null) {
        break missingId;
      }

      id = R.id.tips_tv;
      TextView tipsTv = ViewBindings.findChildViewById(rootView, id);
      if (tipsTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      return new ItemTipsAppupdateBinding((RelativeLayout) rootView, codeTv, part2DoneB, tipsTv,
          titleTv);
    }
    // The numeric ID is turned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
