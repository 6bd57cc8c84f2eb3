/*
 * Runs the home screen. On creation it settles a stored language, wires the network callbacks,
 * builds the list and starts two JSON file downloads, and each resume rebuilds the rows from the
 * saved selection "sele_list" and the home resources. Network work is a chain through one
 * callback: the Android version check shows either an update dialog or a request for the policy
 * terms. The terms reply either opens the agreement dialog or runs the environment check, and
 * agreeing stores the terms and runs that check too. Tapping a row saves it under "OpenSeleH" and
 * opens the colour screen.
 */
package com.v11.opens.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.v11.opens.BaseUIActivity;
import com.v11.opens.MyLog;
import com.v11.opens.R;
import com.v11.opens.UIMode;
import com.v11.opens.bean.HomeResourcesBean;
import com.v11.opens.bean.HomeShowDataBean;
import com.v11.opens.bean.HomeSuitBean;
import com.v11.opens.bean.UpDataAppBean;
import com.v11.opens.bean.UpdateInfo;
import com.v11.opens.bean.VersionCheckAndroidBean;
import com.v11.opens.constants.Constants;
import com.v11.opens.dialog.UserAgreementDialog;
import com.v11.opens.factory.AppUtils;
import com.v11.opens.factory.BitmapUtilsFactory;
import com.v11.opens.factory.FileMassege;
import com.v11.opens.factory.GetPackageInfo;
import com.v11.opens.factory.SPfactory;
import com.v11.opens.factory.SystemUtil;
import com.v11.opens.factory.VersionCheckFileDown;
import com.v11.opens.factory.WidgetController;
import com.v11.opens.http.HTTPInterface;
import com.v11.opens.http.HttpConstants;
import com.v11.opens.http.HttpGetMy;
import com.v11.opens.http.HttpJSON;
import com.v11.opens.interfaces.DownSuccessInterface;
import com.v11.opens.view.TipsDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import t.lib.Color;
import t.lib.DBLIB;
import t.lib.Pens;

/**
 * 首页
 */
public class HomeActivity extends BaseUIActivity implements View.OnClickListener, DownSuccessInterface {

