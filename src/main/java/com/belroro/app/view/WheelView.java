/*
 * A vertical scroller that shows three rows at a time, with the middle row marked as selected.
 * setItems builds one TextView per row, including the padding rows. Scrolling recomputes
 * selectedIndex and recolours the rows. After a touch ends, snap waits for the fling to stop and
 * then scrolls the selected row into the middle.
 */
package com.belroro.app.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮单选: shows three rows, the middle one is the selection. One empty padding row sits above
 * the first item and one below the last, so item i has the index i + OFFSET.
 */
public class WheelView extends ScrollView {
    public static final int OFFSET = 1;
    private LinearLayout rows;
    private List<String> items = new ArrayList<String>();
    private int itemHeight;
    /**
     * Counts the padding row, so its smallest valid value is OFFSET.
     */
    private int selectedIndex = OFFSET;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        // Each row is 40 dp high, and every scroll position is a multiple of this height.
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows);
    }

    public void setItems(List<String> list) {
        items.clear();
        for (int i = 0; i < OFFSET; i++) {
            items.add("");
        }
        items.addAll(list);
        for (int i = 0; i < OFFSET; i++) {
            items.add("");
        }
        rows.removeAllViews();
        for (String item : items) {
            TextView tv = new TextView(getContext());
            tv.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, itemHeight));
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            tv.setText(item);
            rows.addView(tv);
        }
        // This resets the selection to the first item, but it does not change the scroll position.
        selectedIndex = OFFSET;
        refreshRows();
    }

    /** Selects item position (0-based, without the padding row). */
    public void setSeletion(int position) {
        selectedIndex = position + OFFSET;
        refreshRows();
        // Because of the padding row above, scrolling to position × itemHeight puts that item in
        // the middle row; position 0 scrolls to y 0.
        final int y = position * itemHeight;
        // The scroll is posted so that it runs after layout, once the rows have a size.
        post(new Runnable() {
            @Override
            public void run() {
                scrollTo(0, y);
            }
        });
    }

    /** Index of the selection counting the padding row: item position + OFFSET. */
    public int getSeletedIndex() {
        return selectedIndex;
    }

    public String getSeletedItem() {
        return items.get(selectedIndex);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is always exactly three rows, whatever the parent offers.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(itemHeight * (OFFSET * 2 + 1), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // With itemHeight 120 and t 250: round(2.08) = 2, plus OFFSET gives 3, which is item
        // position 2.
        int index = Math.round((float) t / itemHeight) + OFFSET;
        // The index is clamped to real items, so the padding rows are never selected.
        selectedIndex = Math.max(OFFSET, Math.min(index, items.size() - 1 - OFFSET));
        refreshRows();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            // Only the latest snap is kept pending.
            removeCallbacks(snap);
            postDelayed(snap, 50);
        }
        return super.onTouchEvent(ev);
    }

    /** Once the fling has stopped, centres the selected row. */
    private final Runnable snap = new Runnable() {
        private int lastY = -1;

        @Override
        public void run() {
            // Checks every 50 ms until two reads in a row match, which means scrolling has
            // stopped.
            if (getScrollY() != lastY) {
                lastY = getScrollY();
                postDelayed(this, 50);
                return;
            }
            // Reset so that the next snap begins polling again.
            lastY = -1;
            // Same formula as setSeletion: the selected row ends up centred.
            smoothScrollTo(0, (selectedIndex - OFFSET) * itemHeight);
        }
    };

    private void refreshRows() {
        for (int i = 0; i < rows.getChildCount(); i++) {
            ((TextView) rows.getChildAt(i)).setTextColor(i == selectedIndex ? Color.parseColor("#ff333333") : Color.parseColor("#ffbbbbbb"));
        }
    }

    /**
     * selectedIndex includes OFFSET, as getSeletedIndex does.
     */
    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, String item);
    }
}
