/*
 * Wraps the dialog_data_updata_home layout: a TextView and a ProgressBar under a LinearLayout
 * root. The one-argument inflate delegates with no parent and no attaching. The three-argument
 * inflate builds the views and hands the root to bind. bind resolves down_tips_tv and then
 * progressBar1, and returns a binding only when both are found, so neither public field is ever
 * null.
 */
package com.v11.opens.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.v11.opens.R;

public final class DialogDataUpdataHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView downTipsTv;

  @NonNull
  public final ProgressBar progressBar1;

  private DialogDataUpdataHomeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView downTipsTv, @NonNull ProgressBar progressBar1) {
    this.rootView = rootView;
    this.downTipsTv = downTipsTv;
    this.progressBar1 = progressBar1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDataUpdataHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDataUpdataHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while not attaching means the root gets the parent's layout params
    // without being added yet. With a null parent, as from the one-argument overload, those params
    // are not derived.
    View root = inflater.inflate(R.layout.dialog_data_updata_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDataUpdataHomeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported below.
    int id;
    missingId: {
      // Order matters for the error: down_tips_tv is tried first. If it is missing, the message
      // names it even when progressBar1 also exists.
      id = R.id.down_tips_tv;
      TextView downTipsTv = ViewBindings.findChildViewById(rootView, id);
      if (downTipsTv == null) {
        break missingId;
      }

      id = R.id.progressBar1;
      ProgressBar progressBar1 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar1 == null) {
        break missingId;
      }

      // The constructor is private, so this line and the other bind paths are the only way a
      // binding is created. Each binding therefore has passed every lookup.
      return new DialogDataUpdataHomeBinding((LinearLayout) rootView, downTipsTv, progressBar1);
    }
    // The message uses the id's resource name rather than the raw int so the failing view can be
    // read without decoding the number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
