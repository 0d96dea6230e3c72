package com.callevo.valve.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView that scrolls itself slowly (the notice ticker). It starts when an adapter is set
 * and while attached; a touch pauses it until the finger lifts. At the end of a finite list it
 * jumps back to the first item.
 */
public class AutoPollRecyclerView extends RecyclerView {
    private static final long TIME_AUTO_POLL = 30;
    private static final long TIME_IDLE = 500;
    private boolean running;
    private boolean canRun;

    private final Runnable autoPollTask = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            Adapter<?> adapter = getAdapter();
            if (adapter == null || adapter.getItemCount() == 0) {
                postDelayed(this, TIME_IDLE);
                return;
            }
            if (canScrollVertically(1) || canScrollHorizontally(1)) {
                scrollBy(2, 2);
            } else if (canScrollVertically(-1) || canScrollHorizontally(-1)) {
                scrollToPosition(0);
            }
            postDelayed(this, TIME_AUTO_POLL);
        }
    };

    public AutoPollRecyclerView(Context context) {
        super(context);
    }

    public AutoPollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoPollRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Starts (or restarts) the scrolling.
     */
    public void start() {
        canRun = true;
        removeCallbacks(autoPollTask);
        running = true;
        postDelayed(autoPollTask, TIME_AUTO_POLL);
    }

    /**
     * Stops the scrolling until the next start().
     */
    public void stop() {
        canRun = false;
        pause();
    }

    private void pause() {
        running = false;
        removeCallbacks(autoPollTask);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (canRun) {
            start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        pause();
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pause();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (canRun) {
                    start();
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(e);
    }
}
