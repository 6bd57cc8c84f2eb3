/*
 * Shows each VedioInfoBean as a numbered button and marks one position by its text color. setNum
 * stores that position and rebinds every row; num starts at -1, which matches no position, so
 * nothing is marked until it is set.
 */
package com.v11.opens.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.v11.opens.R;
import com.v11.opens.bean.VedioInfoBean;

import java.util.List;

public class NewVideoPrintAdapter extends RecyclerView.Adapter<NewVideoPrintAdapter.ViewHolder> {

    private List<VedioInfoBean> mList;
    private Context context;
    private OnItemClick interfaces;
    private int num;

    public void setInterfaces(OnItemClick interfaces) {
        this.interfaces = interfaces;
    }

    public NewVideoPrintAdapter(List<VedioInfoBean> list, Context mcontext) {
        mList = list;
        context = mcontext;
        num = -1;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //载入layout，并返回ViewHolder
        View view = View.inflate(parent.getContext(), R.layout.item_printing_gettingstart_video, null);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        //绑定数据 和 事件
        holder.img.setText(mList.get(position).getSort()+1+"");
        // Both branches set the same background; only the text color tells the marked row
        // (red_dark) from the others (white).
        if (position == num) {
            holder.img.setBackgroundResource(R.drawable.gradient_white_corners_5dp);
            holder.img.setTextColor(context.getResources().getColor(R.color.red_dark));
        } else {
            holder.img.setBackgroundResource(R.drawable.gradient_white_corners_5dp);
            holder.img.setTextColor(context.getResources().getColor(R.color.white));
        }
        if (interfaces != null) {
            holder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    public interface OnItemClick {
        void ItemClick(int position);
    }

    @Override
    public int getItemCount() {
        // A list of exactly one item shows no rows; an empty or longer list shows all of them.
        if(mList.size()==1){
            return 0;
        }
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        Button img;

        public ViewHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.item_image);
        }
    }

    /**
     * notifyDataSetChanged rebinds every row, which clears the old mark as well as drawing the new
     * one.
     */
    public void setNum(int num) {
        this.num = num;
        notifyDataSetChanged();
    }

    /**
     * Writes the same field as setInterfaces.
     */
    public void setOnItemClick(OnItemClick itemClick) {
        this.interfaces = itemClick;
    }
}
