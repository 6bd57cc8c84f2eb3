/*
 * Builds signed GET requests for the app's backend (guest login, policy lookup, app and data
 * version checks, ads) and reports each parsed reply to the registered HTTPInterface, keyed by the
 * endpoint constant it was sent for. Each public request method fills RequestParams with appid,
 * lang and machineId and builds a matching query text that includes appkey; httpsend then appends
 * soid and ver, signs that text with an MD5 hex digest sent as parameter "s", and sends the
 * request. Replies are unwrapped into BaseJSON, and any "badge" object is copied into dit_map
 * before the callback runs. The callback must be set with setInterface before sending, or results
 * are dropped.
 */
package com.v11.opens.http;

import android.content.Context;
import android.os.Build;
import android.util.ArrayMap;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.v11.opens.MyLog;
import com.v11.opens.R;
import com.v11.opens.bean.BaseJSON;
import com.v11.opens.bean.LoginBean;
import com.v11.opens.bean.UserLoginDate;
import com.v11.opens.constants.Constants;
import com.v11.opens.factory.AppUtils;
import com.v11.opens.factory.DataTimeFactory;
import com.v11.opens.factory.FileMassege;
import com.v11.opens.factory.GetMachineId;
import com.v11.opens.factory.GetPackageInfo;
import com.v11.opens.factory.SPfactory;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

import t.lib.DBLIB;
import t.lib.user_date;

public class HttpGetMy {


    /**
     * Shared by every request made through this instance: it is cleared on each successful reply
     * and refilled from that reply's "badge" object, so it only reflects the latest response and
     * is empty when that response had no badge.
     */
    public Map<Integer,JSONArray>     dit_map; //徽章 数量

    String machineId = "";
    public Context context;
    private HttpConstants http_con;
    private HttpGetMy get;
    private DbUtils db;
    public int versionCode;
    public String lang;
    /**
     * Used as both connect and read timeout in milliseconds by httpsend, so 3000000 allows a call
     * to hang for up to 50 minutes.
     */
    private int outTime=3000000;

    /**
     * Reads language, machine id, app version code and the database handle once, so a language
     * changed in preferences later is not seen by this instance.
     */
    public HttpGetMy(Context context) {
        this.context = context;
        http_con = new HttpConstants();
        get = this;
        lang = SPfactory.getString("LANGUAGE", context);
        // An unset language preference comes back as an empty string and is sent as "cn".
        if (lang.equals("")) {
            lang = "cn";
        }
        machineId = GetMachineId.GetId(context);
        versionCode = GetPackageInfo.getPackageInfo(context).getVersionCode();
        db = DBLIB.DB(context);
        dit_map=new ArrayMap<>();
    }





