package com.v11.opens.factory;

import android.view.View;
import android.view.ViewGroup;

/**
 * Position and size changes for views that already sit in their parent.
 */
public class WidgetController {

    /**
     * Moves the view so that getY() returns y.
     */
    public static void setLayoutY(View view, int y) {
        view.setY(y);
    }

    public static void setLinearLayoutViewWH(View view, int width, int height) {
        setViewWH(view, width, height);
    }

    public static void setRelativeLayoutViewWH(View view, int width, int height) {
        setViewWH(view, width, height);
    }

    public static void setRadioGroupViewWH(View view, int width, int height) {
        setViewWH(view, width, height);
    }

    private static void setViewWH(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        params.height = height;
        view.setLayoutParams(params);
    }
}
