package com.v11.opens.factory;

import android.content.Context;
import android.provider.Settings;

import java.util.UUID;

public class GetMachineId {

    /**
     * The device's ANDROID_ID; without one, a random id kept in SP "machineId".
     */
    public static String GetId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id == null) {
            id = SPfactory.getString("machineId", context);
            if (id.equals("")) {
                id = UUID.randomUUID().toString();
                SPfactory.set("machineId", id, context);
            }
        }
        return id;
    }
}
