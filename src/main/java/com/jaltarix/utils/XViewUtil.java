/*
 * Converts dimension values to pixels using a display's metrics.
 */
package com.jaltarix.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class XViewUtil {

    /**
     * unit is a TypedValue.COMPLEX_UNIT_* constant (1 = dip).
     */
    public static float applyDimension(int unit, float value, DisplayMetrics dm) {
        return TypedValue.applyDimension(unit, value, dm);
    }

    public static int sp2px(Context context, float sp) {
        // Scales by the user's font scale and rounds to the nearest pixel, e.g. 14 sp at scale 2
        // gives 28.
        return Math.round(applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics()));
    }
}
