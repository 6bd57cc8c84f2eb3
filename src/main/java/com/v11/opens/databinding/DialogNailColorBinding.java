/*
 * Wraps the dialog_nail_color layout: three ImageViews, a GridView, a RecyclerView and two
 * TextViews inside a LinearLayout root. Both inflate overloads end in bind. bind fetches each
 * child by id in a set order and returns a fully populated binding. If any child is missing, it
 * throws a NullPointerException naming the first id it could not find. Because the fields are
 * final and set only in the private constructor, the references do not change after bind.
 */
package com.v11.opens.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.v11.opens.R;

public final class DialogNailColorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final ImageView collectionIv;

  @NonNull
  public final GridView fingerNumGv;

  @NonNull
  public final ImageView nailColorIv;

  @NonNull
  public final RecyclerView nailDataRv;

  @NonNull
  public final TextView numTv;

  @NonNull
  public final TextView numberTv;

  /**
   * The constructor only stores what bind found. It does no checks itself, so non-null views are
   * guaranteed only because bind is its sole caller.
   */
  private DialogNailColorBinding(@NonNull LinearLayout rootView, @NonNull ImageView backIv,
      @NonNull ImageView collectionIv, @NonNull GridView fingerNumGv,
      @NonNull ImageView nailColorIv, @NonNull RecyclerView nailDataRv, @NonNull TextView numTv,
      @NonNull TextView numberTv) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.collectionIv = collectionIv;
    this.fingerNumGv = fingerNumGv;
    this.nailColorIv = nailColorIv;
    this.nailDataRv = nailDataRv;
    this.numTv = numTv;
    this.numberTv = numberTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNailColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNailColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view tree is built without attaching it to the parent. The parent, if given, only shapes
    // the root's layout params.
    View root = inflater.inflate(R.layout.dialog_nail_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNailColorBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported below.
    int id;
    // Seven lookups run in the order back_iv, collection_iv, finger_num_gv, nail_color_iv,
    // nail_data_rv, num_tv, number_tv. If, say, nail_data_rv is absent, the first three succeed,
    // the break comes on the fifth try, and the last two are skipped.
    missingId: {
      id = R.id.back_iv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.collection_iv;
      ImageView collectionIv = ViewBindings.findChildViewById(rootView, id);
      if (collectionIv == null) {
        break missingId;
      }

      id = R.id.finger_num_gv;
      GridView fingerNumGv = ViewBindings.findChildViewById(rootView, id);
      if (fingerNumGv == null) {
        break missingId;
      }

      id = R.id.nail_color_iv;
      ImageView nailColorIv = ViewBindings.findChildViewById(rootView, id);
      if (nailColorIv == null) {
        break missingId;
      }

      id = R.id.nail_data_rv;
      // The RecyclerView is matched like the other views; only its declared type differs. A view
      // with this id but another type would fail at the assignment with a ClassCastException
      // rather than at the null check.
      RecyclerView nailDataRv = ViewBindings.findChildViewById(rootView, id);
      if (nailDataRv == null) {
        break missingId;
      }

      id = R.id.num_tv;
      TextView numTv = ViewBindings.findChildViewById(rootView, id);
      if (numTv == null) {
        break missingId;
      }

      id = R.id.number_tv;
      TextView numberTv = ViewBindings.findChildViewById(rootView, id);
      if (numberTv == null) {
        break missingId;
      }

      // The cast to LinearLayout is done only after all children are found. A wrong root type is
      // therefore noticed only when every id is present.
      return new DialogNailColorBinding((LinearLayout) rootView, backIv, collectionIv, fingerNumGv,
          nailColorIv, nailDataRv, numTv, numberTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
