package com.callevo.valve.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Dialog around a ready-made content view. width and height are in pixels; 0 (or less) means 85% of
 * the screen width and wrap-content height.
 */
public class MyDialog extends Dialog {

    public MyDialog(Context context, int width, int height, View layout, int themeResId) {
        super(context, themeResId);
        setContentView(layout);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            params.width = width > 0 ? width
                    : (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85f);
            params.height = height > 0 ? height : WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }
}
