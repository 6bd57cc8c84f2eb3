/*
 * Shows the user's collected nail colours in a grid, with the selected colour's swatch and code, a
 * collect toggle and a slide-out panel of finger-number options that redraws OpenView_c. initView
 * wires the views, builds both adapters and then fills the grid from the database through
 * DBfindcollection. Tapping a colour stores its index in Sele_Color_name, loads that code's
 * NailsDropBean rows, picks the first enabled finger count and slides displacement_ll out.
 * Sele_Color_name and Sele_drop_num are shared by the click handlers and both adapters, so every
 * change to them is followed by notifyDataSetChanged to redraw the highlights.
 */
package com.v11.opens.fragment;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.v11.opens.R;
import com.v11.opens.bean.NailsDateBean;
import com.v11.opens.bean.NailsDropBean;
import com.v11.opens.factory.FileMassege;
import com.v11.opens.factory.WidgetController;
import com.v11.opens.interfaces.CollectionInterface;
import com.v11.opens.view.GridView_c;
import com.v11.opens.view.OpenView_c;
import com.v11.opens.view.SmartScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import t.lib.DBLIB;

/**
 * Selection state is held as indexes into list_open_bean and listNailsDropBean, with -1 meaning
 * nothing selected, so any reload of those lists must reset or recompute the indexes.
 */
public class CollectionFragment extends Fragment implements View.OnClickListener {
	private Context context;
	private GridView_c coilo_nail_gvc;
	private OpenView_c open_view_c;
	private ImageView search_cancal_iv;
	private ImageView add_collection_iv, color_nail_v;
	private TextView color_nail_name_tv;
	private View null_data_v;
	private TextView null_data_title_tv, null_data_tips_tv;
	private LinearLayout null_data_ll;

	private List<NailsDateBean> list_open_bean;
	/**
	 * Maps a NailsDateBean file name to its decoded swatch image. A missing key makes the grid
	 * fall back to the empty-nail placeholder.
	 */
	private Map<String, Bitmap> list_open_bmp;
	private CollectionInterface interfaces;

	public CollectionFragment(Map<String, Bitmap> list_open_bmp,
			CollectionInterface interfaces) {
		this.list_open_bmp = list_open_bmp;

		this.interfaces = interfaces;// can be null
	}

	// Used when the system re-creates the fragment: no bitmaps and no interface until the
	// activity replaces it.
	public CollectionFragment() {
		this(new HashMap<String, Bitmap>(), null);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The context must be set before initView, because both adapter constructors use it to
		// obtain their LayoutInflater.
		context = getActivity();
		View collection_fragment = inflater.inflate(R.layout.fragment_collection,
				container, false);
		initView(collection_fragment);
		return collection_fragment;
	}

	private MyAdapter adapter;
	private FingerNumberAdapter fingerNumberAdapter;
	/**
	 * Shared between the scroll listener, which records the current offset, and the colour click
	 * handler, which overwrites it with the target row offset before scrolling.
	 */
	private int scrollsv_y;
	private Handler handler = new Handler();
	private LinearLayout displacement_ll;
	private GridView finger_number_gv;
	private ImageView arrow_v;
	private SmartScrollView scroll_sv;

