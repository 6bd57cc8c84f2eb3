/*
 * Shows the page named by the url extra in a WebView with JavaScript, DOM storage, zoom and mixed
 * content enabled, and intercepts navigation to act on special URLs. myWebViewClient routes by
 * markers in the URL: one closes the screen, one opens an outside browser, one opens another web
 * screen. A URL naming OpenSeleH saves its parameter to preferences, broadcasts to HomeActivity
 * and closes the screen. MyWebChromeClient swaps the WebView for a full-screen landscape video
 * view and back, and the back key steps through WebView history before leaving.
 */
package com.v11.opens.acticity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.v11.opens.BastActivity;
import com.v11.opens.R;
import com.v11.opens.factory.SPfactory;
import com.v11.opens.factory.SystemUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class WebADActivity extends BastActivity {
    private WebView advertisement_nswv;
    private FrameLayout fl_full_video, fl_webview;
    private Context context;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_web_a_d);
        WebVoidInit();
    }

    private void WebVoidInit() {
        fl_full_video = findViewById(R.id.fl_full_video);
        fl_webview = findViewById(R.id.fl_webview);
        advertisement_nswv = findViewById(R.id.advertisement_nswv);
        // 设置 缓存模式
        advertisement_nswv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 设置是否 可以 缩放 大小
        advertisement_nswv.getSettings().setSupportZoom(true);
        advertisement_nswv.getSettings().setBuiltInZoomControls(true);// 设置出现缩放工具
        // 设置页面跳转处理
        advertisement_nswv.setWebViewClient(new myWebViewClient());
        /*设置WEB页面中支持HTML5的相关属性*/
        final WebSettings webSettings = advertisement_nswv.getSettings();
        advertisement_nswv.setWebChromeClient(new MyWebChromeClient());
        // 支持DOM存储
        webSettings.setDomStorageEnabled(true);
        // 启动js
        webSettings.setJavaScriptEnabled(true);
        // 支持自动加载图片
        webSettings.setBlockNetworkImage(false);
        // 设置自动打开新网页
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 支持自动加载图片
        webSettings.setLoadsImagesAutomatically(true);
        // The mixed content setting exists from Lollipop on; allowing it lets an https page load
        // http resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            advertisement_nswv.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // 延迟加载页面
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The load is posted to run 200 ms after setup instead of at once, and the URL
                // comes from the launching intent's url extra.
                Intent intent = getIntent();
                String url = intent.getStringExtra("url");
                Log.d("网页跳转", "shouldOverrideUrlLoading url " + url);
                advertisement_nswv.loadUrl(url);
            }
        }, 200);
    }

    class MyWebChromeClient extends WebChromeClient {
        /**
         * Holds the custom view shown in full screen; null means the normal WebView is on screen.
         */
        private View myView = null;

        /*当webkit中的页面请求显示一个自定义的视图时实现此方法，好像只用于视频*/
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // The WebView is detached from its parent and the video view is added to
            // fl_full_video, so only one of the two is shown.
            super.onShowCustomView(view, callback);
            // 移除WebView
            ((ViewGroup) advertisement_nswv.getParent()).removeView(advertisement_nswv);
            // 把自定义当播放器的View加上去
            fl_full_video.addView(view);
            fl_full_video.setVisibility(View.VISIBLE);
            myView = view;
            // 变全屏
            setFullScreen();
        }

        @Override
        public void onHideCustomView() {
            super.onHideCustomView();
            // Acts only while a custom view is shown; it then puts the WebView back into
            // fl_webview and returns to portrait.
            if (myView != null) {
                fl_full_video.removeAllViews();  //移除全屏的ADView
                fl_webview.addView(advertisement_nswv);  //添加WebView
                fl_full_video.setVisibility(View.GONE);    //隐藏
                myView = null;
                quitFullScreen();
            }
        }
    }

    /**
     * Forces landscape and sets the full-screen window flag.
     */
    private void setFullScreen() {
        //设置横屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        //设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void quitFullScreen() {
        //声明当前屏幕的状态的参数并且实例化
        final WindowManager.LayoutParams attrs = getWindow().getAttributes();
        //设置竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        //取消全屏
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The cleared full-screen bit in attrs takes effect only once the attributes are written
        // back here.
        getWindow().setAttributes(attrs);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }


    class myWebViewClient extends WebViewClient {
        //复写shouldOverrideUrlLoading()方法，使得打开网页时不调用系统浏览器，而是在本WebView中显示
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // decodeUrl is used only for the OpenSeleH check; the mode checks below read the raw
            // url with its spaces removed.
            String decodeUrl = url;
            try {
                decodeUrl = URLDecoder.decode(url, "utf-8");
                Log.d("网页跳转", "shouldOverrideUrlLoading1 " + decodeUrl);

            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                // 含有不完整的 % 转义时按原样使用
                e.printStackTrace();
                Log.d("网页跳转", "shouldOverrideUrlLoading e " + url);

            }
            // Order matters: mode=link is a prefix of mode=link_1, so link_1 is tested first; for
            // example, ?mode=link_1 opens an outside browser, while ?mode=link opens a new web
            // screen.
            if (url.replace(" ", "").indexOf("mode=finish") != -1) {
                finish();
                return true;
            } else if (url.replace(" ", "").indexOf("mode=link_1") != -1) {
                Intent intent = new Intent();
                // Below Android O one named browser activity is targeted, and from O on another;
                // in both cases a missing target clears the component, so any app handling VIEW
                // can take the URL.
                if (SystemUtil.getSystemVersionCode() < Build.VERSION_CODES.O) {
                    intent.setAction("android.intent.action.VIEW");
                    Uri uri = Uri.parse(url);
                    intent.setData(uri);
                    intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
                    try {
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // 没有这个浏览器时交给系统默认浏览器
                        intent.setComponent(null);
                        context.startActivity(intent);
                    }
                } else {
                    intent.setAction("android.intent.action.VIEW");
                    Uri uri = Uri.parse(url);
                    intent.setData(uri);
                    intent.setClassName("org.chromium.webview_shell", "org.chromium.webview_shell.WebViewBrowserActivity");
                    try {
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // 没有这个浏览器时交给系统默认浏览器
                        intent.setComponent(null);
                        context.startActivity(intent);
                    }
                }
                // Returning true stops this WebView from loading the URL itself.
                return true;
            } else if (url.replace(" ", "").indexOf("mode=link") != -1) {
                Intent intent = new Intent();
                // Opens the WebADActivity class from com.v11.opens.activity with the same url.
                intent.setClass(context, com.v11.opens.activity.WebADActivity.class);
                intent.putExtra("url", url);
                context.startActivity(intent);
                return true;
            } else if (decodeUrl.indexOf("OpenSeleH") != -1) {
                // The split pattern is a regular expression in which the dot matches any character
                // and ? makes the final l optional, so the question mark stays in the second part.
                // Example: .../OpenSeleH.html?param={x} splits into .../ and ?param={x}, which the
                // replace turns into {x}.
                String[] split = decodeUrl.split("OpenSeleH.html?");
                // Exactly two parts are needed; a URL with nothing after the page name yields one
                // part and is loaded normally.
                if (split.length == 2) {
                    String sele_h_s = split[1];
                    sele_h_s = sele_h_s.replace("?param=", "");
                    Log.d("网页跳转", "shouldOverrideUrlLoading2 " + sele_h_s);
                    // 通过SP传输数据
                    SPfactory.set("OpenSeleH", sele_h_s, context);
                    // 发送广播更新数据
                    Intent intent1 = new Intent(HomeActivity.ACTION_INTENT_RECEIVER);
                    // The saved value is what SettingActivity's adapter reads back under
                    // OpenSeleH, and the broadcast tells HomeActivity to pick it up.
                    sendBroadcast(intent1);
                    // 结束本页面
                    finish();
                }
            }
            // Every other URL, and the OpenSeleH case after finish, returns false so the WebView
            // loads it.
            return false;
        }
    }

    // 监听后退
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 如果WebView可以后退，则让WebView后退，否则退出当前Activity (点后退时会触发)
        if (keyCode == KeyEvent.KEYCODE_BACK && advertisement_nswv.canGoBack()) {
            advertisement_nswv.goBack();//返回上一页面
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
