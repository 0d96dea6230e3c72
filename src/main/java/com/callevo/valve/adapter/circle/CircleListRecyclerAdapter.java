/*
 * Supplies circle post rows. The context and list go to the base adapter. Each row inflates
 * item_layout_circle_list with that context and is wrapped in a CircleListViewHolder, which
 * performs the actual binding.
 */
package com.callevo.valve.adapter.circle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.callevo.valve.R;
import com.callevo.valve.entity.circle.CircleBean;
import com.radish.framelibrary.base.BaseRecyclerViewAdapter;

import java.util.List;

/**
 * 描述：圈子列表 Adapter; the context must be an Activity (the comment popup needs one).
 */
public class CircleListRecyclerAdapter extends BaseRecyclerViewAdapter<CircleListViewHolder, CircleBean> {

    public CircleListRecyclerAdapter(Context context, List<CircleBean> list) {
        super(context, list);
    }

    @Override
    public CircleListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_layout_circle_list, parent, false);
        return new CircleListViewHolder(view);
    }
}
