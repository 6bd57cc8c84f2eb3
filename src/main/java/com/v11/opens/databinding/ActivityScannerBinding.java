/*
 * Binds the six views of the activity_scanner layout to typed final fields under a LinearLayout
 * root. The inflate overloads create the layout and delegate to bind, which resolves each id in a
 * fixed order and throws with the resource name of the first one not found. The binding itself
 * only holds references and does no work with the views.
 */
package com.v11.opens.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.zxing.view.ViewfinderView;
import com.v11.opens.R;

public final class ActivityScannerBinding implements ViewBinding {
  /**
   * Root view, returned by getRoot. bind casts it to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAlbum;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageButton btnFlash;

  /**
   * A SurfaceView, typed as such so callers can reach its surface without a cast.
   */
  @NonNull
  public final SurfaceView scannerView;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final ViewfinderView viewfinderContent;

  /**
   * Reached only from bind, after all six lookups succeeded, so every field is non-null.
   */
  private ActivityScannerBinding(@NonNull LinearLayout rootView, @NonNull Button btnAlbum,
      @NonNull ImageView btnBack, @NonNull ImageButton btnFlash, @NonNull SurfaceView scannerView,
      @NonNull TextView txtTitle, @NonNull ViewfinderView viewfinderContent) {
    this.rootView = rootView;
    this.btnAlbum = btnAlbum;
    this.btnBack = btnBack;
    this.btnFlash = btnFlash;
    this.scannerView = scannerView;
    this.txtTitle = txtTitle;
    this.viewfinderContent = viewfinderContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent and no attaching, so the root receives no container layout params.
   */
  @NonNull
  public static ActivityScannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params here; attaching is done separately and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_scanner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScannerBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      // Views are resolved in this order, so if btn_album and viewfinder_content are both missing,
      // btn_album is reported.
      id = R.id.btn_album;
      Button btnAlbum = ViewBindings.findChildViewById(rootView, id);
      if (btnAlbum == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_flash;
      ImageButton btnFlash = ViewBindings.findChildViewById(rootView, id);
      if (btnFlash == null) {
        break missingId;
      }

      id = R.id.scanner_view;
      SurfaceView scannerView = ViewBindings.findChildViewById(rootView, id);
      if (scannerView == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.viewfinder_content;
      ViewfinderView viewfinderContent = ViewBindings.findChildViewById(rootView, id);
      if (viewfinderContent == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityScannerBinding((LinearLayout) rootView, btnAlbum, btnBack, btnFlash,
          scannerView, txtTitle, viewfinderContent);
    }
    // Runs only after a break, when id holds the failed lookup's value; the message then gives a
    // name such as package:id/scanner_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
