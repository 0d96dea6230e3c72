/*
 * Backs a ListView column of categories from a list owned by the caller. getView reuses recycled
 * rows when it can. For each row it sets the name, text colour and background from that row's
 * ManyClass.
 */
package com.callevo.valve.adapter.mine;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.callevo.valve.R;
import com.callevo.valve.entity.classification.ManyClass;

import java.util.ArrayList;

/**
 * Rows of a category column. A row whose ManyClass is shown (selected) is highlighted.
 */
public class ManyClassDialogAdapter extends BaseAdapter {
    private final Activity mActivity;
    private final ArrayList<ManyClass> mList;

    public ManyClassDialogAdapter(Activity activity, ArrayList<ManyClass> list) {
        this.mActivity = activity;
        this.mList = list;
    }

    @Override
    public int getCount() {
        // A null list is reported as zero rows, so the view shows as empty instead of failing.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public ManyClass getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_layout_many_class_dialog, parent, false);
        }
        TextView name = convertView.findViewById(R.id.id_tv_many_class_name);
        ManyClass item = mList.get(position);
        name.setText(item.getName());
        // Both branches set the text colour and the background, because a recycled row may still
        // show the other state. A shown item gets primary-colour text on white. Any other item
        // gets dark grey text on a transparent background.
        if (item.isShow()) {
            name.setTextColor(mActivity.getResources().getColor(R.color.colorPrimary));
            name.setBackgroundColor(0xFFFFFFFF);
        } else {
            name.setTextColor(0xFF333333);
            name.setBackgroundColor(0x00000000);
        }
        return convertView;
    }
}
