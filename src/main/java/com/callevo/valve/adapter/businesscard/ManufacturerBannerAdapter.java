package com.callevo.valve.adapter.businesscard;

import android.app.Activity;
import android.widget.ImageView;

import com.radish.framelibrary.banner.BannerAdapter;

/**
 * Banner pages for advertisements: each image is stretched to fill the banner, so the whole ad shows.
 */
public class ManufacturerBannerAdapter extends BannerAdapter {

    public ManufacturerBannerAdapter(Activity activity, Object[] urls) {
        super(activity, ImageView.ScaleType.FIT_XY, urls);
    }
}
