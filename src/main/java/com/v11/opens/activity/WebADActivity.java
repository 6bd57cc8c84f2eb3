/*
 * Displays a web page given as the "url" intent extra in a WebView, and steers navigation by
 * markers in each url. The first load is posted 200 ms after setup. Every url the page navigates
 * to passes through myWebViewClient, which closes the activity, hands the url to an outside
 * browser, or opens it in a new instance of this activity, depending on a "mode=" marker.
 * MyWebChromeClient moves the WebView out of its container while page content such as a video
 * shows a custom view, and puts it back afterwards, switching orientation through setFullScreen
 * and quitFullScreen. The back key walks the WebView history before closing.
 */
package com.v11.opens.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.v11.opens.MyLog;
import com.v11.opens.R;
import com.v11.opens.factory.SystemUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class WebADActivity extends Activity {

    private Context context;

    private WebView advertisement_nswv;
    boolean isError = false;//网页error的状态

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_web_a_d);
        context = this;

        WebVoidInit();
    }


    /**
     * fl_full_video holds the custom full-screen view; fl_webview is the container the WebView is
     * put back into when that view ends.
     */
    private FrameLayout fl_full_video;
    private FrameLayout fl_webview;

    private void WebVoidInit() {

        fl_full_video = findViewById(R.id.fl_full_video);
        fl_webview = findViewById(R.id.fl_webview);

        advertisement_nswv = this.findViewById(R.id.advertisement_nswv);
        // With caching off, each load fetches from the network.
        advertisement_nswv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        advertisement_nswv.getSettings().setSupportZoom(true);
        advertisement_nswv.getSettings().setBuiltInZoomControls(true);

        advertisement_nswv.setWebViewClient(new myWebViewClient());
        WebSettings webSettings = advertisement_nswv.getSettings();
        advertisement_nswv.setWebChromeClient(new MyWebChromeClient());
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);// Javascript是否启用
        webSettings.setBlockNetworkImage(false);// 是否显示网络图像
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); // 是否允许JS打开新窗口
        webSettings.setLoadsImagesAutomatically(true);
        // Lets pages served over HTTPS also load HTTP sub-resources.
        advertisement_nswv.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        // The Handler is bound to the main thread's looper, so the url is read from the intent and
        // loaded there 200 ms after setup.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                String url = getIntent().getStringExtra("url");
                MyLog.d("网页跳转", "shouldOverrideUrlLoading url " + url);
                advertisement_nswv.loadUrl(url);
            }
        }, 200);

    }

    class myWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            String decodeUrl;
            try {
                // The decoded form is used only for logging and the OpenSeleH check; the mode
                // checks use the raw url. A stray or incomplete "%" escape falls back to the raw
                // url.
                decodeUrl = URLDecoder.decode(url, "utf-8");
                MyLog.d("网页跳转", "shouldOverrideUrlLoading1 " + decodeUrl);
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                e.printStackTrace();
                decodeUrl = url;
                MyLog.d("网页跳转", "shouldOverrideUrlLoading e " + decodeUrl);
            }

            // Spaces are removed before each check, and the order matters: "mode=link" is
            // contained in "mode=link_1", so the link_1 test must run first or such urls would
            // open in this activity instead. Returning true stops the WebView from loading the url
            // itself.
            if (url.replace(" ", "").indexOf("mode=finish") != -1) {
                finish();
                return true;
            } else if (url.replace(" ", "").indexOf("mode=link_1") != -1) {

                Intent intent = new Intent();
                // Below version code 26 the stock browser component is started by explicit class
                // name, otherwise the Chromium WebView shell. If that package is absent, the
                // catch below opens the url in the default app for it.
                try {
                    if (SystemUtil.getSystemVersionCode() < Build.VERSION_CODES.O) {
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        intent.setClassName("com.android.browser",
                                "com.android.browser.BrowserActivity");
                        context.startActivity(intent);
                    } else {
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        intent.setClassName("org.chromium.webview_shell",
                                "org.chromium.webview_shell.WebViewBrowserActivity");
                        context.startActivity(intent);
                    }
                } catch (ActivityNotFoundException e) {
                    // Without that browser the link opens in the default app for it.
                    intent.setComponent(null);
                    context.startActivity(intent);
                }
                return true;
            } else if (url.replace(" ", "").indexOf("mode=link") != -1) {
                Intent intent = new Intent();
                intent.setClass(context, WebADActivity.class);
                intent.putExtra("url", url);
                context.startActivity(intent);
                return true;
            }

            if (decodeUrl.indexOf("OpenSeleH") != -1) {
                // split takes a regular expression, so "." matches any character and "?" makes the
                // preceding "l" optional; for "a/OpenSeleH.html?param=x" the parts are "a/" and
                // "?param=x", and the next line leaves "x".
                String[] parts = decodeUrl.split("OpenSeleH.html?");
                if (parts.length == 2) {
                    String param = parts[1].replace("?param=", "");

                    MyLog.d("网页跳转", "shouldOverrideUrlLoading2 " + param);



                }
            }

            // Returning false lets the WebView load urls without a mode marker itself.
            return false;
        }
    }

    private void setFullScreen() {
        // Forces landscape and hides the status bar while a custom view is shown.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

    }

    //退出全屏
    private void quitFullScreen() {
        // Reverses setFullScreen: returns to portrait, clears the fullscreen bit through the
        // window attributes, and clears the no-limits layout flag.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        final WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    class MyWebChromeClient extends WebChromeClient {

        /**
         * Non-null only while a custom view is shown; onHideCustomView checks it to ignore hide
         * calls when nothing is shown.
         */
        private View myView = null;

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            ((ViewGroup) advertisement_nswv.getParent()).removeView(advertisement_nswv);
            fl_full_video.addView(view);
            fl_full_video.setVisibility(View.VISIBLE);
            myView = view;
            setFullScreen();

        }

        @Override
        public void onHideCustomView() {
            super.onHideCustomView();
            if (myView != null) {
                fl_full_video.removeAllViews();
                fl_webview.addView(advertisement_nswv);
                fl_full_video.setVisibility(View.GONE);
                myView = null;
                quitFullScreen();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {//设置回退
        //覆盖Activity类的onKeyDown(int keyCoder,KeyEvent event)方法
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Goes back in the WebView history and only closes the activity when there is no
            // earlier page; returning true consumes the key either way.
            if (advertisement_nswv.canGoBack()) {
                advertisement_nswv.goBack();//返回上一页面
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
