package com.v11.opens.factory;

import java.util.Locale;

public class DataTimeFactory {

    /**
     * Milliseconds as mm:ss, e.g. 83000 gives "01:23".
     */
    public static String ToTime_mmss(int millis) {
        int seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * The current time as UTC milliseconds since the epoch.
     */
    public static long ToUTClong() {
        return System.currentTimeMillis();
    }
}
