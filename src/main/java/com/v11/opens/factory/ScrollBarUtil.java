package com.v11.opens.factory;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;

import androidx.recyclerview.widget.RecyclerView;

import com.v11.opens.R;

public class ScrollBarUtil {

    /**
     * Colours both scrollbar thumbs of the list red_dark. Before API 29 the thumbs keep the theme
     * colour.
     */
    public static void tintScrollbarColor(Context context, RecyclerView recyclerView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            int color = context.getResources().getColor(R.color.red_dark);
            recyclerView.setVerticalScrollbarThumbDrawable(new ColorDrawable(color));
            recyclerView.setHorizontalScrollbarThumbDrawable(new ColorDrawable(color));
        }
    }
}
