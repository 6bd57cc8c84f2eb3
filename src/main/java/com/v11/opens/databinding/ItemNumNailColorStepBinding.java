/*
 * Gives typed access to the item_num_nail_color_step layout: a LinearLayout root with a TextView
 * and two plain Views. inflate builds the tree and passes its root to bind. bind looks up left_v,
 * num_tv and right_v in that order and returns a binding, or throws naming the first id not found.
 */
package com.v11.opens.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.v11.opens.R;

public final class ItemNumNailColorStepBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as View, so bind accepts any kind of view under left_v; the same holds for rightV.
   */
  @NonNull
  public final View leftV;

  @NonNull
  public final TextView numTv;

  @NonNull
  public final View rightV;

  private ItemNumNailColorStepBinding(@NonNull LinearLayout rootView, @NonNull View leftV,
      @NonNull TextView numTv, @NonNull View rightV) {
    this.rootView = rootView;
    this.leftV = leftV;
    this.numTv = numTv;
    this.rightV = rightV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNumNailColorStepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNumNailColorStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_num_nail_color_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNumNailColorStepBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.left_v;
      View leftV = ViewBindings.findChildViewById(rootView, id);
      if (leftV == null) {
        break missingId;
      }

      // Same id as in item_num. Each binding searches only below its own root, so the two layouts
      // do not interfere.
      id = R.id.num_tv;
      TextView numTv = ViewBindings.findChildViewById(rootView, id);
      if (numTv == null) {
        break missingId;
      }

      id = R.id.right_v;
      View rightV = ViewBindings.findChildViewById(rootView, id);
      if (rightV == null) {
        break missingId;
      }

      return new ItemNumNailColorStepBinding((LinearLayout) rootView, leftV, numTv, rightV);
    }
    // When left_v is present but num_tv and right_v are not, id holds num_tv and the message names
    // it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
