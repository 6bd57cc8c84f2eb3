/*
 * Shows a bottom-sheet preview for a comma-separated toner list: how many colors those toners can
 * mix, an icon for each toner found, and a grid of the matching colors. The constructor only
 * stores the context. The caller must then call creatTipsDialog, which sets the layout, translates
 * the title and back labels, shows the window, and only then calls init to bind views and data.
 * Color.getAll is called twice with the same string, once for the count text and once to fill
 * list_color, which NailColorAdapter reads.
 */
package com.v11.opens.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.v11.opens.R;
import com.v11.opens.factory.BitmapUtilsFactory;
import com.v11.opens.factory.FileMassege;
import com.v11.opens.factory.WidgetController;

import java.util.ArrayList;
import java.util.List;

import t.lib.Color;
import t.lib.Pens;

/**
 * 部分支持预览
 */
public class PreviewColorDialog extends Dialog implements
		android.view.View.OnClickListener {
	private TextView back_tv,pen_num_tv,color_num_tv;// 返回
	private LinearLayout pen_s_ll;
	private Context context;
	private GridView color_nail_gv;
	private NailColorAdapter adapter;
	/**
	 * Backing list for NailColorAdapter; it stays empty until the end of init.
	 */
	private List<Color> list_color;

	public PreviewColorDialog(Context context) {
		super(context, R.style.tipsDialog_style);
		this.context = context;
		
	}

	/**
	 * 创建提示框
	 */
	public void creatTipsDialog(String toner_str) {
		setContentView(R.layout.dialog_preview_color);

		FileMassege.getLangConKey(false, PreviewColorDialog.this, context,
				R.id.title_tv,R.id.back_tv);
		
		Window window = getWindow();
		window.setWindowAnimations(R.style.tipsAnimation);
		window.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);
		setCancelable(true);// 可以返回
		setCanceledOnTouchOutside(true);// 点击外部可以取消
		show();
		// init runs after setContentView and show so that its findViewById calls resolve.
		init(toner_str);
	}
	private void init(String toner_str){
		pen_num_tv = findViewById(R.id.pen_num_tv);
		color_num_tv = findViewById(R.id.color_num_tv);
		pen_s_ll = findViewById(R.id.pen_s_ll);
		back_tv = findViewById(R.id.back_tv);
		back_tv.setOnClickListener(this);
		
		list_color = new ArrayList<Color>();
		if(!toner_str.equals("")){
			List<Color> colors=Color.getAll(context, toner_str);
			if(colors!=null){
				// The "A%" placeholder in the translated text is replaced by the count inside a
				// red font tag, which Html.fromHtml renders as styled text.
				Spanned text = Html.fromHtml(FileMassege.getLangConKey("可调A%色",
						context).replace("A%", "<font color= #e04545>"+colors.size()+"</font>"));
				color_num_tv.setText(text);
			}
		}
		
		// Icons are padding*5 square with a padding/2 inset on each side; for example, 10px gives
		// a 50px icon with a 5px inset.
		int padding = (int) context.getResources().getDimension(R.dimen.dimens_5dp);//5dp和padding的数值是一样的
		String path_url = FileMassege.getLangConKey("Open_File_Url", context);
		String pens_str[] = toner_str.split(",");
		// Counts only the toners that Pens.search finds, so an unknown code adds no icon and is
		// not counted in the selected-pens text.
		int conut=0;
		for(int i=0;i<pens_str.length;i++){
			Pens pens=Pens.search(context, pens_str[i]);
			if(pens!=null){
				conut++;
				ImageView imageView=new ImageView(context);
				imageView.setPadding(padding/2, padding/2, padding/2, padding/2);
				BitmapUtilsFactory.getBitmapUtils(context).display(imageView,
						path_url + pens.getFile_sign());
				pen_s_ll.addView(imageView);
				WidgetController.setLinearLayoutViewWH(imageView, padding*5, padding*5);
			}
		}
		Spanned text = Html.fromHtml(FileMassege.getLangConKey("已选A%支",
				context).replace("A%", "<font color= #e04545>"+conut+"</font>"));
		pen_num_tv.setText(text);
		
		adapter = new NailColorAdapter(context);
		color_nail_gv = findViewById(R.id.color_nail_gv);
		color_nail_gv.setAdapter(adapter);
		
		List<Color> colors=Color.getAll(context, toner_str);
		if(colors!=null){
			list_color.clear();
			list_color.addAll(colors);
		}
	}

	/**
	 * 屏幕显示
	 */
	@Override
	public void show() {
		super.show();

		WindowManager.LayoutParams params = getWindow().getAttributes();

		// 设置布局 宽 、高
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes(params);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_tv:
			dismiss();
			break;
		}
	}

	private void setText(int id) {
		TextView tv = findViewById(id);
		// Treats the view's current text as a language key and replaces it with the looked-up
		// string.
		tv.setText(FileMassege.getLangConKey(tv.getText().toString(), context));
	}
	public class NailColorAdapter extends BaseAdapter {

		private Context context; // 运行上下文
		private LayoutInflater inflater; // 界面生成器

		// 构造
		public NailColorAdapter(Context context) {
			this.context = context;
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return list_color.size();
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
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vh;
			if (convertView == null) {
				vh = new ViewHolder();
				convertView = inflater.inflate(R.layout.item_color_nail, null);
				vh.sele_v = convertView.findViewById(R.id.sele_v);
				vh.color_nail_v = convertView
						.findViewById(R.id.color_nail_v);
				vh.color_nail_name_tv = convertView
						.findViewById(R.id.color_nail_name_tv);

				convertView.setTag(vh); // 绑定ViewHolder对象
			} else {
				vh = (ViewHolder) convertView.getTag(); // 取出ViewHolder对象
			}
			// Each cell shows the color code and loads the color's image from the
			// language-configured base prefix.
			vh.color_nail_name_tv.setText(list_color.get(position).getCode());
			String path=FileMassege.getLangConKey("Open_File_Url", context)+list_color.get(position).getFile_name();
			BitmapUtilsFactory.getBitmapUtils(context,R.mipmap.img_kong_jiapian).display(vh.color_nail_v,
					path);
			// The selection marker is always hidden because this grid is only a preview.
			vh.sele_v.setVisibility(View.GONE);

			return convertView;
		}

		public final class ViewHolder {
			TextView color_nail_name_tv;
			ImageView color_nail_v;
			View sele_v;
		}
	}
	
}
