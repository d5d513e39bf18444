/*
 * Wraps one scrollable child so that pulling past its top shows a header and pulling past its
 * bottom shows a footer, by scrolling this layout itself. A touch goes through startPull, which
 * picks a direction, then onTouchEvent, which follows the finger. On release it either starts a
 * refresh or load, or snaps back. A refresh or load stays active until the owner calls the
 * matching finish method, and no new pull starts before that.
 */
package com.jaltarix.view.pullview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新 / 上拉加载。XML 里只放一个子控件 (ListView、GridView 或 ScrollView),
 * 头部和底部在代码里加到它的上下, 平时在可见区域之外, 拉动时整体滚动露出来。
 */
public class XPullToRefreshView extends LinearLayout {
    /**
     * NONE is the only state in which a new pull may start.
     */
    private static final int NONE = 0, PULL_HEADER = 1, PULL_FOOTER = 2, REFRESHING = 3, LOADING = 4;

    private TextView headerView;
    private TextView footerView;
    private View contentView;
    private int barHeight;
    private int touchSlop;
    private float downY;
    private int state = NONE;
    private boolean pullRefreshEnable = true;
    private boolean loadMoreEnable = true;
    private OnHeaderRefreshListener onHeaderRefreshListener;
    private OnFooterLoadListener onFooterLoadListener;

    public XPullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The height of both bars, 50dp, which is also the pull distance needed to trigger them.
        barHeight = (int) (50 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The first inflated child must be the scrollable content; the bars are added after it.
        contentView = getChildAt(0);
        // 内容占满整个控件, 底部才会落在可见区域之外
        LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
        lp.height = LayoutParams.MATCH_PARENT;
        lp.weight = 0;

        headerView = newBar("下拉刷新");
        LayoutParams headerLp = new LayoutParams(LayoutParams.MATCH_PARENT, barHeight);
        // A negative top margin of one bar height puts the header just above the visible area.
        headerLp.topMargin = -barHeight;
        addView(headerView, 0, headerLp);
        footerView = newBar("正在加载…");
        addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, barHeight));
    }

    private TextView newBar(String text) {
        TextView bar = new TextView(getContext());
        bar.setGravity(Gravity.CENTER);
        bar.setText(text);
        return bar;
    }

    /** 按手指方向判断能否开始拉动, 能则记下拉的是头部还是底部 */
    private boolean startPull(float dy) {
        if (state != NONE || Math.abs(dy) < touchSlop) {
            return false;
        }
        // A header pull needs a downward move, the feature turned on, a listener, and content
        // already scrolled to its top.
        if (dy > 0 && pullRefreshEnable && onHeaderRefreshListener != null && !contentView.canScrollVertically(-1)) {
            state = PULL_HEADER;
        } else if (dy < 0 && loadMoreEnable && onFooterLoadListener != null && !contentView.canScrollVertically(1)) {
            state = PULL_FOOTER;
        }
        return state == PULL_HEADER || state == PULL_FOOTER;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Once a pull starts, the move is taken from the child and later events come to
                // onTouchEvent.
                return startPull(ev.getY() - downY);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                // Claims the gesture when no child took the down event, so that moves arrive here.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (state == NONE) {
                    startPull(dy);
                }
                if (state == PULL_HEADER) {
                    // The layout follows at half the finger's distance. At density 2 the bar is
                    // 100 px, so a 200 px drag reaches the refresh point.
                    int offset = (int) Math.max(0, dy / 2);
                    scrollTo(0, -offset);
                    headerView.setText(offset >= barHeight ? "松开刷新" : "下拉刷新");
                } else if (state == PULL_FOOTER) {
                    // A positive scroll reveals the footer below the content.
                    scrollTo(0, (int) Math.max(0, -dy / 2));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release();
                return true;
        }
        return super.onTouchEvent(ev);
    }

    /** 松手: 拉过头部/底部的高度就刷新/加载, 否则收回 */
    private void release() {
        if (state == PULL_HEADER && -getScrollY() >= barHeight) {
            state = REFRESHING;
            scrollTo(0, -barHeight);
            headerView.setText("正在刷新…");
            // The listeners are not null here, since startPull required them.
            onHeaderRefreshListener.onHeaderRefresh(this);
        } else if (state == PULL_FOOTER && getScrollY() >= barHeight) {
            state = LOADING;
            scrollTo(0, barHeight);
            onFooterLoadListener.onFooterLoad(this);
        } else if (state == PULL_HEADER || state == PULL_FOOTER) {
            // A pull that is too short snaps back; in REFRESHING or LOADING nothing changes.
            reset();
        }
    }

    private void reset() {
        state = NONE;
        scrollTo(0, 0);
        headerView.setText("下拉刷新");
    }

    public void onHeaderRefreshFinish() {
        // Ignored unless refreshing, so a stray call cannot cancel a footer load.
        if (state == REFRESHING) {
            reset();
        }
    }

    public void onFooterLoadFinish() {
        if (state == LOADING) {
            reset();
        }
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setLoadMoreEnable(boolean enable) {
        loadMoreEnable = enable;
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        onHeaderRefreshListener = listener;
    }

    public void setOnFooterLoadListener(OnFooterLoadListener listener) {
        onFooterLoadListener = listener;
    }

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(XPullToRefreshView view);
    }

    public interface OnFooterLoadListener {
        void onFooterLoad(XPullToRefreshView view);
    }
}
