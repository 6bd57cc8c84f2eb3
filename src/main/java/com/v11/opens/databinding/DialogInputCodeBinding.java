/*
 * Wraps the dialog_input_code layout: several TextViews, an EditText and a nested LinearLayout
 * under a LinearLayout root. inflate produces the view tree from the layout and calls bind. bind
 * resolves seven children in a fixed sequence and builds the binding only after all of them are
 * found. The first absent id ends the search and is reported by resource name in a
 * NullPointerException.
 */
package com.v11.opens.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.v11.opens.R;

public final class DialogInputCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final TextView doneTv;

  @NonNull
  public final EditText inputEt;

  @NonNull
  public final LinearLayout inputLl;

  @NonNull
  public final TextView tips1Tv;

  @NonNull
  public final TextView tips2Tv;

  @NonNull
  public final TextView titleTv;

  /**
   * The constructor is private, so every instance comes from bind. The argument order must match
   * the field order used at the bind return; swapping two TextViews of the same type would still
   * compile but bind the wrong views.
   */
  private DialogInputCodeBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelTv,
      @NonNull TextView doneTv, @NonNull EditText inputEt, @NonNull LinearLayout inputLl,
      @NonNull TextView tips1Tv, @NonNull TextView tips2Tv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.cancelTv = cancelTv;
    this.doneTv = doneTv;
    this.inputEt = inputEt;
    this.inputLl = inputLl;
    this.tips1Tv = tips1Tv;
    this.tips2Tv = tips2Tv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInputCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInputCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created against the parent for layout params but is not attached here. Attaching
    // happens next only when requested.
    View root = inflater.inflate(R.layout.dialog_input_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInputCodeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported below.
    int id;
    // The seven lookups run cancel_tv, done_tv, input_et, input_ll, tips_1_tv, tips_2_tv,
    // title_tv. For example, if input_et is absent, id holds R.id.input_et at the break: cancel_tv
    // and done_tv were found, but the last four are never tried and the error names input_et.
    missingId: {
      id = R.id.cancel_tv;
      TextView cancelTv = ViewBindings.findChildViewById(rootView, id);
      if (cancelTv == null) {
        break missingId;
      }

      id = R.id.done_tv;
      TextView doneTv = ViewBindings.findChildViewById(rootView, id);
      if (doneTv == null) {
        break missingId;
      }

      id = R.id.input_et;
      EditText inputEt = ViewBindings.findChildViewById(rootView, id);
      if (inputEt == null) {
        break missingId;
      }

      // input_ll is itself a LinearLayout, but it is bound as a separate child. The root passed to
      // bind is a different view.
      id = R.id.input_ll;
      LinearLayout inputLl = ViewBindings.findChildViewById(rootView, id);
      if (inputLl == null) {
        break missingId;
      }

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

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // Reached only when all seven lookups return non-null. The root must be a LinearLayout for
      // the cast to succeed.
      return new DialogInputCodeBinding((LinearLayout) rootView, cancelTv, doneTv, inputEt,
          inputLl, tips1Tv, tips2Tv, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
