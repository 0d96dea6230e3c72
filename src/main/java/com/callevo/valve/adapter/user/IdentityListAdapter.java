/*
 * Shows a list of strings as rows, one per row in the row's name text, and on a tap hands that
 * row's string to the listener set through setOnMyItemClickListener. The given list is kept and
 * read directly on every call.
 */
package com.callevo.valve.adapter.user;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.callevo.valve.R;

import java.util.List;

/**
 * List of identity (user type) names; a tap reports the row's name.
 */
public class IdentityListAdapter extends BaseAdapter {
    private final Activity mActivity;
    private final List<String> mList;
    private OnMyItemClickListener onMyItemClickListener;

    public IdentityListAdapter(Activity activity, List<String> list) {
        this.mActivity = activity;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public String getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated only when no recycled row is passed in; giving parent with false takes its
            // layout params without attaching the row.
            convertView = mActivity.getLayoutInflater().inflate(R.layout.item_layout_identity_list, parent, false);
        }
        String item = mList.get(position);
        ((TextView) convertView.findViewById(R.id.id_tv_identity_name)).setText(item);
        // Set on every bind so that a recycled row reports its new string, not the one it showed
        // before.
        convertView.setOnClickListener(v -> {
            // Read at tap time, so a listener set after the rows were bound still gets taps; with
            // none set, a tap does nothing.
            if (onMyItemClickListener != null) {
                onMyItemClickListener.onItemClick(item);
            }
        });
        return convertView;
    }

    public void setOnMyItemClickListener(OnMyItemClickListener listener) {
        this.onMyItemClickListener = listener;
    }

    public interface OnMyItemClickListener {
        void onItemClick(String type);
    }
}
