/*
 * Fragment-hosting base activity that gives subclasses a title-free, portrait-only window.
 */
package com.v11.opens;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;

import androidx.fragment.app.FragmentActivity;

public class BastFActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses call super.onCreate before setContentView, because the feature request is
        // rejected once content exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//无标题栏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
