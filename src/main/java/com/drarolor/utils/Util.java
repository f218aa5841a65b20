/*
 * Returns the device identifier from the platform telephony service, which needs the
 * READ_PHONE_STATE permission.
 */
package com.drarolor.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

public class Util {

    @SuppressWarnings("deprecation")
    public static String getImei(Context context) {
        // 获取IMEI，需要 READ_PHONE_STATE 权限
        String imei=((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        return imei;
    }
}
