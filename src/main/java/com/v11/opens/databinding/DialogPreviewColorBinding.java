/*
 * Wraps the dialog_preview_color layout: four TextViews, a GridView and a LinearLayout under a
 * ConstraintLayout root. inflate builds the tree from the layout resource and passes the root to
 * bind. bind resolves the six children one after another and creates the binding only when each
 * one is found. The first missing id is reported by resource name in a NullPointerException, and
 * no partial binding is ever returned.
 */
package com.v11.opens.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.v11.opens.R;

public final class DialogPreviewColorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView backTv;

  @NonNull
  public final GridView colorNailGv;

  @NonNull
  public final TextView colorNumTv;

  @NonNull
  public final TextView penNumTv;

  @NonNull
  public final LinearLayout penSLl;

  @NonNull
  public final TextView titleTv;

  /**
   * The private constructor trusts bind to pass non-null views in field order. Three of the
   * arguments are TextViews, so the compiler cannot catch two of them being swapped.
   */
  private DialogPreviewColorBinding(@NonNull ConstraintLayout rootView, @NonNull TextView backTv,
      @NonNull GridView colorNailGv, @NonNull TextView colorNumTv, @NonNull TextView penNumTv,
      @NonNull LinearLayout penSLl, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.backTv = backTv;
    this.colorNailGv = colorNailGv;
    this.colorNumTv = colorNumTv;
    this.penNumTv = penNumTv;
    this.penSLl = penSLl;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPreviewColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPreviewColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to derive layout params; attaching is deferred to the attachToParent
    // check.
    View root = inflater.inflate(R.layout.dialog_preview_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPreviewColorBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported below.
    int id;
    // Lookups run in the order back_tv, color_nail_gv, color_num_tv, pen_num_tv, pen_s_ll,
    // title_tv. For example, if pen_num_tv is missing, three views were found, the break comes on
    // the fourth try, and pen_s_ll and title_tv are never looked up.
    missingId: {
      id = R.id.back_tv;
      TextView backTv = ViewBindings.findChildViewById(rootView, id);
      if (backTv == null) {
        break missingId;
      }

      id = R.id.color_nail_gv;
      GridView colorNailGv = ViewBindings.findChildViewById(rootView, id);
      if (colorNailGv == null) {
        break missingId;
      }

      id = R.id.color_num_tv;
      TextView colorNumTv = ViewBindings.findChildViewById(rootView, id);
      if (colorNumTv == null) {
        break missingId;
      }

      id = R.id.pen_num_tv;
      TextView penNumTv = ViewBindings.findChildViewById(rootView, id);
      if (penNumTv == null) {
        break missingId;
      }

      // pen_s_ll is bound as a LinearLayout while the root is a ConstraintLayout, so the root and
      // this child are different container types.
      id = R.id.pen_s_ll;
      LinearLayout penSLl = ViewBindings.findChildViewById(rootView, id);
      if (penSLl == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // Reached only after all six views are found. The root must be a ConstraintLayout for the
      // cast to succeed.
      return new DialogPreviewColorBinding((ConstraintLayout) rootView, backTv, colorNailGv,
          colorNumTv, penNumTv, penSLl, titleTv);
    }
    // The message is built from the last id assigned before the break, which is always the first
    // view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
