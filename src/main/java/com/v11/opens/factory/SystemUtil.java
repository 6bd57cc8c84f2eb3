package com.v11.opens.factory;

import android.os.Build;

import java.util.Locale;

public class SystemUtil {

    public static String getSystemLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * The Android API level.
     */
    public static int getSystemVersionCode() {
        return Build.VERSION.SDK_INT;
    }
}
