/*
 * Shows a custom grid view from the activity_test layout, backed by an inner adapter whose item
 * count is the size of the activity's list field. onCreate has to create that list before setting
 * the adapter, because the adapter reads the outer field on every getCount call. Each new cell
 * inflates layout_test and stores a ViewHolder in its tag, so recycled cells are reused without
 * inflating again.
 */
package com.v11.opens.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.v11.opens.BaseUIActivity;
import com.v11.opens.R;
import com.v11.opens.view.MyGrridView;

import java.util.ArrayList;
import java.util.List;

public class TestActivity extends BaseUIActivity {

    MyAdapter adapter;
    MyGrridView my_gv;
    /**
     * Shared with MyAdapter: it starts empty in onCreate, and the grid shows one cell per entry
     * here.
     */
    List<Integer> list;

    Integer[] ids1 = new Integer[]{
            R.mipmap.image1,
            R.mipmap.image2,
            R.mipmap.image3,
            R.mipmap.image4
    };
    Integer[] ids2 = new Integer[]{
            R.mipmap.katong1,
            R.mipmap.katong2,
            R.mipmap.katong3,
            R.mipmap.katong4
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        // Created before setAdapter so the grid's first getCount call finds a list rather than
        // null.
        list = new ArrayList<>();

        my_gv = findViewById(R.id.my_gv);
        adapter = new MyAdapter(this);
        my_gv.setAdapter(adapter);


    }

    public class MyAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private Context context;

        @Override
        public int getCount() {
            // Reads the enclosing activity's list, so the cell count follows that list directly.
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        public MyAdapter(Context context) {
            this.context = context;
            // The inflater is fetched once here and reused for every new cell built in getView.
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);//拿对象
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;
            // A null convertView means no recycled cell is available, so one is inflated and
            // tagged; otherwise the holder stored in the tag is reused.
            if (convertView == null) {
                holder = new ViewHolder();

                convertView = inflater.inflate(R.layout.layout_test, null);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            return convertView;
        }

        public final class ViewHolder {
            TextView color_nail_name_tv;
            View sele_v;
            ImageView color_nail_v;
        }
    }
}
