package com.callevo.valve.utlis;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.radish.framelibrary.utils.LogUtils;

/**
 * Opens the dialer (ACTION_DIAL, no permission needed) with a number filled in.
 */
public class CallPhoneUtils {
    /**
     * The customer-service number.
     */
    public static final String CUSTOMER_SERVICE_PHONE = "400-800-8888";

    public static void DIALPhone(Activity activity, String phone) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
        } catch (Exception e) {
            LogUtils.e("拨号失败" + e);
        }
    }

    public static void DIALPhoneCustomerService(Activity activity) {
        DIALPhone(activity, CUSTOMER_SERVICE_PHONE);
    }
}