    /**
     * Needs a stored user: if getBrand yields no user, getUserId throws, the catch below swallows
     * it, and no request is sent and no callback fires.
     */
    public void user_findPolicy() {
        user_date brand = null;
        try {
            brand = UserLoginDate.getBrand(db);

            RequestParams param = new RequestParams();
            param.addQueryStringParameter("appid", "YOUR_APP_ID");
            param.addQueryStringParameter("userId", brand.getUserId());
            param.addQueryStringParameter("lang", lang);
            param.addQueryStringParameter("machineId", machineId);


            // The signed text is built by hand next to the RequestParams, so any parameter added
            // to one must be added to the other in the same order; appkey appears only here and is
            // never sent as a parameter.
            String url = http_con.user_findPolicy.replace(HttpConstants.HeaderUrl + "/", "") + "?appid=" + "YOUR_APP_ID" + "&appkey=" + "YOUR_APP_KEY" + "&userId=" + brand.getUserId() + "&lang=" + lang + "&machineId=" + machineId;
            MyLog.d("检查", url);

            httpsend(url, false, param, http_con.user_findPolicy);

        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Every callback path checks this for null first, so results are silently discarded while it
     * is unset.
     */
    public HTTPInterface interface_h;

    public void setInterface(HTTPInterface interface_h) {
        this.interface_h = interface_h;
    }


    /**
     * The flag argument is passed through to httpsend; the reply data is meant for the static
     * UserGuest below, which stores it as the current user.
     */
    public void UserGuest(boolean flag) {

        RequestParams param = new RequestParams();
        param.addQueryStringParameter("appid", "YOUR_APP_ID");
        param.addQueryStringParameter("lang", lang);
        param.addQueryStringParameter("machineId", machineId);


        String url = http_con.UserGuest.replace(HttpConstants.HeaderUrl + "/", "") + "?appid=" + "YOUR_APP_ID" + "&appkey=" + "YOUR_APP_KEY" + "&lang=" + lang + "&machineId=" + machineId;

        httpsend(url, flag, param, http_con.UserGuest);
    }


    /**
     * When the string resource app_name matches the name AppUtils reports, the real check runs;
     * otherwise no request is made and the callback receives an empty data string under the
     * version_checkAndroid key straight away, on the calling thread.
     */
    public void version_checkAndroid(int code) {
        MyLog.d("获取APP版本", "version_checkAndroid:" + code);
        String name = context.getResources().getString(R.string.app_name);
        String app_name = AppUtils.getAppName(context);
        if (name.equals(app_name)) {
            get.version_checkAndroid_not_G(code);
        } else {
            if (interface_h != null) {
                HttpConstants http = new HttpConstants();
                interface_h.onSuccess_("", http.version_checkAndroid);

            }
        }


    }

    /**
     * Sends the current version code, the soid as "mark" and the device SDK level so the server
     * can choose an update.
     */
    public void version_checkAndroid_not_G(int code) {
        String soid = SPfactory.getString(Constants.soid, context);
        // An empty soid preference is replaced by a fixed package-style id before it is sent as
        // mark.
        if (soid.equals("")) {
            soid = "com.o2nails.v11";
        }

        try {
            RequestParams param = new RequestParams();
            param.addQueryStringParameter("appid", "YOUR_APP_ID");
            param.addQueryStringParameter("code", code + "");
            param.addQueryStringParameter("mark", soid);
            param.addQueryStringParameter("lang", lang);
            param.addQueryStringParameter("machineId", machineId);
            param.addQueryStringParameter("apiLevel", Build.VERSION.SDK_INT + "");

            String url = http_con.version_checkAndroid.replace(HttpConstants.HeaderUrl + "/", "") + "?"
                    + "appid=" + "YOUR_APP_ID" + "&appkey=" + "YOUR_APP_KEY" + "&code=" + code + "&mark=" + soid + "&lang=" + lang + "&machineId=" + machineId + "&apiLevel=" + Build.VERSION.SDK_INT;
            httpsend(url, false, param, http_con.version_checkAndroid);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Always sends userId "0"; the reply is parsed by HttpJSON.version_checkData.
     */
    public void version_checkData() {


        try {
            RequestParams param = new RequestParams();
            param.addQueryStringParameter("appid", "YOUR_APP_ID");
            param.addQueryStringParameter("userId", "0");
            param.addQueryStringParameter("lang", lang);
            param.addQueryStringParameter("machineId", machineId);


            String url = http_con.version_checkData.replace(HttpConstants.HeaderUrl + "/", "") + "?"
                    + "appid=" + "YOUR_APP_ID" + "&appkey=" + "YOUR_APP_KEY" + "&userId=0&lang=" + lang + "&machineId=" + machineId;

            httpsend(url, false, param, http_con.version_checkData);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    /**
     * Collects the marks to check: the third field of each stored entry plus six fixed marks, then
     * delegates to the array overload.
     */
    public void version_check() {
        List<String> marks = new ArrayList<>();

        String SYLDVHC = SPfactory.getString("SYLDVHC", context);
        String text = FileMassege.getLangConKey(SYLDVHC, context);
        // Entries are separated by "A%" and fields by commas; only entries with exactly three
        // fields count, so "a,b,Pen" adds "Pen" while "a,b" or "a,b,c,d" add nothing.
        String[] entries = text.split("A%");

        for (int i = 0; i < entries.length; i++) {
            String[] fields = entries[i].split(",");
            if (fields.length == 3) {
                marks.add(fields[2]);
            }

        }
        marks.add("android_translate");
        marks.add("Color");
        marks.add("Pens");
        marks.add("Scale");
        marks.add("Sort");
        marks.add("OpenSeleH");

        String[] markArray=new String[marks.size()];
        marks.toArray(markArray);
       get.version_check(markArray);
    }


    /**
     * A null array still sends a request, with marks encoded as an empty JSON array "[]".
     */
    public void version_check(String[] marks) {


        try {

            org.json.JSONArray jsarr = new org.json.JSONArray();
            if (marks!=null) {
                for (int i = 0; i < marks.length; i++) {
                    jsarr.put(marks[i]);
                }
            }

            RequestParams param = new RequestParams();
            param.addQueryStringParameter("appid", "YOUR_APP_ID");
            param.addQueryStringParameter("userId", "0");
            param.addQueryStringParameter("lang", lang);
            param.addQueryStringParameter("machineId", machineId);
            // The marks go out as JSON array text, e.g. ["Color","Pens"], and the same text is
            // placed in the signed string.
            param.addQueryStringParameter("marks", jsarr.toString());


            String url = http_con.version_check.replace(HttpConstants.HeaderUrl + "/", "") + "?"
                    + "appid=" + "YOUR_APP_ID" + "&appkey=" + "YOUR_APP_KEY" + "&userId=0&lang=" + lang + "&machineId=" + machineId + "&marks=" + jsarr.toString();
            httpsend(url, true, param, http_con.version_check);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * The position number selects which ad slot is requested; the reply is parsed by
     * HttpJSON.ad_find.
     */
    public void ad_find(int position, boolean flag) throws JSONException {

        RequestParams param = new RequestParams();
        param.addQueryStringParameter("appid", "YOUR_APP_ID");
        param.addQueryStringParameter("position", position + "");
        param.addQueryStringParameter("lang", lang);
        param.addQueryStringParameter("machineId", machineId);


        String url = http_con.ad_find.replace(HttpConstants.HeaderUrl + "/", "") + "?appid=" + "YOUR_APP_ID" + "&appkey=" + "YOUR_APP_KEY" + "&position=" + position + "&lang=" + lang + "&machineId=" + machineId;

        httpsend(url, flag, param, http_con.ad_find);
    }


    /**
     * Signs like httpsend when url is non-null, using its own fallback soid, and returns the
     * handler of the started download; with a null url the download goes out unsigned with the
     * given params.
     */
    public HttpHandler httpDown(String url,RequestParams param, String requestUrl, String target, RequestCallBack<File> callback) {
        if(url!=null) {
            String soid = SPfactory.getString(Constants.soid, context);
            if (soid.equals("")) {
                soid = "com.o2nails.v11";
            }
            param.addQueryStringParameter("soid", soid);
            param.addQueryStringParameter("ver", versionCode + "");

            //调用签名接口
            String url_o = url + "&soid="+ soid +"&ver=" + versionCode;
            MyLog.d("接口访问鉴权","接口："+url_o);
            String s = stringToMD5(url_o);
            param.addQueryStringParameter("s", s);
        }
        HttpUtils h = new HttpUtils();
        // The two false flags turn off resuming a partial file and renaming from the server's file
        // name, so the file is always written to target.
        return h.download(requestUrl, target, param, false, false, callback);
    }

    /**
     * Central sender: signs the params, maps login variants to their shared address, sends a GET,
     * and turns the reply into one onSuccess_ or onError call carrying requestUrl.
     */
    private void httpsend(final String url, boolean flag, RequestParams param, final String requestUrl) {

        if(url!=null) {
            String soid = SPfactory.getString(Constants.soid, context);
            if (soid.equals("")) {
                soid = "com.v11.opens";
            }
            //调用签名接口
            param.addQueryStringParameter("soid", soid);
            param.addQueryStringParameter("ver", versionCode + "");

            // Example: for a url ending "&machineId=m1", soid "s1" and version 7, the digest
            // covers "...&machineId=m1&soid=s1&ver=7", the same values just added as params.
            String url_o = url + "&soid="+ soid +"&ver=" + versionCode;

            MyLog.d("接口访问鉴权","接口："+url_o);
            String s = stringToMD5(url_o);
            MyLog.d("接口访问鉴权","接口："+s);
            param.addQueryStringParameter("s", s);

        }

        MyLog.d("网络请求",requestUrl);
        // 登录类接口共用同一个地址，发送前去掉后缀
        String sendUrl = requestUrl;
        // The "auto", "register" and "auth" suffixes only tell the callbacks apart; the request
        // goes to the bare login address, while callbacks still receive the suffixed requestUrl.
        if(requestUrl.equals(http_con.login+"auto")){
           sendUrl= requestUrl.replace("auto","");
        }
        if(requestUrl.equals(http_con.login+"register")){
            sendUrl= requestUrl.replace("register","");
        }

        if(requestUrl.equals(http_con.login+"auth")){
            sendUrl= requestUrl.replace("auth","");
        }
        HttpUtils h2 = new HttpUtils(outTime);
        h2.configSoTimeout(outTime);//设置读取超时时间
        h2.configTimeout(outTime);//设置连接超时时间
        // A 1 ms cache expiry makes repeated identical GETs go to the network instead of reusing a
        // cached reply.
        h2.configCurrentHttpCacheExpiry(1);
       h2.send(HttpRequest.HttpMethod.GET,
                sendUrl,
                param,
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {

                            MyLog.d("接口回调", "接口回调 url:" + requestUrl + " bean.getData():" + responseInfo.result);
                            BaseJSON bean = null;
                            try {
                                bean = HttpJSON.base(responseInfo.result);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            //清理
                            try {
                                // Clearing first means a reply without a parsable "badge" leaves
                                // the map empty; parse errors are ignored so they never block the
                                // callback below.
                                dit_map.clear();
                               JSONObject  jsonObject=(JSONObject)JSON.parse(responseInfo.result);
                                dit_map.putAll(JSON.parseObject(jsonObject.getString("badge"), new TypeReference<Map<Integer,JSONArray>>(){}));
                            }catch (Exception e){

                            }





                            // Only errCode "0" counts as success; any other code is passed on with
                            // errMsg, still keyed by requestUrl.
                            if (bean != null) {
                                if (bean.getErrCode().equals("0")) {
                                    if (interface_h != null)
                                        interface_h.onSuccess_(bean.getData(), requestUrl);
                                } else {
                                    if(interface_h != null)
                                        interface_h.onError(requestUrl, bean.getErrMsg(), bean.getErrCode());
                                }
                            } else {
                                // A body that fails to parse as BaseJSON reaches no callback, so a
                                // caller waiting on interface_h gets no reply, only this toast.
                                Toast.makeText(context, "date for null", Toast.LENGTH_SHORT).show();
                            }

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // Every transport failure, whatever its cause, is reported with the fixed
                        // code "404" and a localized message.
                        if (interface_h != null)
                            interface_h.onError(requestUrl, FileMassege.getLangConKey("你的网络好像出现问题了，请检查！", context), "404");
                    }
                });


    }

    /**
     * Returns the lowercase hex MD5 of the UTF-8 bytes, always 32 characters, or null if the
     * digest or encoding is unavailable.
     */
    private static String stringToMD5(String plainText) {
        byte[] secretBytes = null;


        try {
            secretBytes = MessageDigest.getInstance("MD5")
                    .digest(plainText.getBytes("UTF-8"));

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
        int i;
        StringBuilder builder = new StringBuilder(secretBytes.length * 2);
        for (byte b : secretBytes) {
            // Masking turns a signed byte into 0 to 255, e.g. -1 becomes 255 giving "ff"; values
            // below 16 get a leading zero, so 10 becomes "0a".
            i = b & 0xff;
            if (i < 0x10) builder.append('0');
            builder.append(Integer.toHexString(i));
        }

        return builder.toString();
    }


    /**
     * Stores the guest login reply as the current user record; data must be the JSON of a
     * LoginBean.
     */
    public static void UserGuest(Context context,String data){

        LoginBean loginBean = JSON.parseObject(data, LoginBean.class);
        user_date db_user = new user_date();
        db_user.setUid(loginBean.getUid());
        db_user.setTokenId(loginBean.getTokenId());
        db_user.setSecKey(loginBean.getSecKey());
        db_user.setUserId(loginBean.getUserId());
        db_user.setLogin_time(DataTimeFactory.ToUTClong());

        // The new record is marked with status 1 and role 0 and stamped with the current UTC login
        // time.
        db_user.setStatus(1);
        db_user.setRole(0);



        DbUtils	db_lib = DBLIB.DB(context);

        // Statuses are reset before saving the new user, and again on a fresh handle if setBrand
        // reports failure.
        UserLoginDate.UpdateUserStatus(db_lib);
        if (!UserLoginDate.setBrand(db_lib, db_user)) {
            UserLoginDate.UpdateUserStatus(DBLIB.DB(context));
        }


    }

}
