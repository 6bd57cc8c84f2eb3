package com.v11.opens.factory;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.util.List;

/**
 * File helpers, and the translation front-end over FileAnalisis. A key with no text comes back
 * unchanged.
 */
public class FileMassege {

    /**
     * Text of key in the saved language, SP "LANGUAGE" ("cn" while none is saved, as in HttpGetMy).
     */
    public static String getLangConKey(String key, Context context) {
        String lang = SPfactory.getString("LANGUAGE", context);
        if (lang.equals("")) {
            lang = "cn";
        }
        return getLangConKey(key, context, lang);
    }

    public static String getLangConKey(String key, Context context, String lang) {
        String text = FileAnalisis.getTextLanguage(key, lang, context);
        if (text == null || text.equals("")) {
            return key;
        }
        return text;
    }

    /**
     * Each TextView's own text (or hint when isHint) is taken as the key and replaced by its
     * translation.
     */
    public static void getLangConKey(boolean isHint, Activity activity, Context context, int... ids) {
        getLangConKey(isHint, activity.getWindow().getDecorView(), context, ids);
    }

    public static void getLangConKey(boolean isHint, Dialog dialog, Context context, int... ids) {
        getLangConKey(isHint, dialog.getWindow().getDecorView(), context, ids);
    }

    public static void getLangConKey(boolean isHint, View view, Context context, int... ids) {
        for (int id : ids) {
            setText(isHint, (TextView) view.findViewById(id), context);
        }
    }

    /**
     * Sets TextView id of the dialog to the translation of key.
     */
    public static void getLangConKey(boolean isHint, Dialog dialog, int id, String key, Context context) {
        TextView tv = dialog.findViewById(id);
        if (isHint) {
            tv.setHint(getLangConKey(key, context));
        } else {
            tv.setText(getLangConKey(key, context));
        }
    }

    private static void setText(boolean isHint, TextView tv, Context context) {
        if (isHint) {
            tv.setHint(getLangConKey(tv.getHint().toString(), context));
        } else {
            tv.setText(getLangConKey(tv.getText().toString(), context));
        }
    }

    public static List<String> getLangType(Context context) {
        return FileAnalisis.getLANGUAGE_type(context);
    }

    /**
     * Storage root without a trailing slash: the app's own external files folder (as for the APK
     * in GetPackageInfo), which needs no storage permission. The form without a context, used in
     * static initializers, gives the root the last context call found.
     */
    private static String root = Environment.getExternalStorageDirectory().getPath();

    public static String getSDPath() {
        return root;
    }

    public static String getSDPath(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir != null) {
            root = dir.getPath();
        }
        return root;
    }

    public static boolean fileIsExists(String path) {
        return new File(path).exists();
    }

    /**
     * Deletes a file, or a directory with everything in it.
     */
    public static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /**
     * Creates missing directories: the parent of path when isFilePath, else path itself.
     */
    public static void makeRootDirectory(String path, boolean isFilePath) {
        File dir = isFilePath ? new File(path).getParentFile() : new File(path);
        dir.mkdirs();
    }
}
