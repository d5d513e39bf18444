/*
 * Draws the same radar chart as RadarView, but with these four labels in place of the default six,
 * so setData copies four values.
 */
package com.belroro.app.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 品质特性雷达图: RadarView with four axes.
 */
public class RadarView4 extends RadarView {

    public RadarView4(Context context, AttributeSet attrs) {
        super(context, attrs, new String[]{"踏实敬业", "志向高远", "诚信守诺", "服务奉献"});
    }
}
