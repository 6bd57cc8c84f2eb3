/*
 * Gives typed access to the item_color_nail layout: a LinearLayout root holding a TextView, an
 * ImageView and a plain View. inflate builds the tree and hands its root to bind. bind resolves
 * the three ids in turn and returns a binding, or throws naming the first id not found.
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

public final class ItemColorNailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView colorNailNameTv;

  @NonNull
  public final ImageView colorNailV;

  /**
   * Typed only as View, so any kind of view carrying the id sele_v satisfies bind.
   */
  @NonNull
  public final View seleV;

  private ItemColorNailBinding(@NonNull LinearLayout rootView, @NonNull TextView colorNailNameTv,
      @NonNull ImageView colorNailV, @NonNull View seleV) {
    this.rootView = rootView;
    this.colorNailNameTv = colorNailNameTv;
    this.colorNailV = colorNailV;
    this.seleV = seleV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemColorNailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemColorNailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate returns the layout root, not parent, because attach is false; parent, when given,
    // only supplies layout parameters until addView runs.
    View root = inflater.inflate(R.layout.item_color_nail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemColorNailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.color_nail_name_tv;
      TextView colorNailNameTv = ViewBindings.findChildViewById(rootView, id);
      if (colorNailNameTv == null) {
        break missingId;
      }

      id = R.id.color_nail_v;
      // If the view under color_nail_v is not an ImageView, this assignment throws
      // ClassCastException instead of the missing-view error.
      ImageView colorNailV = ViewBindings.findChildViewById(rootView, id);
      if (colorNailV == null) {
        break missingId;
      }

      id = R.id.sele_v;
      View seleV = ViewBindings.findChildViewById(rootView, id);
      if (seleV == null) {
        break missingId;
      }

      return new ItemColorNailBinding((LinearLayout) rootView, colorNailNameTv, colorNailV, seleV);
    }
    // When color_nail_v and sele_v are both absent, the message names color_nail_v, because it is
    // checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
