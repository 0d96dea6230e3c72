/*
 * Binds one advertisement row. The image and title views are found once at construction.
 * setEntityView loads the ad picture and shows the title only when the advertisement has one.
 */
package com.callevo.valve.adapter.circle;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.callevo.valve.R;
import com.callevo.valve.entity.advertisement.AdvertisementBean;
import com.radish.framelibrary.base.BaseRecyclerViewHolder;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.imageloader.ImageLoaderManager;

/**
 * 描述：CircleAdvertisementRecyclerAdapter的ViewHolder（广告图片和标题）
 */
public class CircleAdvertisementViewHolder extends BaseRecyclerViewHolder<AdvertisementBean> {
    ImageView mIvAdvertisement;
    TextView mTvAdvertisementTitle;

    public CircleAdvertisementViewHolder(View itemView) {
        super(itemView);
        mIvAdvertisement = (ImageView) itemView.findViewById(R.id.id_iv_circle_advertisement);
        mTvAdvertisementTitle = (TextView) itemView.findViewById(R.id.id_tv_circle_advertisement_title);
    }

    @Override
    public void setEntityView(AdvertisementBean entity) {
        ImageLoaderManager.loadImage(itemView.getContext(), entity.getPic(), mIvAdvertisement);
        // An empty title collapses the title view with GONE instead of leaving a blank line. The
        // VISIBLE branch is needed because a recycled row may arrive with its title already
        // hidden.
        if (StringUtils.isNotEmpty(entity.getTitle())) {
            mTvAdvertisementTitle.setText(entity.getTitle());
            mTvAdvertisementTitle.setVisibility(View.VISIBLE);
        } else {
            mTvAdvertisementTitle.setVisibility(View.GONE);
        }
    }
}
