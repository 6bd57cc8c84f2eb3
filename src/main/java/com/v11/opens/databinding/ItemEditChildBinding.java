/*
 * Gives typed access to the item_edit_child layout, a LinearLayout root with a LinearLayout, three
 * TextViews and four sub-views each bound with IncludeEditChildBinding. bind resolves the ids in a
 * fixed order. For each gridview id it finds that sub-view and passes it to
 * IncludeEditChildBinding.bind, so the result nests four inner bindings whose fields reach the
 * inner TextView and ImageViews. A missing view at either level ends the call with a
 * NullPointerException naming that view's id.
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

public final class ItemEditChildBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomViewLl;

  @NonNull
  public final TextView colorCountTv;

  @NonNull
  public final TextView goToShow2Tv;

  /**
   * One of four inner bindings built by the same bind. Each was bound against its own sub-view, so
   * their fields refer to distinct views even though the inner ids repeat.
   */
  @NonNull
  public final IncludeEditChildBinding gridview1Ic;

  @NonNull
  public final IncludeEditChildBinding gridview2Ic;

  @NonNull
  public final IncludeEditChildBinding gridview3Ic;

  @NonNull
  public final IncludeEditChildBinding gridview4Ic;

  @NonNull
  public final TextView penCountTv;

  private ItemEditChildBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomViewLl, @NonNull TextView colorCountTv,
      @NonNull TextView goToShow2Tv, @NonNull IncludeEditChildBinding gridview1Ic,
      @NonNull IncludeEditChildBinding gridview2Ic, @NonNull IncludeEditChildBinding gridview3Ic,
      @NonNull IncludeEditChildBinding gridview4Ic, @NonNull TextView penCountTv) {
    this.rootView = rootView;
    this.bottomViewLl = bottomViewLl;
    this.colorCountTv = colorCountTv;
    this.goToShow2Tv = goToShow2Tv;
    this.gridview1Ic = gridview1Ic;
    this.gridview2Ic = gridview2Ic;
    this.gridview3Ic = gridview3Ic;
    this.gridview4Ic = gridview4Ic;
    this.penCountTv = penCountTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEditChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEditChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate returns the layout root here because attach is false; parent, when given, only
    // supplies layout parameters until addView.
    View root = inflater.inflate(R.layout.item_edit_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEditChildBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.bottom_view_ll;
      LinearLayout bottomViewLl = ViewBindings.findChildViewById(rootView, id);
      if (bottomViewLl == null) {
        break missingId;
      }

      id = R.id.color_count_tv;
      TextView colorCountTv = ViewBindings.findChildViewById(rootView, id);
      if (colorCountTv == null) {
        break missingId;
      }

      id = R.id.go_to_show_2_tv;
      TextView goToShow2Tv = ViewBindings.findChildViewById(rootView, id);
      if (goToShow2Tv == null) {
        break missingId;
      }

      id = R.id.gridview_1_ic;
      // Found as a plain View because only its children matter, and those are resolved by the
      // nested bind below.
      View gridview1Ic = ViewBindings.findChildViewById(rootView, id);
      if (gridview1Ic == null) {
        break missingId;
      }
      // May throw its own NullPointerException naming an inner id such as photo_1_iv. That happens
      // before pen_count_tv is checked, so a missing inner view is reported ahead of a missing
      // later outer one.
      IncludeEditChildBinding binding_gridview1Ic = IncludeEditChildBinding.bind(gridview1Ic);

      id = R.id.gridview_2_ic;
      View gridview2Ic = ViewBindings.findChildViewById(rootView, id);
      if (gridview2Ic == null) {
        break missingId;
      }
      IncludeEditChildBinding binding_gridview2Ic = IncludeEditChildBinding.bind(gridview2Ic);

      id = R.id.gridview_3_ic;
      View gridview3Ic = ViewBindings.findChildViewById(rootView, id);
      if (gridview3Ic == null) {
        break missingId;
      }
      IncludeEditChildBinding binding_gridview3Ic = IncludeEditChildBinding.bind(gridview3Ic);

      id = R.id.gridview_4_ic;
      View gridview4Ic = ViewBindings.findChildViewById(rootView, id);
      if (gridview4Ic == null) {
        break missingId;
      }
      IncludeEditChildBinding binding_gridview4Ic = IncludeEditChildBinding.bind(gridview4Ic);

      id = R.id.pen_count_tv;
      TextView penCountTv = ViewBindings.findChildViewById(rootView, id);
      if (penCountTv == null) {
        break missingId;
      }

      return new ItemEditChildBinding((LinearLayout) rootView, bottomViewLl, colorCountTv,
          goToShow2Tv, binding_gridview1Ic, binding_gridview2Ic, binding_gridview3Ic,
          binding_gridview4Ic, penCountTv);
    }
    // Reports only outer ids. With both go_to_show_2_tv and pen_count_tv absent, the message names
    // go_to_show_2_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
