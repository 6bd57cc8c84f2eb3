/*
 * Shows a grid of nail colours with a search box, a horizontal strip of the pens in the saved
 * selection, and a web page as the grid footer. The grid, the search watcher and the item-click
 * handler all share list_color, which the watcher refills on every text change. setData clears the
 * search text, and that change makes the watcher load every colour; it also rebuilds the pen strip
 * and sets the title from the JSON kept under "OpenSeleH". Tapping a colour opens a step screen or
 * a dialog, depending on whether one of its toners is in the "new" pen list.
 */
package com.v11.opens.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.v11.opens.bean.HomeResourcesBean;
import com.v11.opens.dialog.NailColorDialog;
import com.v11.opens.dialog.UserAgreementDialog;
import com.v11.opens.factory.BitmapUtilsFactory;
import com.v11.opens.factory.FileMassege;
import com.v11.opens.factory.SPfactory;
import com.v11.opens.factory.SystemUtil;
import com.v11.opens.factory.WidgetController;
import com.v11.opens.view.GridViewHeadFoot;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

import t.lib.Color;
import t.lib.Pens;

public class NailColorActivity extends BaseUIActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Set in onCreate before initView, because both inner adapters read it when they are built.
     */
    private Context context;
    private GridViewHeadFoot nail_list_gv;
    private UserAgreementDialog user_agree_dialog;
    private TextView tips_tv;
    /**
     * Footer page added under the grid; it is hidden while a search is active and shown again when
     * the search text is empty.
     */
    WebView wv;
    private ImageView adduserdefine_iv;//添加自定义
    private LinearLayout title_ll;
    private LinearLayout video_ll;
    private TextView video_tv;
    private TextView title_tv;
    private ImageView collection_iv;//收藏
    //搜索单品颜色
    private EditText search_tips_tv;
    private LinearLayout search_ll;
    private View cancel_search_v;
    private NailColorAdapter adapter;
    /**
     * Backing list of the grid adapter and the list that onItemClick indexes by position, so it
     * must match what is on screen.
     */
    private List<Color> list_color;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nail_color);
        context = this;
        setUIMode(UIMode.IMMERSIVE);
        // initView must run first, because setData uses the adapters and views it creates.
        initView();
        setData();
    }

    @Override
    protected void onDestroy() {
        // Cleared before the superclass teardown, so callbacks that run later will see null here.
        context = null;
        super.onDestroy();
    }

    private void initView() {
        list_color = new ArrayList<>();
        video_ll = findViewById(R.id.video_ll);
        collection_iv = findViewById(R.id.collection_iv);
        search_ll = findViewById(R.id.search_ll);
        nail_list_gv = findViewById(R.id.nail_list_gv);
        nail_list_gv.setEmptyView(findViewById(R.id.empty_v));
        video_ll.setOnClickListener(this);
        collection_iv.setOnClickListener(this);
        adduserdefine_iv = findViewById(R.id.adduserdefine_iv);
        adduserdefine_iv.setOnClickListener(this);
        // The footer is added before setAdapter is called on the grid.
        nail_list_gv.addFooterView(setWebView());
        adapter = new NailColorAdapter(context);
        nail_list_gv.setAdapter(adapter);
        nail_list_gv.setOnItemClickListener(this);
        tips_tv = findViewById(R.id.tips_tv);
        tips_tv.setText(FileMassege.getLangConKey("请选颜色", context));
        search_tips_tv = findViewById(R.id.search_tips_tv);
        search_tips_tv.setHint(FileMassege.getLangConKey("输入颜色编号", context));
        title_tv = findViewById(R.id.title_tv);
        title_ll = findViewById(R.id.title_ll);
        title_ll.setOnClickListener(this);
        video_tv = findViewById(R.id.video_tv);
        video_tv.setText(FileMassege.getLangConKey("教程", context));
        search_tips_tv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptied first so the results of one search are never mixed with the results of
                // the one before.
                list_color.clear();
                if (!s.toString().equals("")) {
                    // The views are switched only on the change from empty to non-empty, so typing
                    // more characters does not toggle them again.
                    if (!cancel_search_v.isShown()) {
                        cancel_search_v.setVisibility(View.VISIBLE);
                        wv.setVisibility(View.GONE);
                        tips_tv.setVisibility(View.GONE);
                    }
                    List<Color> c_list = Color.search(context, s.toString());
                    // A null or empty result leaves the grid empty, and the grid then shows the
                    // view registered with setEmptyView.
                    if (c_list != null && c_list.size() > 0)
                        list_color.addAll(c_list);
                } else {
                    // The views are restored if the cancel button is still showing or the tips are
                    // hidden, whichever of the two states the search left behind.
                    if (cancel_search_v.isShown() || !tips_tv.isShown()) {
                        cancel_search_v.setVisibility(View.GONE);
                        wv.setVisibility(View.VISIBLE);
                        tips_tv.setVisibility(View.VISIBLE);
                    }
                    List<Color> c_list = Color.getAll(context);
                    list_color.addAll(c_list);
                }

                adapter.notifyDataSetChanged();
            }
        });
        // Looked up after the watcher is registered; this works because no text change happens
        // inside initView.
        cancel_search_v = findViewById(R.id.cancel_search_v);
        cancel_search_v.setVisibility(View.GONE);
        cancel_search_v.setOnClickListener(this);
        pan_data_rv = findViewById(R.id.pen_data_rv);
        // Horizontal and not reversed, so pens run left to right in the order they are stored.
        mLinearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        mAdapter = new MyRecycleViewAdapter();
        pan_data_rv.setLayoutManager(mLinearLayoutManager);
        pan_data_rv.setAdapter(mAdapter);
    }

    private RecyclerView pan_data_rv;
    private LinearLayoutManager mLinearLayoutManager;
    private MyRecycleViewAdapter mAdapter;

    /**
     * Feeds the pen strip from the comma-separated "pen" value of the saved selection and shows an
     * image for each pen code that Pens.search can resolve.
     */
    public class MyRecycleViewAdapter extends RecyclerView.Adapter<MyRecycleViewAdapter.MyHolder> {
        /**
         * Width of one pen item in pixels, taken from a 25dp dimension; image heights are scaled
         * from it.
         */
        int item_w = 0;
        List<String> pen_list;
        String path_url;

        class MyHolder extends RecyclerView.ViewHolder {
            TextView con_tv;
            RelativeLayout pen_rl;
            ImageView pen_iv;

            public MyHolder(View v) {
                super(v);
                con_tv = v.findViewById(R.id.con_tv);
                pen_iv = v.findViewById(R.id.pen_iv);
                pen_rl = v.findViewById(R.id.pen_rl);
            }
        }

        MyRecycleViewAdapter() {
            pen_list = new ArrayList<>();
            // URL prefix; each pen's file sign is appended to it to build the image address.
            path_url = FileMassege.getLangConKey("Open_File_Url", context);
            item_w = (int) context.getResources().getDimension(R.dimen.dimens_25dp);
        }

        public void notifyItem() {
            try {
                // Cleared before parsing, so missing preferences, bad JSON or a missing "pen" key
                // all leave the strip empty instead of stale.
                pen_list.clear();
                String pens_sele = SPfactory.getString("OpenSeleH", context);
                JSONObject jo_sele = new JSONObject(pens_sele);
                // For example "A1,B2" gives two items, A1 and B2, in that order.
                String[] pen_s = jo_sele.getString("pen").split(",");
                if (pen_s != null && pen_s.length > 0) {
                    MyLog.d("出问题了？", "notifyItem pen_s2:" + pen_s);
                    List<String> p_list = Arrays.asList(pen_s);
                    pen_list.addAll(p_list);
                } else {
                    MyLog.d("出问题了？", "notifyItem pen_s:" + pen_s);
                }
            } catch (Exception e) {
                e.printStackTrace();
                MyLog.d("出问题了？", "notifyItem e:" + e.getMessage());
            }
            // Runs whether or not parsing succeeded, so the strip always matches pen_list.
            notifyDataSetChanged();
        }
        @Override
        public MyRecycleViewAdapter.MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pens, parent, false);
            return new MyHolder(view);
        }

        @Override
        public void onBindViewHolder(final MyHolder holder, final int position) {
            // The pen code is shown as text first; it stays visible only when no image replaces
            // it.
            holder.con_tv.setText(pen_list.get(position));
            Pens p = Pens.search(context, pen_list.get(position));
            if (p != null) {
                MyLog.d("调色笔显示图", "url:" + path_url + p.getFile_sign());
                BitmapUtilsFactory.getBitmapUtils(context).display(holder.pen_iv, path_url + p.getFile_sign(), new BitmapLoadCallBack<ImageView>() {
                    @Override
                    public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
                        // Keeps the image's aspect ratio at a fixed width. For example, if item_w
                        // is 75 px and the bitmap is 200×400, the item becomes 75 px wide and
                        // 75*400/200 = 150 px tall.
                        WidgetController.setLinearLayoutViewWH(holder.pen_rl, item_w, item_w * bitmap.getHeight() / bitmap.getWidth());
                        holder.con_tv.setVisibility(View.GONE);
                        container.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onLoadFailed(ImageView container, String uri, Drawable drawable) {
                        // On failure the code label returns and the old bitmap is cleared, so a
                        // recycled holder does not keep another pen's image.
                        holder.con_tv.setVisibility(View.VISIBLE);
                        container.setImageBitmap(null);
                    }
                });
            } else {
                // Unknown codes get the same text-only reset as a failed load, because holders are
                // reused between positions.
                holder.con_tv.setVisibility(View.VISIBLE);
                holder.pen_iv.setImageBitmap(null);
            }
        }

        @Override
        public int getItemCount() {
            return pen_list.size();
        }
    }

    public void setData() {
        List<Color> color_list = Color.getAll(context);
        // setText("") fires the search watcher, which fills list_color with every colour and shows
        // the tips and footer again.
        if (color_list != null && color_list.size() >= 0) {
            search_tips_tv.setText("");
            adapter.notifyDataSetChanged();
        }
        String pens_sele = SPfactory.getString("OpenSeleH", context);
        // Refreshes the pen strip from the same preference value that is read just above.
        mAdapter.notifyItem();
        try {
            JSONObject jo_sele = new JSONObject(pens_sele);
            title_tv.setText(jo_sele.getString("name"));
            // Stores the selection's "tul" value under "SYLDVHC"; if "name" or "tul" is missing,
            // the exception skips both the title and this write.
            SPfactory.set("SYLDVHC", jo_sele.getString("tul"), context);
        } catch (Exception e) {
            e.printStackTrace();
            MyLog.d("数据异常", "pens_sele=" + pens_sele);
        }
    }

    @Override
    public void onClick(View v) {
        Intent i;
        String pens_sele;
        switch (v.getId()) {
            case R.id.title_ll:
                finish();
                break;
            case R.id.collection_iv: {
                Intent itmp = new Intent();
                itmp.setClass(context, CollectionActivity.class);
                context.startActivity(itmp);
            }
            break;
            case R.id.setting_iv:
                Intent i_setting = new Intent();
                i_setting.setClass(context, SettingActivity.class);
                context.startActivity(i_setting);
                break;
            case R.id.video_ll:
                pens_sele = SPfactory.getString("OpenSeleH", context);
                try {
                    JSONObject jo_sele = new JSONObject(pens_sele);
                    Intent itmp = new Intent();
                    String lang = SPfactory.getString("LANGUAGE", context);
                    itmp.setClass(context, WebADActivity.class);
                    // The tutorial address takes the selection's tulUrl with the current language
                    // and the URL-encoded name added. For example, lang "en" and name "Red Pen"
                    // give tulUrl?lang=en&name=Red+Pen.
                    itmp.putExtra("url", jo_sele.getString("tulUrl") + "?lang=" + lang + "&name=" + URLEncoder.encode(jo_sele.getString("name")));
                    // If a WebADActivity is already in the task, it is brought to the front
                    // instead of starting a second one.
                    itmp.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    context.startActivity(itmp);
                } catch (Exception e) {
                    e.printStackTrace();
                    MyLog.d("数据异常", "pens_sele=" + pens_sele);
                }
                break;
            case R.id.adduserdefine_iv:
                MyLog.d("MSG", "add new user-defined color");
                i = new Intent();
                i.setClass(context, AddNewActivity.class);
                context.startActivity(i);
                break;
            case R.id.cancel_search_v:
                // Clearing the text makes the watcher restore the full list, the tips and the
                // footer page, so this case only has to hide the keyboard.
                search_tips_tv.setText("");
                InputMethodManager imm = (InputMethodManager) context.getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(search_tips_tv.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String pens_sele;
        // Stays false if anything in the try block throws, and the click then falls back to the
        // colour dialog.
        boolean can_show_new = false;
        try {
            pens_sele = HomeResourcesBean.getPenType(context);
            MyLog.d("数据异常", "json :" + pens_sele);
            com.alibaba.fastjson.JSONObject jo_sele = com.alibaba.fastjson.JSONObject.parseObject(pens_sele);
            // The "new" value is read as raw text, and each toner is looked for as a quoted
            // substring inside it.
            String new_pens = jo_sele.getString("new");
            String[] toner_s = list_color.get(position).getToner().split(",");
            for (int i = 0; i < toner_s.length; i++) {
                // A single matching toner is enough. For example, toner "12,34" matches if the
                // "new" text contains "34" in quotes.
                if (new_pens.indexOf("\"" + toner_s[i]+"\"") != -1)
                    can_show_new = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (can_show_new) {
            Intent itmp = new Intent();
            itmp.setClass(context, NailColorStepActivity.class);
            // The colour is passed as a fastjson string, so the step screen has to parse it back.
            itmp.putExtra("color", JSON.toJSONString(list_color.get(position)));
            startActivity(itmp);
        } else {
            // The dialog is built with the context and the tapped colour and is not kept in a
            // field.
            new NailColorDialog(context, list_color.get(position));
        }
    }


    /**
     * Creates the footer web view, enables JavaScript and DOM storage, and hides the zoom buttons
     * while leaving pinch zoom on. It starts loading the localized ad URL right away.
     */
    private View setWebView() {
        wv = new WebView(context);
        wv.getSettings().setDefaultTextEncodingName("UTF-8");
        wv.getSettings().setSupportZoom(true);
        wv.getSettings().setBuiltInZoomControls(true);
        wv.setWebViewClient(new myWebViewClient());
        WebSettings webSettings = wv.getSettings();
        //开启javascript脚本
        webSettings.setJavaScriptEnabled(true);
        //设置是否隐藏缩放工具
        webSettings.setDisplayZoomControls(false);
        //开启DomStorage缓存
        webSettings.setDomStorageEnabled(true);
        // Loading begins here, before the view is attached to the grid.
        wv.loadUrl(FileMassege.getLangConKey("OpenAdWebUrl", context));
        return wv;
    }

    /**
     * Sends page navigations by the "mode=" marker in the URL; every match is matched after spaces
     * are removed and is consumed by returning true.
     */
    class myWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            MyLog.d("网页跳转", "shouldOverrideUrlLoading0 " + url);
            // "mode=finish" closes the whole activity, not just the page.
            if (url.replace(" ", "").indexOf("mode=finish") != -1) {
                finish();
                return true;
            } else if (url.replace(" ", "").indexOf("mode=link_1") != -1) {
                Intent tmp = new Intent();
                try {
                    // Below Android O the stock browser component is targeted by name, and on
                    // newer versions the WebView shell browser is used.
                    if (SystemUtil.getSystemVersionCode() < Build.VERSION_CODES.O) {
                        tmp.setAction(Intent.ACTION_VIEW);
                        tmp.setData(Uri.parse(url));
                        tmp.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
                        context.startActivity(tmp);
                    } else {
                        tmp.setAction(Intent.ACTION_VIEW);
                        tmp.setData(Uri.parse(url));
                        tmp.setClassName("org.chromium.webview_shell", "org.chromium.webview_shell.WebViewBrowserActivity");
                        context.startActivity(tmp);
                    }
                } catch (ActivityNotFoundException e) {
                    // Without that browser the link opens in the default app for it.
                    tmp.setComponent(null);
                    context.startActivity(tmp);
                }
                return true;
            } else if (url.replace(" ", "").indexOf("mode=link") != -1) {
                Intent iTmp = new Intent();
                iTmp.setClass(context, WebADActivity.class);
                iTmp.putExtra("url", url);
                context.startActivity(iTmp);
                return true;
            } else {
                // Returning false lets the footer WebView load every other URL itself.
                return false;
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Replaces the failed page with a localized message about poor network.
            String data = "<html><body><h1>" + FileMassege.getLangConKey("当前网络不佳,请在网络流畅的环境下重新打开APP", context) + "</h1></body></html>";
            //使用webview自带的loaddata 或者 loaddatawithbaseurl方法载入html数据
            view.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
        }
    }

    /**
     * Grid adapter that reads the outer list_color directly; getItem and getItemId carry no data,
     * so clicks are resolved by position in list_color.
     */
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
            // Standard view recycling: new rows get a holder stored in their tag, and reused rows
            // read it back.
            NailColorAdapter.ViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new NailColorAdapter.ViewHolder();
                // Inflated with no parent, so the grid sets the layout parameters of each row.
                convertView = inflater.inflate(R.layout.item_color_nail, null);
                viewHolder.sele_v = convertView.findViewById(R.id.sele_v);
                viewHolder.color_nail_v = convertView.findViewById(R.id.color_nail_v);
                viewHolder.color_nail_name_tv = convertView.findViewById(R.id.color_nail_name_tv);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (NailColorAdapter.ViewHolder) convertView.getTag();
            }
            viewHolder.color_nail_name_tv.setText(list_color.get(position).getCode());
            // The image address is the localized file URL prefix followed by the colour's file
            // name.
            String url = FileMassege.getLangConKey("Open_File_Url", context) + list_color.get(position).getFile_name();
            // Loaded with a placeholder image until the real image arrives.
            BitmapUtilsFactory.getBitmapUtils(context, R.mipmap.img_kong_jiapian).display(viewHolder.color_nail_v, url);
            // The selection marker is hidden on every bind, so a recycled row never shows it.
            viewHolder.sele_v.setVisibility(View.GONE);
            return convertView;
        }

        public final class ViewHolder {
            View sele_v;
            TextView color_nail_name_tv;
            ImageView color_nail_v;
        }
    }
}
