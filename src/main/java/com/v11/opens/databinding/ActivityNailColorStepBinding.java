/*
 * Binds the views of the activity_nail_color_step layout to typed final fields under a
 * LinearLayout root. Both inflate overloads end in bind, which finds fourteen views in a fixed
 * order and either builds the binding or throws with the resource name of the first one missing.
 * Callers that inflate the layout themselves can call bind directly with its root. After
 * construction nothing changes, because every field is final and set once.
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

public final class ActivityNailColorStepBinding implements ViewBinding {
  /**
   * Root view, exposed by getRoot. bind requires it to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final ImageView collectionIv;

  /**
   * A plain framework GridView, unlike the custom grid type used by the nail color layout.
   */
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
   * tips1Tv through tips6Tv map one-to-one to tips_1_tv through tips_6_tv and are looked up in
   * that numeric order.
   */
  @NonNull
  public final TextView tips1Tv;

  @NonNull
  public final TextView tips2Tv;

  @NonNull
  public final TextView tips3Tv;

  @NonNull
  public final TextView tips4Tv;

  @NonNull
  public final TextView tips5Tv;

  @NonNull
  public final TextView tips6Tv;

  @NonNull
  public final TextView titleTv;

  private ActivityNailColorStepBinding(@NonNull LinearLayout rootView, @NonNull ImageView backIv,
      @NonNull ImageView collectionIv, @NonNull GridView fingerNumGv, @NonNull ImageView nailColorIv,
      @NonNull RecyclerView nailDataRv, @NonNull TextView numTv, @NonNull TextView numberTv,
      @NonNull TextView tips1Tv, @NonNull TextView tips2Tv, @NonNull TextView tips3Tv,
      @NonNull TextView tips4Tv, @NonNull TextView tips5Tv, @NonNull TextView tips6Tv,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.collectionIv = collectionIv;
    this.fingerNumGv = fingerNumGv;
    this.nailColorIv = nailColorIv;
    this.nailDataRv = nailDataRv;
    this.numTv = numTv;
    this.numberTv = numberTv;
    this.tips1Tv = tips1Tv;
    this.tips2Tv = tips2Tv;
    this.tips3Tv = tips3Tv;
    this.tips4Tv = tips4Tv;
    this.tips5Tv = tips5Tv;
    this.tips6Tv = tips6Tv;
    this.titleTv = titleTv;
  }

  /**
   * Returns the LinearLayout that bind received, so callers can add it to a window or container
   * without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with a null parent and no attaching; the root then has no layout
   * params from a container.
   */
  @NonNull
  public static ActivityNailColorStepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNailColorStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params, since attachToParent is handled separately
    // below; if it is true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_nail_color_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each id among rootView's descendants, assigning the result to a typed local. A
   * missing id jumps out of the block, and a view of another class throws ClassCastException at
   * the assignment.
   */
  @NonNull
  public static ActivityNailColorStepBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      // The lookup order decides which id the error reports: if back_iv and title_tv are both
      // absent, back_iv is named.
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

      // These six checks differ only in id and field, so a layout missing tips_4_tv fails here
      // after tips_1_tv to tips_3_tv were found.
      id = R.id.tips_1_tv;
      TextView tips1Tv = ViewBindings.findChildViewById(rootView, id);
      if (tips1Tv == null) {
        break missingId;
      }

      id = R.id.tips_2_tv;
      TextView tips2Tv = ViewBindings.findChildViewById(rootView, id);
      if (tips2Tv == null) {
        break missingId;
      }

      id = R.id.tips_3_tv;
      TextView tips3Tv = ViewBindings.findChildViewById(rootView, id);
      if (tips3Tv == null) {
        break missingId;
      }

      id = R.id.tips_4_tv;
      TextView tips4Tv = ViewBindings.findChildViewById(rootView, id);
      if (tips4Tv == null) {
        break missingId;
      }

      id = R.id.tips_5_tv;
      TextView tips5Tv = ViewBindings.findChildViewById(rootView, id);
      if (tips5Tv == null) {
        break missingId;
      }

      id = R.id.tips_6_tv;
      TextView tips6Tv = ViewBindings.findChildViewById(rootView, id);
      if (tips6Tv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // All fourteen views were found. The root must be a LinearLayout, or the cast throws
      // ClassCastException.
      return new ActivityNailColorStepBinding((LinearLayout) rootView, backIv, collectionIv,
          fingerNumGv, nailColorIv, nailDataRv, numTv, numberTv, tips1Tv, tips2Tv, tips3Tv, tips4Tv,
          tips5Tv, tips6Tv, titleTv);
    }
    // id still holds the value set just before the failed lookup, so the message names that exact
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException, and it carries the resource name rather than the
    // raw int.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
