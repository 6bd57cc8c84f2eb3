/*
 * Runs as a launch screen: it settles a saved language, stores a value under Constants.soid, then
 * walks the permissions array through checkPermissions, which posts a message to handler. Code 403
 * asks the system for one missing permission, and code 200 runs init, which opens HomeActivity
 * after one second. Each permission result either re-enters checkPermissions or shows a dialog
 * that only its buttons close: one opens the app's settings page or asks again, the other finishes
 * the activity.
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
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.v11.opens.BastActivity;
import com.v11.opens.R;
import com.v11.opens.activity.HomeActivity;
import com.v11.opens.constants.Constants;
import com.v11.opens.factory.FileMassege;
import com.v11.opens.factory.SPfactory;
import com.v11.opens.view.TipsDialog;

import java.util.List;
import java.util.Locale;

public class WelcomeActivity extends BastActivity {

    /**
     * Set to this activity in onCreate before any other method reads it.
     */
    private Context context;
    /**
     * Checked in array order by checkPermissions. INTERNET is a normal permission that Android
     * grants at install, so with only this entry the check normally finds nothing denied and posts
     * 200.
     */
    String[] permissions = {Manifest.permission.INTERNET};

    /**
     * Messages come only from checkPermissions: 200 means no entry is denied, 403 carries the
     * denied permission name in obj. Request code 1 is the one onRequestPermissionsResult listens
     * for.
     */
    Handler handler  =  new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            if(what == 200){
                init();
            }
            if(what == 403){
                String permission = (String) msg.obj;
                ActivityCompat.requestPermissions(WelcomeActivity.this, new String[]{ permission}, 1);
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_welcome);
        getLocale();
        // Written on every creation, before the permission check starts.
        SPfactory.set(Constants.soid, "com.v11.opens", context);
        checkPermissions(handler);
    }

    private void init() {
        // The one-second delay keeps the welcome layout on screen; finish removes this activity so
        // Back from HomeActivity does not return here.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                Intent intent = new Intent();
                intent.setClass(context, HomeActivity.class);
                startActivity(intent);
                finish();
            }
        }, 1000);
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            // Requests sent from the handler hold a single permission, so this loop normally runs
            // once per result.
            for (int i = 0; i < permissions.length; i++) {
                    // When granted, checking again either requests the
                    // next missing permission or posts 200.
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        checkPermissions(handler);
                    } else {
                        // A denial with no rationale to show is treated as final: the message's A%
                        // placeholder is replaced with the permission name, and the button opens
                        // this package's system settings page.
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                            //用户选择了不再提示按钮，或者系统默认不在提示（如MIUI）。引导用户到应用设置页去手动授权
                            this.NOT_PERMISSION_GRANTED(FileMassege.getLangConKey("【用户选择了不再提示按钮，或者系统默认不在提示（如MIUI）。引导用户到应用设置页去手动授权,注意提示用户具体需要哪些权限】获取相关权限失败: A% 将导致部分功能无法正常使用，需要到设置页面手动授权", context).replace("A%",permissions[i]),  FileMassege.getLangConKey("去授权", context), new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    intent.setData(Uri.fromParts("package", WelcomeActivity.this.getApplicationContext().getPackageName(), null));
                                    startActivity(intent);
                                    // Finishing here means the check starts over through onCreate
                                    // on the next launch.
                                    finish();
                                }
                            });
                        } else { //选择禁止，继续提醒用户授权

                            // The wording and label come from the overload below; the button
                            // re-runs the check, which requests the same permission again.
                            this.NOT_PERMISSION_GRANTED(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    checkPermissions(handler);
                                }
                            });

                        }
                    }
                }
        }
    }

    /**
     * Stops at the first denied entry, so only one request is open at a
     * time. Below Android M, permissions are granted at install, so it posts 200 directly. An
     * exception from the check skips that entry.
     */
    private void checkPermissions(Handler handler) {
        int i = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            while (i < permissions.length) {
                try {
                    if (PackageManager.PERMISSION_DENIED == ContextCompat.checkSelfPermission(context , permissions[i])) {
                        Message ms = new Message();
                        ms.what = 403;
                        ms.obj = permissions[i];
                        handler.sendMessage(ms);
                        // Returning here keeps the 200 message below from also being sent.
                        return;
                    }
                } catch (Exception e) {
                }
                i++;
            }
        }
        handler.sendEmptyMessage(200);
    }

    private void getLocale(){
        String localeLang = SPfactory.getString("LANGUAGE", context);
        // Runs only when no language is saved yet, and entries before index 2 are never matched.
        // Each entry's "contrast" text is split on commas and compared with the device language
        // code: for device "de" and an entry whose contrast is "fr,it", "en" is saved twice and
        // the next entry is tried, while a later contrast holding "de" saves that entry's name and
        // returns. With two or fewer entries nothing is saved.
        if(localeLang.equals("")){
            String lang = Locale.getDefault().getLanguage();
            List<String> langTypes = FileMassege.getLangType(context);
            for(int i = 2 ; i < langTypes.size() ; i ++){
                Log.d("多语言测试","多语言测试:"+FileMassege.getLangConKey("contrast", context,langTypes.get(i))+":"+lang + " i:" + i + " LangTypes.get(i):" + langTypes.get(i));
                String[] strings = FileMassege.getLangConKey("contrast", context,langTypes.get(i)).split(",");
                for(int j = 0 ; j < strings.length ; j ++){
                    if(lang.equals(strings[j])){
                        Log.d("多语言测试","多语言测试:"+langTypes.get(i) + " j:" + j);
                        SPfactory.set("LANGUAGE",langTypes.get(i) , context);
                        return;
                    }
                    SPfactory.set("LANGUAGE","en" , context);
                }
            }
        }
    }


    public void NOT_PERMISSION_GRANTED( View.OnClickListener listener){
        NOT_PERMISSION_GRANTED(FileMassege.getLangConKey("由于权限被禁止导致app将无法使用，请打开权限！", context), FileMassege.getLangConKey("继续授权", context),listener);
    }

    /**
     * message is shown with buttonText on the action button. The dialog cannot be cancelled, so the user
     * must take the action or press close, which finishes this activity.
     */
    public void NOT_PERMISSION_GRANTED(String message ,String buttonText, View.OnClickListener listener){
        // The code below assumes tips_tv, go_b and close_b all exist in this layout.
        final TipsDialog dialog = TipsDialog.creatTipsDialog(context, R.layout.dialog_not_permission_granted, Gravity.CENTER, 0);
        TextView tipsTv = dialog.findViewById(R.id.tips_tv);
        Button goB = dialog.findViewById(R.id.go_b);
        Button closeB = dialog.findViewById(R.id.close_b);
        tipsTv.setText(message);
        goB.setOnClickListener(listener);
        goB.setText(buttonText);
        closeB.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }


}
