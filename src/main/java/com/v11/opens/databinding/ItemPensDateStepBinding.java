/*
 * Inflates the item_pens_date_step layout and gives typed access to its root LinearLayout and
 * eight child views. Both inflate overloads end in bind, which finds each child by ID under the
 * root and builds the binding only when all eight are present. If any is absent, bind throws a
 * NullPointerException naming the first missing ID, so a layout change that drops or renames a
 * view fails when binding rather than at a later use.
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

public final class ItemPensDateStepBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView conTv;

  @NonNull
  public final ImageView dropIv;

  @NonNull
  public final TextView dropTv;

  @NonNull
  public final TextView numberTv;

  @NonNull
  public final TextView penConTv;

  @NonNull
  public final ImageView penImgIv;

  @NonNull
  public final ImageView penIv;

  @NonNull
  public final RelativeLayout penRl;

  private ItemPensDateStepBinding(@NonNull LinearLayout rootView, @NonNull TextView conTv,
      @NonNull ImageView dropIv, @NonNull TextView dropTv, @NonNull TextView numberTv,
      @NonNull TextView penConTv, @NonNull ImageView penImgIv, @NonNull ImageView penIv,
      @NonNull RelativeLayout penRl) {
    this.rootView = rootView;
    this.conTv = conTv;
    this.dropIv = dropIv;
    this.dropTv = dropTv;
    this.numberTv = numberTv;
    this.penConTv = penConTv;
    this.penImgIv = penImgIv;
    this.penIv = penIv;
    this.penRl = penRl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPensDateStepBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container until someone adds it to
    // one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPensDateStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout params are built for it, but attach is always
    // false here; attaching through inflate would return the parent instead of the layout root, so
    // it is done with addView below and bind always gets the real root.
    View root = inflater.inflate(R.layout.item_pens_date_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPensDateStepBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its ID into id before the lookup, so a break leaves id holding the ID that
    // failed; the lookup order decides which ID is reported when several are missing.
    missingId: {
      id = R.id.con_tv;
      // findChildViewById searches the views under rootView for this ID and returns null when none
      // matches.
      TextView conTv = ViewBindings.findChildViewById(rootView, id);
      if (conTv == null) {
        break missingId;
      }

      id = R.id.drop_iv;
      ImageView dropIv = ViewBindings.findChildViewById(rootView, id);
      if (dropIv == null) {
        break missingId;
      }

      id = R.id.drop_tv;
      TextView dropTv = ViewBindings.findChildViewById(rootView, id);
      if (dropTv == null) {
        break missingId;
      }

      id = R.id.number_tv;
      TextView numberTv = ViewBindings.findChildViewById(rootView, id);
      if (numberTv == null) {
        break missingId;
      }

      id = R.id.pen_con_tv;
      TextView penConTv = ViewBindings.findChildViewById(rootView, id);
      if (penConTv == null) {
        break missingId;
      }

      id = R.id.pen_img_iv;
      ImageView penImgIv = ViewBindings.findChildViewById(rootView, id);
      if (penImgIv == null) {
        break missingId;
      }

      id = R.id.pen_iv;
      ImageView penIv = ViewBindings.findChildViewById(rootView, id);
      if (penIv == null) {
        break missingId;
      }

      id = R.id.pen_rl;
      RelativeLayout penRl = ViewBindings.findChildViewById(rootView, id);
      if (penRl == null) {
        break missingId;
      }

      return new ItemPensDateStepBinding((LinearLayout) rootView, conTv, dropIv, dropTv, numberTv,
          penConTv, penImgIv, penIv, penRl);
    }
    // getResourceName turns the numeric ID into its resource name, so the message names the view
    // rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
