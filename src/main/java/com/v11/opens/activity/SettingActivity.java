package com.v11.opens.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.v11.opens.BaseUIActivity;
import com.v11.opens.R;
import com.v11.opens.UIMode;
import com.v11.opens.factory.AppUtils;
import com.v11.opens.factory.FileMassege;
import com.v11.opens.factory.ImageUtil;
import com.v11.opens.factory.SPfactory;

public class SettingActivity extends BaseUIActivity implements View.OnClickListener {

    private Context context;

    private TextView app_name_tv;
    private TextView version_tv;
    private TextView user_agree_tv;
    private TextView  email_tv;
    private TextView copyright_tv;
    private TextView lang_tip_tv;
    private ImageView icon_v;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        context = this;
        setUIMode(UIMode.IMMERSIVE);
        initView();
    }

    private void initView() {

        FileMassege.getLangConKey(false,this, context, R.id.title_tv, R.id.lang_tv, R.id.add_tv, R.id.edit_tv);

        icon_v = findViewById(R.id.icon_v);

        // The app icon's corners are rounded by a 0.1 fraction passed to ImageUtil.
        icon_v.setImageBitmap( ImageUtil.getRoundedCornerBitmapPercent(AppUtils.getBitmap(context), 0.1F));

        app_name_tv = findViewById(R.id.app_name_tv);
        app_name_tv.setText(AppUtils.getAppName(context));

        version_tv = findViewById(R.id.version_tv);
        version_tv.setText("V"+AppUtils.getVersionName(context));

        user_agree_tv = findViewById(R.id.user_agree_tv);
        // The user agreement and privacy titles share one TextView, so a click anywhere on it
        // opens the single privacy_open URL.
        user_agree_tv.setText("《"+FileMassege.getLangConKey("用户协议", context)+"》|《"+FileMassege.getLangConKey("隐私政策", context)+"》");
        user_agree_tv.setOnClickListener(this);

        email_tv = findViewById(R.id.email_tv);
        email_tv.setText(FileMassege.getLangConKey("邮箱", context)+":"+FileMassege.getLangConKey("contact_email", context));

        copyright_tv = findViewById(R.id.copyright_tv);
        copyright_tv.setText(FileMassege.getLangConKey("copyright_information", context));


        lang_tip_tv = findViewById(R.id.lang_tip_tv);
        String language = SPfactory.getString("LANGUAGE", context);
        // The display name is looked up for the saved LANGUAGE code; the literal text "null" means
        // no name and is shown as empty.
        String value = FileMassege.getLangConKey("language_name", context, language);
        if (value.equals("null")) {
            value = "";
        }
        lang_tip_tv.setText(value);

    }

    @Override
    public void onClick(View v) {
        // One Intent is made for each click. It is started only for the ids that open a screen,
        // while back just finishes the activity.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.lang_ll:
                intent.setClass(context, LanguageSettingActivity.class);
                context.startActivity(intent);
                break;
            case R.id.add_ll:
                intent.setClass(context, AddActivity.class);
                context.startActivity(intent);
                break;
            case R.id.edit_ll:
                intent.setClass(context, EditActivity.class);
                context.startActivity(intent);
                break;
            case R.id.user_agree_tv:
                intent.setClass(context, WebADActivity.class);
                intent.putExtra("url", FileMassege.getLangConKey("privacy_open", context));
                context.startActivity(intent);
                break;
        }
    }
}
