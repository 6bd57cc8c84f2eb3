/*
 * Wraps the dialog_user_agreement layout: a WebView and two Buttons inside a LinearLayout root.
 * inflate creates the view tree and passes its root to bind. bind looks up advertisement_nswv,
 * agree_b and refuse_tv in that order. It returns a binding only when all three are found and
 * otherwise throws with the missing id's resource name.
 */
package com.v11.opens.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.v11.opens.R;

public final class DialogUserAgreementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebView advertisementNswv;

  @NonNull
  public final Button agreeB;

  @NonNull
  public final Button refuseTv;

  /**
   * Only bind calls this constructor, so the fields hold whatever views bind found and are never
   * reassigned.
   */
  private DialogUserAgreementBinding(@NonNull LinearLayout rootView,
      @NonNull WebView advertisementNswv, @NonNull Button agreeB, @NonNull Button refuseTv) {
    this.rootView = rootView;
    this.advertisementNswv = advertisementNswv;
    this.agreeB = agreeB;
    this.refuseTv = refuseTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUserAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUserAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against the parent for layout params but left unattached. It is added
    // only when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_user_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUserAgreementBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported below.
    int id;
    // If agree_b is absent, advertisement_nswv has already been found, id holds R.id.agree_b at
    // the break, and refuse_tv is never checked.
    missingId: {
      id = R.id.advertisement_nswv;
      WebView advertisementNswv = ViewBindings.findChildViewById(rootView, id);
      if (advertisementNswv == null) {
        break missingId;
      }

      id = R.id.agree_b;
      Button agreeB = ViewBindings.findChildViewById(rootView, id);
      if (agreeB == null) {
        break missingId;
      }

      id = R.id.refuse_tv;
      // The view with id refuse_tv is bound as a Button. A layout element of an incompatible type
      // under this id would fail at this assignment with a ClassCastException rather than reaching
      // the null check.
      Button refuseTv = ViewBindings.findChildViewById(rootView, id);
      if (refuseTv == null) {
        break missingId;
      }

      // Built only after all three lookups succeed. A root that is not a LinearLayout makes the
      // cast throw ClassCastException.
      return new DialogUserAgreementBinding((LinearLayout) rootView, advertisementNswv, agreeB,
          refuseTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
