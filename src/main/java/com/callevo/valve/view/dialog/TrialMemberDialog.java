package com.callevo.valve.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;

import com.callevo.valve.R;

/**
 * Tells the user that a trial membership of some days was opened. The button closes it.
 */
public class TrialMemberDialog extends Dialog {
    private final TextView mTvContent;

    public TrialMemberDialog(Activity activity) {
        super(activity, R.style.DialogTheme);
        setContentView(R.layout.dialog_trial_member);
        getWindow().setLayout((int) (activity.getResources().getDisplayMetrics().widthPixels * 0.8f),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mTvContent = findViewById(R.id.id_tv_trial_member_content);
        findViewById(R.id.id_tv_trial_member_sure).setOnClickListener(v -> dismiss());
    }

    /**
     * @param days the number of trial days, as text
     */
    public void setContentTxt(String days) {
        mTvContent.setText("恭喜您获得" + days + "天体验会员，会员期间可查看全部商城与采购信息。");
    }
}
