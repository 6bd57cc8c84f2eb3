/*
 * Shows a grid of colours matching the text typed into a search box and opens a detail dialog for
 * the colour that is tapped. The text watcher refills list_color on each edit and refreshes
 * NailColorAdapter, whose getView reads the same list, so grid positions and click positions index
 * the same data.
 */
package com.v11.opens.acticity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.v11.opens.BastActivity;
import com.v11.opens.R;
import com.v11.opens.dialog.NailColorDialog;
import com.v11.opens.factory.BitmapUtilsFactory;
import com.v11.opens.factory.FileMassege;

import java.util.ArrayList;
import java.util.List;

import t.lib.Color;

public class SearchActivity extends BastActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private NailColorAdapter adapter;
	private GridView color_nail_gv;
	private Context context;

	/**
	 * Holds the current search results; it is cleared on every edit and read by both the adapter
	 * and onItemClick.
	 */
	private List<Color> list_color; // 展示颜色

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_search);
		initView();
	}

	private EditText search_et;
	private ImageView back_iv;

	private void initView() {
		list_color = new ArrayList<Color>();
		adapter = new NailColorAdapter(this);
		color_nail_gv = findViewById(R.id.color_nail_gv);
		color_nail_gv.setAdapter(adapter);
		color_nail_gv.setOnItemClickListener(this);

		back_iv = findViewById(R.id.back_iv);
		search_et = findViewById(R.id.search_et);

		back_iv.setOnClickListener(this);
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
				list_color.clear();
				// An empty box skips the search, so clearing the text clears the grid; a null or
				// empty result also leaves the list empty.
				if (!s.toString().equals("")) {
					List<Color> list = Color.search(context, s.toString());
					if (list != null && list.size() > 0)
						list_color.addAll(list);
				}
				adapter.notifyDataSetChanged();
			}
		});
		// The hint text from the layout serves as the key for its localized text.
		search_et.setHint(FileMassege.getLangConKey(search_et.getHint()
				.toString(), context));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_iv:
			finish();
			break;

		default:
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		/**
		 * 功能说明:开启颜色对应详情界面<br>
		 */
		new NailColorDialog(context, list_color.get(position));

	}

	private void setText(int id) {
		TextView text = findViewById(id);
		text.setText(FileMassege.getLangConKey(text.getText().toString(),
				context));
	}

	public class NailColorAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		private Context context;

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
		public Object getItem(int position) {
			// getItem and getItemId return fixed values; clicks fetch the colour from list_color
			// by position instead.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int pos, View conView, ViewGroup parent) {
			ViewHolder holder;
			// New rows inflate item_color_nail and keep their views in a ViewHolder tag, while
			// recycled rows reuse it, so every field below must be set on each call.
			if (conView == null) {
				holder = new ViewHolder();
				conView = inflater.inflate(R.layout.item_color_nail, null);

				// 获取控件对象

				holder.sele_v = conView.findViewById(R.id.sele_v);
				holder.color_nail_v = conView
						.findViewById(R.id.color_nail_v);

				holder.color_nail_name_tv = conView
						.findViewById(R.id.color_nail_name_tv);
				conView.setTag(holder);
			} else
				holder = (ViewHolder) conView.getTag();

			holder.color_nail_name_tv
					.setText(list_color.get(pos).getCode());
			// The image URL is the localized "Open_File_Url" value followed by the colour's file
			// name.
			String url = FileMassege.getLangConKey("Open_File_Url", context)
					+ list_color.get(pos).getFile_name();
			BitmapUtilsFactory.getBitmapUtils(context).display(holder.color_nail_v, url);

			// The selection marker is hidden for every row in search results.
			holder.sele_v.setVisibility(View.GONE);

			return conView;
		}

		public final class ViewHolder {
			View sele_v;
			ImageView color_nail_v;
			TextView color_nail_name_tv;
		}
	}
}
