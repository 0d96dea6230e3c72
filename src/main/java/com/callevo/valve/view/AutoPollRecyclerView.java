package com.callevo.valve.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView that scrolls itself slowly (the notice ticker) once started; at the end it jumps back to the start.
 * While detached, its posted steps wait in the view's run queue.
 */
public class AutoPollRecyclerView extends RecyclerView {
    private final Runnable autoPollTask = new Runnable() {
        @Override
        public void run() {
            if (canScrollVertically(1)) {
                scrollBy(0, 2);
            } else {
                scrollToPosition(0);
            }
            postDelayed(this, 30);
        }
    };

    public AutoPollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        removeCallbacks(autoPollTask);
        postDelayed(autoPollTask, 30);
    }
}
