/*
 * Gives typed access to the item_pens_date layout: a LinearLayout root with three TextViews and
 * two ImageViews. inflate builds the tree and passes its root to bind. bind resolves five ids in
 * alphabetical order and returns a binding, or throws a NullPointerException naming the first
 * missing id. It shares con_tv and pen_iv with item_pens, but each bind searches only below the
 * root it is given.
 */
package com.v11.opens.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.v11.opens.R;

public final class ItemPensDateBinding implements ViewBinding {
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
  public final ImageView penIv;

  private ItemPensDateBinding(@NonNull LinearLayout rootView, @NonNull TextView conTv,
      @NonNull ImageView dropIv, @NonNull TextView dropTv, @NonNull TextView numberTv,
      @NonNull ImageView penIv) {
    this.rootView = rootView;
    this.conTv = conTv;
    this.dropIv = dropIv;
    this.dropTv = dropTv;
    this.numberTv = numberTv;
    this.penIv = penIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPensDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPensDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate returns the layout root because attach is false; parent, if given, only supplies
    // layout parameters until addView runs.
    View root = inflater.inflate(R.layout.item_pens_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPensDateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.con_tv;
      TextView conTv = ViewBindings.findChildViewById(rootView, id);
      if (conTv == null) {
        break missingId;
      }

      id = R.id.drop_iv;
      // drop_iv must be an ImageView and drop_tv a TextView; a view of another kind under either
      // id makes the assignment throw ClassCastException.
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

      id = R.id.pen_iv;
      ImageView penIv = ViewBindings.findChildViewById(rootView, id);
      if (penIv == null) {
        break missingId;
      }

      // Throws ClassCastException when rootView is not a LinearLayout.
      return new ItemPensDateBinding((LinearLayout) rootView, conTv, dropIv, dropTv, numberTv,
          penIv);
    }
    // With number_tv and pen_iv both absent, id holds number_tv, and the message carries its full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
