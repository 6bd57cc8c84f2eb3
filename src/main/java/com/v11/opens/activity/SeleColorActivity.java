/*
 * Shows a grid of nail colour records loaded from a local database, lets the user pick a colour
 * and then a finger count, and slides the ad, detail, search and collection panels in and out.
 * onCreate builds the views, starts a background load whose result reaches the UI thread as
 * message 1002 on myHandler, and sends a version check whose reply leads to an ad request whose
 * response is kept in preferences. list_open_bean, list_open_bmp, Sele_Color_name and
 * listNailsDropBean are shared: the two grid adapters, the click handlers, the search and
 * collection queries and the fragment callbacks all read or rewrite them. Panel motion always goes
 * through startAnimation, which runs an AnimationDownTimer and keeps isWebAnimation raised until
 * it finishes, and the scroll listener uses that flag to hold the scroll position.
 */
package com.v11.opens.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import androidx.core.app.ActivityCompat;
import androidx.collection.ArrayMap;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.v11.gettingstarted.activity.NewVideoActivity;
import com.v11.opens.activity.HomeActivity;
import com.v11.opens.R;
import com.v11.opens.activity.WebADActivity;
import com.v11.opens.bean.AdDetailVO;
import com.v11.opens.bean.AdVO;
import com.v11.opens.bean.NailsDateBean;
import com.v11.opens.bean.NailsDropBean;
import com.v11.opens.bean.UpDataAppBean;
import com.v11.opens.bean.VersionCheckAndroidBean;
import com.v11.opens.constants.Constants;
import com.v11.opens.dialog.DialogFactory;
import com.v11.opens.factory.FileMassege;
import com.v11.opens.factory.GetPackageInfo;
import com.v11.opens.factory.ImageUtil;
import com.v11.opens.factory.SPfactory;
import com.v11.opens.factory.ScreenUtils;
import com.v11.opens.factory.SystemUtil;
import com.v11.opens.factory.WidgetController;
import com.v11.opens.fragment.CollectionFragment;
import com.v11.opens.fragment.HomeAfFragment;
import com.v11.opens.fragment.SearchFragment;
import com.v11.opens.http.HTTPInterface;
import com.v11.opens.http.HttpConstants;
import com.v11.opens.http.HttpErrorHandle;
import com.v11.opens.http.HttpGetMy;
import com.v11.opens.http.HttpJSON;
import com.v11.opens.interfaces.CollectionInterface;
import com.v11.opens.interfaces.SearchInterface;
import com.v11.opens.view.GridView_c;
import com.v11.opens.view.NoScrollWebView;
import com.v11.opens.view.OpenView_c;
import com.v11.opens.view.SmartScrollView;
import com.v11.opens.view.TipsDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

import t.lib.DBLIB;

/**
 * The activity is its own click listener, the radio listener for the language dialog, and the
 * callback target for CollectionFragment and SearchFragment through onCollectionAction and
 * onSearchAction.
 */
public class SeleColorActivity extends Activity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, CollectionInterface, SearchInterface {

    /**
     * Set in onCreate and cleared in onDestroy; the UI-thread step of setDate checks it for null
     * so a load that finishes after the screen is gone changes nothing.
     */
    private Context context;

    private LinearLayout language_ll, help_ll;
    private TextView language_tv;
    /**
     * Language codes offered in the language dialog; a list index must match the checkedId that
     * onCheckedChanged receives.
     */
    private List<String> lang_type;
    /**
     * Holds whichever dialog was shown last, the loading dialog or the language dialog, so the
     * next one can dismiss it.
     */
    private TipsDialog dialog;

    private OpenView_c open_view_c;
    private GridView_c coilo_nail_gvc;
    private ImageView add_collection_iv, search_cancal_iv;
    private FrameLayout ad_fl, collect_fl, sreach_fl;

    private GridView finger_number_gv;
    private MyAdapter adapter;
    private FingerNumberAdapter fingerNumberAdapter;

    private EditText search_et;
    private LinearLayout search_ll, displacement_ll;

    private int ScreenWidth;
    /**
     * Also used as the off-screen y for the collection and search panels, which sit one screen
     * height down while closed.
     */
    private int ScreenHeight;
    private LinearLayout null_data_ll;
    private View null_data_v;
    private TextView null_data_title_tv, null_data_tips_tv;


    /**
     * Index into list_open_bean of the chosen colour, or -1 for none; since it is a position, a
     * reload that reorders the list makes it point at whatever row now has that index.
     */
    private int Sele_Color_name;
    /**
     * Index into listNailsDropBean of the highlighted finger count, or -1 when no row has a
     * nonzero multiple.
     */
    private int Sele_drop_num;

    /**
     * Rows the colour grid shows; replaced in place by the full, search and collection queries so
     * the adapter keeps the same list object.
     */
    private List<NailsDateBean> list_open_bean;
    private List<NailsDropBean> listNailsDropBean;
    /**
     * Thumbnail per file name, filled once by setDate and handed by reference to both fragments.
     */
    private Map<String, Bitmap> list_open_bmp;

    private NoScrollWebView advertisement_nswv;
    private LinearLayout botton_menu_ll;

    private ImageView color_nail_v;
    private TextView color_nail_name_tv;

    private HttpGetMy get;
    private SearchFragment searchFragment;
    private CollectionFragment collectionFragment;

