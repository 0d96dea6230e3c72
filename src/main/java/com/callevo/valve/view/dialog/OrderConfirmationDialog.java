package com.callevo.valve.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;

import com.callevo.valve.R;

/**
 * Tells the user about orders not viewed yet. "去查看" calls the listener (which closes the dialog
 * and opens the order list); "稍后再看" only closes it.
 */
public class OrderConfirmationDialog extends Dialog {
    private OnSureButtonClickListener onSureButtonClickListener;

    public OrderConfirmationDialog(Activity activity) {
        super(activity, R.style.DialogTheme);
        setContentView(R.layout.dialog_order_confirmation);
        getWindow().setLayout((int) (activity.getResources().getDisplayMetrics().widthPixels * 0.8f),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        findViewById(R.id.id_tv_order_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.id_tv_order_sure).setOnClickListener(v -> {
            if (onSureButtonClickListener != null) {
                onSureButtonClickListener.onClick(this);
            } else {
                dismiss();
            }
        });
    }

    public void setOnSureButtonClickListener(OnSureButtonClickListener listener) {
        this.onSureButtonClickListener = listener;
    }

    public interface OnSureButtonClickListener {
        void onClick(OrderConfirmationDialog dialog);
    }
}
