/*
 * A horizontal row made of two TextViews: a grey label and a value that takes the rest of the
 * width. Both texts and the value colour come from XML attributes, and setText later replaces the
 * value only.
 */
package com.belroro.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belroro.app.R;

/**
 * 简历中的一行 "标签 值": label from app:text, value from app:etText in the colour app:teColor.
 * setText changes the value only.
 */
public class ArrayTextView extends LinearLayout {
    private TextView valueView;

    public ArrayTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        TextView labelView = new TextView(context);
        valueView = new TextView(context);
        // The attributes are read once here, and the TypedArray is recycled right after use.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ArrayTextView);
        labelView.setText(ta.getString(R.styleable.ArrayTextView_text));
        valueView.setText(ta.getString(R.styleable.ArrayTextView_etText));
        valueView.setTextColor(ta.getColor(R.styleable.ArrayTextView_teColor, Color.parseColor("#ff333333")));
        ta.recycle();
        labelView.setTextColor(Color.parseColor("#ff999999"));
        // 8 dp of right padding, converted to pixels with the display density; at density 2 this
        // is 16 px.
        labelView.setPadding(0, 0, (int) (8 * getResources().getDisplayMetrics().density), 0);
        addView(labelView);
        // A width of 0 with weight 1 gives the value all the space the label leaves over.
        addView(valueView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setText(String text) {
        valueView.setText(text);
    }
}
