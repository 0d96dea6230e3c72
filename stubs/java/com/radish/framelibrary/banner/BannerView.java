// Stand-in for the radish frame library's BannerView: an image pager that loops and auto-plays, reports taps by real
// index, and carries an optional close button in its top-right corner.
package com.radish.framelibrary.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class BannerView extends FrameLayout {
    /** Loop copies of the pages when there is more than one, so the pager can always move forward. */
    private static final int LOOPS = 1000;
    /** How long a page stays still between two auto-play moves, in ms. */
    private static final int DWELL = 3000;

    private final ViewPager viewPager;
    private final ImageView closeView;
    private BannerAdapter adapter;
    private OnItemClickListener onItemClickListener;
    private boolean playing;
    private int scrollDuration = 800;

    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            if (!playing || count() < 2) {
                return;
            }
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
            postDelayed(this, scrollDuration + DWELL);
        }
    };

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        int size = (int) (28 * getResources().getDisplayMetrics().density);
        closeView = new ImageView(context);
        closeView.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        closeView.setContentDescription("关闭");
        closeView.setVisibility(GONE);
        LayoutParams lp = new LayoutParams(size, size, Gravity.TOP | Gravity.END);
        lp.setMargins(0, size / 4, size / 4, 0);
        addView(closeView, lp);
    }

    /** Added to the time a page stays still during auto-play, in ms. */
    public void setScrollDuration(int ms) {
        scrollDuration = ms;
    }

    public void setAdapter(BannerAdapter bannerAdapter) {
        adapter = bannerAdapter;
        viewPager.setAdapter(new LoopAdapter());
        int n = count();
        viewPager.setCurrentItem(n > 1 ? n * (LOOPS / 2) : 0, false);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /** Starts auto-play (needs more than one page); calling it again restarts the timer. */
    public void start() {
        playing = true;
        schedule();
    }

    /** Shows (VISIBLE) or hides (GONE) the close button. */
    public void seClosetVisibility(int visibility) {
        closeView.setVisibility(visibility);
    }

    public void setOnCloseClickListener(View.OnClickListener listener) {
        closeView.setOnClickListener(listener);
    }

    private int count() {
        return adapter == null ? 0 : adapter.getCount();
    }

    private void schedule() {
        removeCallbacks(nextPage);
        if (playing && count() > 1) {
            postDelayed(nextPage, scrollDuration + DWELL);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(nextPage);
        super.onDetachedFromWindow();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private class LoopAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            int n = count();
            return n > 1 ? n * LOOPS : n;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            int real = position % count();
            View page = adapter.getView(container, real);
            page.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, real);
                }
            });
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }
}
