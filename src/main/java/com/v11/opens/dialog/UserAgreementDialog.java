/*
 * Shows a bottom-anchored dialog that cannot be cancelled, with a localized web page in a WebView,
 * and sends both button clicks to one listener supplied by the caller. The constructor must call
 * creatTipsDialog first, because it sets the content view and shows the dialog; only then can init
 * find the buttons, and WebVoidInit sets up the WebView. The page URL is itself a translation
 * entry, looked up under the key "privacy_open" and loaded 200 ms later. Link taps are routed by
 * their "mode=link" markers: one opens an external browser, another opens WebADActivity, and the
 * rest load in place. Full-screen video views temporarily take the WebView's slot in its parent.
 */
package com.v11.opens.dialog;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.v11.opens.MyLog;
import com.v11.opens.R;
import com.v11.opens.activity.WebADActivity;
import com.v11.opens.factory.FileMassege;
import com.v11.opens.factory.SystemUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class UserAgreementDialog extends Dialog {
    /**
     * Keep this call order: init and WebVoidInit look up views that exist only after
     * creatTipsDialog has called setContentView. Both buttons share the one listener, so it has to
     * tell agree from refuse by view id.
     */
    public UserAgreementDialog(Context context, View.OnClickListener click) {
        super(context, R.style.tipsDialog_style);
        this.context = context;
        this.click = click;
        creatTipsDialog();
        init();
        WebVoidInit();
    }

    private Context context;
    private Button agree_b;
    private Button refuse_tv;
    private View.OnClickListener click;
    private WebView advertisement_nswv;
    private void init() {
        setText(R.id.agree_b);
        setText(R.id.refuse_tv);
        //获取控件
        agree_b = findViewById(R.id.agree_b);
        refuse_tv = findViewById(R.id.refuse_tv);
        //添加点击事件
        agree_b.setOnClickListener(click);
        refuse_tv.setOnClickListener(click);

    }

    /**
     * The dialog is visible as soon as it is constructed, because show() runs here. Neither the
     * back key nor a touch outside the window closes it.
     */
    public void creatTipsDialog() {
        setContentView(R.layout.dialog_user_agreement);
        Window tipsWindow = this.getWindow();
        tipsWindow.setWindowAnimations(R.style.tipsAnimation);
        //设置对话框显示位置
        tipsWindow.setGravity(Gravity.FILL_HORIZONTAL | Gravity.BOTTOM);
        //设置点击外部对话框不消失
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        show();
    }
    /** 按当前语言设置控件文字*/
    private void setText(int v_id) {
        // The text the layout puts in the view serves as the translation key, and the looked-up
        // result replaces it. For example, whatever text the layout gives agree_b is passed to
        // getLangConKey and then overwritten with the return value.
        TextView tv = findViewById(v_id);
        tv.setText(FileMassege.getLangConKey(tv.getText().toString(),context));
    }

    /**
     * Caching is off, so the page is fetched again each time the dialog is shown. JavaScript, DOM
     * storage, JavaScript-opened windows and mixed content are all enabled for the loaded page.
     */
    private void WebVoidInit(){
        advertisement_nswv = findViewById(R.id.advertisement_nswv);
        advertisement_nswv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        advertisement_nswv.getSettings().setSupportZoom(true);
        advertisement_nswv.getSettings().setBuiltInZoomControls(true);
        advertisement_nswv.setWebViewClient(new myWebViewClient());
        WebSettings webSettings = advertisement_nswv.getSettings();
        advertisement_nswv.setWebChromeClient(new MyWebChromeClient());
        webSettings.setDomStorageEnabled(true);                                                     //启用 html5 DOM 存储
        webSettings.setJavaScriptEnabled(true);                                                     //启用js功能
        webSettings.setBlockNetworkImage(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);                                 //允许js自动打开窗口
        webSettings.setLoadsImagesAutomatically(true);
        advertisement_nswv.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        //延迟打开网页。
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                String url_key  = "privacy_open";
                String url  = FileMassege.getLangConKey(url_key, context);
                MyLog.d("网页跳转","shouldOverrideUrlLoading url "+url);
                advertisement_nswv.loadUrl(url);
            }
        },200);
    }

    /**
     * Returning true stops the WebView from loading the URL itself, because the link has already
     * been handed to an activity. Returning false lets it load in place.
     */
    private class myWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                MyLog.d("网页跳转", "shouldOverrideUrlLoading1 " + URLDecoder.decode(url, "utf-8"));
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                e.printStackTrace();
                MyLog.d("网页跳转", "shouldOverrideUrlLoading e " + url);
            }
            // Spaces are removed before matching. The "mode=link_1" test must come first, because
            // any URL that contains it also contains "mode=link". For example, "...?mode=link_1"
            // goes to an external browser, while "...?mode=link_2" goes to WebADActivity.
            if (url.replace(" ", "").indexOf("mode=link_1") != -1) {
                Intent intent = new Intent();
                try {
                    // Picks an explicit browser component by system version: the stock browser
                    // activity below Android 8.0, and the WebView shell browser activity from 8.0
                    // on.
                    if (SystemUtil.getSystemVersionCode() < Build.VERSION_CODES.O) {                      //android 版本小于 8.0
                        intent.setAction("android.intent.action.VIEW");
                        intent.setData(Uri.parse(url));
                        intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
                        context.startActivity(intent);
                    } else {                                                                                      //android版本大于等于 8.0
                        intent.setAction("android.intent.action.VIEW");
                        intent.setData(Uri.parse(url));
                        intent.setClassName("org.chromium.webview_shell", "org.chromium.webview_shell.WebViewBrowserActivity");
                        context.startActivity(intent);
                    }
                } catch (ActivityNotFoundException e) {
                    // Without that browser the link opens in the default app for it.
                    intent.setComponent(null);
                    context.startActivity(intent);
                }
                return true;
            } else if (url.replace(" ", "").indexOf("mode=link") != -1) {
                // The raw URL, not the decoded one that was logged, is passed under the extra
                // "url".
                Intent intent = new Intent();
                intent.setClass(context, WebADActivity.class);
                intent.putExtra("url", url);
                context.startActivity(intent);
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * myView holds the page's full-screen view while it is shown, and is null at all other times.
     */
    class MyWebChromeClient extends WebChromeClient {
        private View myView = null;
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);

            // The page's full-screen view takes the WebView's place until it is hidden.
            ViewGroup parent = (ViewGroup) advertisement_nswv.getParent();
            // The full-screen view takes the WebView's index and layout params, so it fills
            // exactly the same slot in the parent.
            parent.addView(view, parent.indexOfChild(advertisement_nswv), advertisement_nswv.getLayoutParams());
            parent.removeView(advertisement_nswv);
            myView = view;
        }

        public void onHideCustomView() {
            super.onHideCustomView();
            // A hide with no earlier show does nothing. Otherwise the WebView goes back in at the
            // full-screen view's index, which restores its original position.
            if (myView != null) {
                ViewGroup parent = (ViewGroup) myView.getParent();
                parent.addView(advertisement_nswv, parent.indexOfChild(myView));
                parent.removeView(myView);
                myView = null;
            }
        }
    }
}
