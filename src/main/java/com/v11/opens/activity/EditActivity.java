/*
 * Lets the user pick items from groups of resources, shown four to a row in an always-expanded
 * list, and stores the picks. initView loads list_bean, installs the adapter, expands every group
 * and blocks collapsing. The adapter constructor loads the stored picks into sele_list, the list
 * that the activity and adapter share. Cell taps add or remove a code-plus-name key in sele_list
 * and refresh that group's pen and colour counts through CalculationCount. Clear empties the
 * picks, save writes them back as JSON and closes, and the preview links open PreviewColorDialog
 * with a comma-prefixed code string.
 */
package com.v11.opens.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.v11.opens.BaseUIActivity;
import com.v11.opens.MyLog;
import com.v11.opens.R;
import com.v11.opens.UIMode;
import com.v11.opens.bean.HomeResourcesBean;
import com.v11.opens.bean.HomeSuitBean;
import com.v11.opens.constants.Constants;
import com.v11.opens.dialog.PreviewColorDialog;
import com.v11.opens.factory.BitmapUtilsFactory;
import com.v11.opens.factory.FileMassege;
import com.v11.opens.factory.SPfactory;
import com.v11.opens.factory.WidgetController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import t.lib.Color;

public class EditActivity extends BaseUIActivity implements View.OnClickListener{

