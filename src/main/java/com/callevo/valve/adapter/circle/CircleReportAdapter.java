/*
 * Feeds a fixed list of report reasons to an AdapterView and marks one row as selected with a blue
 * icon. Each row carries its reason text as its tag, and callers read that tag because getItem
 * returns only the position. setSelectedPosition changes the field and nothing else, so the caller
 * must refresh the list before the new mark shows. Position 0 starts as selected, since the int
 * field defaults to 0.
 */
package com.callevo.valve.adapter.circle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.callevo.valve.R;

/**
 * 描述：举报Adapter
 */
public class CircleReportAdapter extends BaseAdapter {
    /**
     * The order of this array fixes each reason's position, which is used as the selection index
     * and the item id.
     */
    public String[] mReportContent = {"色情", "谣言", "恶意营销", "侮辱诋毁", "其他"};
    private int mSelectedPosition;
    private Context mContext;

    public CircleReportAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mReportContent.length;
    }

    @Override
    public Object getItem(int position) {
        // getItem returns the position rather than the reason text, so the text comes from the
        // array or the row's tag.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on each call and convertView is not used. With a null parent, the
        // layout params of the row's root are not applied.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_circle_report_list, null);
        TextView textView = view.findViewById(R.id.report_list_item_titile_tv);
        ImageView imageView = view.findViewById(R.id.report_list_item_titile_iv);
        textView.setText(mReportContent[position]);
        view.setTag(mReportContent[position]);
        // Only the row at mSelectedPosition gets the blue icon; every other row is reset to the
        // white icon.
        if (mSelectedPosition == position) {
            imageView.setBackgroundResource(R.mipmap.icon_report_blue);
        } else {
            imageView.setBackgroundResource(R.mipmap.icon_report_white);
        }
        return view;
    }

    public void setSelectedPosition(int position) {
        mSelectedPosition = position;
    }
}
