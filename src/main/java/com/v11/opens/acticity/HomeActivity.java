/*
 * Shows the home screen: a grid of nail colours read from the local Color store, with a web page
 * as the grid footer. It also runs the start-up sequence of user agreement, app version check,
 * resource download and APK update. onCreate builds the views and wires the HttpGetMy callbacks in
 * http(). It then shows the agreement dialog or starts version_checkAndroid. That reply either
 * opens the update dialog or calls version_check, whose reply starts file_down.DownEnc();
 * onSuccess then refreshes the grid and the selection. The update button goes through
 * checkPermissions, the handler and onRequestPermissionsResult, and the "OpenSeleH" preference
 * JSON feeds the title, the video button and selePens.
 */
package com.v11.opens.acticity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.v11.opens.BastFActivity;
import com.v11.opens.R;
import com.v11.opens.activity.CollectionActivity;
import com.v11.opens.activity.SettingActivity;
import com.v11.opens.activity.WebADActivity;
import com.v11.opens.bean.UpDataAppBean;
import com.v11.opens.bean.VersionCheckAndroidBean;
import com.v11.opens.constants.Constants;
import com.v11.opens.dialog.NailColorDialog;
import com.v11.opens.dialog.UserAgreementDialog;
import com.v11.opens.factory.BitmapUtilsFactory;
import com.v11.opens.factory.FileMassege;
import com.v11.opens.factory.GetPackageInfo;
import com.v11.opens.factory.SPfactory;
import com.v11.opens.factory.SystemUtil;
import com.v11.opens.factory.VersionCheckFileDown;
import com.v11.opens.http.HTTPInterface;
import com.v11.opens.http.HttpConstants;
import com.v11.opens.http.HttpGetMy;
import com.v11.opens.http.HttpJSON;
import com.v11.opens.interfaces.DownSuccessInterface;
import com.v11.opens.view.GridViewHeadFoot;
import com.v11.opens.view.TipsDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import t.lib.Color;

/**
 * Passes itself to UserAgreementDialog and VersionCheckFileDown, so the dialog's buttons arrive in
 * onClick here and the downloader reports back through onSuccess.
 */
public class HomeActivity extends BastFActivity implements View.OnClickListener, AdapterView.OnItemClickListener, DownSuccessInterface {
    /**
     * Reads list_color directly, so every change to list_color must be followed by
     * notifyDataSetChanged.
     */
    private NailColorAdapter adapter;
    /**
     * Set in onCreate and cleared in onDestroy, so it holds the activity only between those two
     * calls.
     */
    private Context context;
    /**
     * Holds the installed version code that the server's version code is compared against.
     */
    private UpDataAppBean packageInfo;

    private GridViewHeadFoot nail_list_gv;
    private TextView show_textview;
    private ImageView collection_iv;
    private LinearLayout search_ll, title_ll, video_ll;
    private ImageView sreach_iv, setting_iv;

    private TextView tips_tv, video_tv, search_tips_tv, title_tv;
    /**
     * Created in onCreate for the video folder, started by DownEnc after the version_check reply,
     * and released in onDestroy.
     */
    private VersionCheckFileDown file_down;
    /**
     * Created once in initView and refilled in place by setData, so the adapter keeps reading the
     * same list object.
     */
    private List<Color> list_color;
    /**
     * Created by http(), which must run before any version check is started.
     */
    private HttpGetMy get;
    /**
     * Only created when the agreement has not been accepted, so it is null in every other case;
     * agree_b checks for that.
     */
    private UserAgreementDialog user_agree_dialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;

        setContentView(R.layout.activity_home);
        initView();

        // An empty colour store removes the Open folder under the app's SD path, if it exists.
        // selePens and the title click then find no OpenSeleH.html until it is downloaded again.
        List<Color> list = Color.getAll(context);
        if (list == null || list.size() <= 0) {
            Log.d("下载手指比例文件", "FingerDropProportion : 1");
            String rootString = FileMassege.getSDPath(context) + Constants.V11NAIL + Constants.Open;
            if (FileMassege.fileIsExists(rootString)) {
                Log.d("下载手指比例文件", "FingerDropProportion : 2");
                FileMassege.delete(new File(rootString));
            }
        } else {
            Log.d("下载手指比例文件", "FingerDropProportion : 3" + list);
        }

        // Must come before the agreement branch below, because that branch calls get, which http()
        // creates.
        http();

