package com.v11.opens.factory;

import android.app.Activity;
import android.content.Intent;

import com.v11.opens.activity.WebADActivity;
import com.v11.opens.bean.AdDetailVO;

/**
 * 打开广告指向的页面
 */
public class StartActivityClass {

    private Activity activity;

    public StartActivityClass(Activity activity) {
        this.activity = activity;
    }

    public void StartActivity(AdDetailVO bean) {
        Intent intent = new Intent(activity, WebADActivity.class);
        intent.putExtra("url", bean.getUrl());
        activity.startActivity(intent);
    }
}