    private MyAdapter adapter;
    private Context context;
    private List<HomeShowDataBean> list;
    private ListView list_lv;
    /**
     * Created in initView and released in onDestroy; its DownEnc runs after the environment check
     * succeeds, and it reports back through onSuccess.
     */
    private VersionCheckFileDown file_down;
    /**
     * Set by UPDateDialog together with down_name so that the dialog's button listener can start
     * the download later.
     */
    private String down_url;
    private String down_name;
    private UpDataAppBean packageInfo;
    private TextView show_textview;
    private UserAgreementDialog user_agree_dialog;
    /**
     * Created by http(), which onCreate calls before initView, so the null check in initView
     * passes.
     */
    private HttpGetMy get = null;
    /**
     * Holds the last terms reply recorded by isNeedxieyi; saveYonghuxieyi parses it again when the
     * user agrees, and it stays empty until a reply has arrived.
     */
    private String user_findPolicy_json = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        context = this;
        setUIMode(UIMode.IMMERSIVE);
        getLocale();
        // Must run before initView, because initView sends the first request through the HttpGetMy
        // object created here.
        http();
        initView();
        DownJSONFile(Constants.HOME_JSON_FILE);
        DownJSONFile(Constants.HOMETYPE_JSON_FILE);
    }



    /**
     *
     *@功能：获取对应渠道值
     *
    */
    public static String getChannel(Context context){
        String channelNumber = ""; // 这里把渠道号存放到了application标签的一个meta-data中,key是CHANNEL

        // 通过application标签中配置的key获取对应的渠道号
        PackageManager packageManager = context.getPackageManager();
        MyLog.d("出问题了？", "当前语言:" + SystemUtil.getSystemLanguage());
        // Any failure falls through to the empty channel, including a missing package or an
        // application with no meta-data bundle, where metaData is null.
        try {
            ApplicationInfo ai = packageManager.getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            Object channel = ai.metaData.getString("CHANNEL");
            if(channel == null){
                return channelNumber;
            }
            channelNumber = channel.toString();
            try {
                MyLog.d("出问题了？", "notifyItem pen_s:" + channelNumber);
            } catch (Exception e) {
            }
        } catch (Exception e) {
        }
        return channelNumber;
    }

    private void initView() {
        // Created here so that setData, which runs from onResume after onCreate, always has a list
        // to fill.
        list = new ArrayList<>();
        SPfactory.set(Constants.soid, "com.v11.opens", context);
        adapter = new MyAdapter(context);
        list_lv = findViewById(R.id.list_lv);
        list_lv.setAdapter(adapter);
        list_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    JSONObject js = new JSONObject();
                    // The row is read straight from list by position, because the adapter's
                    // getItem returns null.
                    js.put("name", list.get(position).getName());
                    js.put("tulUrl", list.get(position).getTulUrl());
                    js.put("pen", list.get(position).getPen());
                    // If building or saving the JSON fails, the error is only logged and the
                    // colour screen still opens.
                    SPfactory.set("OpenSeleH", js.toJSONString(), context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent();
                intent.setClass(context, NailColorActivity.class);
                startActivity(intent);
            }
        });
        String fpath = FileMassege.getSDPath(context) + Constants.V11NAIL + File.separatorChar + "video";
        // Passing this as the DownSuccessInterface routes the downloader's completion to onSuccess
        // below.
        file_down = new VersionCheckFileDown(context, fpath, this);
        packageInfo = GetPackageInfo.getPackageInfo(context);
        // Starts the network chain with the installed version code; the reply is handled in the
        // version_checkAndroid branch of http().
        if(get != null)
        get.version_checkAndroid(packageInfo.getVersionCode());
    }

    @Override
    protected void onResume() {
        super.onResume();
        setData();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void setData() {
        // The list is rebuilt from scratch on every resume, so selections changed on other screens
        // show up when the user returns.
        list.clear();
        List<String> sele_s = null;
        try {
            // "sele_list" holds a JSON array of names and pen codes. A missing or unparsable value
            // becomes an empty list below, and then no row is added.
            sele_s = com.alibaba.fastjson.JSONArray.parseArray(SPfactory.getString("sele_list", context), String.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (sele_s == null) {
            sele_s = new ArrayList<>();
        }
        List<HomeResourcesBean> beans = HomeResourcesBean.getBean(context);
        for (int i = 0; i < beans.size(); i++) {
            // Each suit whose name is in the selection becomes one row. The suit's pen field is a
            // JSON array that is joined with a trailing comma, so ["P1","P2"] becomes "P1,P2,"
            // with pen_num 2.
            if (beans.get(i).getType().equals("suit")) {//套装
                List<HomeSuitBean> datas = beans.get(i).getData();
                for (int j = 0; j < datas.size(); j++) {
                    if (sele_s.indexOf(datas.get(j).getName()) != -1) {
                        HomeShowDataBean sb = new HomeShowDataBean();
                        sb.setName(datas.get(j).getName());
                        sb.setType("suit");
                        sb.setThumb(datas.get(j).getThumb());
                        sb.setTulUrl(datas.get(j).getTulUrl());
                        List<String> pen_s = com.alibaba.fastjson.JSONArray.parseArray(datas.get(j).getPen(), String.class);
                        if (pen_s != null) {
                            String pen_temp = "";
                            int num = 0;
                            for (int k = 0; k < pen_s.size(); k++) {
                                pen_temp += pen_s.get(k) + ",";
                                num++;
                            }
                            sb.setPen_num(num);
                            // A suit whose pen array is empty is dropped rather than shown with
                            // zero pens.
                            if (!pen_temp.equals("")) {
                                // color_num is the number of colours Color.getAll returns for the
                                // joined codes; if it returns null, the bean keeps its default
                                // count.
                                List<Color> cls = Color.getAll(context, pen_temp);
                                if (cls != null) {
                                    sb.setColor_num(cls.size());
                                }
                                sb.setPen(pen_temp);
                                list.add(sb);
                            }
                        }
                    }
                }
            } else if (beans.get(i).getType().equals("pen")) {//自定义
                HomeShowDataBean sb = new HomeShowDataBean();
                sb.setName(beans.get(i).getName());
                sb.setType(beans.get(i).getType());
                sb.setThumb("");
                sb.setTulUrl(beans.get(i).getTulUrl());
                String pen_temp = "";
                int num = 0;
                for (int j = 0; j < beans.get(i).getData().size(); j++) {
                    if (sele_s.indexOf(beans.get(i).getData().get(j).getCode()) != -1) {
                        pen_temp += beans.get(i).getData().get(j).getCode() + ",";
                        num++;
                    }
                }
                sb.setPen_num(num);
                if (!pen_temp.equals("")) {
                    List<Color> cls = Color.getAll(context, pen_temp);
                    if (cls != null) {
                        sb.setColor_num(cls.size());
                    }
                    sb.setPen(pen_temp);
                    list.add(sb);
                }
            }
        }
        // The adapter reads list directly, so this redraws the rows from the rebuilt data.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.scan_iv: {//跳转扫一扫
                intent.setClass(context, AddActivity.class);
                context.startActivity(intent);
                break;
            }
            case R.id.setting_iv: {//跳转设置
                intent.setClass(context, SettingActivity.class);
                context.startActivity(intent);
                break;
            }
            // The agreement dialog sends its clicks here. Agreeing stores every term from the last
            // reply as accepted and then continues with the environment check.
            case R.id.agree_b:{
                saveYonghuxieyi("", context);
                if (null != user_agree_dialog) {
                    user_agree_dialog.dismiss();
                }
                if(get != null)//用户同意协议
                    get.version_check();
                break;
            }
            // Refusing the terms closes the home screen.
            case R.id.refuse_tv:{
                if (null != user_agree_dialog) {
                    user_agree_dialog.dismiss();
                }
                finish();
                break;
            }
        }
    }

    /**
     * Serves rows straight from the outer activity's list, so the count and contents always follow
     * the last setData.
     */
    public class MyAdapter extends BaseAdapter {

        private Context context;
        private LayoutInflater inflater;
        String path_url;

        public MyAdapter(Context context) {
            this.context = context;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Prefix joined with each pen's file sign in getView to form the pen thumbnail
            // address.
            path_url = FileMassege.getLangConKey("Open_File_Url", context);
        }

        @Override
        public int getCount() {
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

        public final class ViewHolder {
            public TextView pen_num_tv, color_num_tv, title, pen_num_2_tv, color_num_2_tv;
            public ImageView icon_iv;
            public LinearLayout pen_list_ll, type_1_ll, type_2_ll;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row gets eight image slots, so a row shows at most eight pen thumbnails. Each
            // slot is 45 by 45 dp-units (nine times the 5dp dimension) with 5dp padding.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_home, null);
                holder.title = convertView.findViewById(R.id.title);
                holder.pen_num_tv = convertView.findViewById(R.id.pen_num_tv);
                holder.color_num_tv = convertView.findViewById(R.id.color_num_tv);
                holder.pen_num_2_tv = convertView.findViewById(R.id.pen_num_2_tv);
                holder.color_num_2_tv = convertView.findViewById(R.id.color_num_2_tv);
                holder.icon_iv = convertView.findViewById(R.id.icon_iv);
                holder.pen_list_ll = convertView.findViewById(R.id.pen_list_ll);
                holder.type_1_ll = convertView.findViewById(R.id.type_1_ll);
                holder.type_2_ll = convertView.findViewById(R.id.type_2_ll);
                int dp5 = (int) context.getResources().getDimension(R.dimen.dimens_5dp);
                for (int i = 0; i < 8; i++) {
                    ImageView iv = new ImageView(context);
                    iv.setPadding(dp5, dp5, dp5, dp5);
                    holder.pen_list_ll.addView(iv);
                    WidgetController.setLinearLayoutViewWH(iv, (dp5 * 9), (dp5 * 9));
                }
                convertView.setTag(holder);
                // The go_tv label is localised once, when the row is created; recycled rows keep
                // that text.
                FileMassege.getLangConKey(false, convertView, context, R.id.go_tv);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The title template's A% is replaced by the row name. A type other than suit or pen
            // leaves the bare "A%", so the title is just the name.
            String title = "A%";
            if (list.get(position).getType().equals("suit")) {
                title = FileMassege.getLangConKey("我的套装-A%", context);
                holder.type_1_ll.setVisibility(View.VISIBLE);
                holder.type_2_ll.setVisibility(View.GONE);
            } else if (list.get(position).getType().equals("pen")) {
                title = FileMassege.getLangConKey("我的调色笔-A%系列", context);
                holder.type_1_ll.setVisibility(View.GONE);
                holder.type_2_ll.setVisibility(View.VISIBLE);
            }
            holder.title.setText(title.replace("A%", list.get(position).getName()));
            BitmapUtilsFactory.getBitmapUtils(context).display(holder.icon_iv, Constants.getResources(list.get(position).getThumb()));
            // The colour count is wrapped in a red font tag and rendered through Html.fromHtml
            // into both layouts' colour labels.
            String html = FileMassege.getLangConKey("可调A%色", context).replace("A%",
                    "<font color= #e04545>" + list.get(position).getColor_num() + "</font>");
            Spanned spanned = Html.fromHtml(html);
            holder.color_num_tv.setText(spanned);
            holder.color_num_2_tv.setText(spanned);
            html = FileMassege.getLangConKey("已组合A%支", context).replace("A%",
                    "<font color= #e04545>" + list.get(position).getPen_num() + "</font>");
            spanned = Html.fromHtml(html);
            // Pen rows use the "已组合A%支" wording, while suit rows switch to "共有A%支"; both take
            // pen_num.
            if (list.get(position).getType().equals("suit")) {
                html = FileMassege.getLangConKey("共有A%支", context).replace("A%",
                        "<font color= #e04545>" + list.get(position).getPen_num() + "</font>");
                spanned = Html.fromHtml(html);
            }
            holder.pen_num_tv.setText(spanned);
            holder.pen_num_2_tv.setText(spanned);
            // String.split drops trailing empty strings, so "P1,P2," gives [P1, P2].
            String[] pen_s = list.get(position).getPen().split(",");
            if (pen_s != null && pen_s.length > 0) {
                List<String> pens = Arrays.asList(pen_s);
                int dp5 = (int) context.getResources().getDimension(R.dimen.dimens_5dp);
                // Slot i shows pen i's image when Pens.search finds it; otherwise it is cleared,
                // so a recycled row keeps no old thumbnails. With three pens, slots 0 to 2 get
                // images and slots 3 to 7 are emptied.
                for (int i = 0; i < holder.pen_list_ll.getChildCount(); i++) {
                    ImageView iv = (ImageView) holder.pen_list_ll.getChildAt(i);
                    Pens p = null;
                    if (pens.size() > i) {
                        p = Pens.search(context, pens.get(i));
                    }
                    if (p != null) {
                        BitmapUtilsFactory.getBitmapUtils(context).display(iv, (path_url) + p.getFile_sign());
                    } else {
                        iv.setImageBitmap(null);
                    }
                }
            } else {
                MyLog.d("出问题了？", "notifyItem pen_s:" + pen_s);
            }
            return convertView;
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the downloader created in initView before the context reference is dropped.
        file_down.Destroy();
        context = null;
        super.onDestroy();
    }

    /**
     * 设置网络请求回调
     */
    public void http() {
        get = new HttpGetMy(context);
        get.setInterface(new HTTPInterface() {
            @Override
            public void onSuccess_(String jsonStr, String api) {
                // Each branch tells the replies apart by comparing the api string with a field of
                // HttpConstants. The environment reply is parsed and then starts the downloader's
                // DownEnc.
                if (api.equals(new HttpConstants().version_check)) {// 环境更新返回数据，并返回环境索引
                    HttpJSON.version_check(context, jsonStr);
                    file_down.DownEnc();
                } else if (api.equals(new HttpConstants().version_checkAndroid)) {
                    //判断是否是谷歌市场
                    boolean result = getChannel(getApplicationContext()).equalsIgnoreCase("opens dis google");
                    VersionCheckAndroidBean bean = HttpJSON.version_checkAndroid(jsonStr);
                    // A reply without a numeric code (or the empty one sent for another app
                    // label) counts as code 0, so no update is offered.
                    int server_code = 0;
                    try {
                        server_code = Integer.valueOf(bean.getCode());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    // The update dialog appears only when all of these hold: the channel does not
                    // match, force is not "0", the server code is above the installed one, and the
                    // app name differs from app_name_google. With installed 20, server "21" and
                    // force "1", the dialog opens; with server "20", the terms are fetched
                    // instead.
                    if (!result && bean != null && !"0".equals(bean.getForce()) && server_code > packageInfo.getVersionCode() &&
                            !context.getResources().getString(R.string.app_name_google).equals(
                                    AppUtils.getAppName(context)
                            ))
                    {
                        UPDateDialog(context, FileMassege.getLangConKey("已检测到您的版本已过低，请升级到最新版本！", context) + bean.getCode(), bean.getUrl(), Constants.APKNAME, bean.getName());
                    } else {
                        //获取用户协议
                        MyLog.d("用户服务协议", "isNeedxieyi 获取用户协议");
                        get.user_findPolicy();
                    }
                } else if (api.equals(new HttpConstants().user_findPolicy)) {//获取条款
                    MyLog.d("用户服务协议", "isNeedxieyi str=" + jsonStr);
                    // isNeed false means some term still needs acceptance. The dialog then gets
                    // this activity as its click listener, so agree_b and refuse_tv come back to
                    // onClick.
                    boolean isNeed = isNeedxieyi(jsonStr, context);
                    if(!isNeed){
                        user_agree_dialog = new UserAgreementDialog(context, HomeActivity.this);
                    }else{
                        get.version_check();
                    }
                }
            }

            @Override
            public void onError(String api, String error, String error_code) {
                // Only terms errors with code 30001 get a retry, through guest credentials. Other
                // terms errors are silent, and failures of any other request show a network toast.
                if (api.equals(new HttpConstants().user_findPolicy)) {//获取条款
                    MyLog.d("用户服务协议", "isNeedxieyi 用户协议错误：" + error + "," + error_code);
                    if (error_code.equals("30001")) {
                        httpUserGuest();
                    }
                }else {
                    Toast.makeText(context, FileMassege.getLangConKey("你的网络不佳，请检查", context), Toast.LENGTH_LONG).show();
                }
            }

            /**
             *
             * @功能：获取token
             *
             ***********************************
             */
            HttpGetMy httpGet;

            // Uses a second HttpGetMy with its own callback. After the guest reply is stored
            // through the static UserGuest, the terms are fetched on the same object and handled
            // as in the main callback; errors here are ignored.
            public void httpUserGuest() {
                httpGet = new HttpGetMy(context);
                httpGet.UserGuest(false);
                httpGet.setInterface(new HTTPInterface() {
                    @Override
                    public void onSuccess_(String jsonStr, String api) {
                        if (api.equals(new HttpConstants().UserGuest)) {
                            HttpGetMy.UserGuest(context, jsonStr);
                            httpGet.user_findPolicy();
                        }
                        if (api.equals(new HttpConstants().user_findPolicy)){
                            boolean isNeed = isNeedxieyi(jsonStr, context);
                            if(!isNeed){
                                //弹出用户协议
                                user_agree_dialog = new UserAgreementDialog(context, HomeActivity.this);
                            }else{
                                get.version_check();
                            }
                        }
                    }

                    @Override
                    public void onError(String api, String error, String error_code) {

                    }
                });
            }
        });
    }

    /**
     * 确认更新
     **/
    public void UPDateDialog(Context context, String title, String http_url, String name, String updatemsg) {
        // The dialog cannot be dismissed by touching outside it.
        TipsDialog dialog = TipsDialog.creatTipsDialog(context, R.layout.item_tips_appupdate, Gravity.CENTER, 0);
        down_url = http_url;
        down_name = name;
        show_textview = dialog.findViewById(R.id.tips_tv);
        FileMassege.getLangConKey(false, dialog, R.id.tips_tv, title, context);
        FileMassege.getLangConKey(false, dialog, R.id.part2_done_b, "立即更新", context);
        FileMassege.getLangConKey(false, dialog, R.id.title_tv, "发现新版本", context);
        FileMassege.getLangConKey(false, dialog, R.id.code_tv, updatemsg, context);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // Tapping the button hands the stored url and name to GetPackageInfo.Http along with the
        // tips text view, then hides the button so the download cannot be started twice.
        final Button part2_done_b = dialog.findViewById(R.id.part2_done_b);
        part2_done_b.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                GetPackageInfo.Http(context, down_url, down_name, show_textview);
                part2_done_b.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Parses the last terms reply again and matches each term to a stored row by mark and numeric
     * createTime. A new term is saved with active 1, and an existing row only has its active
     * column set to 1. Any exception, such as a non-numeric createTime, ends the loop silently.
     */
    public void saveYonghuxieyi(String token, Context context) {
        List<UpdateInfo> infos = HttpJSON.user_findPolicy(user_findPolicy_json);
        List<Integer> ids = new ArrayList<>();
        if (infos != null) {
            try {
                if (infos.size() > 0) {
                    DbUtils db = DBLIB.DB(context);
                    for (int i = 0; i < infos.size(); i++) {
                        UpdateInfo load_bean = db.findFirst(Selector.from(UpdateInfo.class)
                                .where("mark", "=", infos.get(i).getMark())
                                .and("createTime", "=", Integer.valueOf(infos.get(i).getCreateTime())));
                        if (load_bean == null) {
                            infos.get(i).setActive(1);
                            db.save(infos.get(i));
                        } else {
                            load_bean.setActive(1);
                            db.update(load_bean, "active");
                        }
                        ids.add(Integer.valueOf(infos.get(i).getId()));
                    }
                }
            } catch (Exception e) {
            }
        }
    }
    /**
     * Returns true when no agreement dialog is needed. It turns false when a term has no stored
     * row with the same mark and createTime, or when both the reply's and the stored active values
     * are 0. A null or empty reply leaves it true, and an exception keeps whatever was found
     * before it.
     */
    public boolean isNeedxieyi(String str, Context ctx) {
        user_findPolicy_json = str;
        boolean isNeed = true;
        List<UpdateInfo> infos = HttpJSON.user_findPolicy(str);
        if (infos != null) {
            try {
                if (infos.size() > 0) {
                    DbUtils db = DBLIB.DB(ctx);
                    MyLog.d("用户服务协议", "isNeedxieyi 1");
                    for (int i = 0; i < infos.size(); i++) {
                        UpdateInfo load_bean = db.findFirst(Selector.from(UpdateInfo.class)
                                .where("mark", "=", infos.get(i).getMark())
                                .and("createTime", "=", Integer.valueOf(infos.get(i).getCreateTime())));
                        if (load_bean == null) {
                            MyLog.d("用户服务协议", "isNeedxieyi 2");
                            isNeed = false;
                            continue;
                        }
                        MyLog.d("用户服务协议", "isNeedxieyi list.get(i).getTitle() " + infos.get(i).getTitle());
                        MyLog.d("用户服务协议", "isNeedxieyi load_bean.getActive() " + load_bean.getActive());
                        MyLog.d("用户服务协议", "isNeedxieyi list.get(i).getActive() " + infos.get(i).getActive());
                        if (infos.get(i).getActive() == 0) {
                            if (load_bean.getActive() == 0) {
                                isNeed = false;
                                continue;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                MyLog.d("用户服务协议", "isNeedxieyi " + e.getMessage());
            }
        }
        // When the language lookup of "privacy_open" returns that exact key, the result is forced
        // to true whatever the stored terms say.
        String privacy_open = FileMassege.getLangConKey("privacy_open", ctx);
        if ("privacy_open".equals(privacy_open)) {
            isNeed = true;
        }
        return isNeed;
    }



    /**
     *
     * @功能：下载JSON文件
     *
     ***********************************
     */
    private void DownJSONFile(String name){
        // The file is written under the app's storage path plus the V11NAIL and Open folders,
        // using the same name as on the server.
        String homeJson = FileMassege.getSDPath(context) + Constants.V11NAIL + Constants.Open + File.separatorChar + name;
        HttpGetMy httpGet = new HttpGetMy(context);
        // The timestamp query makes every request address different, so a cached response is not
        // reused. Both callbacks are empty; only the file written to disk matters.
        httpGet.httpDown(null, null, Constants.getResources(name) + "?time=" + new Date().getTime(), homeJson, new RequestCallBack<File>() {
            @Override
            public void onFailure(HttpException error, String msg) {

            }

            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {

            }
        });
    }
    /**
     * Runs only while no language is saved.
     */
    private void getLocale() {
        String local = SPfactory.getString("LANGUAGE", context);
        if (local.equals("")) {
            String language = Locale.getDefault().getLanguage();
            List<String> LangTypes = FileMassege.getLangType(context);
            // The scan starts at the third language type. Each type's "contrast" value lists
            // device language codes separated by commas, and a match saves that type and returns.
            // For device "fr" and a type whose contrast is "fr,fr-FR", that type is saved.
            for (int i = 2; i < LangTypes.size(); i++) {

                MyLog.d("多语言测试", "多语言测试:" + FileMassege.getLangConKey("contrast", context, LangTypes.get(i)) + ":" + language + " i:" + i + " LangTypes.get(i):" + LangTypes.get(i));
                String contrast[] = FileMassege.getLangConKey("contrast", context, LangTypes.get(i)).split(",");
                for (int j = 0; j < contrast.length; j++) {
                    if (language.equals(contrast[j])) {
                        MyLog.d("多语言测试", "多语言测试:" + LangTypes.get(i) + " j:" + j);
                        SPfactory.set("LANGUAGE", LangTypes.get(i), context);
                        return;
                    } else {
                        // Each code that does not match writes "en", so if no type matches, "en"
                        // is what remains saved.
                        SPfactory.set("LANGUAGE", "en", context);
                    }
                }
            }
        }
    }

    /**
     * Called back by the VersionCheckFileDown created in initView. When "sele_list" is still
     * empty, it opens the add screen with request code 0; onActivityResult only passes the result
     * on to the superclass.
     */
    @Override
    public void onSuccess() {
        //第一次进入主页。如果没有数据，调转添加页面
        if (SPfactory.getString("sele_list", context).equals("")) {
            Intent intent = new Intent();
            intent.setClass(context, AddActivity.class);
            startActivityForResult(intent, 0);
        }
    }
}
