/*
 * Wraps the activity_zxing layout: a Button and a TextView inside a LinearLayout root. inflate
 * turns the layout resource into views and calls bind. bind fetches the two children by id in turn
 * and returns a binding only when both are present. Otherwise it throws a NullPointerException
 * that carries the resource name of the first missing id.
 */
package com.v11.opens.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.v11.opens.R;

public final class ActivityZxingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnQrcode;

  @NonNull
  public final TextView txtResult;

  private ActivityZxingBinding(@NonNull LinearLayout rootView, @NonNull Button btnQrcode,
      @NonNull TextView txtResult) {
    this.rootView = rootView;
    this.btnQrcode = btnQrcode;
    this.txtResult = txtResult;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityZxingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityZxingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_zxing, parent, false);
    if (attachToParent) {
      // This runs only when attachToParent is true and calls addView on the parent, so a null
      // parent in that case throws here before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityZxingBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported below.
    int id;
    missingId: {
      // btn_qrcode is checked before txt_result. If both are missing, only btn_qrcode appears in
      // the error, because the block exits at the first failure.
      id = R.id.btn_qrcode;
      Button btnQrcode = ViewBindings.findChildViewById(rootView, id);
      if (btnQrcode == null) {
        break missingId;
      }

      id = R.id.txt_result;
      TextView txtResult = ViewBindings.findChildViewById(rootView, id);
      if (txtResult == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded. The root must be a LinearLayout or the cast
      // throws.
      return new ActivityZxingBinding((LinearLayout) rootView, btnQrcode, txtResult);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
