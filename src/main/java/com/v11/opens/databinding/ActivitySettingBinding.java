/*
 * Binds the sixteen views of the activity_setting layout to typed final fields under a
 * ConstraintLayout root. Both inflate overloads inflate the layout and pass its root to bind. bind
 * resolves every id in a fixed order and returns a binding only when all of them exist; otherwise
 * it throws a NullPointerException that names the first missing id. Because every field is final
 * and set in a private constructor, a binding is complete from the moment it exists and never
 * changes.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.v11.opens.R;

public final class ActivitySettingBinding implements ViewBinding {
  /**
   * Root view, exposed only through getRoot, typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout addLl;

  @NonNull
  public final TextView addTv;

  @NonNull
  public final TextView appNameTv;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final TextView copyrightTv;

  @NonNull
  public final LinearLayout editLl;

  @NonNull
  public final TextView editTv;

  @NonNull
  public final TextView emailTv;

  /**
   * Typed as ImageView even though the id suffix alone does not say so.
   */
  @NonNull
  public final ImageView iconV;

  @NonNull
  public final LinearLayout langLl;

  @NonNull
  public final TextView langTipTv;

  @NonNull
  public final TextView langTv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView userAgreeTv;

  @NonNull
  public final LinearLayout versionCheckLl;

  @NonNull
  public final TextView versionTv;

  /**
   * Private, so only bind builds instances. Since bind checks every view for null first, each
   * field can be relied on without null checks.
   */
  private ActivitySettingBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout addLl,
      @NonNull TextView addTv, @NonNull TextView appNameTv, @NonNull ImageView backIv,
      @NonNull TextView copyrightTv, @NonNull LinearLayout editLl, @NonNull TextView editTv,
      @NonNull TextView emailTv, @NonNull ImageView iconV, @NonNull LinearLayout langLl,
      @NonNull TextView langTipTv, @NonNull TextView langTv, @NonNull TextView titleTv,
      @NonNull TextView userAgreeTv, @NonNull LinearLayout versionCheckLl,
      @NonNull TextView versionTv) {
    this.rootView = rootView;
    this.addLl = addLl;
    this.addTv = addTv;
    this.appNameTv = appNameTv;
    this.backIv = backIv;
    this.copyrightTv = copyrightTv;
    this.editLl = editLl;
    this.editTv = editTv;
    this.emailTv = emailTv;
    this.iconV = iconV;
    this.langLl = langLl;
    this.langTipTv = langTipTv;
    this.langTv = langTv;
    this.titleTv = titleTv;
    this.userAgreeTv = userAgreeTv;
    this.versionCheckLl = versionCheckLl;
    this.versionTv = versionTv;
  }

  /**
   * Gives back the root passed to bind, already typed as ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false, so the root is neither attached nor
   * given container layout params.
   */
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so parent is used only for layout params; the next
    // line attaches on request and then needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup assigns its result to a typed local, so a view with the right id but the wrong
   * class throws ClassCastException there instead of being skipped.
   */
  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      // The sixteen checks run top to bottom, so if add_ll and version_tv are both absent, only
      // add_ll is reported.
      id = R.id.add_ll;
      LinearLayout addLl = ViewBindings.findChildViewById(rootView, id);
      if (addLl == null) {
        break missingId;
      }

      id = R.id.add_tv;
      TextView addTv = ViewBindings.findChildViewById(rootView, id);
      if (addTv == null) {
        break missingId;
      }

      id = R.id.app_name_tv;
      TextView appNameTv = ViewBindings.findChildViewById(rootView, id);
      if (appNameTv == null) {
        break missingId;
      }

      id = R.id.back_iv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.copyright_tv;
      TextView copyrightTv = ViewBindings.findChildViewById(rootView, id);
      if (copyrightTv == null) {
        break missingId;
      }

      id = R.id.edit_ll;
      LinearLayout editLl = ViewBindings.findChildViewById(rootView, id);
      if (editLl == null) {
        break missingId;
      }

      id = R.id.edit_tv;
      TextView editTv = ViewBindings.findChildViewById(rootView, id);
      if (editTv == null) {
        break missingId;
      }

      id = R.id.email_tv;
      TextView emailTv = ViewBindings.findChildViewById(rootView, id);
      if (emailTv == null) {
        break missingId;
      }

      id = R.id.icon_v;
      ImageView iconV = ViewBindings.findChildViewById(rootView, id);
      if (iconV == null) {
        break missingId;
      }

      id = R.id.lang_ll;
      LinearLayout langLl = ViewBindings.findChildViewById(rootView, id);
      if (langLl == null) {
        break missingId;
      }

      id = R.id.lang_tip_tv;
      TextView langTipTv = ViewBindings.findChildViewById(rootView, id);
      if (langTipTv == null) {
        break missingId;
      }

      id = R.id.lang_tv;
      TextView langTv = ViewBindings.findChildViewById(rootView, id);
      if (langTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // A layout that has everything up to title_tv but lacks user_agree_tv breaks out here,
      // leaving id set to user_agree_tv's value.
      id = R.id.user_agree_tv;
      TextView userAgreeTv = ViewBindings.findChildViewById(rootView, id);
      if (userAgreeTv == null) {
        break missingId;
      }

      id = R.id.version_check_ll;
      LinearLayout versionCheckLl = ViewBindings.findChildViewById(rootView, id);
      if (versionCheckLl == null) {
        break missingId;
      }

      id = R.id.version_tv;
      TextView versionTv = ViewBindings.findChildViewById(rootView, id);
      if (versionTv == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups return non-null. The cast requires the layout root
      // to be a ConstraintLayout.
      return new ActivitySettingBinding((ConstraintLayout) rootView, addLl, addTv, appNameTv,
          backIv, copyrightTv, editLl, editTv, emailTv, iconV, langLl, langTipTv, langTv, titleTv,
          userAgreeTv, versionCheckLl, versionTv);
    }
    // getResourceName gives text of the form package:id/name, so a missing lang_tv yields a
    // message ending in id/lang_tv.
    String missingId = rootView.getResources().getResourceName(id);
    // The binding is never built on this path, so callers never see one with empty fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
