/*
 * Shows the colors returned by Color.collection in a grid, each cell with the color's code and an
 * image loaded from a URL built from the "Open_File_Url" language key plus the color's file name.
 * Tapping a cell opens a NailColorDialog for that color. When the dialog is dismissed, the cell is
 * dropped if collection.IsCollection no longer reports its code. The adapter reads the activity's
 * list_color directly, so each change to that list needs notifyDataSetChanged, and sele_num
 * carries the tapped position from onItemClick to the dismiss listener.
 */
package com.v11.opens.acticity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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
import t.lib.collection;

public class CollectionActivity extends BastActivity implements View.OnClickListener, AdapterView.OnItemClickListener{

	private GridView color_nail_gv;
	private NailColorAdapter adapter;
	private List<Color> list_color;
	private Context context;
	private ImageView back_iv;
	private Dialog dialog;
	/**
	 * Position of the most recent tap; a later tap overwrites it before an earlier dialog's
	 * dismiss handler reads it.
	 */
	private int sele_num;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_collection);
		initView();
	}
	private void initView(){
		// The list must exist before the grid gets the adapter, because getCount reads list_color
		// as soon as the adapter is attached.
		list_color    = new ArrayList<Color>();
		adapter       = new NailColorAdapter(context);
		color_nail_gv = findViewById(R.id.color_nail_gv);
		color_nail_gv.setAdapter(adapter);
		color_nail_gv.setOnItemClickListener(this);
		back_iv       = findViewById(R.id.back_iv);
		back_iv.setOnClickListener(this);
		List<Color> list = Color.collection(context);
		// A null result leaves the grid empty rather than failing.
		if(list != null){
			list_color.addAll(list);
			adapter.notifyDataSetChanged();
		}
		// Uses the title's layout text as the key and replaces it with the translated value.
		setText(R.id.title_tv);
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
	
	public class NailColorAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		private Context context;

		public NailColorAdapter(Context context){
			this.context = context;
			inflater   = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		@Override
		public int getCount() {
			// Callers must use the position, because getItem gives null and getItemId gives 0 for
			// every row.
			return list_color.size();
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
			// Recycled cells reuse the holder stored in their tag, so the child lookups happen
			// only once per inflated view.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.item_color_nail,
						null);
				holder.sele_v             = convertView.findViewById(R.id.sele_v);
				holder.color_nail_v       = convertView.findViewById(R.id.color_nail_v);
				holder.color_nail_name_tv = convertView.findViewById(R.id.color_nail_name_tv);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.color_nail_name_tv.setText(list_color.get(position).getCode());
			String url = FileMassege.getLangConKey("Open_File_Url",context) + list_color.get(position).getFile_name();
			BitmapUtilsFactory.getBitmapUtils(context).display(holder.color_nail_v, url);
			// The selection marker is hidden on every cell of this grid.
			holder.sele_v.setVisibility(View.GONE);
			return convertView;
		}

		public final class ViewHolder {
			View sele_v;
			ImageView color_nail_v;
			TextView color_nail_name_tv;
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		sele_num = position;
	    dialog = new NailColorDialog(context,list_color.get(position));
		if(dialog!=null){
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				
				@Override
				public void onDismiss(DialogInterface dialog) {
					// Reads the row at dismiss time by sele_num, so the list must not have shifted
					// since the tap.
					if(!collection.IsCollection(context, list_color.get(sele_num).getCode())){
						list_color.remove(sele_num);
						adapter.notifyDataSetChanged();
					}
				}
			});
		}
	}
	private void setText(int id){
		TextView tv = findViewById(id);
		// The TextView's current text is the lookup key.
		tv.setText(FileMassege.getLangConKey(tv.getText().toString(), context));
	}
}
