/*
 * Wraps the content_add_new layout, whose root is a ConstraintLayout with no children bound by id.
 * inflate creates the tree and bind only checks the root and casts it. getRoot is the only way to
 * reach the views.
 */
package com.v11.opens.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.v11.opens.R;

public final class ContentAddNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ContentAddNewBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentAddNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentAddNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is returned unattached; attaching happens below only on request, and only with a
    // non-null parent.
    View root = inflater.inflate(R.layout.content_add_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentAddNewBinding bind(@NonNull View rootView) {
    // With no child lookups to fail, this null check is the only validation bind does before the
    // cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the given view is not a ConstraintLayout, for example
    // when a view from another layout is passed.
    return new ContentAddNewBinding((ConstraintLayout) rootView);
  }
}
