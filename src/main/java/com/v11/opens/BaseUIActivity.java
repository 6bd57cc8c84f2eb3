package com.v11.opens;

import android.app.Activity;
import android.view.View;

/**
 * Base of the newer screens. Subclasses call setUIMode right after setContentView.
 */
public class BaseUIActivity extends Activity {

    /**
     * IMMERSIVE hides the status and navigation bars; a swipe from the edge shows them for a
     * moment.
     */
    protected void setUIMode(UIMode mode) {
        if (mode == UIMode.IMMERSIVE) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }
}
