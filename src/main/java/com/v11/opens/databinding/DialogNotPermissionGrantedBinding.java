/*
 * Wraps the dialog_not_permission_granted layout: two Buttons and a TextView under a LinearLayout
 * root. inflate turns the layout into views and gives the root to bind. bind looks up close_b,
 * go_b and tips_tv in that order. It constructs the binding when all three exist and otherwise
 * throws with the first missing id's resource name.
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

public final class DialogNotPermissionGrantedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button closeB;

  @NonNull
  public final Button goB;

  @NonNull
  public final TextView tipsTv;

  private DialogNotPermissionGrantedBinding(@NonNull LinearLayout rootView,
      @NonNull Button closeB, @NonNull Button goB, @NonNull TextView tipsTv) {
    this.rootView = rootView;
    this.closeB = closeB;
    this.goB = goB;
    this.tipsTv = tipsTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNotPermissionGrantedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNotPermissionGrantedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout's own root rather than the parent,
    // which bind needs. Attaching is done separately below.
    View root = inflater.inflate(R.layout.dialog_not_permission_granted, parent, false);
    if (attachToParent) {
      // Calling this with attachToParent true and a null parent throws a NullPointerException
      // here, before any binding is made.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNotPermissionGrantedBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported below.
    int id;
    // If both buttons are present but tips_tv is not, id holds R.id.tips_tv when the block exits,
    // so the message names tips_tv.
    missingId: {
      id = R.id.close_b;
      Button closeB = ViewBindings.findChildViewById(rootView, id);
      if (closeB == null) {
        break missingId;
      }

      id = R.id.go_b;
      Button goB = ViewBindings.findChildViewById(rootView, id);
      if (goB == null) {
        break missingId;
      }

      id = R.id.tips_tv;
      TextView tipsTv = ViewBindings.findChildViewById(rootView, id);
      if (tipsTv == null) {
        break missingId;
      }

      // All three lookups passed when this line runs. The root must be a LinearLayout or the cast
      // throws ClassCastException.
      return new DialogNotPermissionGrantedBinding((LinearLayout) rootView, closeB, goB, tipsTv);
    }
    // getResourceName turns the int id into its qualified name for the message. It runs only on
    // the failure path, so a successful bind never touches Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