	private void initView(View v) {
		// Clearing the selection first means the DBfindcollection call below finds no previous
		// code to restore, so the grid opens with nothing selected.
		Sele_Color_name = -1;

		color_nail_v = v.findViewById(R.id.color_nail_v);
		color_nail_name_tv = v.findViewById(R.id.color_nail_name_tv);
		((TextView) v.findViewById(R.id.nails_num_tv)).setText(FileMassege
				.getLangConKey("请选需涂甲数量", context));
		((TextView) v.findViewById(R.id.sele_color_tv)).setText(FileMassege
				.getLangConKey("我的收藏", context));

		displacement_ll = v.findViewById(R.id.displacement_ll);
		open_view_c = v.findViewById(R.id.open_view_c);

		add_collection_iv = v.findViewById(R.id.add_collection_iv);
		add_collection_iv.setOnClickListener(this);

		arrow_v = v.findViewById(R.id.arrow_v);
		arrow_v.setOnClickListener(this);
		search_cancal_iv = v.findViewById(R.id.search_cancal_iv);
		search_cancal_iv.setOnClickListener(this);

		scroll_sv = v.findViewById(R.id.scroll_sv);
		scroll_sv
				.setScanScrollChangedListener(new SmartScrollView.ISmartScrollChangedListener() {
					@Override
					public void onScrollChanged(int y, int maxY) {
						scrollsv_y = y;
					}
				});

		// These placeholder views are looked up only while still null, and isNull relies on them
		// being set before DBfindcollection runs.
		if (null_data_ll == null)
			null_data_ll = v.findViewById(R.id.null_data_ll);
		if (null_data_v == null)
			null_data_v = v.findViewById(R.id.null_data_v);
		if (null_data_title_tv == null)
			null_data_title_tv = v
					.findViewById(R.id.null_data_title_tv);
		if (null_data_tips_tv == null)
			null_data_tips_tv = v
					.findViewById(R.id.null_data_tips_tv);

		// ColorNailList and FingerNumberList must run before DBfindcollection, which clears
		// list_open_bean and notifies the adapter they create.
		ColorNailList(v);
		FingerNumberList(v);

		DBfindcollection();
	}

