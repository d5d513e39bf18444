/*
 * Builds a vertical layout with a ViewPager of fragments on top and a row of equal-width tabs
 * below it. Each tab is a text view with an optional top icon and a thin indicator strip. Tab
 * clicks move the pager, and every page change, by click or by swipe, reruns updateTabs, which
 * restyles all tabs from the stored colors, size, padding and icons. The style setters store a
 * value and rerun updateTabs, so they can be called before or after addItemViews.
 */
package com.jaltarix.view.sliding;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltarix.adapter.XFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部标签 + 页面: 上面是 ViewPager, 下面一排标签 (图标在文字上方, 选中项下有一条指示线)。
 */
public class XBottomTabView extends LinearLayout {
    private final TabViewPager viewPager;
    private final LinearLayout tabLayout;
    private final List<TextView> tabs = new ArrayList<TextView>();
    private final List<View> indicators = new ArrayList<View>();
    /**
     * Two drawables per tab: index 2i when not selected, 2i+1 when selected.
     */
    private List<Drawable> icons;
    private int textColor = Color.GRAY;
    private int selectColor = Color.BLACK;
    private int slidingColor = Color.TRANSPARENT;
    /**
     * Text size in pixels, not sp.
     */
    private int textSize = 24;
    private int tabBackgroundResource;
    /**
     * Left, top, right, bottom; when null the icon uses its own size.
     */
    private int[] iconBounds;
    private int[] tabPadding;

    public XBottomTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        viewPager = new TabViewPager(context);
        // A view built in code has no id, so the pager gets a generated one.
        viewPager.setId(View.generateViewId());
        // Zero height with weight 1 gives the pager all the space the tab row leaves.
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        tabLayout = new LinearLayout(context);
        tabLayout.setOrientation(HORIZONTAL);
        addView(tabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTabs();
            }
        });
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void addItemViews(List<String> texts, List<Fragment> pages, List<Drawable> icons) {
        this.icons = icons;
        for (int i = 0; i < texts.size(); i++) {
            // Taken from the tab count, so a second call keeps numbering after the existing tabs.
            final int position = tabs.size();
            LinearLayout item = new LinearLayout(getContext());
            item.setOrientation(VERTICAL);
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setText(texts.get(i));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            View indicator = new View(getContext());
            item.addView(tab, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            item.addView(indicator, new LayoutParams(LayoutParams.MATCH_PARENT, 3));
            // Zero width with weight 1 splits the row evenly between the tabs.
            tabLayout.addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            tabs.add(tab);
            indicators.add(indicator);
        }
        // The view's context must be an Activity.
        viewPager.setAdapter(new XFragmentPagerAdapter(((Activity) getContext()).getFragmentManager(), pages));
        // Styles the tabs for the initial page.
        updateTabs();
    }

    /** 按当前页和各项设置刷新每个标签 */
    private void updateTabs() {
        int current = viewPager.getCurrentItem();
        for (int i = 0; i < tabs.size(); i++) {
            TextView tab = tabs.get(i);
            boolean selected = i == current;
            tab.setTextColor(selected ? selectColor : textColor);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            if (tabBackgroundResource != 0) {
                tab.setBackgroundResource(tabBackgroundResource);
            }
            if (tabPadding != null) {
                tab.setPadding(tabPadding[0], tabPadding[1], tabPadding[2], tabPadding[3]);
            }
            if (icons != null) {
                // For example, tab 1 takes icons[3] when selected and icons[2] otherwise, so the
                // list needs twice as many entries as there are tabs.
                Drawable icon = icons.get(i * 2 + (selected ? 1 : 0));
                if (iconBounds != null) {
                    icon.setBounds(iconBounds[0], iconBounds[1], iconBounds[2], iconBounds[3]);
                    tab.setCompoundDrawables(null, icon, null, null);
                } else {
                    tab.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
                }
            }
            // Only the selected tab shows the sliding color; the others stay transparent.
            indicators.get(i).setBackgroundColor(selected ? slidingColor : Color.TRANSPARENT);
        }
    }

    public void setTabTextColor(int color) {
        textColor = color;
        updateTabs();
    }

    public void setTabSelectColor(int color) {
        selectColor = color;
        updateTabs();
    }

    public void setTabBackgroundResource(int resId) {
        tabBackgroundResource = resId;
        updateTabs();
    }

    public void setTabLayoutBackgroundResource(int resId) {
        // Styles the row itself, so no per-tab update is needed.
        tabLayout.setBackgroundResource(resId);
    }

    public void setTabSlidingColor(int color) {
        slidingColor = color;
        updateTabs();
    }

    public void setTabTextSize(int size) {
        textSize = size;
        updateTabs();
    }

    public void setSlidingEnabled(boolean enabled) {
        // Takes effect on the next touch; tab clicks still change pages because they call
        // setCurrentItem.
        viewPager.slidingEnabled = enabled;
    }

    public void setTabCompoundDrawablesBounds(int left, int top, int right, int bottom) {
        iconBounds = new int[]{left, top, right, bottom};
        updateTabs();
    }

    public void setTabPadding(int left, int top, int right, int bottom) {
        tabPadding = new int[]{left, top, right, bottom};
        updateTabs();
    }

    /** 可关闭手势滑动的 ViewPager */
    private static class TabViewPager extends ViewPager {
        /**
         * Read on every touch event.
         */
        boolean slidingEnabled = true;

        TabViewPager(Context context) {
            super(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            // When disabled, super is never called, so the pager neither takes nor handles
            // touches.
            return slidingEnabled && super.onInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            return slidingEnabled && super.onTouchEvent(ev);
        }
    }
}
