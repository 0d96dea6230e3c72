/*
 * Centered dialog at 85% of screen width holding a SeekBar; only the release of the thumb is
 * observed, and checkSlide then decides from the final progress whether to report success or
 * reset. The hint text shows the outcome.
 */
package com.callevo.valve.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.callevo.valve.R;

/**
 * Slide-to-verify: the slider must be dragged to the end (at least 95% of the track) and released.
 * Then the listener runs and the dialog closes. Released earlier, the slider goes back to 0.
 */
public class SwipeCaptchaViewDialog extends Dialog {
    private final SeekBar mSeekBar;
    private final TextView mTvHint;
    private OnSuccessClickListener onSuccessClickListener;

    public SwipeCaptchaViewDialog(Activity activity) {
        super(activity, R.style.DialogTheme);
        setContentView(R.layout.dialog_swipe_captcha_view);
        getWindow().setLayout((int) (activity.getResources().getDisplayMetrics().widthPixels * 0.85f),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mSeekBar = findViewById(R.id.id_sb_swipe_captcha);
        mTvHint = findViewById(R.id.id_tv_swipe_captcha_hint);
        findViewById(R.id.id_iv_swipe_captcha_close).setOnClickListener(v -> dismiss());
        // Progress changes while dragging are ignored, so passing the threshold without releasing
        // does nothing.
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                checkSlide();
            }
        });
    }

    /**
     * Called when the slider is released.
     */
    void checkSlide() {
        // Compared in float: with max 100 the slide passes at 95 or more and fails at 94; with max
        // 1000 it needs 950.
        if (mSeekBar.getProgress() >= mSeekBar.getMax() * 0.95f) {
            mTvHint.setText("验证通过");
            if (onSuccessClickListener != null) {
                onSuccessClickListener.OnSuccessClickListener();
            }
            // Dismissed right after the listener runs, so the pass text is set but the window
            // closes at once.
            dismiss();
        } else {
            mTvHint.setText("验证失败，请拖动滑块到最右边");
            // Resetting to 0 makes the user drag the whole track again.
            mSeekBar.setProgress(0);
        }
    }

    public void setOnSuccessClickListener(OnSuccessClickListener listener) {
        this.onSuccessClickListener = listener;
    }

    public interface OnSuccessClickListener {
        void OnSuccessClickListener();
    }
}
