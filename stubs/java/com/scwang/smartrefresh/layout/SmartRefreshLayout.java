// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.SmartRefreshLayout): a FrameLayout wrapping one
// content child. Pulling down at the top (or autoRefresh) calls onRefresh; scrolling the list to its end, or pulling up
// there, calls onLoadMore unless load-more is off or there is no more data. Starting a refresh clears "no more data".
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static final int DRAG_NONE = 0, DRAG_DOWN = 1, DRAG_UP = 2;

    private final TextView header, footer;
    private final int headerHeight, touchSlop;
    private View content, scrollTarget;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableLoadMore = true, noMoreData, refreshing, loading;
    private int dragMode = DRAG_NONE;
    private float downY, dragStartY, offset;
    private ValueAnimator animator;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = makeIndicator(context, "下拉刷新");
        footer = makeIndicator(context, "上拉加载更多");
    }

    private TextView makeIndicator(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.parseColor("#8A8A8A"));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setText(text);
        tv.setVisibility(INVISIBLE);
        return tv;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addIndicators();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        addIndicators();
        findScrollTarget();
    }

    private void addIndicators() {
        if (header.getParent() != null) return;
        addView(header, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight, Gravity.TOP));
        addView(footer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight, Gravity.BOTTOM));
        applyOffset(0);
    }

    private View content() {
        if (content == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != header && child != footer) return content = child;
            }
        }
        return content;
    }

    private static boolean isScrollable(View v) {
        if (v instanceof RecyclerView) {
            RecyclerView.LayoutManager lm = ((RecyclerView) v).getLayoutManager();
            return lm == null || lm.canScrollVertically();
        }
        return v instanceof NestedScrollView || v instanceof ScrollView || v instanceof AbsListView;
    }

    private static View firstScrollable(View v) {
        if (isScrollable(v)) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = firstScrollable(g.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The scrolling view whose top allows a pull-down and whose end starts a load-more; listened to once. */
    private View findScrollTarget() {
        if (scrollTarget != null || content() == null) return scrollTarget;
        scrollTarget = firstScrollable(content);
        if (scrollTarget instanceof RecyclerView) {
            ((RecyclerView) scrollTarget).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                    if (dy > 0 && !rv.canScrollVertically(1)) startLoadMore();
                }
            });
        } else if (scrollTarget != null && !(scrollTarget instanceof AbsListView)) {
            scrollTarget.setOnScrollChangeListener((v, x, y, oldX, oldY) -> {
                if (y > oldY && !v.canScrollVertically(1)) startLoadMore();
            });
        }
        return scrollTarget;
    }

    private boolean canScroll(int direction) {
        View target = findScrollTarget();
        if (target == null) target = content();
        return target != null && target.canScrollVertically(direction);
    }

    private boolean canLoadMore() {
        return enableLoadMore && !noMoreData && !loading && !refreshing && loadMoreListener != null;
    }

    // ---------------------------------------------------------------- touch

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragMode = DRAG_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragMode == DRAG_NONE) checkDragStart(ev.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragMode = DRAG_NONE;
                break;
        }
        return dragMode != DRAG_NONE;
    }

    private void checkDragStart(float y) {
        float dy = y - downY;
        if (refreshing || loading) return;
        if (dy > touchSlop && refreshListener != null && !canScroll(-1)) {
            dragMode = DRAG_DOWN;
        } else if (dy < -touchSlop && canLoadMore() && !canScroll(1)) {
            dragMode = DRAG_UP;
        }
        if (dragMode != DRAG_NONE) {
            dragStartY = y;
            if (animator != null) animator.cancel();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragMode = DRAG_NONE;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragMode == DRAG_NONE) checkDragStart(ev.getY());
                if (dragMode == DRAG_NONE) return true;
                float off = (ev.getY() - dragStartY) / 2;
                if (dragMode == DRAG_DOWN) {
                    off = Math.max(0, off);
                    header.setText(off >= headerHeight ? "释放立即刷新" : "下拉刷新");
                } else {
                    off = Math.min(0, off);
                    footer.setText(-off >= headerHeight ? "释放立即加载" : "上拉加载更多");
                }
                applyOffset(off);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int mode = dragMode;
                dragMode = DRAG_NONE;
                boolean release = ev.getActionMasked() == MotionEvent.ACTION_UP;
                if (mode == DRAG_DOWN && release && offset >= headerHeight) {
                    autoRefresh();
                } else if (mode == DRAG_UP && release && -offset >= headerHeight) {
                    startLoadMore();
                } else if (!refreshing && !loading) {
                    animateOffset(0);
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    // ---------------------------------------------------------------- offset

    private void applyOffset(float off) {
        offset = off;
        View c = content();
        if (c != null) c.setTranslationY(off);
        header.setTranslationY(off - headerHeight);
        footer.setTranslationY(off + headerHeight);
        header.setVisibility(off > 0 ? VISIBLE : INVISIBLE);
        footer.setVisibility(off < 0 ? VISIBLE : INVISIBLE);
    }

    private void animateOffset(float target) {
        if (animator != null) animator.cancel();
        if (offset == target) return;
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(200);
        animator.addUpdateListener(a -> applyOffset((Float) a.getAnimatedValue()));
        animator.start();
    }

    // ---------------------------------------------------------------- RefreshLayout

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        refreshListener = listener;
        loadMoreListener = listener;
    }

    /** Shows the header and calls onRefresh, unless a refresh is already running or no listener is set. */
    @Override
    public boolean autoRefresh() {
        if (refreshing || refreshListener == null) return false;
        refreshing = true;
        loading = false;
        noMoreData = false;
        header.setText("正在刷新...");
        animateOffset(headerHeight);
        refreshListener.onRefresh(this);
        return true;
    }

    private void startLoadMore() {
        if (!canLoadMore()) return;
        loading = true;
        footer.setText("正在加载...");
        animateOffset(-headerHeight);
        loadMoreListener.onLoadMore(this);
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        return this;
    }

    /** Ends a running refresh; does nothing when none is running. */
    @Override
    public RefreshLayout finishRefresh(boolean success) {
        if (refreshing) {
            refreshing = false;
            header.setText(success ? "刷新完成" : "刷新失败");
            if (dragMode == DRAG_NONE) animateOffset(0);
        }
        return this;
    }

    /** Ends a running load-more; does nothing when none is running. */
    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        if (loading) {
            loading = false;
            footer.setText(success ? "加载完成" : "加载失败");
            if (dragMode == DRAG_NONE) animateOffset(0);
        }
        return this;
    }

    /** Ends a running load-more and turns load-more off until the next refresh. */
    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        finishLoadMore(true);
        noMoreData = true;
        return this;
    }
}
