/*
 * Bottom sheet that shows strings in a ListView whose ArrayAdapter wraps an internal list. setList
 * replaces that list and refreshes the adapter. A tap on row n dismisses first and then passes n
 * to the callback.
 */
package com.callevo.valve.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.callevo.valve.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of choices at the bottom of the screen, with a cancel button. Tapping a choice closes the
 * dialog and reports its position to the callback.
 */
public class ListBottomDialog extends Dialog {
    /**
     * Owned by this dialog and handed to mAdapter, so changes go through setList followed by
     * notifyDataSetChanged.
     */
    private final List<String> mList = new ArrayList<>();
    private final ArrayAdapter<String> mAdapter;
    private Callback mCallback;

    public ListBottomDialog(Activity activity) {
        super(activity, R.style.DialogTheme);
        setContentView(R.layout.dialog_list_bottom);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ListView listView = findViewById(R.id.id_lv_list_bottom);
        mAdapter = new ArrayAdapter<>(activity, R.layout.item_layout_list_bottom_dialog, mList);
        listView.setAdapter(mAdapter);
        // The position is the index into mList; with no callback set the tap only closes the
        // dialog.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            dismiss();
            if (mCallback != null) {
                mCallback.onItemClick(position);
            }
        });
        findViewById(R.id.id_tv_list_bottom_cancel).setOnClickListener(v -> dismiss());
    }

    /**
     * Copies the items rather than keeping the caller's list, so later changes to that list do not
     * show.
     */
    public void setList(List<String> list) {
        mList.clear();
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    public void setCallback(Callback callback) {
        this.mCallback = callback;
    }

    public interface Callback {
        void onItemClick(int position);
    }
}
