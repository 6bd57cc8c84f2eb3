/*
 * Binds the views of the activity_nail_color layout to typed final fields, so callers reach each
 * one without repeated lookups. Either inflate overload creates the layout and passes its root to
 * bind, and bind can also be called directly on a view that is already inflated. bind looks up
 * thirteen views in a fixed order and builds the object only when every one of them is found.
 * Otherwise it throws, naming the first missing id. The instance holds no mutable state, because
 * its fields are set once in the private constructor.
 */
package com.v11.opens.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.v11.opens.R;
import com.v11.opens.view.GridViewHeadFoot;

public final class ActivityNailColorBinding implements ViewBinding {
  /**
   * Root of the inflated layout. It is kept private and reached only through getRoot, already
   * typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView adduserdefineIv;

  @NonNull
  public final View cancelSearchV;

  @NonNull
  public final ImageView collectionIv;

  @NonNull
  public final View emptyV;

  @NonNull
  public final GridViewHeadFoot nailListGv;

  @NonNull
  public final RecyclerView penDataRv;

  @NonNull
  public final LinearLayout searchLl;

  /**
   * Typed as EditText rather than TextView, so this view can take user input.
   */
  @NonNull
  public final EditText searchTipsTv;

  @NonNull
  public final TextView tipsTv;

  @NonNull
  public final LinearLayout titleLl;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final LinearLayout videoLl;

  @NonNull
  public final TextView videoTv;

  /**
   * Private, so instances come only from bind, which passes a non-null view for every parameter;
   * no field can therefore be null.
   */
  private ActivityNailColorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView adduserdefineIv, @NonNull View cancelSearchV,
      @NonNull ImageView collectionIv, @NonNull View emptyV, @NonNull GridViewHeadFoot nailListGv,
      @NonNull RecyclerView penDataRv, @NonNull LinearLayout searchLl,
      @NonNull EditText searchTipsTv, @NonNull TextView tipsTv, @NonNull LinearLayout titleLl,
      @NonNull TextView titleTv, @NonNull LinearLayout videoLl, @NonNull TextView videoTv) {
    this.rootView = rootView;
    this.adduserdefineIv = adduserdefineIv;
    this.cancelSearchV = cancelSearchV;
    this.collectionIv = collectionIv;
    this.emptyV = emptyV;
    this.nailListGv = nailListGv;
    this.penDataRv = penDataRv;
    this.searchLl = searchLl;
    this.searchTipsTv = searchTipsTv;
    this.tipsTv = tipsTv;
    this.titleLl = titleLl;
    this.titleTv = titleTv;
    this.videoLl = videoLl;
    this.videoTv = videoTv;
  }

  /**
   * Returns the same view bind received, already cast, so callers need no cast of their own.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is attached
   * nowhere.
   */
  @NonNull
  public static ActivityNailColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNailColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater use parent only to build layout params; attaching happens
    // on the next line, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_nail_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails fast on an incomplete layout. Each lookup result is assigned to a typed local, so a view
   * of the wrong class throws ClassCastException at that assignment instead of returning null.
   */
  @NonNull
  public static ActivityNailColorBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      // The lookups run in this order, so if both adduserdefine_iv and video_tv are absent, the
      // error names adduserdefine_iv.
      id = R.id.adduserdefine_iv;
      ImageView adduserdefineIv = ViewBindings.findChildViewById(rootView, id);
      if (adduserdefineIv == null) {
        break missingId;
      }

      id = R.id.cancel_search_v;
      View cancelSearchV = ViewBindings.findChildViewById(rootView, id);
      if (cancelSearchV == null) {
        break missingId;
      }

      id = R.id.collection_iv;
      ImageView collectionIv = ViewBindings.findChildViewById(rootView, id);
      if (collectionIv == null) {
        break missingId;
      }

      id = R.id.empty_v;
      View emptyV = ViewBindings.findChildViewById(rootView, id);
      if (emptyV == null) {
        break missingId;
      }

      id = R.id.nail_list_gv;
      GridViewHeadFoot nailListGv = ViewBindings.findChildViewById(rootView, id);
      if (nailListGv == null) {
        break missingId;
      }

      id = R.id.pen_data_rv;
      RecyclerView penDataRv = ViewBindings.findChildViewById(rootView, id);
      if (penDataRv == null) {
        break missingId;
      }

      id = R.id.search_ll;
      LinearLayout searchLl = ViewBindings.findChildViewById(rootView, id);
      if (searchLl == null) {
        break missingId;
      }

      id = R.id.search_tips_tv;
      EditText searchTipsTv = ViewBindings.findChildViewById(rootView, id);
      if (searchTipsTv == null) {
        break missingId;
      }

      id = R.id.tips_tv;
      TextView tipsTv = ViewBindings.findChildViewById(rootView, id);
      if (tipsTv == null) {
        break missingId;
      }

      id = R.id.title_ll;
      LinearLayout titleLl = ViewBindings.findChildViewById(rootView, id);
      if (titleLl == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.video_ll;
      LinearLayout videoLl = ViewBindings.findChildViewById(rootView, id);
      if (videoLl == null) {
        break missingId;
      }

      id = R.id.video_tv;
      TextView videoTv = ViewBindings.findChildViewById(rootView, id);
      if (videoTv == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeed. The cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new ActivityNailColorBinding((ConstraintLayout) rootView, adduserdefineIv,
          cancelSearchV, collectionIv, emptyV, nailListGv, penDataRv, searchLl, searchTipsTv,
          tipsTv, titleLl, titleTv, videoLl, videoTv);
    }
    // Reached only through a break. getResourceName turns the int id into text, for example a name
    // of the form package:id/tips_tv when tips_tv is the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means no half-filled binding is ever returned to the caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
