/*
 * Gives typed access to the item_home layout: a RelativeLayout root with six TextViews, four
 * LinearLayouts and one ImageView. inflate builds the tree and passes its root to bind. bind
 * checks eleven ids one after another and returns a binding holding all of them, or throws a
 * NullPointerException naming the first id not found. Only bind calls the private constructor, so
 * every field of a returned binding is set.
 */
package com.v11.opens.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.v11.opens.R;

public final class ItemHomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView colorNum2Tv;

  @NonNull
  public final TextView colorNumTv;

  @NonNull
  public final TextView goTv;

  @NonNull
  public final LinearLayout homeLl;

  @NonNull
  public final ImageView iconIv;

  @NonNull
  public final LinearLayout penListLl;

  @NonNull
  public final TextView penNum2Tv;

  @NonNull
  public final TextView penNumTv;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout type1Ll;

  @NonNull
  public final LinearLayout type2Ll;

  private ItemHomeBinding(@NonNull RelativeLayout rootView, @NonNull TextView colorNum2Tv,
      @NonNull TextView colorNumTv, @NonNull TextView goTv, @NonNull LinearLayout homeLl,
      @NonNull ImageView iconIv, @NonNull LinearLayout penListLl, @NonNull TextView penNum2Tv,
      @NonNull TextView penNumTv, @NonNull TextView title, @NonNull LinearLayout type1Ll,
      @NonNull LinearLayout type2Ll) {
    // Arguments follow the lookup order in bind and are the views bind found, so none can be null.
    this.rootView = rootView;
    this.colorNum2Tv = colorNum2Tv;
    this.colorNumTv = colorNumTv;
    this.goTv = goTv;
    this.homeLl = homeLl;
    this.iconIv = iconIv;
    this.penListLl = penListLl;
    this.penNum2Tv = penNum2Tv;
    this.penNumTv = penNumTv;
    this.title = title;
    this.type1Ll = type1Ll;
    this.type2Ll = type2Ll;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attach false gives the new root layout parameters from parent, while
    // inflate still returns that root, which bind needs. addView then attaches it when asked.
    View root = inflater.inflate(R.layout.item_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Ids are checked in alphabetical order, and that order decides which absence is reported:
      // color_num_2_tv comes before color_num_tv.
      id = R.id.color_num_2_tv;
      TextView colorNum2Tv = ViewBindings.findChildViewById(rootView, id);
      if (colorNum2Tv == null) {
        break missingId;
      }

      id = R.id.color_num_tv;
      TextView colorNumTv = ViewBindings.findChildViewById(rootView, id);
      if (colorNumTv == null) {
        break missingId;
      }

      id = R.id.go_tv;
      TextView goTv = ViewBindings.findChildViewById(rootView, id);
      if (goTv == null) {
        break missingId;
      }

      id = R.id.home_ll;
      // If the view under home_ll is not a LinearLayout, this assignment throws ClassCastException
      // rather than the missing-view error.
      LinearLayout homeLl = ViewBindings.findChildViewById(rootView, id);
      if (homeLl == null) {
        break missingId;
      }

      id = R.id.icon_iv;
      ImageView iconIv = ViewBindings.findChildViewById(rootView, id);
      if (iconIv == null) {
        break missingId;
      }

      id = R.id.pen_list_ll;
      LinearLayout penListLl = ViewBindings.findChildViewById(rootView, id);
      if (penListLl == null) {
        break missingId;
      }

      id = R.id.pen_num_2_tv;
      TextView penNum2Tv = ViewBindings.findChildViewById(rootView, id);
      if (penNum2Tv == null) {
        break missingId;
      }

      id = R.id.pen_num_tv;
      TextView penNumTv = ViewBindings.findChildViewById(rootView, id);
      if (penNumTv == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.type_1_ll;
      LinearLayout type1Ll = ViewBindings.findChildViewById(rootView, id);
      if (type1Ll == null) {
        break missingId;
      }

      id = R.id.type_2_ll;
      LinearLayout type2Ll = ViewBindings.findChildViewById(rootView, id);
      if (type2Ll == null) {
        break missingId;
      }

      // Throws ClassCastException when rootView is not a RelativeLayout, after all eleven lookups
      // have succeeded.
      return new ItemHomeBinding((RelativeLayout) rootView, colorNum2Tv, colorNumTv, goTv, homeLl,
          iconIv, penListLl, penNum2Tv, penNumTv, title, type1Ll, type2Ll);
    }
    // With go_tv, icon_iv and type_2_ll all absent, id holds go_tv, the first of them in the order
    // above, and the message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