  private Context context;
  private ExpandableListView edit_list_rlv;
  private ExpandableListViewaAdapter adapter;
  private List<HomeResourcesBean> list_bean;
  /**
   * Holds one key per picked item, the item's code followed by its name; created in the adapter
   * constructor, so onClick depends on initView having built the adapter first.
   */
  List<String> sele_list;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_edit);
    context = this;
    setUIMode(UIMode.IMMERSIVE);
    initView();
  }

  private void initView() {
    FileMassege.getLangConKey(false, this, context, R.id.title_tv, R.id.clear_tv, R.id.save_tv);
    list_bean = HomeResourcesBean.getBean(context);
    edit_list_rlv = findViewById(R.id.edit_list_rlv);
    // Building the adapter also creates sele_list, which later clicks and binds read.
    adapter = new ExpandableListViewaAdapter(this);
    edit_list_rlv.setAdapter(adapter);

    // Expands each group once; list_bean is loaded just above and the count matches getGroupCount.
    for (int i = 0; i < list_bean.size(); i++) {
      edit_list_rlv.expandGroup(i);//设置全部展开
    }
    // Returning true consumes the group tap, so a header tap never collapses its group and every
    // row stays visible.
    edit_list_rlv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
      @Override
      public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
      }
    });
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      // Clearing only the in-memory picks; the stored JSON stays unchanged until save is pressed,
      // and the refresh resets the check icons and counts.
      case R.id.clear_tv:
        sele_list.clear();
        adapter.notifyDataSetChanged();
        break;
      case R.id.save_tv:
        // Stored under the same "sele_list" key that the adapter constructor reads back.
        SPfactory.set("sele_list", JSONArray.toJSONString(sele_list), context);
        finish();
        break;
      case R.id.back_iv:
        // Leaves without saving, so toggles made on this screen are dropped.
        finish();
        break;
    }
  }

  /**
   * Callers pass codes each preceded by a comma, such as ",12,15"; a new dialog is built for every
   * call.
   */
  public void showPreviewColor(String code) {
    PreviewColorDialog previewColorDialog = new PreviewColorDialog(context);
    previewColorDialog.creatTipsDialog(code);
  }

  /**
   * Each group is one HomeResourcesBean and each child row shows up to four of its HomeSuitBean
   * items.
   */
  class ExpandableListViewaAdapter extends BaseExpandableListAdapter {

    Activity activity;
    /**
     * Keyed by group position as a string; an entry exists only once that group's footer row has
     * been bound, and CalculationCount skips a missing one.
     */
    Map<String, TextView> pen_count_map = new ArrayMap<>();
    Map<String, TextView> color_count_map = new ArrayMap<>();
    /**
     * Target width in pixels for the second photo; the height is scaled from the bitmap to keep
     * its proportions.
     */
    int dp60 = (int) context.getResources().getDimension(R.dimen.dimens_60dp);
    List<TextView> pen_count_list = new ArrayList<>();

    public ExpandableListViewaAdapter(Activity activity) {
      this.activity = activity;
      // If the stored value is missing or can't be parsed, sele_list stays null and is replaced
      // just below by an empty list.
      try {
        sele_list = JSONArray.parseArray(SPfactory.getString("sele_list", context), String.class);
      } catch (Exception e) {
        e.printStackTrace();
      }
      if (sele_list == null) {
        sele_list = new ArrayList<>();
      }
    }

    @Override public int getGroupCount() {
      return list_bean.size();
    }

    @Override public int getChildrenCount(int groupPosition) {
      // Ceiling division into rows of four: 9 items give 9/4 = 2 plus 1 for the remainder, so 3
      // rows; 8 items give 2; 0 gives none.
      int rows = list_bean.get(groupPosition).getData().size() / 4;
      return rows + ((list_bean.get(groupPosition).getData().size() % 4 != 0) ? 1 : 0);
    }

    @Override public Object getGroup(int groupPosition) {
      return list_bean.get(groupPosition);
    }

    @Override public Object getChild(int groupPosition, int childPosition) {
      // 每行四个，返回该行的第一个
      return list_bean.get(groupPosition).getData().get(childPosition * 4);
    }

    @Override public long getGroupId(int groupPosition) {
      return groupPosition;
    }

    @Override public long getChildId(int groupPosition, int childPosition) {
      // Only the row index, so ids repeat across groups; hasStableIds returns false to match.
      return childPosition;
    }

    @Override public boolean hasStableIds() {
      return false;
    }

    @Override public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
      GroupViewHolder groupViewHolder = null;
      if (convertView == null) {
        convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_edit_group, parent, false);
        groupViewHolder = new GroupViewHolder();
        groupViewHolder.title_iv = convertView.findViewById(R.id.title_iv);
        convertView.setTag(groupViewHolder);
      } else {
        groupViewHolder = (GroupViewHolder) convertView.getTag();
      }
      BitmapUtilsFactory.getBitmapUtils(context).display(groupViewHolder.title_iv, Constants.getResources(list_bean.get(groupPosition).getTitleurl(context)));
      return convertView;
    }

    public class GroupViewHolder {
      ImageView title_iv;
    }

    /**
     * Recycled row views keep their holder through the tag, so the four cell views are looked up
     * once per inflated row.
     */
    @Override public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, final ViewGroup parent) {
      ChildViewHolder childViewHolder = null;
      if (convertView == null) {
        convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_edit_child, parent, false);
        childViewHolder = new ChildViewHolder();
        childViewHolder.grid_view_list.add(convertView.findViewById(R.id.gridview_1_ic));
        childViewHolder.grid_view_list.add(convertView.findViewById(R.id.gridview_2_ic));
        childViewHolder.grid_view_list.add(convertView.findViewById(R.id.gridview_3_ic));
        childViewHolder.grid_view_list.add(convertView.findViewById(R.id.gridview_4_ic));
        childViewHolder.bottom_view_ll = convertView.findViewById(R.id.bottom_view_ll);
        childViewHolder.color_count_tv = convertView.findViewById(R.id.color_count_tv);
        childViewHolder.go_to_show_2_tv = convertView.findViewById(R.id.go_to_show_2_tv);
        convertView.setTag(childViewHolder);
        FileMassege.getLangConKey(false, convertView, context, R.id.go_to_show_2_tv);

      } else {
        childViewHolder = (ChildViewHolder) convertView.getTag();
      }
      for (int i = 0; i < childViewHolder.grid_view_list.size(); i++) {
        // The item index is childPosition * 4 + i: in row 2 of a 10-item group, cells 0 and 1 show
        // items 8 and 9, and cells 2 and 3 are hidden.
        if (childPosition * 4 + i < list_bean.get(groupPosition).getData().size()) {
          // 赋值并展示内容
          final View view = childViewHolder.grid_view_list.get(i);
          final HomeSuitBean bean = list_bean.get(groupPosition).getData().get(childPosition * 4 + i);
          // Sets the cell visible again, undoing a GONE left on a recycled cell.
          showChildView(view, bean);
          // The tap toggles the key and updates only this cell's icon directly, without a full
          // list refresh, then recounts the group.
          view.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
              ImageView sele_iv = v.findViewById(R.id.sele_iv);
              if (sele_list.indexOf(bean.getCode() + bean.getName()) == -1) {
                sele_iv.setImageResource(R.mipmap.pay_sele_on);
                sele_list.add(bean.getCode() + bean.getName());
              } else {
                sele_iv.setImageResource(R.mipmap.pay_sele_off);
                sele_list.remove(bean.getCode() + bean.getName());
              }
              CalculationCount(groupPosition);
            }
          });
        } else {
          MyLog.d("数据出错？", "childViewHolder.grid_view_list.size:" + childViewHolder.grid_view_list.size() + " childPosition:" + childPosition + " groupPosition:" + groupPosition);
          childViewHolder.grid_view_list.get(i).setVisibility(View.GONE);
        }
      }

      // Hidden by default because a recycled view may come from a row that showed the footer.
      childViewHolder.bottom_view_ll.setVisibility(View.GONE);
      List<HomeSuitBean> list = list_bean.get(groupPosition).getData();
      HomeSuitBean homeSuitBean = list.get(childPosition * 4);
      int size = list_bean.get(groupPosition).getData().size();
      // The footer appears only on the last row, when (childPosition + 1) * 4 >= size, and only
      // when that row's first item has an empty thumb. With 10 items, row 2 gives 12 >= 10 and row
      // 1 gives 8 < 10.
      if (homeSuitBean.getThumb().equals("")) {
        // 这里每页最多四个
        if ((childPosition + 1) * 4 >= size) {
          childViewHolder.bottom_view_ll.setVisibility(View.VISIBLE);
          TextView pen_count_tv = convertView.findViewById(R.id.pen_count_tv);
          // Registers this row's count views for the group, so that later cell taps can refresh
          // them.
          pen_count_map.put("" + groupPosition, pen_count_tv);
          TextView color_count_tv = convertView.findViewById(R.id.color_count_tv);
          color_count_map.put("" + groupPosition, color_count_tv);

          childViewHolder.bottom_view_ll.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {

            }
          });
          // Collects the codes of this group's picked items; with no picks the dialog gets an
          // empty string.
          childViewHolder.go_to_show_2_tv.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
              List<HomeSuitBean> datas = list_bean.get(groupPosition).getData();
              String code = "";
              for (int i = 0; i < datas.size(); i++) {
                // The picks are code+name keys; the preview takes the bare pen codes.
                if (sele_list.indexOf(datas.get(i).getCode() + datas.get(i).getName()) != -1) {
                  code += "," + datas.get(i).getCode();
                }
              }
              showPreviewColor(code);
            }
          });
        }
      }
      // Recounted on every bind, so the footer text is right after recycling.
      CalculationCount(groupPosition);

      return convertView;
    }

    /**
     * Counts the group's picked items and builds a ",code+name" string for Color.getAll. Each
     * count is written into a localized template whose "A%" is replaced by the number in red,
     * rendered through Html.fromHtml; e.g. 3 picks give <font color= #e04545>3</font>.
     */
    private void CalculationCount(int groupPosition) {
      TextView pen_count_tv = pen_count_map.get(groupPosition + "");
      List<HomeSuitBean> datas = list_bean.get(groupPosition).getData();
      int pen = 0;
      String code = "";
      for (int i = 0; i < datas.size(); i++) {
        if (sele_list.indexOf(datas.get(i).getCode() + datas.get(i).getName()) != -1) {
          pen++;
          code += "," + datas.get(i).getCode() + datas.get(i).getName();
        }
      }
      if (pen_count_tv != null) {
        pen_count_tv.setText(Html.fromHtml(FileMassege.getLangConKey("已选A%支", context).replace("A%", "<font color= #e04545>" + pen + "</font>")));
      }
      TextView color_count_tv = color_count_map.get(groupPosition + "");
      List colorBeans = Color.getAll(context, code);
      // A null result, or a group with no registered footer, leaves the colour text unchanged.
      if (colorBeans != null && color_count_tv != null) {
        color_count_tv.setText(Html.fromHtml(FileMassege.getLangConKey("可调A%色", context).replace("A%", "<font color= #e04545>" + colorBeans.size() + "</font>")));
      }
    }

    private void showChildView(View view, final HomeSuitBean bean) {
      FileMassege.getLangConKey(false, view, context, R.id.go_to_show_tv);
      view.setVisibility(View.VISIBLE);
      ImageView photo_1_iv = view.findViewById(R.id.photo_1_iv);
      ImageView photo_2_iv = view.findViewById(R.id.photo_2_iv);
      ImageView sele_iv = view.findViewById(R.id.sele_iv);
      TextView go_to_show_tv = view.findViewById(R.id.go_to_show_tv);

      // The icon is recomputed on every bind because a recycled cell still shows its previous
      // item's state.
      if (sele_list.indexOf(bean.getCode() + bean.getName()) == -1) {
        sele_iv.setImageResource(R.mipmap.pay_sele_off);
      } else {
        sele_iv.setImageResource(R.mipmap.pay_sele_on);
      }
      String url = "";
      // With an empty thumb, the first photo shows file_sign, the second shows file_name and the
      // preview link is hidden; otherwise the second photo shows the thumb and the link is shown.
      if (bean.getThumb().equals("")) {
        photo_1_iv.setVisibility(View.VISIBLE);
        go_to_show_tv.setVisibility(View.GONE);
        BitmapUtilsFactory.getBitmapUtils(context).display(photo_1_iv, Constants.getResources(bean.getFile_sign()));
        url = bean.getFile_name();
      } else {
        photo_1_iv.setVisibility(View.GONE);
        go_to_show_tv.setVisibility(View.VISIBLE);
        url = bean.getThumb();
      }
      BitmapUtilsFactory.getBitmapUtils(context).display(photo_2_iv, Constants.getResources(url),new BitmapLoadCallBack<ImageView>() {
        @Override public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
          // Multiplying before dividing keeps integer precision: a 200x300 bitmap with dp60 = 180
          // gets 300 * 180 / 200 = 270.
          int height = bitmap.getHeight() * dp60 / bitmap.getWidth();
          WidgetController.setLinearLayoutViewWH(container, dp60, height);
          container.setImageBitmap(bitmap);
        }

        // On failure the image view is left as it was.
        @Override public void onLoadFailed(ImageView container, String uri, Drawable drawable) {

        }
      });


      go_to_show_tv.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          // The pen field is parsed as a JSON array and each element gets a leading comma; an
          // empty array opens no dialog.
          JSONArray pens= JSONArray.parseArray(bean.getPen());
          if (pens.size() > 0) {
            String code="";
            for (int i = 0; i < pens.size(); i++) {
              code+=","+pens.get(i);
            }
            showPreviewColor(code);
          }
        }
      });
    }

    public class ChildViewHolder {
      LinearLayout bottom_view_ll;
      TextView pen_count_tv, color_count_tv, go_to_show_2_tv;
      List<View> grid_view_list = new ArrayList<>();
    }

    @Override public boolean isChildSelectable(int groupPosition, int childPosition) {
      return true;
    }

  }

}
