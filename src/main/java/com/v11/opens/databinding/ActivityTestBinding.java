/*
 * Wraps the activity_test layout in a typed holder. inflate builds the view tree and passes its
 * root to bind. bind looks up the my_gv child and stores both views in the final fields. A caller
 * that already has an inflated root can call bind directly; both paths throw if the child is
 * absent, so a returned binding never holds a null view.
 */
package com.v11.opens.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.v11.opens.R;
import com.v11.opens.view.MyGrridView;

public final class ActivityTestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MyGrridView myGv;

  private ActivityTestBinding(@NonNull ConstraintLayout rootView,
      @NonNull MyGrridView myGv) {
    this.rootView = rootView;
    this.myGv = myGv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can give the root layout params that suit it, while
    // attaching is left to the addView call below. When attachToParent is true, parent must not be
    // null.
    View root = inflater.inflate(R.layout.activity_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported below.
    int id;
    missingId: {
      id = R.id.my_gv;
      // id is assigned before the lookup so that, if the lookup fails, the message below names
      // this exact view.
      MyGrridView myGv = ViewBindings.findChildViewById(rootView, id);
      if (myGv == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a ConstraintLayout; any other root type fails
      // here with a ClassCastException instead of the missing-view error.
      return new ActivityTestBinding((ConstraintLayout) rootView, myGv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
