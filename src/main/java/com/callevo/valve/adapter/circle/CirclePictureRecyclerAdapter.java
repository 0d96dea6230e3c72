/*
 * Supplies rows for a post's media grid, where each item is a URL string. Each row is inflated
 * from the picture item layout and bound by CirclePictureViewHolder. List storage and the item
 * click listener that CircleListViewHolder sets come from BaseRecyclerViewAdapter.
 */
package com.callevo.valve.adapter.circle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.callevo.valve.R;
import com.radish.framelibrary.base.BaseRecyclerViewAdapter;

import java.util.List;

/**
 * 描述：圈子照片ListView Adapter（文件,图片，视频）
 */
public class CirclePictureRecyclerAdapter extends BaseRecyclerViewAdapter<CirclePictureViewHolder, String> {

    public CirclePictureRecyclerAdapter(Context context, List<String> list) {
        super(context, list);
    }

    @Override
    public CirclePictureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, so the RecyclerView attaches the row itself while the parent's
        // layout params still apply.
        View view = LayoutInflater.from(context).inflate(R.layout.item_layout_circle_picture, parent, false);
        return new CirclePictureViewHolder(view);
    }
}
