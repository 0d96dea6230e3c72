// Stand-in for the radish frame library's GeneralDialog: a centred prompt with an optional title, a message, a confirm
// ("yes") and a cancel ("cure") button; a button without a listener just closes the dialog.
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
import android.view.WindowManager.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

public class GeneralDialog extends Dialog {
    private final TextView titleView, contentView, yesView, cureView;
    private final View buttonDivider;
    private OnSureButtonClickListener onSureButtonClickListener;
    private OnCureButtonClickListener onCureButtonClickListener;

    public GeneralDialog(Context context, int themeResId) {
        super(context, themeResId);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float dp = context.getResources().getDisplayMetrics().density;
        int pad = (int) (20 * dp), line = Math.max(1, (int) dp), height = (int) (48 * dp);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(10 * dp);
        root.setBackground(bg);
        titleView = text(context, "", 17, 0xFF333333);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setPadding(pad, pad, pad, 0);
        titleView.setVisibility(View.GONE);
        root.addView(titleView);
        contentView = text(context, "", 15, 0xFF666666);
        contentView.setPadding(pad, pad, pad, pad);
        root.addView(contentView);
        root.addView(divider(context), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, line));
        LinearLayout buttons = new LinearLayout(context);
        cureView = text(context, "取消", 16, 0xFF8A8A8A);
        buttons.addView(cureView, new LinearLayout.LayoutParams(0, height, 1));
        buttonDivider = divider(context);
        buttons.addView(buttonDivider, new LinearLayout.LayoutParams(line, height));
        yesView = text(context, "确定", 16, 0xFF1E88E5);
        buttons.addView(yesView, new LinearLayout.LayoutParams(0, height, 1));
        root.addView(buttons);
        yesView.setOnClickListener(v -> {
            if (onSureButtonClickListener != null) onSureButtonClickListener.onSureButtonClick(this);
            else dismiss();
        });
        cureView.setOnClickListener(v -> {
            if (onCureButtonClickListener != null) onCureButtonClickListener.onCureButtonClick(this);
            else dismiss();
        });
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f), LayoutParams.WRAP_CONTENT);
            window.addFlags(LayoutParams.FLAG_DIM_BEHIND);
            window.setDimAmount(0.5f);
        }
    }

    private static TextView text(Context context, String text, int sp, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(sp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    private static View divider(Context context) {
        View view = new View(context);
        view.setBackgroundColor(0xFFE5E5E5);
        return view;
    }

    /** The title row stays hidden while the title is empty. */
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

    public void setOnSureButtonClickListener(OnSureButtonClickListener listener) {
        onSureButtonClickListener = listener;
    }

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
