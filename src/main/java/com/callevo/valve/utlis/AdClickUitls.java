package com.callevo.valve.utlis;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.callevo.valve.entity.advertisement.AdvertisementBean;
import com.callevo.valve.ui.activity.other.MyWebActivity;

/**
 * Ad click routing.
 */
public class AdClickUitls {

    /**
     * Opens the ad's link (url) in MyWebActivity, titled with the ad's title. An ad without a link does nothing.
     */
    public static void AdvertisementBean(Activity activity, AdvertisementBean bean) {
        if (activity == null || bean == null || TextUtils.isEmpty(bean.getUrl())) {
            return;
        }
        activity.startActivity(new Intent(activity, MyWebActivity.class)
                .putExtra("name", bean.getTitle() == null ? "" : bean.getTitle())
                .putExtra("url", bean.getUrl()));
    }
}
