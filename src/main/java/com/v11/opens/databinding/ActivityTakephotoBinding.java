/*
 * Binds the eight views of the activity_takephoto layout to typed final fields under a
 * RelativeLayout root. The inflate overloads create the layout and hand its root to bind. bind
 * checks each id in a fixed order and either constructs the binding or throws with the name of the
 * first id it could not find. The binding keeps no state beyond these final references.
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
import com.v11.opens.view.CameraPreview;

public final class ActivityTakephotoBinding implements ViewBinding {
  /**
   * Root view, returned by getRoot. bind requires it to be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cameraClose;

  @NonNull
  public final ImageView cameraFlash;

  @NonNull
  public final LinearLayout cameraOption;

  @NonNull
  public final LinearLayout cameraResult;

  @NonNull
  public final ImageView cameraResultCancel;

  @NonNull
  public final ImageView cameraResultOk;

  @NonNull
  public final ImageView cameraTake;

  /**
   * Typed as CameraPreview, so a view with this id but of another class fails in bind with
   * ClassCastException.
   */
  @NonNull
  public final CameraPreview cameraView;

  /**
   * Called only from bind once all eight lookups are non-null, so no field is ever null.
   */
  private ActivityTakephotoBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView cameraClose, @NonNull ImageView cameraFlash,
      @NonNull LinearLayout cameraOption, @NonNull LinearLayout cameraResult,
      @NonNull ImageView cameraResultCancel, @NonNull ImageView cameraResultOk,
      @NonNull ImageView cameraTake, @NonNull CameraPreview cameraView) {
    this.rootView = rootView;
    this.cameraClose = cameraClose;
    this.cameraFlash = cameraFlash;
    this.cameraOption = cameraOption;
    this.cameraResult = cameraResult;
    this.cameraResultCancel = cameraResultCancel;
    this.cameraResultOk = cameraResultOk;
    this.cameraTake = cameraTake;
    this.cameraView = cameraView;
  }

  /**
   * Returns the RelativeLayout that bind received, with no further cast needed.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as passing a null parent and false: nothing is attached and the root gets no container
   * layout params.
   */
  @NonNull
  public static ActivityTakephotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTakephotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent serves only for layout params here; when attachToParent is true it must be non-null,
    // because the next line calls addView on it.
    View root = inflater.inflate(R.layout.activity_takephoto, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTakephotoBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      // Lookups follow this order, so if camera_close and camera_view are both missing, the error
      // names camera_close.
      id = R.id.camera_close;
      ImageView cameraClose = ViewBindings.findChildViewById(rootView, id);
      if (cameraClose == null) {
        break missingId;
      }

      id = R.id.camera_flash;
      ImageView cameraFlash = ViewBindings.findChildViewById(rootView, id);
      if (cameraFlash == null) {
        break missingId;
      }

      id = R.id.camera_option;
      LinearLayout cameraOption = ViewBindings.findChildViewById(rootView, id);
      if (cameraOption == null) {
        break missingId;
      }

      id = R.id.camera_result;
      LinearLayout cameraResult = ViewBindings.findChildViewById(rootView, id);
      if (cameraResult == null) {
        break missingId;
      }

      id = R.id.camera_result_cancel;
      ImageView cameraResultCancel = ViewBindings.findChildViewById(rootView, id);
      if (cameraResultCancel == null) {
        break missingId;
      }

      id = R.id.camera_result_ok;
      ImageView cameraResultOk = ViewBindings.findChildViewById(rootView, id);
      if (cameraResultOk == null) {
        break missingId;
      }

      id = R.id.camera_take;
      ImageView cameraTake = ViewBindings.findChildViewById(rootView, id);
      if (cameraTake == null) {
        break missingId;
      }

      id = R.id.camera_view;
      CameraPreview cameraView = ViewBindings.findChildViewById(rootView, id);
      if (cameraView == null) {
        break missingId;
      }

      // Runs only when every view was found. The cast throws ClassCastException if the root is not
      // a RelativeLayout.
      return new ActivityTakephotoBinding((RelativeLayout) rootView, cameraClose, cameraFlash,
          cameraOption, cameraResult, cameraResultCancel, cameraResultOk, cameraTake, cameraView);
    }
    // id holds the value of the lookup that failed, so a missing camera_take gives a name ending
    // in id/camera_take.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
