/*
 * Shows a settings list whose rows are localized labels and acts on taps: the language row opens
 * LanguageSettingActivity, the agreement row opens the WebADActivity from com.v11.opens.activity
 * with a localized URL, and the version row runs a version check. onCreate must run initData
 * before initView, because the adapter reads con_s and the label fields. It then runs http(),
 * which installs the reply callback on the shared HttpGetMy before any tap can use it. A
 * version-check reply opens either an update dialog or an up-to-date dialog. Pressing update
 * passes through checkPermissions, the runtime-permission callback and the handler, which starts
 * the download once both storage permissions are granted.
 */
package com.v11.opens.acticity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.v11.opens.BastActivity;
import com.v11.opens.R;
import com.v11.opens.activity.LanguageSettingActivity;
import com.v11.opens.activity.WebADActivity;
import com.v11.opens.bean.UpDataAppBean;
import com.v11.opens.bean.VersionCheckAndroidBean;
import com.v11.opens.constants.Constants;
import com.v11.opens.factory.AppUtils;
import com.v11.opens.factory.FileMassege;
import com.v11.opens.factory.GetPackageInfo;
import com.v11.opens.factory.SPfactory;
import com.v11.opens.http.HTTPInterface;
import com.v11.opens.http.HttpConstants;
import com.v11.opens.http.HttpGetMy;
import com.v11.opens.http.HttpJSON;
import com.v11.opens.view.TipsDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingActivity extends BastActivity implements OnItemClickListener {
    /**
     * Row labels in display order; the adapter and onItemClick both index it by list position and
     * choose behavior by comparing entries with the label fields below.
     */
    private List<String> con_s;
    private Context context;
    private SettingAdapter adapter;
    private UpDataAppBean packageInfo;
    private ListView setting_item_lv;
    /**
     * The current loading dialog; onItemClick replaces it and both HTTP callbacks dismiss it.
     */
    private TipsDialog dialog;
    private HttpGetMy get;
    private ImageView back_iv;
    /**
     * down_url and down_name are filled by UPDateDialog and read by the handler's download step,
     * so they are set only after an update dialog has been shown.
     */
    private String VersionName, sele_lang, sele_pen, user_agree, down_url, down_name;
    /**
     * The tips text view of the most recent update dialog, handed to the download call.
     */
    private TextView show_textview;

    /**
     * Receives the outcome of checkPermissions: what 200 means no checked permission is denied,
     * and what 403 carries the first denied permission name in obj.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            if (what == 200) {
                // 同意获取存储权限-去下载
                GetPackageInfo.Http(context, down_url, down_name, show_textview);
            }
            // 申请权限
            if (what == 403) {
                String object = (String) msg.obj;
                // Requests one permission at a time under request code 1, which
                // onRequestPermissionsResult filters on.
                ActivityCompat.requestPermissions(SettingActivity.this, new String[]{object}, 1);
            }
        }
    };
    /**
     * Checked in this order; checkPermissions stops at the first denied entry, so write is asked
     * for before read.
     */
    String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_setting);
        // initData fills the labels and con_s that the adapter built in initView reads, so this
        // order is required.
        initData();
        initView();
        http();
    }

    private void initData() {
        // Each label is the localized text for its key, and that same text is later compared with
        // row text to recognize rows.
        sele_pen = FileMassege.getLangConKey("GUWHZDC", context);
        sele_lang = FileMassege.getLangConKey("多语言", context);
        user_agree = FileMassege.getLangConKey("用户协议", context);// 协议跳转
        VersionName = FileMassege.getLangConKey("版本号", context);
        // The list holds the language, agreement and version rows, shown top to bottom in this
        // order.
        con_s = new ArrayList<>();
        con_s.add(sele_lang);
        con_s.add(user_agree);
        con_s.add(VersionName);
        // Kept for its version code, which is sent with the version check, and its version name,
        // which is shown in the up-to-date dialog.
        packageInfo = GetPackageInfo.getPackageInfo(context);
    }

    private void initView() {
        TextView title_tv = findViewById(R.id.title_tv);
        String title = title_tv.getText().toString();
        // The title text set in the layout is itself the lookup key and is replaced with its
        // localized value.
        String langConKey = FileMassege.getLangConKey(title, context);
        title_tv.setText(langConKey);

        setting_item_lv = findViewById(R.id.setting_item_lv);
        adapter = new SettingAdapter(context);
        setting_item_lv.setAdapter(adapter);
        setting_item_lv.setOnItemClickListener(this);
        back_iv = findViewById(R.id.back_iv);
        back_iv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    public class SettingAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater inflater;

        public SettingAdapter(Context context) {
            this.context = context;
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // One row per entry of con_s.
            return con_s.size();
        }

        @Override
        public Object getItem(int position) {
            // Items and ids are not used; onItemClick reads con_s by position instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Rows are recycled: a row is inflated and its views cached in a ViewHolder tag only
            // when there is no view to reuse.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_setting, null);
                holder.con_tv = convertView.findViewById(R.id.con_tv);
                holder.tips_tv = convertView.findViewById(R.id.tips_tv);
                holder.arrow_v = convertView.findViewById(R.id.arrow_v);
                convertView.setTag(holder);//绑定ViewHolder对象
            } else {
                holder = (ViewHolder) convertView.getTag();//取出ViewHolder对象
            }
            holder.con_tv.setText(con_s.get(position));

            // Both extras are reset first, because a recycled row may still show the version text
            // or arrow of the row it held before.
            holder.tips_tv.setVisibility(View.GONE);
            holder.arrow_v.setVisibility(View.GONE);
            // 我的APP版本
            if (VersionName.equals(con_s.get(position))) {
                holder.tips_tv.setVisibility(View.VISIBLE);
                holder.tips_tv.setText(AppUtils.getVersionName(context));
            } else {
                holder.arrow_v.setVisibility(View.VISIBLE);
            }

            // 多语言
            if (sele_lang.equals(con_s.get(position))) {
                // The language row keeps its arrow and also shows the name of the stored LANGUAGE
                // setting, looked up under language_name in that language.
                String LANGUAGE = SPfactory.getString("LANGUAGE", context);
                holder.tips_tv.setVisibility(View.VISIBLE);
                holder.tips_tv.setText(FileMassege.getLangConKey("language_name", context, LANGUAGE));
            }
            // 已选择的OpenSeleH名称
            if (sele_pen.equals(con_s.get(position))) {
                holder.tips_tv.setVisibility(View.VISIBLE);
                try {
                    // OpenSeleH holds the JSON text that WebADActivity saves from a web page, and
                    // its name field is shown; a missing or malformed value only prints a stack
                    // trace and leaves the previous text.
                    String selePen = SPfactory.getString("OpenSeleH", context);
                    JSONObject jsonObject = new JSONObject(selePen);
                    holder.tips_tv.setText(jsonObject.getString("name"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return convertView;
        }

        public final class ViewHolder {
            TextView con_tv;
            TextView tips_tv;
            View arrow_v;
        }
    }

    /**
     * Chooses the action by the tapped row's text rather than by its position, so reordering con_s
     * does not change what a row does.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 跳转到多语言
        if (sele_lang.equals(con_s.get(position))) {
            Intent intent = new Intent();
            intent.setClass(context, LanguageSettingActivity.class);
            context.startActivity(intent);
        }
        // 用户协议
        if (user_agree.equals(con_s.get(position))) {
            Intent intent = new Intent();
            intent.setClass(context, WebADActivity.class);
            // The agreement URL is itself a localized string, so each language can point to its
            // own page.
            String path = FileMassege.getLangConKey("privacy_open", context);
            intent.putExtra("url", path);
            context.startActivity(intent);
        }
        // 打开本地OpenSeleH页面
        if (sele_pen.equals(con_s.get(position))) {
            // Opens the stored OpenSeleH page from external storage as a file URL, and only when
            // that file exists; otherwise the tap does nothing.
            String path = FileMassege.getSDPath(context) + Constants.V11NAIL + Constants.Open + "/OpenSeleH";
            if (FileMassege.fileIsExists(path)) {
                Intent intent = new Intent();
                intent.setClass(context, WebADActivity.class);
                intent.putExtra("url", "file://" + path);
                context.startActivity(intent);
            }
        }
        // 我的APP版本
        if (VersionName.equals(con_s.get(position))) {
            // Dismisses any earlier loading dialog first, so repeated taps do not stack loading
            // dialogs.
            if (dialog != null) {
                dialog.dismiss();
            }
            dialog = LodingDialog(context);
            // Relies on get having been created by http() in onCreate; the reply arrives in
            // onSuccess_ or onError.
            get.version_checkAndroid(packageInfo.getVersionCode());
        }
    }

    /**
     * Creates the shared HttpGetMy and installs the one callback that handles every reply it
     * delivers, told apart by action.
     */
    public void http() {
        get = new HttpGetMy(context);
        get.setInterface(new HTTPInterface() {
            @Override
            public void onSuccess_(String str, String action) {
                if (dialog != null) {
                    Log.d("接口不生效了？", "dialog!=null str=" + str);
                    dialog.dismiss();
                } else {
                    Log.d("接口不生效了？", "dialog=null");
                }
                HttpConstants hc = new HttpConstants();
                // Only the version-check action is handled; any other action just dismisses the
                // loading dialog.
                if (action.equals(hc.version_checkAndroid)) {
                    VersionCheckAndroidBean bean = HttpJSON.version_checkAndroid(str);
                    // When the running app's name equals the app_name_G resource, the reply is
                    // ignored and no dialog appears.
                    boolean isAppNameG = context.getResources().getString(R.string.app_name_G).equals(AppUtils.getAppName(context));
                    if (!isAppNameG) {
                        // A parsed bean with any force value other than 0 counts as an update,
                        // while a null bean or force 0 takes the up-to-date path; for example,
                        // force 1 opens UPDateDialog and force 0 opens NotUPDateDialog.
                        if (bean != null && !bean.getForce().equals("0")) {
                            // 存在版本更新，进行版本更新操作
                            UPDateDialog(context, bean.getIntro(), bean.getUrl(), Constants.APKNAME, bean.getName());
                        } else {
                            // 无需版本更新
                            NotUPDateDialog(context, FileMassege.getLangConKey("当前已是最新版本,不需要更新", context), bean != null ? bean.getUrl() : null, Constants.APKNAME, packageInfo.getVersionName());
                        }
                    }
                }
            }

            @Override
            public void onError(String action, String msg, String code) {
                // Any failure shows a network toast and removes the loading dialog, and no result
                // dialog follows.
                Toast.makeText(context, FileMassege.getLangConKey("你的网络不佳，请检查", context), Toast.LENGTH_LONG).show();
                // 移除错误的Loding弹框
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * The dialog is cancelable, so the user can close a check that hangs, and the caller keeps the
     * returned reference to dismiss it later.
     */
    public static TipsDialog LodingDialog(Context context) {
        TipsDialog dialog = TipsDialog.creatTipsDialog(context, R.layout.dialog_tips_loding, Gravity.CENTER, 0);
        dialog.setCancelable(true);
        dialog.show();
        return dialog;
    }

    /**
     * 版本更新弹窗
     *
     * @param context
     */
    public void UPDateDialog(final Context context, String str, String url, String name, String code) {
        // Stores the download URL and file name in fields before showing the dialog, because the
        // handler runs the download later and reads them there.
        final TipsDialog dialog = TipsDialog.creatTipsDialog(context, R.layout.item_tips_appupdate, Gravity.CENTER, 0);
        down_url = url;
        down_name = name;
        // The tips view, which first shows the release notes, is kept for the download step.
        show_textview = dialog.findViewById(R.id.tips_tv);
        FileMassege.getLangConKey(false, dialog, R.id.tips_tv, str, context);
        FileMassege.getLangConKey(false, dialog, R.id.part2_done_b, "立即更新", context);
        FileMassege.getLangConKey(false, dialog, R.id.title_tv, "发现新版本", context);
        FileMassege.getLangConKey(false, dialog, R.id.code_tv, code, context);
        // Touching outside does not close the update dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // 立即更新按钮
        final Button part2_done_b = dialog.findViewById(R.id.part2_done_b);
        part2_done_b.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 在6.0版本以后，需要主动请求权限
                checkPermissions(handler);
                // Hiding the button after the tap keeps this dialog from starting the permission
                // and download flow a second time.
                part2_done_b.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 已是最新版本弹窗
     *
     * @param context
     */
    public static void NotUPDateDialog(final Context context, String str, final String url, String name, String code) {
        // Reuses the update layout but hides the update button, and unlike UPDateDialog it closes
        // on an outside touch; the code argument fills the version line.
        final TipsDialog dialog = TipsDialog.creatTipsDialog(context, R.layout.item_tips_appupdate, Gravity.CENTER, 0);
        FileMassege.getLangConKey(false, dialog, R.id.tips_tv, str, context);
        Button part2_done_b = dialog.findViewById(R.id.part2_done_b);
        part2_done_b.setVisibility(View.GONE);
        FileMassege.getLangConKey(false, dialog, R.id.title_tv, "当前已是最新版本", context);
        FileMassege.getLangConKey(false, dialog, R.id.code_tv, code, context);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Android 6.0(23) 运行权限
     */
    private void checkPermissions(Handler handler) {//申请权限，在权限已申请的情况下由handler执行其他操作
        // 判断Android版本是否大于23
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//如果系统版本比Android6.0低，可以直接使用任何在清单文件中请求的权限
            // Stops at the first denied permission and posts it as a 403 message, so each call
            // asks for at most one permission; 200 is posted only when none is denied, or below
            // Android 6.0. Example: write granted and read denied gives one 403 for read, and
            // after the user grants it, onRequestPermissionsResult calls back here and 200 starts
            // the download.
            for (int i = 0; i < permissions.length; i++) {
                // A check that throws is caught and the loop moves on to the next permission as if
                // this one were granted.
                try {
                    int checkSelfPermission = ContextCompat.checkSelfPermission(context, permissions[i]);
                    if (PackageManager.PERMISSION_DENIED == checkSelfPermission) {
                        Message msg = new Message();
                        msg.what = 403;
                        msg.obj = permissions[i];
                        handler.sendMessage(msg);
                        return;
                    }
                } catch (Exception e) {
                }
            }
        }
        handler.sendEmptyMessage(200);
    }

    /*请求权限回调*/
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the request made by the handler uses code 1.
        if (requestCode == 1) {
            // The handler asks for one permission per request, so this loop runs once, for that
            // permission.
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {//如果没有被允许
                    boolean neverAsk = !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]);//true//表示用户禁止后并且点击了“不再显示”选项，提示用户手动去应用设置界面授权
                    if (neverAsk) {
                        String noAskStr = "【用户选择了不再提示按钮，或者系统默认不在提示（如MIUI）。引导用户到应用设置页去手动授权,注意提示用户具体需要哪些权限】获取相关权限失败:" +
                                " A% 将导致部分功能无法正常使用，需要到设置页面手动授权";
                        // The text is localized first and the A% placeholder replaced afterwards,
                        // because the lookup key contains A% literally.
                        noAskStr = FileMassege.getLangConKey(noAskStr, context);
                        noAskStr = noAskStr.replace("A%", permissions[i]);
                        NOT_PERMISSION_GRANTED(noAskStr, FileMassege.getLangConKey("去授权", context), new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens this app's system settings page so the user can grant the
                                // permission by hand, then closes the settings list.
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
                                intent.setData(uri);
                                startActivity(intent);
                                finish();
                            }
                        });
                    } else {
                        NOT_PERMISSION_GRANTED(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                checkPermissions(handler);// 重新检查权限
                            }
                        });
                    }
                } else {//权限申请被允许
                    // A grant runs the check again, so the next missing permission is asked for,
                    // or the download starts when none remain.
                    checkPermissions(handler);// 重新检查权限
                }
            }
        }
    }


    /**
     * Uses the default localized message and button text; it is used when the user denied the
     * permission but can still be asked again.
     */
    public void NOT_PERMISSION_GRANTED(View.OnClickListener clickListener) {
        String str = "由于权限被禁止导致app将无法使用，请打开权限！";
        str = FileMassege.getLangConKey(str, context);
        NOT_PERMISSION_GRANTED(str, FileMassege.getLangConKey("继续授权", context), clickListener);
    }

    /**
     * Shows a non-cancelable dialog where the confirm button runs clickListener and the close
     * button finishes this activity, so the user must pick one of the two.
     */
    public void NOT_PERMISSION_GRANTED(String not_per, String auth, View.OnClickListener clickListener) {
        final TipsDialog dialog = TipsDialog.creatTipsDialog(context, R.layout.dialog_not_permission_granted, Gravity.CENTER, 0);
        TextView txt = dialog.findViewById(R.id.tips_tv);
        txt.setText(not_per);
        Button confirm_btn = dialog.findViewById(R.id.go_b);
        Button close_btn = dialog.findViewById(R.id.close_b);
        confirm_btn.setOnClickListener(clickListener);
        confirm_btn.setText(auth);
        close_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }
}
