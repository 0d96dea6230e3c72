/*
 * Centered dialog at 80% of the screen width with a text body and four buttons; the constructor
 * wires each button to its own listener field, and callers fill in texts, visibilities and
 * listeners through setters before showing it. None of the buttons dismisses the dialog by itself:
 * a tap only calls the matching listener with this dialog, which decides whether to close it. Each
 * click handler reads its listener field at tap time, so listeners may be set at any point before
 * the first tap.
 */
package com.callevo.valve.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.callevo.valve.R;

/**
 * Shown when the server refuses access: close (✕), yes (在线购买), center (分享查看, hidden by
 * default) and cure (单条购买 / 联系客服); each button calls its listener.
 */
public class PurchaseMemberDialog extends Dialog {
    /**
     * Declared as TextView, so the close control in the layout must be a TextView or a subclass
     * for this assignment to succeed.
     */
    private final TextView mClose;
    private final TextView mContent;
    private final TextView mYes;
    private final TextView mCenter;
    private final TextView mCure;
    private OnButtonClickListener onCloseButtonClickListener;
    private OnButtonClickListener onSureButtonClickListener;
    private OnButtonClickListener onCenterButtonClickListener;
    private OnButtonClickListener onCureButtonClickListener;

    public PurchaseMemberDialog(Activity activity) {
        super(activity, R.style.DialogTheme);
        setContentView(R.layout.dialog_purchase_member);
        // 0.8 of widthPixels, truncated to int: on a 1080-pixel-wide screen the window is 864
        // pixels wide.
        getWindow().setLayout((int) (activity.getResources().getDisplayMetrics().widthPixels * 0.8f),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mClose = findViewById(R.id.id_iv_purchase_close);
        mContent = findViewById(R.id.id_tv_purchase_content);
        mYes = findViewById(R.id.id_tv_purchase_yes);
        mCenter = findViewById(R.id.id_tv_purchase_center);
        mCure = findViewById(R.id.id_tv_purchase_cure);
        mClose.setOnClickListener(v -> onCloseButtonClickListener.onClick(this));
        mYes.setOnClickListener(v -> onSureButtonClickListener.onClick(this));
        mCenter.setOnClickListener(v -> onCenterButtonClickListener.onClick(this));
        mCure.setOnClickListener(v -> onCureButtonClickListener.onClick(this));
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE; setCenter and setCure take the same values.
     */
    public void setCloseVisible(int visibility) {
        mClose.setVisibility(visibility);
    }

    public void setContentTxt(String text) {
        mContent.setText(text);
    }

    public void setYesTxt(String text) {
        mYes.setText(text);
    }

    public void setCenterTxt(String text) {
        mCenter.setText(text);
    }

    public void setCenter(int visibility) {
        mCenter.setVisibility(visibility);
    }

    public void setCureTxt(String text) {
        mCure.setText(text);
    }

    public void setCure(int visibility) {
        mCure.setVisibility(visibility);
    }

    public void setOnCloseButtonClickListener(OnButtonClickListener listener) {
        onCloseButtonClickListener = listener;
    }

    public void setOnSureButtonClickListener(OnButtonClickListener listener) {
        onSureButtonClickListener = listener;
    }

    public void setOnCenterButtonClickListener(OnButtonClickListener listener) {
        onCenterButtonClickListener = listener;
    }

    public void setOnCureButtonClickListener(OnButtonClickListener listener) {
        onCureButtonClickListener = listener;
    }

    public interface OnButtonClickListener {
        void onClick(PurchaseMemberDialog dialog);
    }
}
