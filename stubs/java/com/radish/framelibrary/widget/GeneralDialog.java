// Stand-in for the radish frame library's GeneralDialog: a centred prompt with an optional title, a message, and a
// confirm ("yes") and a cancel ("cure") button.
package com.radish.framelibrary.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

public class GeneralDialog extends Dialog {
    private final TextView titleView;
    private final TextView contentView;
    private final TextView yesView;
    private final TextView cureView;
    private final View buttonDivider;
    private OnSureButtonClickListener onSureButtonClickListener;
    private OnCureButtonClickListener onCureButtonClickListener;

    public GeneralDialog(Context context, int themeResId) {
        super(context, themeResId);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float dp = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(10 * dp);
        root.setBackground(bg);

        int pad = (int) (20 * dp);
        titleView = new TextView(context);
        titleView.setTextSize(17);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setTextColor(0xFF333333);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(pad, pad, pad, 0);
        titleView.setVisibility(View.GONE);
        root.addView(titleView);

        contentView = new TextView(context);
        contentView.setTextSize(15);
        contentView.setTextColor(0xFF666666);
        contentView.setGravity(Gravity.CENTER);
        contentView.setPadding(pad, pad, pad, pad);
        root.addView(contentView);

        View line = new View(context);
        line.setBackgroundColor(0xFFE5E5E5);
        root.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Math.max(1, (int) dp)));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        int height = (int) (48 * dp);
        cureView = button(context, "取消", 0xFF8A8A8A);
        buttons.addView(cureView, new LinearLayout.LayoutParams(0, height, 1));
        buttonDivider = new View(context);
        buttonDivider.setBackgroundColor(0xFFE5E5E5);
        buttons.addView(buttonDivider, new LinearLayout.LayoutParams(Math.max(1, (int) dp), height));
        yesView = button(context, "确定", 0xFF1E88E5);
        buttons.addView(yesView, new LinearLayout.LayoutParams(0, height, 1));
        root.addView(buttons);

        yesView.setOnClickListener(v -> {
            if (onSureButtonClickListener != null) {
                onSureButtonClickListener.onSureButtonClick(this);
            } else {
                dismiss();
            }
        });
        cureView.setOnClickListener(v -> {
            if (onCureButtonClickListener != null) {
                onCureButtonClickListener.onCureButtonClick(this);
            } else {
                dismiss();
            }
        });
        setContentView(root);

        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.CENTER);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.dimAmount = 0.5f;
            window.setAttributes(lp);
        }
    }

    private static TextView button(Context context, String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(16);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    /** A title; the title row stays hidden when none is set. */
    public void setTitleTxt(String title) {
        titleView.setText(title);
        titleView.setVisibility(title == null || title.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public void setContentTxt(String content) {
        contentView.setText(content);
    }

    public void setYesTxt(String text) {
        yesView.setText(text);
    }

    public void setCureTxt(String text) {
        cureView.setText(text);
    }

    /** Visibility of the cancel button (View.GONE leaves only the confirm button). */
    public void setCure(int visibility) {
        cureView.setVisibility(visibility);
        buttonDivider.setVisibility(visibility);
    }

    /** Runs on the confirm button; without a listener the button just closes the dialog. */
    public void setOnSureButtonClickListener(OnSureButtonClickListener listener) {
        onSureButtonClickListener = listener;
    }

    /** Runs on the cancel button; without a listener the button just closes the dialog. */
    public void setOnCureButtonClickListener(OnCureButtonClickListener listener) {
        onCureButtonClickListener = listener;
    }

    public interface OnSureButtonClickListener {
        void onSureButtonClick(GeneralDialog dialog);
    }

    public interface OnCureButtonClickListener {
        void onCureButtonClick(GeneralDialog dialog);
    }
}
