/*
 * Shows one nail colour, decoded from the JSON string in the "color" extra, and works out how many
 * drops of each toner it needs for a chosen number of nails. onCreate parses the colour, looks up
 * its Scale row and condenses the ten per-finger values into finger_num_list, with the matching
 * 0-based finger indexes in finger_num_list_con. initView then builds a grid of finger counts and
 * a list of toner rows. Both adapters share sele_finger_num: clicking a positive grid cell stores
 * it through setFingerNum, which refreshes both, and each toner row multiplies that cell's value
 * by its own scale entry. The collection icon adds the colour to the saved collection or removes
 * it.
 */
package com.v11.opens.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.v11.opens.BaseUIActivity;
import com.v11.opens.MyLog;
import com.v11.opens.R;
import com.v11.opens.UIMode;
import com.v11.opens.constants.Constants;
import com.v11.opens.factory.BitmapUtilsFactory;
import com.v11.opens.factory.FileMassege;
import com.v11.opens.factory.SPfactory;
import com.v11.opens.factory.ScrollBarUtil;

import java.util.ArrayList;
import java.util.List;

import t.lib.Color;
import t.lib.Pens;
import t.lib.Scale;
import t.lib.collection;

public class NailColorStepActivity extends BaseUIActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ImageView back_iv;
    private ImageView collection_iv;
    private ImageView nail_color_iv;
    private GridView finger_num_gv;
    private RecyclerView nail_data_rv;

    private TextView num_tv;

    private Context context;
    private LinearLayoutManager mLinearLayoutManager;
    private MyRecycleViewAdapter mAdapter;
    private FingerNumAdapter fingerNumAdapter;
    // Stays empty when no Scale row matches the colour's scale, so the grid shows no cells.
    private List<Double> finger_num_list = new ArrayList<>();
    /**
     * The 0-based finger index shown for each entry of finger_num_list. The two lists grow
     * together, so one grid position indexes both. This stays null until a Scale row is found.
     */
    private List<Integer> finger_num_list_con;
    private Color color;

    /**
     * Prefix read from the "Open_File_Url" language key. Every image on this screen is loaded from
     * path_url plus a file name held by the colour or a pen.
     */
    private String path_url;


    /**
     * Grid position of the chosen finger count. It is -1 until FingerNumAdapter.getView picks the
     * first positive cell as a default, and toner rows read finger_num_list at this index.
     */
    private int sele_finger_num = -1;

    /**
     * Both adapters must be refreshed: the grid redraws its red highlight, and every toner row
     * recomputes its drop count from the new finger value.
     */
    private void setFingerNum(int num) {
        this.sele_finger_num = num;
        fingerNumAdapter.notifyDataSetChanged();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_nail_color_step);
        setUIMode(UIMode.IMMERSIVE);


        FileMassege.getLangConKey(false,this, context, R.id.title_tv, R.id.tips_1_tv, R.id.tips_2_tv, R.id.tips_3_tv, R.id.tips_4_tv, R.id.tips_5_tv, R.id.tips_6_tv);

        String data = getIntent().getStringExtra("color");
        MyLog.d("JSON数据", data);


        // Both early returns skip initView, so the screen keeps its bare layout with no click
        // listeners and no lists.
        if (data.equals("")) {
            Toast.makeText(context, FileMassege.getLangConKey("JSON解析为空", context), Toast.LENGTH_SHORT).show();
            return;
        }

        color = JSON.parseObject(data, Color.class);
        if (color == null) {
            Toast.makeText(context, FileMassege.getLangConKey("数据解析为空", context), Toast.LENGTH_SHORT).show();
            return;
        }
        path_url = FileMassege.getLangConKey("Open_File_Url", context);

        MyLog.d("scale", "scale=" + color.getScale());
        Scale scale = Scale.search(context, color.getScale());
        List<Double> fin_s = new ArrayList<Double>();

        if (scale != null) {
            // A finger value that fails to parse ends this run. The values parsed before it are
            // kept and grouped below, so the grid can hold fewer than ten fingers.
            try {
                fin_s.add(Double.valueOf(scale.getFinger_1()));
                fin_s.add(Double.valueOf(scale.getFinger_2()));
                fin_s.add(Double.valueOf(scale.getFinger_3()));
                fin_s.add(Double.valueOf(scale.getFinger_4()));
                fin_s.add(Double.valueOf(scale.getFinger_5()));
                fin_s.add(Double.valueOf(scale.getFinger_6()));
                fin_s.add(Double.valueOf(scale.getFinger_7()));
                fin_s.add(Double.valueOf(scale.getFinger_8()));
                fin_s.add(Double.valueOf(scale.getFinger_9()));
                fin_s.add(Double.valueOf(scale.getFinger_10()));
            } catch (Exception e) {
                e.printStackTrace();
            }

            finger_num_list = new ArrayList<>();
            finger_num_list_con = new ArrayList<>();


            // Condenses runs of equal finger values. The first two values are always taken. A
            // value equal to the entry two back adds nothing and only moves the last entry's
            // finger index to x, so a run becomes a start cell and an end cell. Example: 1,1,1,2
            // gives values [1,1,2] with indexes [0,2,3], drawn as "1-", "3", "4".
            for (int x = 0; x < fin_s.size(); x++) {
                if (finger_num_list.size() < 2) {
                    finger_num_list.add(fin_s.get(x));
                    finger_num_list_con.add(x);
                } else {
                    if (fin_s.get(x).equals(finger_num_list.get(finger_num_list.size() - 2))) {
                        finger_num_list_con.set(finger_num_list.size() - 1, x);
                    } else {
                        // When exactly five entries exist and the new value also differs from the
                        // last entry, a 0.0 filler is added first. The grid draws the filler as an
                        // empty cell and onItemClick ignores it. Example: 1,2,3,4,5,6 becomes
                        // [1,2,3,4,5,0,6].
                        if (finger_num_list.size() == 5) {
                            if (!fin_s.get(x).equals(finger_num_list.get(finger_num_list.size() - 1))) {
                                finger_num_list.add(0.0);
                                finger_num_list_con.add(x);
                            }
                        }
                        finger_num_list.add(fin_s.get(x));
                        finger_num_list_con.add(x);
                    }
                }


            }
        }
        // initView also runs when no Scale row was found. The grid is then empty, and no default
        // selection is made.
        initView();
    }


    private void initView() {
        ((TextView) findViewById(R.id.number_tv)).setText(FileMassege.getLangConKey("请选涂刷指甲/甲片数量", context));

        num_tv = findViewById(R.id.num_tv);

        back_iv = findViewById(R.id.back_iv);
        back_iv.setOnClickListener(this);

        collection_iv = findViewById(R.id.collection_iv);
        collection_iv.setOnClickListener(this);

        // Only the favourited icon is set here; otherwise the layout's own image stays.
        if (collection.IsCollection(context, color.getCode())) {
            collection_iv.setImageResource(R.mipmap.btn_yishoucang);
        }

        nail_color_iv = findViewById(R.id.nail_color_iv);
        BitmapUtilsFactory.getBitmapUtils(context).display(nail_color_iv, path_url + color.getFile_name());

        num_tv.setText(color.getCode());


        finger_num_gv = findViewById(R.id.finger_num_gv);
        // A transparent selector hides the GridView's own press highlight, leaving selection to
        // the stroke backgrounds set in FingerNumAdapter.
        finger_num_gv.setSelector(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        fingerNumAdapter = new FingerNumAdapter(context);
        finger_num_gv.setAdapter(fingerNumAdapter);
        finger_num_gv.setOnItemClickListener(this);

        nail_data_rv = findViewById(R.id.nail_data_rv);
        // 创建线性布局
        mLinearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        // MyRecycleViewAdapter reads color in its constructor, so it must be built after onCreate
        // has parsed the colour.
        mAdapter = new MyRecycleViewAdapter();
        // 创建并设置Adapter
        nail_data_rv.setLayoutManager(mLinearLayoutManager);
        nail_data_rv.setAdapter(mAdapter);

        ScrollBarUtil.tintScrollbarColor(context,nail_data_rv);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.collection_iv:
                // setResult(1) is called only when the colour is removed from the collection;
                // adding it sets no result.
                if (collection.IsCollection(context, color.getCode())) {
                    collection.del(context, color.getCode());
                    collection_iv.setImageResource(R.mipmap.tab_btn_shoucang2);
                    setResult(1);
                } else {
                    collection.add(context, color.getCode());
                    collection_iv.setImageResource(R.mipmap.btn_yishoucang);
                }
                break;
        }
    }


    public void gotoAD(View view) {
        // A% is replaced by the saved LANGUAGE value before the path goes through
        // Constants.getResources, and B% is replaced by "new" afterwards. With LANGUAGE "en" the
        // query ends lang=en&penType=new.
        String TARGET = "suitTul/firstUse/index.html?lang=A%&penType=B%";
        TARGET = TARGET.replace("A%", SPfactory.getString("LANGUAGE", context));

        String url = Constants.getResources(TARGET).replace("B%", "new");
        Intent intent = new Intent();
        intent.setClass(context, WebADActivity.class);
        intent.putExtra("url", url);

        MyLog.d("文件下载 web", url);
        context.startActivity(intent);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Filler cells hold 0.0 and are skipped here, so only positive cells can be chosen by a
        // click.
        if (finger_num_list.get(position) > 0) {
            setFingerNum(position);
        }
    }

    /**
     * Builds one row per code in the colour's comma-separated toner string. The scale string gives
     * each toner's multiplier at the same index.
     */
    public class MyRecycleViewAdapter extends RecyclerView.Adapter<MyRecycleViewAdapter.MyHolder> {
        List<Pens> pen_s;
        int length;
        String[] scales;

        MyRecycleViewAdapter() {
            scales = color.getScale().split(",");
            length = color.getToner().split(",").length;

            MyLog.d("测试显示调色笔", color.getScale() + "==" + color.getToner());

            // pen_s is built only when there are at least as many scale entries as toners.
            // Otherwise it stays null, getItemCount still reports length, and each bind lands in
            // the catch block and is logged.
            if (scales.length >= length) {
                pen_s = new ArrayList<>();
                for (int i = 0; i < length; i++) {
                    // A null search result keeps its slot, so positions still line up with the
                    // toner codes; onBindViewHolder logs such rows instead of filling them.
                    pen_s.add(Pens.search(context, color.getToner().split(",")[i]));
                }
            }
        }

        @Override
        public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pens_date_step, parent, false);
            return new MyHolder(view);
        }

        @Override
        public void onBindViewHolder(MyHolder holder, final int position) {
            try {
                MyLog.d("测试显示调色笔", "position= " + position);
                if (pen_s.get(position) != null) {
                    holder.pen_con_tv.setText(pen_s.get(position).getCode());
                    // The pen code text is a fallback: it is hidden once the pen image loads and
                    // shown again if loading fails.
                    BitmapUtilsFactory.getBitmapUtils(context).display(holder.pen_img_iv, path_url + pen_s.get(position).getFile_sign(), new BitmapLoadCallBack<ImageView>() {
                        @Override
                        public void onLoadCompleted(ImageView imageView, String s, Bitmap bitmap, BitmapDisplayConfig bitmapDisplayConfig, BitmapLoadFrom bitmapLoadFrom) {
                            holder.pen_con_tv.setVisibility(View.GONE);
                            imageView.setImageBitmap(bitmap);
                        }

                        @Override
                        public void onLoadFailed(ImageView imageView, String s, Drawable drawable) {
                            holder.pen_con_tv.setVisibility(View.VISIBLE);
                            imageView.setImageBitmap(null);
                        }
                    });


                    holder.con_tv.setText(color.getToner().split(",")[position]);
                    MyLog.d("测试显示调色笔", "pen_s.get(position).getDrop_c()= " + pen_s.get(position).getDrop_c());
                    BitmapUtilsFactory.getBitmapUtils(context, R.mipmap.img_kong_shuidi).display(holder.drop_iv, path_url + pen_s.get(position).getDrop_c());

                    String[] times = pen_s.get(position).getTimes().split(",");
                    String[] times_file = pen_s.get(position).getTimes_file().split(",");
                    MyLog.d("测试显示调色笔", "times.length == times_file.length " + times.length);
                    // Tiers are read only when times has at least as many entries as times_file,
                    // because times[i] is indexed for every i below times_file.length.
                    if (times.length >= times_file.length) {

                        // scales[position] must be a whole number; any other text throws here and
                        // the row ends in the catch block.
                        int dw_num = Integer.valueOf(scales[position]);

                        // sele_finger_num must already point at a grid cell. While it is still -1,
                        // this get throws and the catch logs the row instead of filling it.
                        Double dw_all_num = finger_num_list.get(sele_finger_num) * dw_num;
                        int drop_num = -1;
                        int num = -1;
                        // Scans every tier, and the last match wins. A tier below 1 always
                        // matches. A tier of 1 or more matches only when it divides dw_all_num
                        // exactly. Example: finger value 2 and scale 3 give 6; with times
                        // 0.5,1,2,4 the tiers 0.5, 1 and 2 match and 4 does not, so the row shows
                        // 3 Drops with tier 2 and times_file[2].
                        for (int i = 0; i < times_file.length; i++) {
                            Double tim = Double.valueOf(times[i]);
                            if (tim < 1) {
                                drop_num = (int) (dw_all_num / tim);
                                num = i;
                            } else if (dw_all_num % tim == 0) {
                                drop_num = (int) (dw_all_num / tim);
                                num = i;
                            }
                        }
                        // drop_num stays -1 when no tier matched. The row then shows "X0" with no
                        // pen image and no tier.
                        if (drop_num >= 0) {
                            String drop = FileMassege.getLangConKey("Drop", context);
                            // A count of 0 or 1 keeps the singular "Drop" key.
                            if (drop_num > 1) {
                                drop = FileMassege.getLangConKey("Drops", context);
                            }
                            holder.drop_tv.setText(drop_num + " " + drop);
                            MyLog.d("测试显示调色笔", "path_url + times_file[num] = " + path_url + times_file[num]);
                            BitmapUtilsFactory.getBitmapUtils(context, R.mipmap.img_kong_tiaosebi).display(holder.pen_iv, path_url + times_file[num]);

                            holder.number_tv.setText("" + times[num]);
                        } else {
                            holder.drop_tv.setText("X0");
                            holder.pen_iv.setImageBitmap(null);
                            holder.number_tv.setText("");
                        }

                    } else {
                        MyLog.d("测试显示调色笔 档位与档位图片数量对不上", times.length + ":" + times_file.length);
                    }
                } else {
                    MyLog.d("测试显示调色笔 档位与档位图片数量对不上", "找不到对应的调色笔");
                }

            } catch (Exception e) {
                e.printStackTrace();
                MyLog.d("测试显示调色笔 档位与档位图片数量对不上", "Exception:" + (position < scales.length ? scales[position] : ""));
            }

        }

        @Override
        public int getItemCount() {
            // Counts the toner codes, even when pen_s was not built.
            return length;
        }

        //自定义类继承RecyclerView.ViewHolder
        class MyHolder extends RecyclerView.ViewHolder {


            TextView pen_con_tv;
            ImageView pen_img_iv;
            TextView con_tv;
            TextView number_tv;
            ImageView pen_iv;
            ImageView drop_iv;
            TextView drop_tv;

            public MyHolder(View itemView) {
                super(itemView);
                con_tv = itemView.findViewById(R.id.con_tv);
                number_tv = itemView.findViewById(R.id.number_tv);
                pen_iv = itemView.findViewById(R.id.pen_iv);
                drop_iv = itemView.findViewById(R.id.drop_iv);
                drop_tv = itemView.findViewById(R.id.drop_tv);

                pen_con_tv = itemView.findViewById(R.id.pen_con_tv);
                pen_img_iv = itemView.findViewById(R.id.pen_img_iv);
            }
        }
    }


    /**
     * Builds the grid of finger counts. Its cells read the outer finger_num_list and
     * finger_num_list_con directly, which is why getItem returns null and getItemId returns 0.
     */
    public class FingerNumAdapter extends BaseAdapter {


        private LayoutInflater inflater;
        private Context context;

        @Override
        public int getCount() {
            return finger_num_list.size();

        }


        public FingerNumAdapter(Context context) {
            this.context = context;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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

            String num_con;
            String num_con_show;
            int sele_state = 0;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_num_nail_color_step, null);
                holder.num_tv = convertView.findViewById(R.id.num_tv);
                holder.left_v = convertView.findViewById(R.id.left_v);
                holder.right_v = convertView.findViewById(R.id.right_v);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Labels are 1-based finger numbers, taken from the stored 0-based index.
            num_con = "" + (finger_num_list_con.get(position) + 1);
            holder.left_v.setVisibility(View.VISIBLE);
            holder.right_v.setVisibility(View.VISIBLE);
            // A cell equal to its left neighbour closes a range: its left view is hidden and
            // sele_state 1 picks the _right stroke drawable. A cell equal to its right neighbour
            // opens a range with a trailing dash, its right view is hidden, and -1 picks the _left
            // drawable. Any other cell is drawn whole.
            if ((position != 0) && finger_num_list.get(position).equals(finger_num_list.get(position - 1))) {
                num_con_show = num_con + " ";
                holder.left_v.setVisibility(View.GONE);
                sele_state = 1;
            } else if ((position != finger_num_list.size() - 1) && finger_num_list.get(position).equals(finger_num_list.get(position + 1))) {
                num_con_show = " " + num_con + "-";
                holder.right_v.setVisibility(View.GONE);
                sele_state = -1;
            } else {
                num_con_show = " " + num_con + " ";
            }

            holder.num_tv.setText(num_con_show);
            MyLog.d("MSG", num_con_show);

            if (finger_num_list.get(position) > 0) {

                // The first positive cell drawn becomes the default selection. This assignment
                // does not notify mAdapter, so toner rows read the value the next time they bind.
                if (sele_finger_num == -1) {
                    sele_finger_num = position;
                }
                if (sele_finger_num == position) {
                    num_con_show = num_con_show + "  ";

                    setBackground(holder.num_tv, sele_state, 1);
                    holder.num_tv.setTextColor(context.getResources().getColor(R.color.red_c));
                } else if (finger_num_list.get(position).equals(finger_num_list.get(sele_finger_num))) {
                    setBackground(holder.num_tv, sele_state, 1);
                    holder.num_tv.setTextColor(context.getResources().getColor(R.color.red_c));
                } else {
                    setBackground(holder.num_tv, sele_state, -1);
                    holder.num_tv.setTextColor(context.getResources().getColor(R.color.black));
                }
            } else {
                // Filler cells get no text and no new background.
                holder.num_tv.setText("");
            }
            return convertView;
        }

        /**
         * sele_state_s picks the shape: 0 gives the whole drawable, a value above 0 the _right
         * variant and below 0 the _left one. A positive sele picks the red stroke, and anything
         * else picks black.
         */
        private void setBackground(View num_tv, int sele_state_s, int sele) {

            if (sele_state_s == 0) {
                if (sele > 0) {
                    num_tv.setBackgroundResource(R.drawable.stroke_red_30dp);
                } else {
                    num_tv.setBackgroundResource(R.drawable.stroke_black_30dp);
                }
            } else if (sele_state_s > 0) {
                if (sele > 0) {
                    num_tv.setBackgroundResource(R.drawable.stroke_red_30dp_right);
                } else {
                    num_tv.setBackgroundResource(R.drawable.stroke_black_30dp_right);
                }
            } else {
                if (sele > 0) {
                    num_tv.setBackgroundResource(R.drawable.stroke_red_30dp_left);
                } else {
                    num_tv.setBackgroundResource(R.drawable.stroke_black_30dp_left);
                }
            }
        }

        /**
         * left_v and right_v are shown by default; getView hides one of them for a cell that
         * starts or ends a range.
         */
        public final class ViewHolder {
            public TextView num_tv;
            public View left_v;
            public View right_v;
        }
    }

}