        String url = FileMassege.getSDPath(HomeActivity.this.context) + Constants.V11NAIL + "/video";
        file_down = new VersionCheckFileDown(context, url, this);
        packageInfo = GetPackageInfo.getPackageInfo(context);
        // A stored value of 1 means the agreement was accepted before, so the check starts at
        // once. Otherwise the check waits until agree_b is tapped.
        if (SPfactory.getInt("UserAgreement", context) != 1) {
            user_agree_dialog = new UserAgreementDialog(context, this);
        } else {
            get.version_checkAndroid(packageInfo.getVersionCode());
        }
        // Runs after the views exist; with no saved selection and a local OpenSeleH.html it opens
        // the selection page over this screen.
        selePens();
        setData();
        // Registered here and unregistered in onDestroy, so the two calls stay paired.
        registerMessageReceiver();
    }

    @Override
    protected void onDestroy() {
        // Releases the downloader and the receiver that onCreate set up before the activity is
        // torn down.
        file_down.Destroy();
        context = null;
        unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

    /**
     * Uses the view's current text as the language lookup key and replaces it with the result.
     */
    private void setText(int id) {
        TextView tv = findViewById(id);
        tv.setText(FileMassege.getLangConKey(tv.getText().toString(), context));
    }

    /**
     * Must run before setData and the adapter calls, because it creates list_color and the adapter
     * that reads it. The search bar is hidden but keeps its listener.
     */
    private void initView() {
        list_color = new ArrayList<Color>();
        setting_iv = findViewById(R.id.setting_iv);
        video_ll = findViewById(R.id.video_ll);

        collection_iv = findViewById(R.id.collection_iv);
        search_ll = findViewById(R.id.search_ll);
        search_ll.setVisibility(View.GONE);
        sreach_iv = findViewById(R.id.sreach_iv);
        nail_list_gv = findViewById(R.id.nail_list_gv);

        setting_iv.setOnClickListener(this);
        video_ll.setOnClickListener(this);
        collection_iv.setOnClickListener(this);
        search_ll.setOnClickListener(this);
        sreach_iv.setOnClickListener(this);
        // The footer is the advertising WebView built by setWebView; the adapter is set after it.
        nail_list_gv.addFooterView(setWebView());
        adapter = new NailColorAdapter(context);
        nail_list_gv.setAdapter(adapter);
        nail_list_gv.setOnItemClickListener(this);
        tips_tv = findViewById(R.id.tips_tv);
        tips_tv.setText(FileMassege.getLangConKey("请选颜色", context));
        search_tips_tv = findViewById(R.id.search_tips_tv);
        search_tips_tv.setText(FileMassege.getLangConKey("输入颜色编号", context));
        title_tv = findViewById(R.id.title_tv);
        title_ll = findViewById(R.id.title_ll);
        title_ll.setOnClickListener(this);

        video_tv = findViewById(R.id.video_tv);
        video_tv.setText(FileMassege.getLangConKey("教程", context));
    }

    /**
     * Copies every Color into list_color and refreshes the grid. It then reads the saved selection
     * JSON. For {"name":"N","tul":"T"} the title becomes N and SYLDVHC is stored as T. An empty or
     * malformed value, or a missing key, throws and is only logged. The title and SYLDVHC then
     * keep their previous values.
     */
    public void setData() {
        List<Color> list = Color.getAll(context);
        if (list != null && list.size() >= 0) {
            list_color.clear();
            list_color.addAll(list);
            adapter.notifyDataSetChanged();
        }
        String sele_h_s = SPfactory.getString("OpenSeleH", context);

        try {
            JSONObject sele_json = new JSONObject(sele_h_s);

            title_tv.setText(sele_json.getString("name"));
            SPfactory.set("SYLDVHC", sele_json.getString("tul"), context);


        } catch (Exception e) {
            e.printStackTrace();
            Log.d("数据异常", "pens_sele=" + sele_h_s);
        }

    }

    public void selePens() {
        String sele_h_s = SPfactory.getString("OpenSeleH", context);

        String path = FileMassege.getSDPath(context) + Constants.V11NAIL + Constants.Open + "/OpenSeleH.html";
        if (!sele_h_s.equals("") && !sele_h_s.equals("null")) {
        } else if (FileMassege.fileIsExists(path)) {
            Intent intent = new Intent();
            String LANGUAGE = SPfactory.getString("LANGUAGE", context);
            intent.setClass(context, WebADActivity.class);
            intent.putExtra("url", "file://" + path + "?lang=" + LANGUAGE);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            context.startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        // Handles the buttons of this layout and those of the agreement dialog, which was given
        // this activity as its listener.
        switch (v.getId()) {
            case R.id.agree_b: {
                // Stores the acceptance first so the next launch skips the dialog and goes
                // straight to the version check.
                SPfactory.set("UserAgreement", 1, context);
                if (user_agree_dialog != null)
                    user_agree_dialog.dismiss();
                get.version_checkAndroid(packageInfo.getVersionCode());
            }

            break;
            case R.id.refuse_tv: {
                // Refusing the agreement closes the home screen.
                finish();
            }
            break;
            case R.id.sreach_iv: {
                Intent intent = new Intent();
                intent.setClass(context, SearchActivity.class);
                context.startActivity(intent);
            }
            break;
            case R.id.title_ll: {
                // Reopens the downloaded selection page. If it is absent, the resource download
                // has not finished, so only the network toast is shown.
                String path = FileMassege.getSDPath(context) + Constants.V11NAIL + Constants.Open + "/OpenSeleH.html";
                if (FileMassege.fileIsExists(path)) {
                    String LANGUAGE = SPfactory.getString("LANGUAGE", context);
                    Intent intent = new Intent();
                    intent.setClass(context, WebADActivity.class);
                    intent.putExtra("url", "file://" + path + "?lang=" + LANGUAGE);
                    context.startActivity(intent);
                } else {
                    Toast.makeText(context, FileMassege.getLangConKey("当前网络不佳,请在网络流畅的环境下重新打开APP", context), Toast.LENGTH_LONG).show();
                }


            }
            break;
            case R.id.setting_iv: {
                Intent intent = new Intent();
                intent.setClass(context, SettingActivity.class);
                context.startActivity(intent);
            }
            break;
            case R.id.search_ll: {
                Intent intent = new Intent();
                intent.setClass(context, SearchActivity.class);
                context.startActivity(intent);
            }
            break;
            case R.id.collection_iv: {
                Intent intent = new Intent();
                intent.setClass(context, CollectionActivity.class);
                context.startActivity(intent);
            }
            break;
            case R.id.video_ll: {

                // Prefers the tutorial URL in the selection JSON's "tulUrl". If the JSON cannot be
                // parsed or lacks that key, it falls back to NewVideoActivity, provided setData
                // has already saved a non-empty SYLDVHC value.
                String sele_h_s = SPfactory.getString("OpenSeleH", context);
                try {
                    JSONObject sele_json = new JSONObject(sele_h_s);

                    String tulUrl = sele_json.getString("tulUrl");
                    Intent intent = new Intent();
                    String LANGUAGE = SPfactory.getString("LANGUAGE", context);
                    intent.setClass(context, WebADActivity.class);
                    intent.putExtra("url", tulUrl + "?lang=" + LANGUAGE);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    context.startActivity(intent);

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("数据异常", "pens_sele=" + sele_h_s);


                    String url = SPfactory.getString("SYLDVHC", context);
                    if (!url.equals("")) {
                        Intent intent_t = new Intent();
                        // Reset to 0 before each launch so the video screen starts from the first
                        // entry.
                        NewVideoActivity.sele_video_num = 0;
                        intent_t.setClass(context, NewVideoActivity.class);
                        context.startActivity(intent_t);

                    } else {
                        String s = "当前网络不佳,请在网络流畅的环境下重新打开APP";
                        Toast.makeText(context, FileMassege.getLangConKey(s, context), Toast.LENGTH_LONG).show();
                    }


                }

            }
            break;
            case R.id.user_agreement_tv: {
                Intent intent = new Intent();
                intent.setClass(context, WebADActivity.class);
                // The privacy page address comes from the language lookup for the key
                // privacy_open.
                intent.putExtra("url", FileMassege.getLangConKey("privacy_open", context));
                context.startActivity(intent);
            }
            break;

        }
    }


    /**
     * Builds one grid cell per list_color entry; onItemClick indexes list_color itself rather than
     * using getItem or getItemId.
     */
    public class NailColorAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private Context ctx;

        public NailColorAdapter(Context context) {
            this.ctx = context;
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
            ViewHolder holder = null;
            // Inflates a cell only when no recycled view is offered. The ViewHolder stored in the
            // tag saves the findViewById lookups on reuse.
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

            holder.color_nail_name_tv.setText(list_color.get(position).getCode());

            // The image URL is the language value for Open_File_Url followed by the colour's file
            // name. With base B and file c1.png it becomes Bc1.png; img_kong_jiapian is passed as
            // the default image.
            String url = FileMassege.getLangConKey("Open_File_Url", ctx) + list_color.get(position).getFile_name();
            BitmapUtilsFactory.getBitmapUtils(ctx, R.mipmap.img_kong_jiapian).display(holder.color_nail_v, url);

            // The selection marker is hidden on every cell of this screen.
            holder.sele_v.setVisibility(View.GONE);
            return convertView;
        }

        public final class ViewHolder {
            ImageView color_nail_v;
            TextView color_nail_name_tv;
            View sele_v;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens the detail dialog for the colour at the tapped position.
        new NailColorDialog(context, list_color.get(position));
    }

    /**
     * Sets up the reply chain for the two version requests; both are sent through the same
     * HttpGetMy, and the api name tells them apart.
     */
    public void http() {
        get = new HttpGetMy(context);
        get.setInterface(new HTTPInterface() {
            @Override
            public void onSuccess_(String response, String api_name) {
                HttpConstants api = new HttpConstants();
                if (api_name.equals(api.version_check)) {

                    // Stores the resource version reply and then starts the resource download,
                    // which ends in onSuccess.
                    HttpJSON.version_check(context, response);
                    file_down.DownEnc();

                } else if (api_name.equals(api.version_checkAndroid)) {
                    VersionCheckAndroidBean version = HttpJSON.version_checkAndroid(response);
                    // 空的或无法解析的回复没有版本号，按无需更新处理
                    int new_code = version == null || version.getCode() == null ? 0 : Integer.valueOf(version.getCode());
                    // Shows the update dialog only when force is not "0" and the server code is
                    // higher. With installed 5, server "7" and force "1" the dialog opens. With
                    // force "0", or with an empty reply (code 0), version_check runs instead, so
                    // resources are only checked when no forced update is shown.
                    if (version != null && !"0".equals(version.getForce()) && new_code > packageInfo.getVersionCode()) {
                        UPDateDialog(context, FileMassege.getLangConKey("已检测到您的版本已过低，请升级到最新版本！", context)
                                , version.getUrl(), Constants.APKNAME, version.getName());
                    } else {
                        get.version_check();
                    }

                }
            }

            @Override
            public void onError(String api_name, String error, String errorIo) {

                // Any failed request only shows a toast, and the chain stops there; nothing is
                // retried.
                Toast.makeText(context, FileMassege.getLangConKey("你的网络不佳，请检查", context), Toast.LENGTH_LONG).show();

            }
        });

    }

    /**
     * Called once the downloader finishes. It reloads the grid and then lets selePens open the
     * selection page if it is now on disk.
     */
    @Override
    public void onSuccess() {
        setData();
        selePens();
    }

    /**
     * Builds the footer WebView and loads the address stored under the language key OpenAdWebUrl.
     * JavaScript and DOM storage are on, and zoom is allowed but its on-screen controls are
     * hidden.
     */
    private View setWebView() {

        WebView web_view = new WebView(context);

        web_view.getSettings().setDefaultTextEncodingName("UTF-8");
        web_view.getSettings().setSupportZoom(true);
        web_view.getSettings().setBuiltInZoomControls(true);
        web_view.setWebViewClient(new myWebViewClient());

        WebSettings webSettings = web_view.getSettings();
        //支持 js
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setDomStorageEnabled(true);

        String OpenAdWebUrl = FileMassege.getLangConKey("OpenAdWebUrl", context);
        web_view.loadUrl(OpenAdWebUrl);
        return web_view;
    }


    /**
     * Intercepts footer links by markers in the URL after spaces are removed. mode=link_1 must be
     * tested before mode=link, because the second is a substring of the first; swapped, link_1
     * URLs would open in WebADActivity. Returning true stops the footer from loading the URL
     * itself.
     */
    class myWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d("网页跳转", "shouldOverrideUrlLoading0 " + url);

            // A finish marker closes the home screen.
            if (url.replace(" ", "").indexOf("mode=finish") != -1) {

                finish();
                return true;
            } else if (url.replace(" ", "").indexOf("mode=link_1") != -1) {

                Intent mIntent = new Intent();

                // Before Android O it targets the platform browser, and from O on the WebView
                // shell browser. If the named activity is missing, the component is cleared so any
                // app that handles VIEW for the URL can open it.
                if (SystemUtil.getSystemVersionCode() < Build.VERSION_CODES.O) {
                    mIntent.setAction("android.intent.action.VIEW");
                    Uri mUri = Uri.parse(url);
                    mIntent.setData(mUri);
                    mIntent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
                    try {
                        context.startActivity(mIntent);
                    } catch (ActivityNotFoundException e) {
                        // 没有这个浏览器时交给系统默认浏览器
                        mIntent.setComponent(null);
                        context.startActivity(mIntent);
                    }
                } else {

                    mIntent.setAction("android.intent.action.VIEW");
                    Uri mUri = Uri.parse(url);
                    mIntent.setData(mUri);
                    mIntent.setClassName("org.chromium.webview_shell", "org.chromium.webview_shell.WebViewBrowserActivity");
                    try {
                        context.startActivity(mIntent);
                    } catch (ActivityNotFoundException e) {
                        // 没有这个浏览器时交给系统默认浏览器
                        mIntent.setComponent(null);
                        context.startActivity(mIntent);
                    }
                }

                return true;
            } else if (url.replace(" ", "").indexOf("mode=link") != -1) {

                Intent intent = new Intent();
                intent.setClass(context, WebADActivity.class);
                intent.putExtra("url", url);
                context.startActivity(intent);
                return true;
            }
            // URLs without a marker load inside the footer as usual.
            return false;
        }


        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);

            String context_String = FileMassege.getLangConKey("当前网络不佳,请在网络流畅的环境下重新打开APP", context);
            // Replaces the failed page with a one-line HTML message in the current language.
            view.loadDataWithBaseURL(null, "<html><body><h1>" + context_String + "</h1></body></html>", "text/html", "UTF-8", null);

        }
    }


    /**
     * Stores url and name in fields because the handler reads them later, when permission checks
     * finish. name is the file name to download to, and code is the text shown in code_tv. The
     * button hides itself after a tap so the download cannot be started twice. The dialog does not
     * close on an outside tap.
     */
    public void UPDateDialog(Context context, final String title, String url, String name, String code) {

        TipsDialog dialog = TipsDialog.creatTipsDialog(context, R.layout.item_tips_appupdate, Gravity.CENTER, 0);
        this.down_url = url;
        this.down_name = name;
        final Button part2_done_b = dialog.findViewById(R.id.part2_done_b);
        part2_done_b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPermissions(handler);
                part2_done_b.setVisibility(View.GONE);
            }
        });
        // Kept in a field so the handler can pass this text view to GetPackageInfo.Http.
        show_textview = dialog.findViewById(R.id.tips_tv);
        FileMassege.getLangConKey(false, dialog, R.id.tips_tv, title, context);
        FileMassege.getLangConKey(false, dialog, R.id.part2_done_b, "立即更新", context);
        FileMassege.getLangConKey(false, dialog, R.id.title_tv, "发现新版本", context);
        FileMassege.getLangConKey(false, dialog, R.id.code_tv, code, context);


        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    /**
     * Created on the main thread as a field, so its messages run there. 200 means every permission
     * is held and starts the download with down_url and down_name. 403 carries one missing
     * permission and requests it with code 1, which onRequestPermissionsResult expects.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 200: {
                    GetPackageInfo.Http(context, down_url, down_name, show_textview);
                }
                break;
                case 403: {
                    String permission = (String) msg.obj;
                    ActivityCompat.requestPermissions(HomeActivity.this, new String[]{permission}, 1);
                }
                break;
                default: {
                }
                break;
            }
        }
    };

    /**
     * Checked in this order; the first one found denied is the only one requested in that round.
     */
    String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };
    /**
     * Set by UPDateDialog and read when the handler receives 200.
     */
    private String down_url;
    private String down_name;


    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_INTENT_RECEIVER);
        registerReceiver(mMessageReceiver, filter);
    }

    /**
     * Broadcasts with this action make the home screen reload its data.
     */
    public static String ACTION_INTENT_RECEIVER = "com.gc.broadcast.receiver";

    public MessageReceiver mMessageReceiver;

    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads the grid and repeats only the resource version check, not the app update
            // check.
            if (intent.getAction().equals(ACTION_INTENT_RECEIVER)) {
                setData();
                get.version_check();
            }
        }
    }


    /**
     * Static, so it uses no activity fields. It reuses the update layout with the update button
     * hidden, and an outside tap closes it.
     */
    public static void NotUPDateDialog(Context context, final String title, String url, String name, String code) {

        TipsDialog dialog = TipsDialog.creatTipsDialog(context, R.layout.item_tips_appupdate, Gravity.CENTER, 0);

        final Button part2_done_b = dialog.findViewById(R.id.part2_done_b);
        part2_done_b.setVisibility(View.GONE);


        FileMassege.getLangConKey(false, dialog, R.id.tips_tv, title, context);
        FileMassege.getLangConKey(false, dialog, R.id.title_tv, "当前已是最新版本", context);
        FileMassege.getLangConKey(false, dialog, R.id.code_tv, code, context);


        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * 申请动态权限
     */
    private void checkPermissions(Handler handler) {

        // Below Android 6.0 there are no runtime permissions, so the loop is skipped and 200 is
        // sent at once. With WRITE held and READ denied, 403 is sent with READ and the method
        // returns. A permission whose check throws is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //如果 API level 是大于等于 23(Android 6.0) 时
            //判断是否具有权限
            for (int i = 0; i < permissions.length; i++) {
                try {
                    if (ContextCompat.checkSelfPermission(context, permissions[i]) == PackageManager.PERMISSION_DENIED) {
                        Message msg = new Message();
                        msg.what = 403;
                        msg.obj = permissions[i];
                        handler.sendMessage(msg);
                        return;
                    }
                } catch (Exception e) {
                    continue;
                }

            }

        }
        handler.sendEmptyMessage(200);
    }


    /**
     * 根据验证结果执行相应操作
     */

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // For request 1, each granted result re-runs checkPermissions, which requests the next
        // missing permission or sends 200. A denial shows one of two dialogs, depending on whether
        // the system will still show the request prompt.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 1: {
                for (int x = 0; x < permissions.length; x++) {
                    if (grantResults[x] == PackageManager.PERMISSION_GRANTED) {
                        checkPermissions(handler);

                    } else {
                        // False here means the prompt will not appear again, so the only route is
                        // the app's settings page. A% in the message is replaced by the permission
                        // name.
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[x])) {//这里如果返回false就说明用户已拒绝覆卖二次请求不再提醒
                            String not_work = "【用户选择了不再提示按钮，或者系统默认不在提示（如MIUI）。引导用户到应用设置页去手动授权,注意提示用户具体需要哪些权限】获取相关权限失败: A% 将导致部分功能无法正常使用，需要到设置页面手动授权";
                            NOT_PERMISSION_GRANTED(FileMassege.getLangConKey(not_work, context).replace("A%", permissions[x]), FileMassege.getLangConKey("去授权", context), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Opens this app's details page in system settings and closes
                                    // the home screen, so the app starts fresh after the change.
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
                                    intent.setData(uri);
                                    startActivity(intent);
                                    finish();
                                }
                            });
                        } else {
                            NOT_PERMISSION_GRANTED(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The prompt can still appear, so the retry simply runs the
                                    // permission check again.
                                    checkPermissions(handler);
                                }
                            });
                        }

                    }
                }

            }

            break;
            default: {
            }

            break;
        }
    }

    /**
     * 被禁权限提示
     *
     * @param listener 被禁权限提示
     */
    public void NOT_PERMISSION_GRANTED(View.OnClickListener listener) {

        // Supplies the default title and button text, then uses the three-argument form.
        String title = FileMassege.getLangConKey("由于权限被禁止导致app将无法使用，请打开权限！", context);
        NOT_PERMISSION_GRANTED(title, FileMassege.getLangConKey("继续授权", context), listener);

    }

    /**
     * 被禁权限提示
     *
     * @param title    标题
     * @param bText    按钮文本
     * @param listener 被禁权限提示按钮监听
     */
    public void NOT_PERMISSION_GRANTED(String title, String bText, View.OnClickListener listener) {
        // Cannot be cancelled. The user can only run the given listener or close the home screen
        // with close_b.
        TipsDialog dialog = TipsDialog.creatTipsDialog(context, R.layout.dialog_not_permission_granted, Gravity.CENTER, 0);
        TextView tips_tv = dialog.findViewById(R.id.tips_tv);
        tips_tv.setText(title);

        Button go_b = dialog.findViewById(R.id.go_b);
        Button close_b = dialog.findViewById(R.id.close_b);
        go_b.setOnClickListener(listener);
        go_b.setText(bText);
        close_b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }
}
