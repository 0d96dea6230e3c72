/*
 * Supplies advertisement rows to a RecyclerView. It passes its context and list to the base
 * adapter, and for each row it inflates item_layout_circle_advertisement and wraps it in a
 * CircleAdvertisementViewHolder, which fills in the picture and title.
 */
package com.callevo.valve.adapter.circle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.callevo.valve.R;
import com.callevo.valve.entity.advertisement.AdvertisementBean;
import com.radish.framelibrary.base.BaseRecyclerViewAdapter;

import java.util.List;

/**
 * 描述：圈子页广告列表 Adapter（广告图片）
 */
public class CircleAdvertisementRecyclerAdapter extends BaseRecyclerViewAdapter<CircleAdvertisementViewHolder, AdvertisementBean> {

    public CircleAdvertisementRecyclerAdapter(Context context, List<AdvertisementBean> list) {
        super(context, list);
    }

    @Override
    public CircleAdvertisementViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_layout_circle_advertisement, parent, false);
        return new CircleAdvertisementViewHolder(view);
    }
}
