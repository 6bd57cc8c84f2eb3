/*
 * Gives typed access to the include_edit_child layout: a LinearLayout root with one TextView and
 * three ImageViews. Both inflate overloads build the tree and pass its root to bind. bind looks up
 * each child by id in a fixed order, then either returns a binding or throws naming the first
 * missing id. Only bind reaches the private constructor, so no field of a returned binding is
 * null.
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

public final class IncludeEditChildBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView goToShowTv;

  @NonNull
  public final ImageView photo1Iv;

  @NonNull
  public final ImageView photo2Iv;

  @NonNull
  public final ImageView seleIv;

  private IncludeEditChildBinding(@NonNull LinearLayout rootView, @NonNull TextView goToShowTv,
      @NonNull ImageView photo1Iv, @NonNull ImageView photo2Iv, @NonNull ImageView seleIv) {
    this.rootView = rootView;
    this.goToShowTv = goToShowTv;
    this.photo1Iv = photo1Iv;
    this.photo2Iv = photo2Iv;
    this.seleIv = seleIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeEditChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeEditChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, inflate returns the layout's own root rather than parent, while
    // parent still supplies layout parameters. Attaching then happens by hand, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.include_edit_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeEditChildBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.go_to_show_tv;
      TextView goToShowTv = ViewBindings.findChildViewById(rootView, id);
      if (goToShowTv == null) {
        break missingId;
      }

      id = R.id.photo_1_iv;
      ImageView photo1Iv = ViewBindings.findChildViewById(rootView, id);
      if (photo1Iv == null) {
        break missingId;
      }

      id = R.id.photo_2_iv;
      ImageView photo2Iv = ViewBindings.findChildViewById(rootView, id);
      if (photo2Iv == null) {
        break missingId;
      }

      id = R.id.sele_iv;
      ImageView seleIv = ViewBindings.findChildViewById(rootView, id);
      if (seleIv == null) {
        break missingId;
      }

      // The cast throws ClassCastException when rootView is not a LinearLayout.
      return new IncludeEditChildBinding((LinearLayout) rootView, goToShowTv, photo1Iv, photo2Iv,
          seleIv);
    }
    // If both photo_1_iv and sele_iv are absent, id holds photo_1_iv, because it is checked first.
    // The message then ends with its full resource name in the package:id/photo_1_iv form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
