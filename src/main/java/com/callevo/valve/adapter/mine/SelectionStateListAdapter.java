/*
 * Keeps one selected index for a ListView of strings. getView colours the selected row and shows
 * its check view. Each row's click listener stores that row's index, redraws the whole list, and
 * then notifies the listener if one is set.
 */
package com.callevo.valve.adapter.mine;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.callevo.valve.R;

import java.util.List;

/**
 * Single-choice list of names (the material filter). A tap marks the row as selected and reports
 * it to the listener as (name, unit), where unit is the row's text as well.
 */
public class SelectionStateListAdapter extends BaseAdapter {
    private final Activity mActivity;
    private final List<String> mList;
    /**
     * -1 means nothing is selected yet, so no row matches until the first tap.
     */
    private int selectedPosition = -1;
    private OnMyItemClickListener onMyItemClickListener;

    public SelectionStateListAdapter(Activity activity, List<String> list) {
        this.mActivity = activity;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public String getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_layout_selection_state_list, parent, false);
        }
        TextView name = convertView.findViewById(R.id.id_tv_selection_state_name);
        TextView check = convertView.findViewById(R.id.id_tv_selection_state_check);
        String item = mList.get(position);
        name.setText(item);
        // Selection is tracked by position, not by value, so it stays on the same index if the
        // list contents change.
        boolean selected = position == selectedPosition;
        name.setTextColor(selected ? mActivity.getResources().getColor(R.color.colorPrimary) : 0xFF333333);
        // INVISIBLE keeps the check view's space, so the row's text does not shift when the
        // selection moves.
        check.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        // A fresh listener is attached on every bind, so the lambda captures this row's current
        // position and item. A recycled view therefore never reports its previous row.
        convertView.setOnClickListener(v -> {
            selectedPosition = position;
            notifyDataSetChanged();
            if (onMyItemClickListener != null) {
                onMyItemClickListener.onItemClick(item, item);
            }
        });
        return convertView;
    }

    public void setOnMyItemClickListener(OnMyItemClickListener listener) {
        this.onMyItemClickListener = listener;
    }

    public interface OnMyItemClickListener {
        void onItemClick(String name, String unit);
    }
}
