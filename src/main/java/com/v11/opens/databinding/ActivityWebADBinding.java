/*
 * Wraps the activity_web_a_d layout: one WebView and two FrameLayouts under a RelativeLayout root.
 * inflate builds the tree without attaching it, optionally adds it to the parent, then defers to
 * bind. bind resolves the three children in a fixed order and builds the holder only when all
 * three exist. A missing view or a mismatched root type ends in an exception rather than a partly
 * filled binding.
 */
package com.v11.opens.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.v11.opens.R;

public final class ActivityWebADBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final WebView advertisementNswv;

  @NonNull
  public final FrameLayout flFullVideo;

  @NonNull
  public final FrameLayout flWebview;

  private ActivityWebADBinding(@NonNull RelativeLayout rootView,
      @NonNull WebView advertisementNswv, @NonNull FrameLayout flFullVideo,
      @NonNull FrameLayout flWebview) {
    this.rootView = rootView;
    this.advertisementNswv = advertisementNswv;
    this.flFullVideo = flFullVideo;
    this.flWebview = flWebview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebADBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebADBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the inflater returns the layout's own root rather than
    // the parent. That root is what bind expects to receive.
    View root = inflater.inflate(R.layout.activity_web_a_d, parent, false);
    // Attaching after inflation still uses the parent-derived layout params from the call above.
    // It requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebADBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported below.
    int id;
    // The lookups run in the order advertisement_nswv, fl_full_video, fl_webview, and the first
    // null stops the search. For example, if fl_full_video is absent, id still holds
    // R.id.fl_full_video at the break, and fl_webview is never looked up.
    missingId: {
      id = R.id.advertisement_nswv;
      WebView advertisementNswv = ViewBindings.findChildViewById(rootView, id);
      if (advertisementNswv == null) {
        break missingId;
      }

      id = R.id.fl_full_video;
      FrameLayout flFullVideo = ViewBindings.findChildViewById(rootView, id);
      if (flFullVideo == null) {
        break missingId;
      }

      id = R.id.fl_webview;
      FrameLayout flWebview = ViewBindings.findChildViewById(rootView, id);
      if (flWebview == null) {
        break missingId;
      }

      return new ActivityWebADBinding((RelativeLayout) rootView, advertisementNswv, flFullVideo,
          flWebview);
    }
    // The resource name for the last id tried, such as a package-qualified name for fl_webview, is
    // appended to the message so the failing view can be found in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
