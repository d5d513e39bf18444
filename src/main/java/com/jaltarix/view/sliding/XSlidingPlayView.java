/*
 * An auto-playing carousel: pages given to the overridden addView(View) go into a list that the
 * pager adapter reads directly, and a row of dot images along the bottom mirrors that list one dot
 * per page. The dots are refreshed whenever a page is selected, whether by a swipe or by the
 * timer. After startPlay, a Handler-posted runnable advances the pager every PLAY_DELAY
 * milliseconds until the view is detached. Touches can hold off an outer ViewPager for the length
 * of a gesture.
 */
package com.jaltarix.view.sliding;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jaltarix.adapter.XViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动轮播: addView(View) 加一页, removeAllViews() 清空所有页; 底部一排导航点。
 */
public class XSlidingPlayView extends FrameLayout {
    /**
     * Milliseconds between advances, and also the wait before the first advance after startPlay.
     */
    private static final long PLAY_DELAY = 5000;

    private final ViewPager viewPager;
    private final LinearLayout navLayout;
    /**
     * Shared with the adapter; index i here matches dot child i of navLayout.
     */
    private final List<View> pages = new ArrayList<View>();
    private final Handler handler = new Handler();
    /**
     * Dot images for the selected and other pages; both stay 0 until setNavPageResources is
     * called.
     */
    private int navOnRes;
    private int navOffRes;
    /**
     * Null means touches pass on without holding off an outer pager.
     */
    private ViewPager parentViewPager;
    private AbOnItemClickListener onItemClickListener;

    /**
     * Reposts itself at the end of each run, so the chain only stops through removeCallbacks.
     */
    private final Runnable playRunnable = new Runnable() {
        @Override
        public void run() {
            if (pages.size() > 1) {
                // Wraps to the first page: with 3 pages and current 2, (2+1)%3 = 0. With zero or
                // one page, nothing moves and only the next run is scheduled.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % pages.size());
            }
            handler.postDelayed(this, PLAY_DELAY);
        }
    };

    private final PagerAdapter adapter = new XViewPagerAdapter(getContext(), pages) {
        // Because addView and removeAllViews change the shared list in place, every page must be
        // re-instantiated after notifyDataSetChanged.
        @Override
        public int getItemPosition(Object object) {
            // 页面换过后全部重建
            return POSITION_NONE;
        }
    };

    public XSlidingPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setAdapter(adapter);
        // Keeps the dots in step with swipes as well as with timer advances.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateNav();
            }
        });
        // 内部控件用 addView(View, LayoutParams) 加入, 不经过下面重写的 addView(View)
        super.addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        navLayout = new LinearLayout(context);
        navLayout.setGravity(Gravity.CENTER);
        // Turns 8dp into pixels; at density 2 this gives 16px.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        navLayout.setPadding(padding, padding, padding, padding);
        // FrameLayout stacks its children, so the dot row lies over the bottom of the pager.
        super.addView(navLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    /** 加一页 */
    @Override
    public void addView(View page) {
        // The index this page gets once appended; this stays right because pages are only appended
        // or all cleared.
        final int position = pages.size();
        page.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(position);
                }
            }
        });
        pages.add(page);
        // One dot per page; its image is set by updateNav just below.
        navLayout.addView(new ImageView(getContext()));
        adapter.notifyDataSetChanged();
        updateNav();
    }

    /** 清空所有页 */
    @Override
    public void removeAllViews() {
        // Does not call super, so viewPager and navLayout stay as children and only the pages and
        // dots go.
        pages.clear();
        navLayout.removeAllViews();
        adapter.notifyDataSetChanged();
    }

    private void updateNav() {
        // The dot at the current index gets navOnRes and every other dot gets navOffRes.
        int current = viewPager.getCurrentItem();
        for (int i = 0; i < navLayout.getChildCount(); i++) {
            ((ImageView) navLayout.getChildAt(i)).setImageResource(i == current ? navOnRes : navOffRes);
        }
    }

    public void setNavPageResources(int onRes, int offRes) {
        navOnRes = onRes;
        navOffRes = offRes;
        // Re-applies the images to the dots that already exist.
        updateNav();
    }

    public void setNavHorizontalGravity(int gravity) {
        // Keeps the dots centred vertically; Gravity.RIGHT becomes right and vertically centred.
        navLayout.setGravity(gravity | Gravity.CENTER_VERTICAL);
    }

    public void setParentViewPager(ViewPager parentViewPager) {
        this.parentViewPager = parentViewPager;
    }

    public void setOnItemClickListener(AbOnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /** 开始自动轮播; 重复调用只保留一个定时 */
    public void startPlay() {
        handler.removeCallbacks(playRunnable);
        handler.postDelayed(playRunnable, PLAY_DELAY);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 手指在轮播上时不让外层 ViewPager 抢走横向滑动
        if (parentViewPager != null) {
            int action = ev.getAction();
            // True on DOWN and MOVE, false on UP or CANCEL, so the outer pager may intercept again
            // once the finger lifts.
            parentViewPager.requestDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Ends the self-posting chain so no advance runs while detached; play resumes only through
        // another startPlay.
        handler.removeCallbacks(playRunnable);
        super.onDetachedFromWindow();
    }

    /**
     * Receives the index the page had when it was added.
     */
    public interface AbOnItemClickListener {
        void onClick(int position);
    }
}
