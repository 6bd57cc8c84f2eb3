package com.v11.opens.factory;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.FileProvider;

import java.io.File;

public class IntentUtil {

    /**
     * Intent that asks the system to install the APK at apkPath. Since Android 7 a file: URI may
     * not leave the app, so the installer gets a content: URI from the app's FileProvider.
     */
    public static Intent getInstallAppIntent(Context context, String apkPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(apkPath)),
                "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }
}
