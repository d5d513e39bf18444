/*
 * Draws a radar chart centred in the view, with one axis per label. setData copies the values and
 * requests a redraw. onDraw sizes the chart so the labels fit, then draws four grid rings, the
 * spokes, the filled data polygon and the labels. polygon, angle, x and y share one Path and place
 * every point by its axis angle and its distance from the centre.
 */
package com.belroro.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 能力雷达图: one axis per label, values on a 0-100 scale (extra values are ignored).
 * Subclasses pass their own labels through the protected constructor.
 */
public class RadarView extends View {
    private static final int RINGS = 4;
    private final String[] titles;
    private final double[] data;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint areaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public RadarView(Context context, AttributeSet attrs) {
        this(context, attrs, new String[]{"团队合作能力", "情景应变能力", "沟通表达能力", "计划执行能力", "快速学习能力", "解决问题能力"});
    }

    protected RadarView(Context context, AttributeSet attrs, String[] titles) {
        super(context, attrs);
        this.titles = titles;
        // Sized to the labels, so setData copies exactly that many values.
        data = new double[titles.length];
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(Color.parseColor("#ffcccccc"));
        areaPaint.setColor(Color.parseColor("#8832a0f0"));
        textPaint.setColor(Color.parseColor("#ff666666"));
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    public void setData(double[] values) {
        // values must have at least as many entries as there are labels, or arraycopy throws.
        System.arraycopy(values, 0, data, 0, data.length);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float textSize = textPaint.getTextSize();
        float labelWidth = 0;
        for (String title : titles) {
            labelWidth = Math.max(labelWidth, textPaint.measureText(title));
        }
        // Leaves room for the widest label on both sides and two text heights above and below.
        // With a 600×600 view, a 120 px label and 36 px text: min(300−120−18, 300−72) = 162.
        float radius = Math.min(cx - labelWidth - textSize / 2, cy - textSize * 2);
        // A view too small for the labels draws nothing at all.
        if (radius <= 0) {
            return;
        }
        // Grid rings at 1/4, 2/4, 3/4 and 4/4 of the radius.
        for (int ring = 1; ring <= RINGS; ring++) {
            polygon(cx, cy, radius * ring / RINGS, null);
            canvas.drawPath(path, linePaint);
        }
        for (int i = 0; i < titles.length; i++) {
            canvas.drawLine(cx, cy, x(cx, radius, i), y(cy, radius, i), linePaint);
        }
        // The data polygon reuses the same Path, scaled by each value.
        polygon(cx, cy, radius, data);
        canvas.drawPath(path, areaPaint);
        for (int i = 0; i < titles.length; i++) {
            double sin = Math.sin(angle(i));
            // Labels on the right half grow rightwards, those on the left grow leftwards, and
            // those within about ±0.1 of the vertical axis are centred.
            textPaint.setTextAlign(sin > 0.1 ? Paint.Align.LEFT : sin < -0.1 ? Paint.Align.RIGHT : Paint.Align.CENTER);
            float r = radius + textSize / 2;
            // Adding textSize/3 roughly centres the baseline on the point; subtracting
            // cos·textSize/2 lifts the top label and lowers the bottom one, away from the chart.
            canvas.drawText(titles[i], x(cx, r, i), y(cy, r, i) + textSize / 3 - (float) Math.cos(angle(i)) * textSize / 2, textPaint);
        }
    }

    /** The closed polygon through each axis at radius (scaled by values / 100 when given). */
    private void polygon(float cx, float cy, float radius, double[] values) {
        path.reset();
        for (int i = 0; i < titles.length; i++) {
            // Values are clamped to 0..100, so 150 reaches the outer ring and 50 reaches half of
            // it.
            float r = values == null ? radius : (float) (radius * Math.min(Math.max(values[i], 0), 100) / 100);
            if (i == 0) {
                path.moveTo(x(cx, r, i), y(cy, r, i));
            } else {
                path.lineTo(x(cx, r, i), y(cy, r, i));
            }
        }
        path.close();
    }

    /** Axis i, clockwise from the top. */
    private double angle(int i) {
        // With six labels, axis 1 lies 60° from the top.
        return 2 * Math.PI * i / titles.length;
    }

    private float x(float cx, float r, int i) {
        return cx + (float) (r * Math.sin(angle(i)));
    }

    /**
     * The cosine is subtracted because screen y grows downwards; this makes axis 0 point straight
     * up.
     */
    private float y(float cy, float r, int i) {
        return cy - (float) (r * Math.cos(angle(i)));
    }
}
