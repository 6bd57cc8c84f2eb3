/*
 * Stand-in for the QR scanner module's viewfinder (the camera is a device, so there is no live
 * preview to frame): a plain View that only takes its place in the activity_scanner layout.
 */
package com.google.zxing.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ViewfinderView extends View {

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
