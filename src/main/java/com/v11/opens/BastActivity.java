/*
 * Base activity whose onCreate hides the window title and locks the screen to portrait, so every
 * subclass gets this setup.
 */
package com.v11.opens;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;

public class BastActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before a subclass calls setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//无标题栏
        transparencyBar(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    private static void transparencyBar(Activity activity) {
    }
}
