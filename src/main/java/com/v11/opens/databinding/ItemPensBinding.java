/*
 * Gives typed access to the item_pens layout: a LinearLayout root holding a TextView, an ImageView
 * and a RelativeLayout. inflate builds the tree and passes its root to bind. bind resolves con_tv,
 * pen_iv and pen_rl in order and either returns a binding or throws a NullPointerException naming
 * the first id it could not find.
 */
package com.v11.opens.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.v11.opens.R;

public final class ItemPensBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView conTv;

  @NonNull
  public final ImageView penIv;

  @NonNull
  public final RelativeLayout penRl;

  private ItemPensBinding(@NonNull LinearLayout rootView, @NonNull TextView conTv,
      @NonNull ImageView penIv, @NonNull RelativeLayout penRl) {
    this.rootView = rootView;
    this.conTv = conTv;
    this.penIv = penIv;
    this.penRl = penRl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPensBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPensBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so inflate returns the layout root for bind; when attachToParent is true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_pens, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPensBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.con_tv;
      TextView conTv = ViewBindings.findChildViewById(rootView, id);
      if (conTv == null) {
        break missingId;
      }

      id = R.id.pen_iv;
      ImageView penIv = ViewBindings.findChildViewById(rootView, id);
      if (penIv == null) {
        break missingId;
      }

      id = R.id.pen_rl;
      // If the view under pen_rl is not a RelativeLayout, this assignment throws
      // ClassCastException instead of the missing-view error.
      RelativeLayout penRl = ViewBindings.findChildViewById(rootView, id);
      if (penRl == null) {
        break missingId;
      }

      return new ItemPensBinding((LinearLayout) rootView, conTv, penIv, penRl);
    }
    // With pen_iv and pen_rl both absent, the message names pen_iv, the earlier lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
