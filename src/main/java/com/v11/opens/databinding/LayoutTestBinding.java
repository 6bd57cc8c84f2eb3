/*
 * Inflates the layout_test layout and binds its LinearLayout root to three ImageViews, a
 * RelativeLayout and a nested LinearLayout. Both inflate overloads inflate without attaching, add
 * the root to the parent only on request, and pass the root to bind. bind checks the five children
 * in declaration order and throws a NullPointerException naming the first one that is missing, so
 * a binding returned from here always has every field set.
 */
package com.v11.opens.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.v11.opens.R;

public final class LayoutTestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backgroudIv;

  @NonNull
  public final ImageView headIv;

  @NonNull
  public final ImageView imgIv;

  @NonNull
  public final RelativeLayout type1Ll;

  /**
   * Typed as LinearLayout while the sibling type1Ll is a RelativeLayout; bind's generic lookup
   * must match the layout's actual class or the assignment fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout type2Ll;

  /**
   * Private so that the only way to get an instance is through bind and its null checks.
   */
  private LayoutTestBinding(@NonNull LinearLayout rootView, @NonNull ImageView backgroudIv,
      @NonNull ImageView headIv, @NonNull ImageView imgIv, @NonNull RelativeLayout type1Ll,
      @NonNull LinearLayout type2Ll) {
    this.rootView = rootView;
    this.backgroudIv = backgroudIv;
    this.headIv = headIv;
    this.imgIv = imgIv;
    this.type1Ll = type1Ll;
    this.type2Ll = type2Ll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root layout params for that container without
    // adding it, which keeps the returned view the layout root rather than the parent.
    View root = inflater.inflate(R.layout.layout_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTestBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id still
    // holding the ID that failed.
    missingId: {
      id = R.id.backgroud_iv;
      ImageView backgroudIv = ViewBindings.findChildViewById(rootView, id);
      if (backgroudIv == null) {
        break missingId;
      }

      id = R.id.head_iv;
      ImageView headIv = ViewBindings.findChildViewById(rootView, id);
      if (headIv == null) {
        break missingId;
      }

      id = R.id.img_iv;
      ImageView imgIv = ViewBindings.findChildViewById(rootView, id);
      if (imgIv == null) {
        break missingId;
      }

      id = R.id.type_1_ll;
      RelativeLayout type1Ll = ViewBindings.findChildViewById(rootView, id);
      if (type1Ll == null) {
        break missingId;
      }

      id = R.id.type_2_ll;
      LinearLayout type2Ll = ViewBindings.findChildViewById(rootView, id);
      if (type2Ll == null) {
        break missingId;
      }

      return new LayoutTestBinding((LinearLayout) rootView, backgroudIv, headIv, imgIv, type1Ll,
          type2Ll);
    }
    // getResourceName maps the ID to its name so the message shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
