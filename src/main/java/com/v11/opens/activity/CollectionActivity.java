/*
 * Shows the user's collected colors in a four-column grid and opens the details of a tapped color.
 * The colors are loaded once from Color.collection into list_color, which the adapter reads
 * directly by position. A tap opens either NailColorStepActivity or NailColorDialog, depending on
 * the toner codes. After the step activity returns, or when the dialog is dismissed, the tapped
 * entry is removed if it is no longer collected. The grid's onUpdata callback takes the first
 * entry out, and puts it back through color_old.
 */
package com.v11.opens.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.v11.opens.BaseUIActivity;
import com.v11.opens.MyLog;
import com.v11.opens.R;
import com.v11.opens.UIMode;
import com.v11.opens.bean.HomeResourcesBean;
import com.v11.opens.dialog.NailColorDialog;
import com.v11.opens.factory.BitmapUtilsFactory;
import com.v11.opens.factory.FileMassege;
import com.v11.opens.view.MyGrridView;

import java.util.ArrayList;
import java.util.List;

import t.lib.Color;
import t.lib.collection;

public class CollectionActivity extends BaseUIActivity implements View.OnClickListener,
AdapterView.OnItemClickListener, MyGrridView.updataList{
	private ImageView back_iv;
	private MyGrridView color_nail_gv;
	private Context context;
	/**
	 * Backs the adapter, which counts and reads items by position, so every change is followed by
	 * notifyDataSetChanged.
	 */
	private List<Color> list_color;
	private Dialog dialog;
	/**
	 * Holds the entry that onUpdata took off the front, so that a later call with pos 0 can put it
	 * back; only one entry is held at a time.
	 */
	Color color_old=null;
	/**
	 * Index of the last tapped item, read later by the dismiss listener and by onActivityResult to
	 * re-check and remove that entry.
	 */
	private int sele_num;
	private NailColorAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collection);
		context=this;
		setUIMode(UIMode.IMMERSIVE);
		initView();
	}
	private void initView(){
		list_color=new ArrayList<>();
		adapter=new NailColorAdapter(context);
		color_nail_gv = findViewById(R.id.color_nail_gv);
		color_nail_gv.setNumColumns(4);
		color_nail_gv.setAdapter(adapter);
		color_nail_gv.setOnItemClickListener(this);
		color_nail_gv.setIterface(this);
		back_iv=findViewById(R.id.back_iv);
		back_iv.setOnClickListener(this);
		List<Color> list =Color.collection(context);
		// A null result leaves the list empty and the grid blank.
		if (list!=null) {
			list_color.addAll(list);
			adapter.notifyDataSetChanged();
		}
		setText(R.id.title_tv);
	}
	public class NailColorAdapter extends BaseAdapter {
		private Context context;
		private LayoutInflater inflater;

		public NailColorAdapter(Context context) {
			this.context = context;
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return list_color.size();
		}
		/**
		 * getItem returns null and getItemId returns 0; getView reads list_color by position
		 * instead.
		 */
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
			View view;
			ViewHolder holder;
			// A recycled view keeps its found child views in the tag, so findViewById runs only
			// for newly inflated rows.
			if(convertView == null){
				holder = new ViewHolder();
				view = inflater.inflate(R.layout.item_color_nail, null);
				holder.sele_v = view.findViewById(R.id.sele_v);
				holder.color_nail_v = view.findViewById(R.id.color_nail_v);
				holder.color_nail_name_tv = view.findViewById(R.id.color_nail_name_tv);
				view.setTag(holder);
			}else{
				view = convertView;
				holder = (ViewHolder) view.getTag();
			}
			holder.color_nail_name_tv.setText(list_color.get(position).getCode());
			// The image address is the value FileMassege returns for the key "Open_File_Url" with
			// the color's file name added to the end.
			String url= FileMassege.getLangConKey("Open_File_Url", context)+list_color.get(position).getFile_name();
			BitmapUtilsFactory.getBitmapUtils(context).display(holder.color_nail_v, url);
			// The selection marker is hidden on every cell of this grid.
			holder.sele_v.setVisibility(View.GONE);
			return view;
		}
		public final class ViewHolder{
			ImageView color_nail_v;
			TextView color_nail_name_tv;
			View sele_v;
		}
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
		sele_num=position;
		boolean is_new=false;
		try {
			String json= HomeResourcesBean.getPenType(context);
			MyLog.d("数据异常", "json :"+json);
			JSONObject object=JSONObject.parseObject(json);
			String new_json=object.getString("new");
			// The toner field is a comma list. The color counts as "new" when any code appears, in
			// quotes, inside the "new" value of the pen type JSON. Any exception leaves is_new false,
			// so the color dialog is used.
			String[] number=list_color.get(position).getToner().split(",");
			for (int i = 0; i < number.length; i++) {
				if (new_json.indexOf("\""+number[i]+"\"")!=-1) {
					is_new=true;
				}
			}
		} catch (Exception e) {e.printStackTrace();}
		if(is_new){
			Intent intent=new Intent();
			// Request code 1 pairs with onActivityResult, which acts only when result code 1 comes
			// back.
			intent.setClass(context, NailColorStepActivity.class);
			intent.putExtra("color", JSON.toJSONString(list_color.get(position)));
			startActivityForResult(intent, 1);
		}else{
			dialog=new NailColorDialog(context, list_color.get(position));
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					// Re-checks by the color code when the dialog closes and removes the entry at
					// sele_num if it is no longer collected.
					boolean collected=collection.IsCollection(context, list_color.get(sele_num).getCode());
					if (!collected) {
						list_color.remove(sele_num);
						adapter.notifyDataSetChanged();
					}
				}
			});
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1&&resultCode==1) {
			// Same check as on dialog dismiss, run after the step screen returns result code 1.
			boolean collected=collection.IsCollection(context, list_color.get(sele_num).getCode());
			if (!collected) {
				list_color.remove(sele_num);
				adapter.notifyDataSetChanged();
			}
		}
	}
	/**
	 * Replaces a TextView's text with the value looked up using its current text as the key.
	 */
	private void setText(int id){
		TextView style_title_tv=findViewById(id);
		String str=style_title_tv.getText().toString();
		str=FileMassege.getLangConKey(str, context);
		style_title_tv.setText(str);
	}
	@Override
	public void onUpdata(int pos) {
		// With [A,B,C], onUpdata(1) stores A in color_old and leaves [B,C]; a following
		// onUpdata(0) restores [A,B,C]. If color_old is null, pos 0 changes nothing.
		if (pos==0) {
			if (color_old!=null) {
				list_color.add(0, color_old);
				adapter.notifyDataSetChanged();
			}
		}else{
			color_old=list_color.get(0);
			list_color.remove(0);
			adapter.notifyDataSetChanged();
		}
	}
}