    /**
     * Runs delayed work on the main thread; onDestroy clears it so the ad URL load and the delayed
     * cancalSele never run after the screen closes.
     */
    private Handler handler = new Handler();
    /**
     * Scroll offset the scroll view is pinned to: recorded by the scroll listener, set to a row
     * offset by colour taps, and reapplied by scrollToPosition.
     */
    private int scrollsv_y;
    private SmartScrollView scroll_sv;
    /**
     * True while an AnimationDownTimer runs; the scroll listener then restores scrollsv_y instead
     * of recording new positions.
     */
    private boolean isWebAnimation;
    private ImageView arrow_v;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sele_color);
        context = this;
        // The permission request is asynchronous; loading goes on without waiting for the user's
        // answer.
        requestPower((Activity) context);
        initView();
        setDate();
        // Creates get, so it must run before the version check below uses it.
        http();
        UpDataAppBean bean = GetPackageInfo.getPackageInfo(context);
        // The reply is handled in http(): a non-forced or unreadable result leads to the ad
        // request, a forced one opens the update dialog instead.
        get.version_checkAndroid(bean.getVersionCode());

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Delayed work, loading results and replies still on their way end with the screen,
        // since they all use context.
        handler.removeCallbacksAndMessages(null);
        myHandler.removeCallbacksAndMessages(null);
        get.setInterface(null);
        context = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Order matters: the language list is built first, and the colour grid is set up before the
     * scroll listener, which reads coilo_nail_gvc.getHeight().
     */
    private void initView() {
        // No colour is chosen when the screen opens.
        Sele_Color_name = -1;
        LanguegeSetting();

        language_ll = findViewById(R.id.language_ll);
        language_ll.setOnClickListener(this);
        language_tv = findViewById(R.id.language_tv);
        String language = FileMassege.getLangConKey("language_name", context);
        // Only the displayed name is shortened; the stored setting is not changed.
        if (language.equals("简体中文")) {
            language = "中文";
        }
        language_tv.setText(language);

        color_nail_v = findViewById(R.id.color_nail_v);
        color_nail_name_tv = findViewById(R.id.color_nail_name_tv);
        FileMassege.getLangConKey(false, this, context, R.id.sele_color_tv, R.id.nails_num_tv, R.id.language_tv);
        FileMassege.getLangConKey(true, this, context, R.id.search_et);
        TextView version_tv = findViewById(R.id.version_tv);
        // The translated pattern holds the placeholder "A%", which is replaced by the version name
        // from getVersion, or by an empty string when that lookup fails.
        version_tv.setText(FileMassege.getLangConKey("版本号:A%", context).replace("A%", getVersion()));

        displacement_ll = findViewById(R.id.displacement_ll);
        list_open_bmp = new ArrayMap<>();
        open_view_c = findViewById(R.id.open_view_c);
        add_collection_iv = findViewById(R.id.add_collection_iv);


        ad_fl = findViewById(R.id.ad_fl);
        // The ad frame stays hidden until message 1002 finds stored ad data and calls addAD.
        ad_fl.setVisibility(View.GONE);
        collect_fl = findViewById(R.id.collect_fl);
        sreach_fl = findViewById(R.id.sreach_fl);

        search_ll = findViewById(R.id.search_ll);
        search_et = findViewById(R.id.search_et);
        search_ll.setVisibility(View.GONE);

        search_cancal_iv = findViewById(R.id.search_cancal_iv);
        search_cancal_iv.setVisibility(View.INVISIBLE);
        searchInit();

        botton_menu_ll = findViewById(R.id.botton_menu_ll);

        ScreenWidth = ScreenUtils.getScreenWidth(context);
        ScreenHeight = ScreenUtils.getScreenHeight(context);
        // The ad frame keeps a 16:9 shape; for a 1080 px wide screen the height is 1080 * 9 / 16 =
        // 607 with integer division.
        WidgetController.setRelativeLayoutViewWH(ad_fl, ScreenUtils.getScreenWidth(context), ScreenWidth * 9 / 16);

        ColorNailList();
        FingerNumberList();
        WebVoidInit();

        arrow_v = findViewById(R.id.arrow_v);
        isWebAnimation = false;
        scroll_sv = findViewById(R.id.scroll_sv);
        scroll_sv.setScanScrollChangedListener(new SmartScrollView.ISmartScrollChangedListener() {
            @Override
            public void onScrollChanged(int y, int maxY) {
                // During an animation the view is pushed back to the saved offset, so user
                // scrolling does not fight the moving panels.
                if (isWebAnimation) {
                    scrollToPosition(1);
                } else {
                    scrollsv_y = y;
                    // The panel is collapsed only once the user scrolls past the whole colour
                    // grid, on an offset that is a multiple of 10, and while the panel is still
                    // below the top.
                    if (scrollsv_y > coilo_nail_gvc.getHeight() && y % 10 == 0 && displacement_ll.getY() > 0) {
                        Log.e("测试滑动位置", "scroll_sv.setOnTouchListener :开始动画");
                        // Set at once so later scroll events before the timer starts do not start
                        // a second collapse.
                        isWebAnimation = true;
                        startAnimationDisplacement(0);
                    }

                }
            }

        });
    }

    /**
     * 设置滑动位置的刷新
     */
    private void scrollToPosition(int time) {
        // Posting defers the scroll until the current event and layout pass are done; the argument
        // is not read.
        handler.post(new Runnable() {
            public void run() {
                scroll_sv.smoothScrollTo(0, scrollsv_y);
            }
        });
    }

    boolean isShowAd = true;

    /**
     * The ad counts as shown only when the flag is set and the frame and all its parents are
     * visible.
     */
    private boolean IsShowAd() {
        return isShowAd && ad_fl.isShown();
    }

    /**
     * Makes the ad frame visible, moves the detail panel down by the 16:9 ad height, and slides
     * the ad frame to the top.
     */
    private void addAD() {
        ad_fl.setVisibility(View.VISIBLE);
        startAnimationDisplacement(ScreenWidth * 9 / 16);
        startAnimation(0, ad_fl);
    }

    private void searchInit() {
        search_et.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                //输入状态监听
                DBfindsearch(s.toString());
            }
        });

    }

    /**
     * 语言系统缺省化设置，多国设置
     */
    private void LanguegeSetting() {
        // Keeps the first two entries of the stored list, then from the third on only "en" and
        // "cn"; for example [a, b, fr, en, de] gives [a, b, en], and a list of two or fewer
        // entries leaves lang_type empty.
        lang_type = new ArrayList<String>();
        List<String> lang_s = FileMassege.getLangType(context);
        if (lang_s != null && lang_s.size() > 2) {
            lang_type.add(lang_s.get(0));
            lang_type.add(lang_s.get(1));
            for (int i = 2; i < lang_s.size(); i++) {
                if (lang_s.get(i).equals("en") || lang_s.get(i).equals("cn")) {
                    lang_type.add(lang_s.get(i));
                }
            }
        }

        // Stores "en" as the language when none is saved yet.
        if (SPfactory.getString("LANGUAGE", context).equals("")) {
            SPfactory.set("LANGUAGE", "en", context);
        }
    }

    private void ColorNailList() {
        coilo_nail_gvc = findViewById(R.id.coilo_nail_gvc);
        list_open_bean = new ArrayList<NailsDateBean>();
        adapter = new MyAdapter();
        coilo_nail_gvc.setAdapter(adapter);
        coilo_nail_gvc.setSelector(new ColorDrawable(Color.TRANSPARENT));
        coilo_nail_gvc.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Tapping the chosen colour again clears the selection.
                if (position == Sele_Color_name) {
                    cancalSele();
                } else {
                    // Row height is grid height divided by the row count, rounded up for four per
                    // row: 10 colours give (10 - 1) / 4 + 1 = 3 rows, so a 900 px grid has 300 px
                    // rows and position 6 in row 1 scrolls to 300.
                    int hang_H = coilo_nail_gvc.getHeight() / ((list_open_bean.size() - 1) / 4 + 1);

                    int hang = position / 4;//每行4个
                    scrollsv_y = hang_H * hang;

                    scrollToPosition(1);
                    Sele_Color_name = position;

                    // Must follow setting Sele_Color_name, as the finger list and collection
                    // button read that index.
                    updateColor(list_open_bean.get(position));

                    try {
                        // Loads the finger-count rows for the chosen colour code, sorted by
                        // finger_number.
                        List<NailsDropBean> list = DBLIB.DB(context).findAll(Selector.from(NailsDropBean.class).where("code", "=", list_open_bean.get(Sele_Color_name).getCode()).orderBy("finger_number"));
                        if (list != null) {
                            listNailsDropBean.clear();
                            listNailsDropBean.addAll(list);
                            Sele_drop_num = -1;
                            // The first row with a nonzero multiple becomes the highlight and
                            // drives the preview; if every multiple is 0, Sele_drop_num stays -1
                            // and the preview is not redrawn.
                            for (int i = 0; i < listNailsDropBean.size(); i++) {
                                if (listNailsDropBean.get(i).getMultiple() != 0 && Sele_drop_num == -1) {
                                    Sele_drop_num = i;
                                    open_view_c.invalidate(list_open_bean.get(position), listNailsDropBean.get(i).getMultiple());
                                }
                            }
                            Log.d("没有数据？", "onItemClick:listNailsDropBean.zise" + listNailsDropBean.size());
                            fingerNumberAdapter.notifyDataSetChanged();
                        } else {
                            Log.d("没有数据？", "onItemClick:list==null");
                        }
                    } catch (DbException e) {
                        e.printStackTrace();
                    }

                    // Hides the ad above the screen by its own height, then drops the detail panel
                    // to 350dp.
                    if (IsShowAd()) {
                        startAnimation(-ad_fl.getHeight(), ad_fl);
                    }
                    startAnimationDisplacement((int) context.getResources().getDimension(R.dimen.dimens_350dp));
                }
                // Redraws every cell so the selection marker moves to the new position.
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void cancalSele() {
        // With the selection cleared, the ad, if shown, returns to the top with the panel just
        // below it; otherwise the panel goes to the top.
        Sele_Color_name = -1;
        if (IsShowAd()) {
            if (Sele_Color_name == -1) {
                startAnimation(0, ad_fl);
                startAnimationDisplacement(ad_fl.getHeight());
            } else {
                startAnimation(-ad_fl.getHeight(), ad_fl);
                startAnimationDisplacement((int) context.getResources().getDimension(R.dimen.dimens_350dp));
            }
        } else {
            startAnimationDisplacement(0);
        }
        adapter.notifyDataSetChanged();
    }

    private void FingerNumberList() {
        finger_number_gv = findViewById(R.id.finger_number_gv);
        listNailsDropBean = new ArrayList<NailsDropBean>();
        fingerNumberAdapter = new FingerNumberAdapter();
        finger_number_gv.setAdapter(fingerNumberAdapter);
        finger_number_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Counts with a multiple of 0 are drawn as disabled by FingerNumberAdapter and
                // ignore taps.
                if (listNailsDropBean.get(position).getMultiple() != 0) {
                    Sele_drop_num = position;
                    // Uses the chosen colour index, which is set before this list is filled, since
                    // the list is only loaded after a colour tap.
                    open_view_c.invalidate(list_open_bean.get(Sele_Color_name), listNailsDropBean.get(position).getMultiple());
                    fingerNumberAdapter.notifyDataSetChanged();
                }

            }
        });
    }

    private void WebVoidInit() {
        help_ll = findViewById(R.id.help_ll);
        help_ll.setOnClickListener(this);
        advertisement_nswv = findViewById(R.id.advertisement_nswv);
        advertisement_nswv.getSettings().setSupportZoom(true);
        advertisement_nswv.getSettings().setBuiltInZoomControls(true);
        // Link clicks in the ad page are routed through myWebViewClient, which decides whether to
        // finish, open a browser or open WebADActivity.
        advertisement_nswv.setWebViewClient(new myWebViewClient());

        WebSettings settings = advertisement_nswv.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDisplayZoomControls(false);
        settings.setDomStorageEnabled(true);// 开启localStorage


        // The ad page URL is read from the language text under "OpenAdWebUrl" and loaded 2 seconds
        // after setup.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                advertisement_nswv.loadUrl(FileMassege.getLangConKey("OpenAdWebUrl", context));
            }
        };
        handler.postDelayed(runnable, 2000);
    }

    private void setDate() {
        // A previous dialog is dismissed before the loading dialog replaces it; message 1002
        // dismisses the loading dialog.
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = DialogFactory.LodingDialog(context, FileMassege.getLangConKey("数据初始化", context));
        new Thread(new Runnable() {

            @Override
            public void run() {
                List<NailsDateBean> list = null;
                // Filled here and handed to the UI thread, which alone changes the lists the grid
                // and the panels read.
                final Map<String, Bitmap> bmp_s = new ArrayMap<>();
                try {
                    // Only rows with status 1, ordered by colour type sort and then sort, the same
                    // query as DBAll.
                    list = DBLIB.DB(SeleColorActivity.this).findAll(Selector.from(NailsDateBean.class).where("status", "=", "1").expr("order by color_type_sort , sort "));

                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        // Each thumbnail file lives under the app's image folder and is named by
                        // the row's MD5 field.
                        String path = FileMassege.getSDPath() + Constants.V11NAIL + Constants.Open;
                        if (FileMassege.fileIsExists(path + "/img/" + list.get(i).getMD5())) {
                            Bitmap bmp = ImageUtil.loadResBitmap(path + "/img/" + list.get(i).getMD5());
                            // Thumbnails are scaled to half of 90dp by half of 120dp before being
                            // cached by file name.
                            bmp = ImageUtil.zoomBitmap(bmp, (int) getResources().getDimension(R.dimen.dimens_90dp) / 2, (int) getResources().getDimension(R.dimen.dimens_120dp) / 2);
                            bmp_s.put(list.get(i).getFile_name(), bmp);
                        } else {
                            // A missing file is only logged; the row gets no cache entry, so the
                            // grid and detail views get no bitmap for it.
                            Log.d("获取文件图片", "setDate=" + path + "/img/" + list.get(i).getMD5());
                        }
                    }
                }
                // List building runs off the main thread. Views are updated only once message
                // 1002 reaches myHandler, which also ends the loading when the query failed.
                final List<NailsDateBean> list_s = list;
                myHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (context == null) {
                            return;
                        }
                        // A failed query leaves the current list as it is, and the 1002 step then
                        // shows the empty-data view if the list is empty.
                        if (list_s != null) {
                            list_open_bean.clear();
                            list_open_bean.addAll(list_s);
                        }
                        list_open_bmp.putAll(bmp_s);
                        myHandler.sendEmptyMessage(1002);
                    }
                });
            }
        }).start();
    }

    /**
     * 动画
     *
     * @param y
     */
    private void startAnimationDisplacement(int y) {
        // The arrow turns to 180 degrees whenever the panel is moved down and back to 0 when it
        // returns to the top.
        if (y > 0) {
            arrow_v.setRotation(180);
        } else {
            arrow_v.setRotation(0);
        }
        startAnimation(y, displacement_ll);
    }

    /**
     * 动画
     *
     * @param y
     * @param v
     */
    private void startAnimation(int y, View v) {
        isWebAnimation = true;
        // Each call starts a new 500 ms timer with 15 ms ticks and raises isWebAnimation until
        // that timer finishes.
        new AnimationDownTimer(500, 15, y, v).start();
    }

    public void http() {
        get = new HttpGetMy(context);
        get.setInterface(new HTTPInterface() {

            @Override
            public void onSuccess_(String response, String url) {
                try {
                    Log.d("HttpURLConnection 网络访问测试", "sendRequestWithHttpClient onSuccess_:" + response);
                    // Replies are told apart by comparing the request URL with the matching
                    // HttpConstants field.
                    if (url.equals(new HttpConstants().version_checkAndroid)) {
                        VersionCheckAndroidBean bean_version = HttpJSON.version_checkAndroid(response);
                        // An unreadable reply or force "0" requests the ads; any other force value
                        // shows the update dialog and no ad request is sent.
                        if (bean_version == null || bean_version.getForce().equals("0")) {
                            get.ad_find(3, false);
                        } else {
                            DialogFactory.UPDateDialog(context, FileMassege.getLangConKey("JCDNXZDBBGDYTZSYQGXZXBB", context), bean_version.getUrl(), Constants.APKNAME, bean_version.getName());
                        }
                    } else if (url.equals(new HttpConstants().ad_find)) {
                        // The ad reply is stored under the soid with its dots removed plus
                        // "HOME_AD_DATA"; for example a soid of "a.b" gives the key
                        // "abHOME_AD_DATA".
                        SPfactory.set(SPfactory.getString(Constants.soid, context).replace(".", "") + "HOME_AD_DATA", response, context);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String url, String msg, String code) {
                // Errors from the version check are ignored; other request errors go to
                // HttpErrorHandle.
                if (!url.equals(new HttpConstants().version_checkAndroid)) {
                    HttpErrorHandle.user_does_not_exist(context, code, msg, get);
                }
            }
        });
    }

    /**
     * 权限
     *
     * @param context
     */
    public static void requestPower(Activity context) {
        String[] Jurisdictions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.GET_ACCOUNTS};
        // Request code 1 asks for storage, phone state and accounts access in one prompt.
        ActivityCompat.requestPermissions(context, Jurisdictions, 1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.language_ll:
                // The activity is passed as the radio listener, so a choice in the dialog arrives
                // in onCheckedChanged.
                dialog = DialogFactory.SetLanguage(context, lang_type, this);
                break;
            case R.id.help_ll://帮助文档
                Intent intent = new Intent();
                NewVideoActivity.sele_video_num = 0;
                intent.setClass(context, NewVideoActivity.class);
                context.startActivity(intent);
                break;
            case R.id.add_collection_iv://加入收藏
                addCollection();
                break;
            case R.id.arrow_v:
                shouqi();
                break;
            case R.id.search_cancal_iv:
                search_cancal();
                break;
            case R.id.collection_iv:
                if (collectionFragment != null) {
                    // type 2 marks the collection panel as open for onBackPressed; the panel
                    // exists only after message 1002 has created the fragment.
                    type = 2;
                    collectionFragment.DBfindcollection();
                    startAnimation(0, collect_fl);
                }

                break;
            case R.id.search_iv:
                if (searchFragment != null) {
                    // type 3 marks the search panel as open; the fragment reloads its results
                    // before the panel slides up to y 0.
                    type = 3;
                    searchFragment.UPdataDBfindsearch();
                    startAnimation(0, sreach_fl);
                }
                break;

            default:
                break;
        }
    }

    public void search_cancal() {
        // Returns to normal mode: ad allowed again, web view and bottom menu shown, search row
        // hidden, title restored, and the full list reloaded.
        isShowAd = true;
        search_cancal_iv.setVisibility(View.INVISIBLE);
        advertisement_nswv.setVisibility(View.VISIBLE);
        search_ll.setVisibility(View.GONE);
        findViewById(R.id.sele_color_tv).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.sele_color_tv)).setText(FileMassege.getLangConKey("请选颜色", context));
        botton_menu_ll.setVisibility(View.VISIBLE);
        DBAll();
    }


    /**
     * Which overlay is open: 1 for none, 2 for collections, 3 for search.
     */
    int type = 1;

    @Override
    public void onBackPressed() {

        // With no overlay open, Back closes the screen; otherwise both panels slide back to one
        // screen height down and the screen stays.
        if (type == 1) {
            finish();
        } else {
            type = 1;
            startAnimation(ScreenHeight, collect_fl);
            startAnimation(ScreenHeight, sreach_fl);
        }

    }

    private void addCollection() {
        // Needs a valid Sele_Color_name, since the chosen row is read by index.
        NailsDateBean bean = list_open_bean.get(Sele_Color_name);
        int collection;
        // Any value other than 1 counts as not collected, so the toggle always yields 0 or 1.
        if (bean.getCollection() == 1) {
            collection = 0;
        } else {
            collection = 1;
        }

        bean.setCollection(collection);
        DbUtils db = DBLIB.DB(context);
        // The list can hold several rows with the same code, so every row with that code gets the
        // new value and only its collection column is written; a failed update is printed and the
        // loop goes on.
        for (int i = 0; i < list_open_bean.size(); i++) {
            if (list_open_bean.get(i).getCode().equals(bean.getCode())) {
                list_open_bean.get(i).setCollection(collection);
                try {
                    db.update(list_open_bean.get(i), "collection");
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        }
        adapter.notifyDataSetChanged();
        updateColor(bean);
    }

    private void updateColor(NailsDateBean bean) {
        // A row without a cached thumbnail sets a null bitmap, which clears the image.
        color_nail_v.setImageBitmap(list_open_bmp.get(bean.getFile_name()));

        color_nail_name_tv.setText(bean.getCode());
        // The collection button shows the collected icon only when the flag is 1.
        if (bean.getCollection() == 1) {
            add_collection_iv.setImageResource(R.drawable.btn_yishoucang);
        } else {
            add_collection_iv.setImageResource(R.drawable.tab_btn_shoucang2);
        }
    }

    /**
     * Looks the views up on first use and shows the placeholder with the given image and texts
     * only when the colour list is empty; otherwise it hides the placeholder if it is showing.
     */
    private void isNull(int draw, String title, String tips) {
        if (null_data_ll == null) {
            null_data_ll = findViewById(R.id.null_data_ll);
        }
        if (null_data_v == null) {
            null_data_v = findViewById(R.id.null_data_v);
        }
        if (null_data_title_tv == null) {
            null_data_title_tv = findViewById(R.id.null_data_title_tv);
        }
        if (null_data_tips_tv == null) {
            null_data_tips_tv = findViewById(R.id.null_data_tips_tv);
        }

        if (list_open_bean.size() > 0) {
            if (null_data_ll.isShown()) {
                null_data_ll.setVisibility(View.GONE);
            }
        } else {
            null_data_ll.setVisibility(View.VISIBLE);
            null_data_v.setBackgroundResource(draw);
            null_data_title_tv.setText(title);
            null_data_tips_tv.setText(tips);
        }
    }

    /**
     * 查找收藏
     */
    private void DBfindcollection() {
        List<NailsDateBean> list = null;
        try {
            // Collected rows with status 1, one per code through GROUP BY.
            list = DBLIB.DB(context).findAll(Selector.from(NailsDateBean.class).where("status", "=", "1").and("collection", "=", "1").expr("GROUP BY code"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        list_open_bean.clear();
        if (list != null) {
            list_open_bean.addAll(list);
        }
        isNull(R.drawable.img_wushoucang, FileMassege.getLangConKey("暂无收藏", context), FileMassege.getLangConKey("快去收藏你喜欢的颜色吧", context));
        adapter.notifyDataSetChanged();

        cancalSele();
    }

    /**
     * 查找颜色
     */
    private void DBfindsearch(String search) {
        List<NailsDateBean> list = null;
        try {
            // Matches any code containing the text, one row per code.
            list = DBLIB.DB(context).findAll(Selector.from(NailsDateBean.class).where("code", "like", "%" + search + "%").expr("GROUP BY code"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (list != null) {
            // An empty search matches every code, so the result is cleared to show an empty grid,
            // and no placeholder is shown for it.
            if (search.equals("")) {
                list.clear();
            }
            list_open_bean.clear();
            list_open_bean.addAll(list);
            adapter.notifyDataSetChanged();
        }
        if (!search.equals("")) {
            isNull(R.drawable.wusousuojieguo, FileMassege.getLangConKey("无搜索结果", context), FileMassege.getLangConKey("请重新输入编号", context));
        }
        // Any earlier selection index is meaningless for the new list, so it is cleared.
        cancalSele();
    }

    /**
     * 查找全部
     */
    private void DBAll() {
        List<NailsDateBean> list = null;
        try {
            // The full list, in the same order as the first load.
            list = DBLIB.DB(context).findAll(Selector.from(NailsDateBean.class).where("status", "=", "1").expr("order by color_type_sort , sort "));

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (list != null) {
            list_open_bean.clear();
            list_open_bean.addAll(list);
            adapter.notifyDataSetChanged();
        }
        // When the query yields nothing, the placeholder shows the network-failure texts.
        isNull(R.drawable.wusousuojieguo, FileMassege.getLangConKey("网络加载失败", context), FileMassege.getLangConKey("请检查您的网络", context));


        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                cancalSele();
            }
        };
        // Deferred 300 ms through handler, so onDestroy drops it if the screen closes first.
        handler.postDelayed(runnable, 300);
    }

    private void shouqi() {
        // With no colour chosen and no ad shown there is nothing to fold, so the arrow returns to
        // normal mode instead.
        if (Sele_Color_name == -1 && !IsShowAd()) {
            search_cancal();
        }else{
            arrow_v.setVisibility(View.VISIBLE);
            // At y 0 the panel is open at the top and is moved down: to 350dp with a selection, or
            // to the ad height when only the ad is shown; at any other y it goes back to 0.
            if (displacement_ll.getY() == 0) {
                arrow_v.setRotation(180);
                if (Sele_Color_name != -1) {
                    startAnimationDisplacement((int) context.getResources().getDimension(R.dimen.dimens_350dp));
                } else {
                    if (IsShowAd()) {
                        startAnimationDisplacement(ad_fl.getHeight());
                    }
                }
            } else {
                startAnimationDisplacement(0);
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (lang_type != null) {
            String language = SPfactory.getString("LANGUAGE", context);
            for (int i = 0; i < lang_type.size(); i++) {
                // A radio id is taken as an index into lang_type, and picking the current language
                // does nothing.
                if (checkedId == i && !lang_type.get(i).equals(language)) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }

                    language = lang_type.get(i);

                    // After saving the new language, HomeActivity is restarted with CLEAR_TOP and
                    // this activity finishes, so every text is loaded again in the new language.
                    SPfactory.set("LANGUAGE", language, context);
                    Intent intent = new Intent(context, HomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
            }
        }
    }

    /**
     * Handles only message 1002, sent once the background load has filled the list and the
     * thumbnail cache.
     */
    Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1002:
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    adapter.notifyDataSetChanged();
                    isNull(R.drawable.wusousuojieguo, FileMassege.getLangConKey("网络加载失败", context), FileMassege.getLangConKey("请检查您的网络", context));
                    //---------------------------
                    String home_ad_data = SPfactory.getString(SPfactory.getString(Constants.soid, context).replace(".", "") + "HOME_AD_DATA", context);
                    Log.d("HttpURLConnection 网络访问测试", "sendRequestWithHttpClient SPfactory:" + home_ad_data);
                    if (!home_ad_data.equals("")) {

                        try {
                            list_ad = HttpJSON.ad_find(home_ad_data);
                            init_AF_Date();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Runs even when the stored data fails to parse, so the ad frame is still
                        // shown.
                        addAD();
                    }
                    //---------------------------
                    collectionFragment = new CollectionFragment(list_open_bmp, SeleColorActivity.this);
                    setDefaultFragment(R.id.collect_fl, collectionFragment);
                    searchFragment = new SearchFragment(list_open_bmp, SeleColorActivity.this);
                    setDefaultFragment(R.id.sreach_fl, searchFragment);

                    // Both panels start one screen height down and slide up when their buttons are
                    // tapped.
                    WidgetController.setLayoutY(collect_fl, ScreenHeight);
                    WidgetController.setLayoutY(sreach_fl, ScreenHeight);
                    break;

            }
            super.handleMessage(msg);
        }
    };

    /**
     * Builds the colour cells straight from list_open_bean by position; getItem and getItemId
     * return fixed values.
     */
    class MyAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        public MyAdapter() {
            super();
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return list_open_bean.size();
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // A new cell is inflated only when no recycled view is given; otherwise its holder is
            // reused from the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_color_nail, null);
                holder.sele_v = convertView.findViewById(R.id.sele_v);
                holder.color_nail_v = convertView.findViewById(R.id.color_nail_v);

                holder.color_nail_name_tv = convertView.findViewById(R.id.color_nail_name_tv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.color_nail_name_tv.setText(list_open_bean.get(position).getCode());
            // When no thumbnail exists the image view is left untouched.
            if (list_open_bmp.get(list_open_bean.get(position).getFile_name()) != null) {
                holder.color_nail_v.setImageBitmap(list_open_bmp.get(list_open_bean.get(position).getFile_name()));
            }
            // Only the chosen position shows the selection marker.
            if (position == Sele_Color_name) {
                holder.sele_v.setVisibility(View.VISIBLE);
            } else {
                holder.sele_v.setVisibility(View.GONE);
            }

            return convertView;
        }

        public final class ViewHolder {
            View sele_v;
            ImageView color_nail_v;
            TextView color_nail_name_tv;
        }
    }

    /**
     * Builds the finger-count cells from listNailsDropBean by position.
     */
    class FingerNumberAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        public FingerNumberAdapter() {
            super();
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return listNailsDropBean.size();
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_finger_number, null);
                holder.number_tv = convertView.findViewById(R.id.number_tv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The finger number is appended to "" so setText gets a string rather than a resource
            // id.
            holder.number_tv.setText(listNailsDropBean.get(position).getFinger_number() + "");

            // A zero multiple is drawn grey and disabled, any other as a red outline.
            if (listNailsDropBean.get(position).getMultiple() == 0) {
                holder.number_tv.setBackgroundResource(R.drawable.icon_jinyong);
                holder.number_tv.setTextColor(context.getResources().getColor(R.color.grey_dark));
            } else {
                holder.number_tv.setBackgroundResource(R.drawable.corner_stroke_red);
                holder.number_tv.setTextColor(context.getResources().getColor(R.color.red_dark));
            }

            // The highlighted row overrides either style with solid red and white text.
            if (Sele_drop_num == position) {
                holder.number_tv.setBackgroundResource(R.drawable.corner_solid_red);
                holder.number_tv.setTextColor(context.getResources().getColor(R.color.white));
            }

            return convertView;
        }

        public final class ViewHolder {
            TextView number_tv;
        }
    }

    /**
     * Routes ad page links by markers in the URL after spaces are removed.
     */
    class myWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d("网页跳转", "shouldOverrideUrlLoading0 " + url);

            // "mode=finish" closes the screen.
            if (url.replace(" ", "").indexOf("mode=finish") != -1) {
                finish();
            } else if (url.replace(" ", "").indexOf("mode=link_1") != -1) {
                Intent intent = new Intent();

                try {
                    // Below Android O the stock browser activity is named; from O on the WebView
                    // shell browser activity is named.
                    if (SystemUtil.getSystemVersionCode() < Build.VERSION_CODES.O) {
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(url);
                        intent.setData(content_url);
                        intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
                        context.startActivity(intent);
                    } else {
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(url);
                        intent.setData(content_url);
                        intent.setClassName("org.chromium.webview_shell", "org.chromium.webview_shell.WebViewBrowserActivity");
                        context.startActivity(intent);

                    }
                } catch (ActivityNotFoundException e) {
                    // Without that browser the link opens in the default app for it.
                    intent.setComponent(null);
                    context.startActivity(intent);
                }
            } else if (url.replace(" ", "").indexOf("mode=link") != -1) {
                Intent intent = new Intent();
                intent.setClass(context, WebADActivity.class);
                intent.putExtra("url", url);
                context.startActivity(intent);
            } else {
                // Returning false lets the WebView load any other URL itself.
                return false;
            }
            return true;
        }
    }


    @Override
    public void onSearchAction() {
        // Closes the search panel, reloads the full list, and refreshes the detail area when a
        // colour index is set; the index is reused, so the detail shows whichever row now sits at
        // that position.
        type = 1;
        startAnimation(ScreenHeight, sreach_fl);

        List<NailsDateBean> list = null;
        try {
            list = DBLIB.DB(context).findAll(Selector.from(NailsDateBean.class).where("status", "=", "1").expr("order by color_type_sort , sort "));

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (list != null) {
            list_open_bean.clear();
            list_open_bean.addAll(list);
            adapter.notifyDataSetChanged();
            if (Sele_Color_name != -1) {
                NailsDateBean bean = list_open_bean.get(Sele_Color_name);
                updateColor(bean);
            }
        }
    }

    @Override
    public void onCollectionAction() {
        // Same steps as onSearchAction for the collection panel, so a changed collection flag
        // shows up in the grid and detail area.
        type = 1;
        startAnimation(ScreenHeight, collect_fl);
        List<NailsDateBean> list = null;
        try {
            list = DBLIB.DB(context).findAll(Selector.from(NailsDateBean.class).where("status", "=", "1").expr("order by color_type_sort , sort "));

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (list != null) {
            list_open_bean.clear();
            list_open_bean.addAll(list);
            adapter.notifyDataSetChanged();
            if (Sele_Color_name != -1) {
                NailsDateBean bean = list_open_bean.get(Sele_Color_name);
                updateColor(bean);
            }
        }
    }

    /**
     * Moves a view's y linearly from where it was at creation to the target, then places it
     * exactly at the target.
     */
    class AnimationDownTimer extends CountDownTimer {

        int old_y;
        long countDownInterval;
        long millisInFuture;
        View v;
        int y;

        public AnimationDownTimer(long millisInFuture, long countDownInterval, int y, View v) {
            super(millisInFuture, countDownInterval);
            this.millisInFuture = millisInFuture;
            this.countDownInterval = countDownInterval;
            this.y = y;
            this.v = v;
            // The start position is captured once, when the timer is built.
            old_y = (int) v.getY();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Movement uses 350 of the 500 ms: ticks are skipped until 150 ms have passed, and the
            // step grows to the full distance by the end.
            int total = (int) (millisInFuture - 150);
            if ((total - millisUntilFinished) > 0) {
                // Step is distance times progress over 350; from y 0 to 600 with 175 ms left gives
                // 600 * (350 - 175) / 350 = 300, halfway.
                int step = (int) (((y - old_y) * (total - millisUntilFinished)) / total);
                Log.d("控件位置设置", "AnimationDownTimer " + "y=" + v.getY() + "," + millisUntilFinished + ","+step);
                WidgetController.setLayoutY(v, old_y + step);
            }
        }

        @Override
        public void onFinish() {
            // The final tick may fall short, so the view is placed exactly at the target and the
            // animation flag is cleared.
            WidgetController.setLayoutY(v, y);
            isWebAnimation = false;
        }
    }

    /**
     * Replaces the container's content with the fragment; commitAllowingStateLoss lets the commit
     * go through after state is saved, and any exception is dropped.
     */
    private void setDefaultFragment(int layout, Fragment f) {
        try {
            FragmentManager fm = getFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.replace(layout, f);
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
        }
    }

    private List<AdVO> list_ad;
    /**
     * Message 1001 carries an ad in obj and the ad frame's width and height in arg1 and arg2, and
     * puts a HomeAfFragment built from them into the frame.
     */
    Handler AdHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 1001) {
                HomeAfFragment homeFragment = new HomeAfFragment((AdVO) msg.obj, msg.arg1, msg.arg2);//实例化fragment
                setDefaultFragment(R.id.ad_fl, homeFragment);
            }
            super.handleMessage(msg);
        }
    };

    private void init_AF_Date() {

        List<AdDetailVO> list_add = new ArrayList<>();
        if (list_ad != null) {
            for (int i = 0; i < list_ad.size(); i++) {
                final AdVO bean = list_ad.get(i);
                // Module 1 ads go to the ad frame, module 2 details are gathered into a local
                // list, and other modules are skipped.
                switch (bean.getModule()) {
                    case 1:
                        final View view = findViewById(R.id.ad_fl);
                        // Posted to the frame so its width and height are read after layout, when
                        // they are no longer 0.
                        view.post(new Runnable() {
                            @Override
                            public void run() {
                                // 在这里我们就可以获取到view的高度和宽度了
                                int Height = view.getHeight();
                                int Weith = view.getWidth();
                                Message msg = new Message();
                                msg.arg1 = Weith;
                                msg.arg2 = Height;
                                msg.obj = bean;
                                msg.what = 1001;
                                AdHandler.sendMessage(msg);
                            }
                        });
                        break;
                    case 2:
                        list_add.addAll(list_ad.get(i).getDetailList());
                        break;
                }
            }
        }
    }

    /**
     * Returns the installed version name, or "" if the package lookup fails.
     */
    public String getVersion() {
        String versionName = "";
        try {
            PackageManager pm = getPackageManager();
            PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
            versionName = pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();

        }
        return versionName;
    }
}
