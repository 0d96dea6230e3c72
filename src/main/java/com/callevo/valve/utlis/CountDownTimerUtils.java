package com.callevo.valve.utlis;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.callevo.valve.config.JGApplication;

/**
 * Countdown on the "send code" text: "N秒后重新获取" and disabled while running, "重新获取验证码" at the end.
 * JGApplication.millisUntilFinished follows the remaining time (and is 60000 again when done), so a reopened
 * screen can resume the countdown.
 */
public class CountDownTimerUtils extends CountDownTimer {
    private final TextView mTextView;

    public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mTextView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Kept below 60000 while running: 60000 means "no countdown".
        JGApplication.millisUntilFinished = Math.min(millisUntilFinished, 59999L);
        mTextView.setEnabled(false);
        mTextView.setClickable(false);
        mTextView.setText((millisUntilFinished + 999) / 1000 + "秒后重新获取");
    }

    @Override
    public void onFinish() {
        JGApplication.millisUntilFinished = 60000L;
        mTextView.setEnabled(true);
        mTextView.setClickable(true);
        mTextView.setText("重新获取验证码");
    }
}