	/**
	 * Sets up the finger-count grid, whose list starts empty and is filled only when a colour is
	 * tapped.
	 */
	private void FingerNumberList(View v) {
		finger_number_gv = v.findViewById(R.id.finger_number_gv);

		listNailsDropBean = new ArrayList<NailsDropBean>();
		fingerNumberAdapter = new FingerNumberAdapter();
		finger_number_gv.setAdapter(fingerNumberAdapter);

		finger_number_gv
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Entries whose multiple is 0 are drawn as disabled and ignore taps, and
						// so do all entries while no colour is selected (Sele_Color_name -1),
						// because list_open_bean is indexed by Sele_Color_name.
						if (Sele_Color_name != -1
								&& listNailsDropBean.get(position).getMultiple() != 0) {
							// Redraws the preview with the selected colour scaled by this entry's
							// multiple, then refreshes the grid so the solid red highlight moves
							// to the tapped entry.
							Sele_drop_num = position;
							open_view_c.invalidate(
									list_open_bean.get(Sele_Color_name),
									listNailsDropBean.get(position)
											.getMultiple());
							fingerNumberAdapter.notifyDataSetChanged();
						}
					}
				});
	}

	private int Sele_Color_name;
	private List<NailsDropBean> listNailsDropBean;
	private int Sele_drop_num;

	/**
	 * Sets up the colour grid. A tap on the selected colour clears the selection, and a tap on any
	 * other colour selects it, scrolls its row into view, loads its finger options and opens the
	 * panel.
	 */
	private void ColorNailList(View v) {

		coilo_nail_gvc = v.findViewById(R.id.coilo_nail_gvc);

		list_open_bean = new ArrayList<NailsDateBean>();

		adapter = new MyAdapter();
		coilo_nail_gvc.setAdapter(adapter);

		// 点击长按会产生黑色背景，以下代码可去除
		coilo_nail_gvc.setSelector(new ColorDrawable(Color.TRANSPARENT));

		coilo_nail_gvc
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						// Tapping the already-selected colour deselects it, and cancalSele also
						// slides the panel back to 0.
						if (position == Sele_Color_name) {
							cancalSele(-1);
						} else {
							// Row height is the grid height divided by the row count for four
							// columns. For example, 9 colours give (8/4)+1 = 3 rows, a 600px grid
							// gives 200px rows, and position 5 sits in row 1, so the scroll target
							// is 200.
							int hang_H = coilo_nail_gvc.getHeight()
									/ ((list_open_bean.size() - 1) / 4 + 1);
							scrollsv_y = hang_H * (position / 4);
							scrollToPosition(1);

							Sele_Color_name = position;
							updateColor(list_open_bean.get(position));

							try {
								List<NailsDropBean> list = DBLIB
										.DB(context)
										.findAll(
												Selector
														.from(NailsDropBean.class)
														.where(
																"code",
																"=",
																list_open_bean
																		.get(Sele_Color_name)
																		.getCode())
														.orderBy("finger_number"));
								if (list != null) {
									listNailsDropBean.clear();
									listNailsDropBean.addAll(list);

									// Resets to -1 and then keeps only the first entry with a
									// non-zero multiple, so the preview is drawn once with the
									// lowest enabled finger count. If every multiple is 0, no
									// entry is highlighted and the preview is not redrawn.
									Sele_drop_num = -1;
									for (int i = 0; i < listNailsDropBean
											.size(); i++) {
										if (listNailsDropBean.get(i)
												.getMultiple() != 0
												&& Sele_drop_num == -1) {
											Sele_drop_num = i;
											open_view_c
													.invalidate(
															list_open_bean
																	.get(position),
															listNailsDropBean
																	.get(i)
																	.getMultiple());
										}
									}
									Log.d("没有数据？",
											"onItemClick:listNailsDropBean.zise"
													+ listNailsDropBean.size());

									fingerNumberAdapter
											.notifyDataSetChanged();
								} else
									Log.d("没有数据？", "onItemClick:list==null");

							} catch (DbException e) {
								e.printStackTrace();
							}

							// The panel is opened even when the query failed or returned null, in
							// which case the finger grid keeps its previous rows.
							startAnimationDisplacement((int) context
									.getResources().getDimension(
											R.dimen.dimens_350dp));
						}
						// Runs on both branches so the grid's selection marker follows
						// Sele_Color_name.
						adapter.notifyDataSetChanged();
					}
				});

	}

	/**
	 * Fills the header for one colour: its swatch from list_open_bmp, its code, and the collect
	 * icon chosen by whether its collection flag equals 1.
	 */
	private void updateColor(NailsDateBean nnb) {
		color_nail_v.setImageBitmap(list_open_bmp.get(nnb
						.getFile_name()));
		color_nail_name_tv.setText(nnb.getCode());
		if (nnb.getCollection() == 1)
			add_collection_iv.setImageResource(R.drawable.btn_yishoucang);
		else
			add_collection_iv.setImageResource(R.drawable.tab_btn_shoucang2);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_collection_iv:
			// addCollection toggles the flag, and DBfindcollection then reloads the grid, so an
			// uncollected colour disappears and the selection resets to -1.
			addCollection();
			DBfindcollection();
			break;
		case R.id.arrow_v:
			// With no colour selected, the arrow behaves like the cancel button and only notifies
			// the listener.
			if (Sele_Color_name == -1) {
				if (interfaces != null) {
					interfaces.onCollectionAction();
				}
				break;
			}

			arrow_v.setVisibility(View.VISIBLE);

			// A panel at Y 0 is treated as closed and is moved to dimens_350dp. Any other position
			// collapses it back to 0.
			if (displacement_ll.getY() == 0) {
				arrow_v.setRotation(180);

				startAnimationDisplacement((int) context.getResources()
						.getDimension(R.dimen.dimens_350dp));
			} else {
				startAnimationDisplacement(0);
			}
			break;
		case R.id.search_cancal_iv:
			// 关闭本页面接口
			if (interfaces != null) {
				interfaces.onCollectionAction();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Flips the selected colour's collection flag between 0 and 1 in memory. It then writes only
	 * the "collection" column of every stored row that shares the code, so duplicate rows for one
	 * colour stay consistent.
	 */
	private void addCollection() {
		// Does nothing while no colour is selected (Sele_Color_name -1).
		if (Sele_Color_name == -1)
			return;
		NailsDateBean nnb = this.list_open_bean.get(Sele_Color_name);

		int collection;

		if (nnb.getCollection() == 1) {
			collection = 0;
		} else {
			collection = 1;
		}

		nnb.setCollection(collection);
		List<NailsDateBean> list = null;
		try {
			list = DBLIB
					.DB(context)
					.findAll(
							Selector.from(NailsDateBean.class).where("code",
									"=", nnb.getCode()));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// If the query throws, list stays null and only the in-memory bean changes, although the
		// header still shows the new state.
		if (list != null) {
			DbUtils db = DBLIB.DB(context);
			for (int i = 0; i < list.size(); i++) {
				list.get(i).setCollection(collection);
				try {
					db.update(list.get(i), "collection");
				} catch (DbException e) {
					e.printStackTrace();
				}
			}
		}
		updateColor(nnb);
	}

	/**
	 * Reloads the collected colours (status 1, collection 1), one per code through GROUP BY,
	 * ordered by color_type_sort then sort. It then restores the selection by code, because the
	 * selected index can shift after a reload.
	 */
	public void DBfindcollection() {
		List<NailsDateBean> list = null;

		// The code is captured before the list is cleared, since the index is meaningless
		// afterwards.
		String Sele_Color_code = "";
		if (Sele_Color_name != -1)
			Sele_Color_code = list_open_bean.get(Sele_Color_name).getCode();
		try {
			list = DBLIB
					.DB(context)
					.findAll(
							Selector.from(NailsDateBean.class)
									.where("status", "=", "1")
									.and("collection", "=", "1")
									.expr("GROUP BY code order by color_type_sort , sort "));
		} catch (Exception e) {
			e.printStackTrace();
		}

		list_open_bean.clear();

		if (list != null) {
			list_open_bean.addAll(list);
		}
		isNull(
				R.drawable.img_wushoucang,
				FileMassege.getLangConKey("暂无收藏", context),
				FileMassege.getLangConKey("快去收藏你喜欢的颜色吧", context));
		adapter.notifyDataSetChanged();

		// This local shadows the field. It holds the new index of the previously selected code, or
		// -1 if that colour is no longer collected, and cancalSele copies it into the field.
		int Sele_Color_name = -1;
		for (int i = 0; i < list_open_bean.size(); i++) {
			if (list_open_bean.get(i).getCode().equals(Sele_Color_code)) {
				Sele_Color_name = i;
			}
		}
		cancalSele(Sele_Color_name);
	}

	/**
	 * Shows the placeholder with the given image and texts when no colours are loaded, and hides
	 * it otherwise. The title and tips are set only in the empty case.
	 */
	private void isNull(int draw, String title, String tips) {
		if (list_open_bean.size() > 0) {
			if (null_data_ll.isShown()) {
				null_data_ll.setVisibility(View.GONE);
			}
		} else {
			null_data_ll.setVisibility(View.VISIBLE);
			null_data_v.setBackgroundResource(draw);
			null_data_title_tv.setText(title);
			null_data_tips_tv.setText(tips);
		}
	}

	/**
	 * Grid adapter over list_open_bean that reuses row views through ViewHolder tags and shows the
	 * selection marker only at Sele_Color_name.
	 */
	class MyAdapter extends BaseAdapter {
		private LayoutInflater inflater;

		public MyAdapter() {
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public int getCount() {
			return list_open_bean.size();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;

			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(
						R.layout.item_color_nail, null);

				holder.sele_v = convertView.findViewById(R.id.sele_v);
				holder.color_nail_v = convertView
						.findViewById(R.id.color_nail_v);
				holder.color_nail_name_tv = convertView
						.findViewById(R.id.color_nail_name_tv);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.color_nail_name_tv.setText(list_open_bean.get(position)
					.getCode());

			if (list_open_bmp.get(list_open_bean.get(position).getFile_name()) != null)
				holder.color_nail_v.setImageBitmap(list_open_bmp.get(list_open_bean.get(position).getFile_name()));
			else
				holder.color_nail_v.setImageResource(R.mipmap.img_kong_jiapian);

			if (position == Sele_Color_name) {
				holder.sele_v.setVisibility(View.VISIBLE);

			} else {
				holder.sele_v.setVisibility(View.GONE);
			}

			return convertView;
		}

		public final class ViewHolder {
			View sele_v;

			ImageView color_nail_v;
			TextView color_nail_name_tv;
		}
	}

	/**
	 * Adapter over listNailsDropBean. Entries with multiple 0 get the disabled background and grey
	 * text, the others a red outline, and the entry at Sele_drop_num is overridden last with solid
	 * red and white text.
	 */
	class FingerNumberAdapter extends BaseAdapter {
		private LayoutInflater inflater;

		public FingerNumberAdapter() {
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public int getCount() {
			return listNailsDropBean.size();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View v, ViewGroup parent) {
			ViewHolder holder;
			if (v == null) {
				holder = new ViewHolder();

				v = inflater.inflate(R.layout.item_finger_number, null);

				holder.number_tv = v.findViewById(R.id.number_tv);
				v.setTag(holder);
			} else {
				holder = (ViewHolder) v.getTag();
			}

			holder.number_tv.setText(listNailsDropBean.get(position)
					.getFinger_number() + "");

			if (listNailsDropBean.get(position).getMultiple() == 0) {
				holder.number_tv
						.setBackgroundResource(R.drawable.icon_jinyong);
				holder.number_tv.setTextColor(context.getResources().getColor(
						R.color.grey_dark));
			} else {
				holder.number_tv
						.setBackgroundResource(R.drawable.corner_stroke_red);
				holder.number_tv.setTextColor(context.getResources().getColor(
						R.color.red_dark));
			}
			if (Sele_drop_num == position) {
				holder.number_tv
						.setBackgroundResource(R.drawable.corner_solid_red);
				holder.number_tv.setTextColor(context.getResources().getColor(
						R.color.white));
			}

			return v;
		}

		public final class ViewHolder {
			TextView number_tv;
		}
	}

	/**
	 * Sets the selection, always collapses the panel to 0 and redraws the colour grid. It does not
	 * touch listNailsDropBean or Sele_drop_num.
	 */
	private void cancalSele(int sele) {
		Sele_Color_name = sele;
		startAnimationDisplacement(0);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Any positive target points the arrow at 180 degrees to mark the panel as open, and 0 resets
	 * it.
	 */
	private void startAnimationDisplacement(int y) {
		if (y > 0) {
			arrow_v.setRotation(180);
		} else {
			arrow_v.setRotation(0);
		}
		startAnimation(y, displacement_ll);
	}

	private void startAnimation(int y, View view) {
		new AnimationDownTimer(500, 15, y, view).start();
	}

	private void scrollToPosition(int i) {
		// The scroll is posted to the handler so that it runs after the current click handling,
		// using whatever scrollsv_y holds at that moment.
		handler.post(new Runnable() {
			@Override
			public void run() {
				scroll_sv.smoothScrollTo(0, scrollsv_y);
			}
		});
	}

	/**
	 * Moves a view's Y linearly from its position at construction time to y, using
	 * WidgetController.setLayoutY on each tick and once more in onFinish so it ends exactly on y.
	 */
	class AnimationDownTimer extends CountDownTimer {
		long millisInFuture, countDownInterval;
		int y, old_y;
		View v;

		public AnimationDownTimer(long millisInFuture, long countDownInterval,
				int y, View v) {
			super(millisInFuture, countDownInterval);
			this.millisInFuture = millisInFuture;
			this.countDownInterval = countDownInterval;
			this.y = y;
			this.v = v;
			old_y = (int) v.getY();
		}

		@Override
		public void onFinish() {
			WidgetController.setLayoutY(v, y);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// da is the movement window, 500 - 150 = 350 ms. Ticks are skipped until less than da
			// remains, so the first 150 ms are a pause. For example, moving from 0 to 700 with 175
			// ms left gives 700 * (350 - 175) / 350 = 350.
			int da = (int) (millisInFuture - 150);
			int shunxu_y;
			if (da - millisUntilFinished > 0) {
				shunxu_y = (int) ((y - old_y) * (da - millisUntilFinished) / da);

				Log.d("控件位置设置", "AnimationDownTimer y=" + v.getY() + ","
						+ millisUntilFinished + "," + shunxu_y);
				WidgetController.setLayoutY(v, old_y + shunxu_y);
			}
		}

	}

}
