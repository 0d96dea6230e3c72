// Stand-in for the radish frame library's ShowCommentPopupWindows: a bottom comment box (text input and send button)
// that raises the keyboard and hands the text to its listener on send.
package com.radish.framelibrary.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

public class ShowCommentPopupWindows extends PopupWindow {
    private final EditText editText;
    private OnItemClickListener onItemClickListener;

    public ShowCommentPopupWindows(Activity activity) {
        super(activity);
        float dp = activity.getResources().getDisplayMetrics().density;
        int pad = (int) (10 * dp);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER_VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(Color.WHITE);

        editText = new EditText(activity);
        editText.setHint("说点什么吧…");
        editText.setTextSize(15);
        editText.setMaxLines(4);
        root.addView(editText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        Button send = new Button(activity);
        send.setText("发送");
        send.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, editText.getText().toString().trim(), 0);
            }
        });
        root.addView(send, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setFocusable(true);
        setOutsideTouchable(true);
        setInputMethodMode(INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    /** Fires on send with the trimmed text (position is always 0). */
    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /** Shows the box at the given place in parent's window (e.g. Gravity.BOTTOM) and raises the keyboard. */
    public void show(View parent, int gravity, int x, int y) {
        showAtLocation(parent, gravity, x, y);
        editText.requestFocus();
        editText.post(() -> imm().showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT));
    }

    @Override
    public void dismiss() {
        imm().hideSoftInputFromWindow(editText.getWindowToken(), 0);
        super.dismiss();
    }

    private InputMethodManager imm() {
        return (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, String text, int position);
    }
}
