/*
 * Shows a colour search screen backed by a local database. Each edit of search_et re-queries
 * NailsDateBean rows whose code contains the text and fills the colour grid, using bitmaps that
 * the caller supplies and keys by file name. Tapping a colour selects it, loads that code's
 * NailsDropBean rows into the finger-number grid, draws the first usable multiple on open_view_c
 * and slides displacement_ll down with a countdown-timer animation. Both grids and the click
 * handlers share the index fields Sele_Color_name and Sele_drop_num, where -1 means nothing is
 * selected, and every new query clears the colour selection.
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
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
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
import com.v11.opens.interfaces.SearchInterface;
import com.v11.opens.view.GridView_c;
import com.v11.opens.view.OpenView_c;
import com.v11.opens.view.SmartScrollView;
import com.v11.opens.view.SmartScrollView.ISmartScrollChangedListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import t.lib.DBLIB;

public class SearchFragment extends Fragment implements OnClickListener {
	private Context context;
	private ImageView color_nail_v, add_collection_iv, arrow_v, search_cancal_iv;
	private EditText search_et;
	private TextView color_nail_name_tv, null_data_title_tv, null_data_tips_tv;
	private GridView finger_number_gv;
	private GridView_c coilo_nail_gvc;
	private OpenView_c open_view_c;
	private LinearLayout displacement_ll, null_data_ll;
	private View null_data_v;
	private MyAdapter adapter;
	private FingerNumberAdapter fingerNumberAdapter;
	private SearchInterface interfaces;
	private SmartScrollView scroll_sv;
	/**
	 * Used only to post the smooth scroll so that it runs after the current click handler has
	 * returned.
	 */
	private Handler handler = new Handler();
	/**
	 * Holds the last offset reported by the scroll view, but a colour click overwrites it with the
	 * target row's offset just before scrollToPosition reads it.
	 */
	private int scrollsv_y;
	/**
	 * Bitmaps keyed by NailsDateBean file name and supplied by the caller; a file name with no
	 * entry falls back to a placeholder in the grid.
	 */
	private Map<String, Bitmap> list_open_bmp;
	private List<NailsDateBean> list_open_bean;
	private List<NailsDropBean> listNailsDropBean;

	
	public SearchFragment(Map<String, Bitmap> list_open_bmp,SearchInterface interfaces){
		this.list_open_bmp = list_open_bmp;
		this.interfaces = interfaces;
	}
	// Used when the system re-creates the fragment: no bitmaps and no interface until the activity
	// replaces it.
	public SearchFragment(){
		this(new HashMap<String, Bitmap>(), null);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity();
		View v = inflater.inflate(R.layout.fragment_search, container, false);
		initView(v);
		return v;
	}

	private void initView(View v) {
		// Selection is reset before the grids and adapters exist, so the first adapter pass
		// highlights nothing.
		Sele_Color_name = -1;
		color_nail_v = v.findViewById(R.id.color_nail_v);
		color_nail_name_tv  = v.findViewById(R.id.color_nail_name_tv);
		((TextView) v.findViewById(R.id.nails_num_tv)).setText(FileMassege.getLangConKey("请选需涂甲数量", context));
		((TextView) v.findViewById(R.id.search_et)).setHint(FileMassege.getLangConKey("输入颜色编号", context));
		displacement_ll = v.findViewById(R.id.displacement_ll);
		open_view_c = v.findViewById(R.id.open_view_c);
		add_collection_iv = v.findViewById(R.id.add_collection_iv);
		add_collection_iv.setOnClickListener(this);
		arrow_v = v.findViewById(R.id.arrow_v);
		arrow_v.setOnClickListener(this);
		search_et = v.findViewById(R.id.search_et);
		search_cancal_iv = v.findViewById(R.id.search_cancal_iv);
		search_cancal_iv.setOnClickListener(this);
		scroll_sv = v.findViewById(R.id.scroll_sv);
		scroll_sv.setScanScrollChangedListener(new ISmartScrollChangedListener() {
			@Override
			public void onScrollChanged(int y, int maxY) {
				scrollsv_y = y;
			}
		});

		// Each empty-state view is looked up only while its field is still null, so they are found
		// once per fragment instance.
		if(null_data_ll == null){
			null_data_ll = v.findViewById(R.id.null_data_ll);
		}
		if(null_data_v == null){
			null_data_v = v.findViewById(R.id.null_data_v);
		}
		if(null_data_title_tv == null){
			null_data_title_tv = v.findViewById(R.id.null_data_title_tv);
		}
		if(null_data_tips_tv == null){
			null_data_tips_tv = v.findViewById(R.id.null_data_tips_tv);
		}
		
		// The order matters: ColorNailList creates list_open_bean and adapter, and
		// FingerNumberList creates listNailsDropBean, before DBfindsearch fills the list and calls
		// cancalSele, which both use them. With empty text the first query leaves the grid empty.
		searchInit();
		ColorNailList(v);
		FingerNumberList(v);
		DBfindsearch(search_et.getText().toString());
	}
	// 搜索框功能
	private void searchInit() {
		//输入内容变化时重新查询
		search_et.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			@Override
			public void afterTextChanged(Editable s) {
				// Runs a full query on every edit; because DBfindsearch ends in cancalSele, typing
				// also drops any selected colour.
				DBfindsearch(s.toString());
			}
		});
		//点击搜索更新内容
		search_et.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				DBfindsearch(search_et.getText().toString());
			}
		});
	}
	//涂指数量Grid初始化
	private void FingerNumberList(View v) {
		finger_number_gv = v.findViewById(R.id.finger_number_gv); 
		listNailsDropBean = new ArrayList<NailsDropBean>();
		fingerNumberAdapter = new FingerNumberAdapter();
		finger_number_gv.setAdapter(fingerNumberAdapter);
		finger_number_gv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Entries with multiple 0 are drawn as disabled and ignore clicks, and so do all
				// entries while no colour is selected, since this reads list_open_bean at
				// Sele_Color_name.
				if (Sele_Color_name != -1 && listNailsDropBean.get(position).getMultiple() != 0) {
					// Stores the chosen count, redraws the preview with its multiple and refreshes
					// the grid so the solid highlight moves to it.
					Sele_drop_num = position;
					open_view_c.invalidate(list_open_bean.get(Sele_Color_name), 
							listNailsDropBean.get(position).getMultiple());
					fingerNumberAdapter.notifyDataSetChanged();
				}
			}
		});
	}
	//颜色Grid初始化
		private void ColorNailList(View v) {
			coilo_nail_gvc = v.findViewById(R.id.coilo_nail_gvc);
			list_open_bean = new ArrayList<NailsDateBean>();
			adapter = new MyAdapter();
			coilo_nail_gvc.setAdapter(adapter);
			coilo_nail_gvc.setSelector(new ColorDrawable(Color.TRANSPARENT));
			coilo_nail_gvc.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						final int position, long id) {
					// Hides the keyboard so the slid-down panel is not covered by it.
					InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
					if(imm!=null){
						imm.hideSoftInputFromWindow(search_et.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
					}
					if (position == Sele_Color_name) {//再次点击同一项则取消选中
						cancalSele();
					} else {
						// Row height comes from dividing the grid height by its row count,
						// assuming 4 columns. For example, 10 colours give (9/4)+1 = 3 rows, so a
						// 600 px grid has 200 px rows, and position 5 lies in row 1, which gives a
						// scroll target of 200.
						int hang_H = coilo_nail_gvc.getHeight() / ((list_open_bean.size()-1)/4+1);
						int hang = position/4;
						scrollsv_y = hang_H * hang;
						//滚动到所选颜色所在行
							scrollToPosition(1);
						// The selection is set before updateColor and the query, because both the
						// finger-count clicks and addCollection read list_open_bean at this index.
						Sele_Color_name = position;
						updateColor(list_open_bean.get(position)) ;
						try {
							DbUtils db = DBLIB.DB(context);
							// Fetches the finger-count options for the chosen code, ordered by
							// finger_number; a DbException leaves the previous options in the
							// grid.
							List<NailsDropBean> list = db.findAll(Selector.from(NailsDropBean.class).where("code", "=",list_open_bean.get(Sele_Color_name).getCode()).orderBy("finger_number"));
							if (list != null) {
								listNailsDropBean.clear();
								listNailsDropBean.addAll(list);
								// Preselects the first option whose multiple is non-zero and draws
								// only that one. If every multiple is 0, Sele_drop_num stays -1
								// and open_view_c keeps its previous drawing.
								Sele_drop_num = -1;
								for (int i = 0; i < listNailsDropBean.size(); i++) {
									if (listNailsDropBean.get(i).getMultiple() != 0 && Sele_drop_num ==-1) {
										Sele_drop_num = i;
										open_view_c.invalidate(list_open_bean.get(position), 
												listNailsDropBean.get(i).getMultiple());
									}
								}
								Log.d("没有数据？","onItemClick:listNailsDropBean.zise"+listNailsDropBean.size());
								fingerNumberAdapter.notifyDataSetChanged();
							}else{
								Log.d("没有数据？","onItemClick:list==null");
							}
						} catch (DbException e) {
							e.printStackTrace();
						}
						// Slides the detail panel down by 350dp; cancalSele on a repeated tap
						// slides it back to 0.
						startAnimationDisplacement((int)context.getResources().getDimension(R.dimen.dimens_350dp));
					}
					// Runs in both branches so the selection marker in the colour grid follows
					// Sele_Color_name.
					adapter.notifyDataSetChanged();
				}
			});
		}
	private void updateColor(NailsDateBean bean) {
		color_nail_v.setImageBitmap(list_open_bmp.get(bean.getFile_name()));
		color_nail_name_tv.setText(bean.getCode());
		// A collection value of 1 shows the collected icon; any other value shows the uncollected
		// one.
		if(bean.getCollection() == 1){
			add_collection_iv.setImageResource(R.drawable.btn_yishoucang);
		}else
			add_collection_iv.setImageResource(R.drawable.tab_btn_shoucang2);
	}
	// 控件点击实现
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_collection_iv:
			addCollection();
			break;
		case R.id.arrow_v:
			// With no colour selected the arrow acts like the cancel button and hands control to
			// the interface, if there is one.
			if(Sele_Color_name == -1){
				if (interfaces != null) {
					interfaces.onSearchAction();
				}
			}else{
				arrow_v.setVisibility(View.VISIBLE);
				// Y equal to 0 means the panel is in its raised position, so it slides down; any
				// other Y slides it back to 0.
				if (displacement_ll.getY() == 0) {
					arrow_v.setRotation(180);
					startAnimationDisplacement(
							(int) context.getResources().getDimension(R.dimen.dimens_350dp));
				}else{
					startAnimationDisplacement(0);
				}
			}
			break;
		case R.id.search_cancal_iv:
			if (interfaces != null) {
				interfaces.onSearchAction();
			}
			break;
		}
	}
	//切换颜色收藏状态
	private void addCollection() {
		// Does nothing while no colour is selected (Sele_Color_name -1).
		if (Sele_Color_name == -1)
			return;
		NailsDateBean bean = list_open_bean.get(Sele_Color_name);
		// Toggles between 1 and 0; any value other than 1 becomes 1. The in-memory bean changes
		// even if the database write below fails.
		int collection = bean.getCollection() == 1 ? 0 : 1;
		bean.setCollection(collection);
		DbUtils db;
		List<NailsDateBean> list = null;
		try {
			db = DBLIB.DB(context);
			// Every row sharing the code is updated, because the search groups rows by code and
			// shows only one of them; only the collection column is written.
			list = db.findAll(Selector.from(NailsDateBean.class).where("code", "=", bean.getCode()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (list != null) {
			db = DBLIB.DB(context);
			for (int i = 0; i < list.size(); i++) {
				list.get(i).setCollection(collection);
				try {
					db.update(list.get(i),"collection");
				} catch (DbException e) {
					e.printStackTrace();
				}
			}
		}
		updateColor(bean);

	}
	//外部调用更新UI
	public void UPdataDBfindsearch(){
		// Slides the panel back to 0 but keeps Sele_Color_name, so the colour stays selected.
		startAnimationDisplacement(0);
	}
	// 数据库查询列表
	@SuppressWarnings("unchecked")
	private void DBfindsearch(String search) {
		DbUtils db;
		List<NailsDateBean> list = null;
		try {
			db = DBLIB.DB(context);
			// Matches codes containing the text, keeps only status 1 rows, returns one row per
			// code through GROUP BY and orders them by color_type_sort and then sort.
			list = db.findAll(Selector.from(NailsDateBean.class)
					.where("code","like", "%"+search+"%").and("status", "=","1").expr("GROUP BY code order by color_type_sort , sort "));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A failed query leaves list null, so the grid keeps its earlier contents.
		if (list != null) {
			// Empty text always yields an empty grid, even though the LIKE pattern would match
			// every code.
			if(search.equals(""))
				list.clear();
			list_open_bean.clear();
			list_open_bean.addAll(list);
			adapter.notifyDataSetChanged();
		}
		// The empty-state panel is updated only for non-empty text, so an empty grid on entry
		// shows no "no result" message.
		if(!search.equals("")) //进入此页面时，不用弹出无数据
			isNull(R.drawable.wusousuojieguo,FileMassege.getLangConKey("无搜索结果", context),FileMassege.getLangConKey("请重新输入编号", context));
		// Positions in the new list do not match the old ones, so any selection is cleared and the
		// panel slides back.
		cancalSele();
	}
	private void isNull(int draw,String title,String tips) {
		// Hides the empty-state panel whenever results exist; otherwise shows it with the given
		// picture, title and tips.
		if (list_open_bean.size() > 0) {
			if(null_data_ll.isShown())
				null_data_ll.setVisibility(View.GONE);
		} else {
			null_data_ll.setVisibility(View.VISIBLE);
			null_data_v.setBackgroundResource(draw);
			null_data_title_tv.setText(title);
			null_data_tips_tv.setText(tips);
		}
	}
	/**
	 * Indexes into list_open_bean and listNailsDropBean; -1 means none.
	 */
	private int Sele_Color_name,Sele_drop_num;//选中的下标，-1为未选中
	private void cancalSele(){
		Sele_Color_name = -1;
		startAnimationDisplacement(0);
		adapter.notifyDataSetChanged();
	}
	private void startAnimationDisplacement(int y){
		// The arrow points up (180) whenever the target Y is below the top and down (0) when the
		// target is 0.
		if(y >0 )
			arrow_v.setRotation(180);
		else
			arrow_v.setRotation(0);
		startAnimation(y,displacement_ll);
	}
	private void startAnimation(int y,View v){
		// Animates over 500 ms, ticking about every 15 ms.
		new AnimationDownTimer(500, 15,y,v).start();
	}
	private void scrollToPosition(int postion) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				// Reads scrollsv_y when the runnable runs, which is after the click handler has
				// set the row offset.
				scroll_sv.smoothScrollTo(0, scrollsv_y );
			}
		});
	}
	// 颜色适配器
			class MyAdapter extends BaseAdapter {
				private LayoutInflater inflater;// 动态布局映射
				
				public MyAdapter() {
					this.inflater = (LayoutInflater) context
							.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				}

				@Override
				public int getCount() {
					return list_open_bean.size();
				}

				@Override
				public Object getItem(int position) {
					// Items are never looked up through the adapter; the click listeners index the
					// backing lists by position.
					return null;
				}

				@Override
				public long getItemId(int position) {
					return 0;
				}

				
				@Override
				public View getView(int position, View convertView, ViewGroup parent) {
					ViewHolder holder = null;
					// Inflates a cell only when there is no recycled view and otherwise reuses the
					// holder stored in its tag.
					if (convertView == null) {
						holder = new ViewHolder();
						convertView = inflater.inflate(R.layout.item_color_nail, null);
						holder.sele_v = convertView.findViewById(R.id.sele_v);
						holder.color_nail_v = convertView.findViewById(R.id.color_nail_v);
						holder.color_nail_name_tv = convertView.findViewById(R.id.color_nail_name_tv);
						convertView.setTag(holder);
					} else {
						holder = (ViewHolder) convertView.getTag();
					}
					holder.color_nail_name_tv.setText(list_open_bean.get(position).getCode());
					// Codes without a bitmap in the map show the layout's empty picture.
					if(list_open_bmp.get(list_open_bean.get(position).getFile_name())!=null)
					holder.color_nail_v.setImageBitmap(list_open_bmp.get(list_open_bean.get(position).getFile_name()));
					else
					holder.color_nail_v.setImageResource(R.mipmap.img_kong_jiapian);
					// The selection marker must be set in both directions, because recycled cells
					// keep their previous visibility.
					if(position  == Sele_Color_name){
						holder.sele_v.setVisibility(View.VISIBLE);
					}else
						holder.sele_v.setVisibility(View.GONE);
					return convertView;
				}

				public final class ViewHolder {
					View sele_v;
					TextView color_nail_name_tv;
					ImageView color_nail_v;
				}
				
			}
			class FingerNumberAdapter extends BaseAdapter {
				private LayoutInflater inflater;// 动态布局映射
				
				public FingerNumberAdapter() {
					this.inflater = (LayoutInflater) context
							.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				}

				@Override
				public int getCount() {
					return listNailsDropBean.size();
				}

				@Override
				public Object getItem(int position) {
					return null;
				}

				@Override
				public long getItemId(int position) {
					return 0;
				}

				
				@Override
				public View getView(int position, View convertView, ViewGroup parent) {
					ViewHolder holder = null;
					if (convertView == null) {
						holder = new ViewHolder();
						convertView = inflater.inflate(R.layout.item_finger_number, null);
						holder.number_tv = convertView.findViewById(R.id.number_tv);
						convertView.setTag(holder);
					} else {
						holder = (ViewHolder) convertView.getTag();
					}
					holder.number_tv.setText(listNailsDropBean.get(position).getFinger_number()+"");
					// Options with multiple 0 get the disabled style; the selected option then
					// overrides either style with the solid red look.
					if(listNailsDropBean.get(position).getMultiple() == 0){
						holder.number_tv.setBackgroundResource(R.drawable.icon_jinyong);
						holder.number_tv.setTextColor(context.getResources().getColor(R.color.grey_dark));
					}else{
						holder.number_tv.setBackgroundResource(R.drawable.corner_stroke_red);
						holder.number_tv.setTextColor(context.getResources().getColor(R.color.red_dark));
					}
					if(Sele_drop_num == position){
						holder.number_tv.setBackgroundResource(R.drawable.corner_solid_red);
						holder.number_tv.setTextColor(context.getResources().getColor(R.color.white));
					}
					return convertView;
				}

				public final class ViewHolder {
					TextView number_tv;
				}
				
			}
	/**
	 * Moves a view's Y from the value it had when the timer was created to a target Y, using a
	 * linear step on each tick.
	 */
	class AnimationDownTimer extends CountDownTimer{
		long countDownInterval,millisInFuture;
		int y,old_y;
		View v;
		public AnimationDownTimer(long millisInFuture, long countDownInterval,int y,View v) {
			super(millisInFuture, countDownInterval);
			this.millisInFuture = millisInFuture;
			this.countDownInterval = countDownInterval;
			this.y = y;
			this.v = v;
			// The start position is captured at construction, so each animation starts from
			// wherever the view currently sits.
			old_y = (int) v.getY();
		}
		@Override
		public void onFinish() {
			// Sets the exact target, because the last tick usually fires before the remaining time
			// reaches 0 and stops short of y.
			WidgetController.setLayoutY(v,y);
		}
		@Override
		public void onTick(long millisUntilFinished) {
			// Only the last 350 ms of the 500 ms move the view; during the first 150 ms, total
			// minus the remaining time is not positive. For example, with old_y 0 and y 700, 175
			// ms remaining gives a step of (350-175)*700/350 = 350, which is halfway.
			int total = (int) (millisInFuture - 150);
			if(total - millisUntilFinished>0){
				int step = (int) ((total - millisUntilFinished )*(y - old_y)/total);
				Log.d("控件位置设置","AnimationDownTimer y="+v.getY()+","+millisUntilFinished+","+step);
				WidgetController.setLayoutY(v, old_y + step);
			}
		}
	}

}
