/*
 * Builds a themed dialog from a layout resource, places its window by gravity and gives it the
 * tipsAnimation window animation. creatTipsDialog returns the dialog unshown, so callers look up
 * its views with findViewById and then call show.
 */
package com.v11.opens.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.v11.opens.R;

/**
 * Dialog over one layout, built by creatTipsDialog. Callers fill in its views and show it.
 */
public class TipsDialog extends Dialog {

    public TipsDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Returns a new dialog, not yet shown, whose content is layoutResId and whose window sits at
     * gravity. n is not used.
     */
    public static TipsDialog creatTipsDialog(Context context, int layoutResId, int gravity, int n) {
        TipsDialog dialog = new TipsDialog(context, R.style.tipsDialog_style);
        dialog.setContentView(layoutResId);
        Window window = dialog.getWindow();
        window.setGravity(gravity);
        window.setWindowAnimations(R.style.tipsAnimation);
        return dialog;
    }
}
