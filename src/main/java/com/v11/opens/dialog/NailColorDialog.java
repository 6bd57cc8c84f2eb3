/*
 * Shows a bottom-sheet dialog for one nail color: its image and code, a favorite toggle, a grid of
 * finger counts, and a horizontal list of toner pens with the drops each one needs. The
 * constructor reads ten per-finger values from the Scale found for the color, then builds and
 * shows the window before binding views, so the layout exists when initView looks up ids. The
 * selected finger index, sele_finger_num, is shared by both adapters. The grid picks the first
 * positive entry when nothing is chosen yet, and each pen row multiplies that entry by its own
 * scale value. Tapping an enabled grid cell updates the index and redraws both lists.
 */
package com.v11.opens.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.v11.opens.MyLog;
import com.v11.opens.R;
import com.v11.opens.factory.BitmapUtilsFactory;
import com.v11.opens.factory.FileMassege;
import com.v11.opens.factory.ScrollBarUtil;

import java.util.ArrayList;
import java.util.List;

import t.lib.Color;
import t.lib.Pens;
import t.lib.Scale;
import t.lib.collection;

public class NailColorDialog extends Dialog implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private Context context;
	private Color color;
	private ImageView back_iv, collection_iv, nail_color_iv;// 返回
	private TextView num_tv;
	private GridView finger_num_gv;
	private FingerNumAdapter fingerNumAdapter;
	private RecyclerView nail_data_rv;
	private LinearLayoutManager mLinearLayoutManager;
	private List<Double> finger_num_list;
	private MyRecycleViewAdapter mAdapter;
	/**
	 * -1 means no finger count is chosen yet; FingerNumAdapter.getView replaces it with the first
	 * position whose value is positive.
	 */
	private int sele_finger_num = -1;
	/**
	 * Base prefix, looked up as a language key, that is put in front of every image file name
	 * shown in this dialog.
	 */
	private String path_url;

	public NailColorDialog(Context context, Color color) {
		super(context, R.style.tipsDialog_style);
		this.context = context;
		this.color = color;
		path_url = FileMassege.getLangConKey("Open_File_Url", context);
		MyLog.d("scale", "scale="+color.getScale());
		Scale scale = Scale
				.search(context, color.getScale());
		// If parsing any getFinger_ value throws, the list keeps only the entries added before it,
		// so the grid can show fewer than ten cells; a null scale leaves it empty.
		finger_num_list = new ArrayList<Double>();
		if (scale != null) {
			try {
				finger_num_list.add(Double.valueOf(scale.getFinger_1()));
				finger_num_list.add(Double.valueOf(scale.getFinger_2()));
				finger_num_list.add(Double.valueOf(scale.getFinger_3()));
				finger_num_list.add(Double.valueOf(scale.getFinger_4()));
				finger_num_list.add(Double.valueOf(scale.getFinger_5()));
				finger_num_list.add(Double.valueOf(scale.getFinger_6()));
				finger_num_list.add(Double.valueOf(scale.getFinger_7()));
				finger_num_list.add(Double.valueOf(scale.getFinger_8()));
				finger_num_list.add(Double.valueOf(scale.getFinger_9()));
				finger_num_list.add(Double.valueOf(scale.getFinger_10()));

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Must run before initView, because it sets the content view that the findViewById calls
		// there depend on.
		creatTipsDialog();// 创建提示框
		initView();
	}

	/**
	 * Both adapters are refreshed because the grid styling and every pen row's drop count depend
	 * on the selected index.
	 */
	private void setFingerNum(int num) {
		sele_finger_num = num;
		fingerNumAdapter.notifyDataSetChanged();
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		((TextView) findViewById(R.id.number_tv)).setText(FileMassege
				.getLangConKey("请选需涂指甲数量", context));
		num_tv = findViewById(R.id.num_tv);
		back_iv = findViewById(R.id.back_iv);
		back_iv.setOnClickListener(this);
		collection_iv = findViewById(R.id.collection_iv);
		collection_iv.setOnClickListener(this);
		// Starts the favorite icon in the collected state; otherwise the layout's own image stays.
		if (collection.IsCollection(context, color.getCode())) {
			collection_iv.setImageResource(R.mipmap.btn_yishoucang);
		}

		nail_color_iv = findViewById(R.id.nail_color_iv);

		BitmapUtilsFactory.getBitmapUtils(context).display(nail_color_iv,
				path_url + color.getFile_name());

		num_tv.setText(color.getCode());
		finger_num_gv = findViewById(R.id.finger_num_gv);
		// A transparent selector hides the default highlight, since selection is drawn by the
		// backgrounds set in FingerNumAdapter.
		finger_num_gv.setSelector(new ColorDrawable(0));
		fingerNumAdapter = new FingerNumAdapter(context);
		finger_num_gv.setAdapter(fingerNumAdapter);
		finger_num_gv.setOnItemClickListener(this);

		nail_data_rv = findViewById(R.id.nail_data_rv);
		mLinearLayoutManager = new LinearLayoutManager(context,
				RecyclerView.HORIZONTAL, false);
		mAdapter = new MyRecycleViewAdapter();
		nail_data_rv.setLayoutManager(mLinearLayoutManager);
		nail_data_rv.setAdapter(mAdapter);
		ScrollBarUtil.tintScrollbarColor(context, nail_data_rv);
	}

	/**
	 * 创建提示框
	 */
	public void creatTipsDialog() {
		setContentView(R.layout.dialog_nail_color);
		Window window = getWindow();
		window.setWindowAnimations(R.style.tipsAnimation);
		window.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);
		setCancelable(true);// 可以返回
		setCanceledOnTouchOutside(true);// 点击外部可以取消
		show();
	}

	/**
	 * 屏幕显示
	 */
	@Override
	public void show() {
		super.show();

		// The attributes are changed after super.show() so that full width and wrap-content height
		// apply to the window that is now shown.
		WindowManager.LayoutParams params = getWindow().getAttributes();

		// 设置布局 宽 、高
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes(params);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_iv:
			dismiss();
			break;
		case R.id.collection_iv:
			// Toggles membership keyed by the color code and swaps the icon to match the new
			// state.
			if (collection.IsCollection(context, color.getCode())) {
				collection.del(context, color.getCode());
				collection_iv.setImageResource(R.mipmap.tab_btn_shoucang2);

			} else {
				collection.add(context, color.getCode());
				collection_iv.setImageResource(R.mipmap.btn_yishoucang);
			}
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Cells whose value is zero or negative are drawn as disabled, and taps on them are
		// ignored.
		if (finger_num_list.get(position) > 0) {
			setFingerNum(position);
		}
	}

	/**
	 * Adapter
	 */
	public class FingerNumAdapter extends BaseAdapter {
		private Context context; // 运行上下文
		private LayoutInflater inflater; // 界面生成器

		// 构造
		public FingerNumAdapter(Context context) {
			this.context = context;
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return finger_num_list.size();
		}

		@Override
		public Object getItem(int location) {
			return null;
		}

		@Override
		public long getItemId(int id) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder vh;
			if (convertView == null) {
				vh = new ViewHolder();

				convertView = inflater.inflate(
						R.layout.item_num, null);
				vh.num_tv = convertView.findViewById(R.id.num_tv);
				convertView.setTag(vh); // 绑定ViewHolder对象
			} else {
				vh = (ViewHolder) convertView.getTag(); // 取出ViewHolder对象
			}
			vh.num_tv.setText("" + (position + 1));
			// Three styles for enabled cells: the selected cell is solid red, cells with the same
			// value as the selected one are outlined in red, and the rest are outlined in black.
			if (finger_num_list.get(position) > 0) {
				if (sele_finger_num == -1) {
					sele_finger_num = position;
				}
				if (sele_finger_num == position) {// 当前点击按钮 显示
					vh.num_tv.setBackgroundResource(R.drawable.solid_red_30dp);
					vh.num_tv.setTextColor(context.getResources().getColor(
							R.color.white));
				} else if (finger_num_list.get(position).equals(
						finger_num_list.get(sele_finger_num))) {

					vh.num_tv.setBackgroundResource(R.drawable.stroke_red_30dp);
					vh.num_tv.setTextColor(context.getResources().getColor(
							R.color.red_c));
				} else {
					vh.num_tv
							.setBackgroundResource(R.drawable.stroke_black_30dp);
					vh.num_tv.setTextColor(context.getResources().getColor(
							R.color.black));
				}

			} else {
				vh.num_tv.setBackgroundResource(R.mipmap.icon_jinyong);
				vh.num_tv.setTextColor(context.getResources().getColor(
						R.color.grey_dark));
			}

			return convertView;
		}

		public final class ViewHolder {
			TextView num_tv;
		}
	}

	/**
	 * RecyclerView适配器
	 */
	public class MyRecycleViewAdapter extends RecyclerView.Adapter<MyRecycleViewAdapter.MyHolder> {
		List<Pens> pen_s;
		/**
		 * Scales and toners are parallel comma-separated lists: row i shows toner i and uses
		 * scales[i] as its required amount.
		 */
		String scales[] = color.getScale().split(",");
		int penCount = color.getToner().split(",").length;

		MyRecycleViewAdapter() {
			MyLog.d("测试显示调色笔",color.getScale()+"=="+color.getToner());
			// The pen list is built only when there is a scale entry for every toner; otherwise
			// pen_s stays null and each bind ends in the catch block below.
			if (scales.length >= penCount) {
				pen_s = new ArrayList<Pens>();
				for (int i = 0; i < penCount; i++) {
					pen_s.add(Pens.search(context, color.getToner().split(",")[i]));
				}
			}

		}

		@Override
		public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {

			View view = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.item_pens_date, parent, false);
			return new MyHolder(view);
		}

		class MyHolder extends RecyclerView.ViewHolder {

			TextView con_tv, number_tv, drop_tv;
			ImageView pen_iv, drop_iv;

			public MyHolder(View itemView) {
				super(itemView);
				con_tv = itemView.findViewById(R.id.con_tv);
				number_tv = itemView.findViewById(R.id.number_tv);
				pen_iv = itemView.findViewById(R.id.pen_iv);
				drop_iv = itemView.findViewById(R.id.drop_iv);
				drop_tv = itemView.findViewById(R.id.drop_tv);
			}

		}

		@Override
		public void onBindViewHolder(MyHolder holder, int position) {
			try {
				MyLog.d("测试显示调色笔","position= "+position);
				// A toner code that Pens.search cannot find leaves the row unfilled and only logs
				// it.
				if (pen_s.get(position) != null) {
					holder.con_tv
							.setText(color.getToner().split(",")[position]);
					MyLog.d("测试显示调色笔","pen_s.get(position).getDrop_c()= "+pen_s.get(position).getDrop_c());
					BitmapUtilsFactory.getBitmapUtils(context,R.mipmap.img_kong_shuidi).display(holder.drop_iv,
							path_url+pen_s.get(position).getDrop_c());
					String times[] = pen_s.get(position).getTimes().split(",");
					String times_file[] = pen_s.get(position).getTimes_file().split(",");
					MyLog.d("测试显示调色笔","times.length == times_file.length "+times.length);
					// Returning here keeps times[i] in range for the loop, which runs over
					// times_file.length.
					if(times.length<times_file.length){
						MyLog.d("测试显示调色笔 档位与档位图片数量对不上", times.length+":"+times_file.length);
						return;
					}
					int need_num = Integer.valueOf(scales[position]);// 所需色笔数量
					// This reads the finger value selected in the grid, which getView has already
					// set to a valid index when an enabled cell exists.
					Double need_dian=need_num*finger_num_list.get(sele_finger_num);
					int num=-1;
					int drop=-1;
					// The last matching tier wins. Example: need_dian 6.0 and times "1,2,4": tier
					// 1 gives 6, tier 2 gives 3, and tier 4 is skipped because 6 % 4 = 2. The
					// result is num 3, drop 1 and the text "3 Drops".
					for (int i = 0; i < times_file.length; i++) {
						Double time=Double.valueOf(times[i]);
						if(time<1){
							num=(int) (need_dian/time);
							drop=i;
						}else if(need_dian%time==0){
							num=(int) (need_dian/time);
							drop=i;
						}
					}
					if(num>=0){
						String drop_str="Drop";
						drop_str=FileMassege.getLangConKey(drop_str, context);
						
						// A count of 0 or 1 uses the singular key and larger counts use the plural
						// one.
						if(num>1){
							drop_str="Drops";
							drop_str=FileMassege.getLangConKey(drop_str, context);
						}
						holder.drop_tv.setText(num+" "+drop_str);
						
						MyLog.d("测试显示调色笔","path_url + times_file[num] = "+path_url + times_file[drop] );
						BitmapUtilsFactory.getBitmapUtils(context,R.mipmap.img_kong_tiaosebi).display(holder.pen_iv,
								path_url + times_file[drop]);
						holder.number_tv.setText("" + times[drop]);

					}else{
						// num stays -1 only when no times entry matched, so the pen image and
						// the tier are cleared.
						holder.drop_tv.setText("X0");
						holder.pen_iv.setImageBitmap(null);
						holder.number_tv.setText("");
					}
					
				} else {
					MyLog.d("测试显示调色笔 档位与档位图片数量对不上", "找不到对应的调色笔");
				}

			} catch (Exception e) {
				e.printStackTrace();
				// Logs the scale entry for this row when the index is in range, so the offending
				// configuration can be found.
				MyLog.d("测试显示调色笔 档位与档位图片数量对不上", "Exception:" + (position < scales.length ? scales[position] : ""));
			}
		}

		@Override
		public int getItemCount() {
			// The row count comes from the toner list even when pen_s was not built.
			return penCount;
		}

	}
}
