/*
 * Shows a list of video entries as numbered buttons in a RecyclerView and highlights the one
 * chosen through setNum. Each button's label is the bean's sort value plus one. The selected
 * position is drawn white with red text, and all other positions red with white text. setNum
 * stores the position and rebinds every row.
 */
package com.v11.gettingstarted.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.v11.opens.R;
import com.v11.opens.bean.VedioInfoBean;

import java.util.List;

public class NewVideoPrintAdapter extends RecyclerView.Adapter<NewVideoPrintAdapter.ViewHolder> {
	private Context context;
	private List<VedioInfoBean> mList;
	/**
	 * Highlighted position; -1 means no position is highlighted.
	 */
	private int num;

	public void setInterfaces(OnItemClick interfaces) {
		this.interfaces = interfaces;
	}

	class ViewHolder extends RecyclerView.ViewHolder {
		Button img;

		public ViewHolder(View itemView) {
			super(itemView);
			img = itemView.findViewById(R.id.item_image);
		}
	}

	public NewVideoPrintAdapter(List<VedioInfoBean> mList, Context context) {
		this.mList = mList;
		this.context = context;
		num = -1;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		View view = View.inflate(parent.getContext(), R.layout.item_printing_gettingstart_video, null);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, final int position) {
		// Shows the sort value plus one, e.g. sort 0 is shown as "1".
		String vo = (mList.get(position).getSort()+1)+"";
		holder.img.setText(vo);
		if (position == num) {
			holder.img.setBackgroundResource(R.drawable.gradient_white_30dp);
			holder.img.setTextColor(context.getResources().getColor(R.color.red_dark));
		} else {
			holder.img.setBackgroundResource(R.drawable.gradient_red_30dp);
			holder.img.setTextColor(context.getResources().getColor(R.color.white));
		}

		if (interfaces != null) {
			holder.img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
				}
			});
		}
	}

	@Override
	public int getItemCount() {
		// A list with one item shows nothing, so 1 item gives 0 rows while 3 items give 3.
		return mList.size() == 1 ? 0 : mList.size();
	}

	/**
	 * 设置当前选中的显示
	 * 
	 * @param num
	 */
	public void setNum(int num) {
		this.num = num;
		// Rebinds every row so the old highlight is cleared and the new one is drawn.
		notifyDataSetChanged();
	}

	/**
	 * Listener stored by either setInterfaces or setOnItemClick; binding attaches a click handler
	 * only when it is set.
	 */
	private OnItemClick interfaces;

	public void setOnItemClick(OnItemClick interfaces) {
		this.interfaces = interfaces;
	}

	/**
	 * 对外提供监听方法
	 * 
	 */
	public interface OnItemClick {
		void ItemClick(int position);
	}

}
