/*
 * Draws a square pie gauge showing a primary share, a secondary share and the rest of maxValue. A
 * center disc covers the middle and leaves a ring strokeWidth wide, and a bold title sits above a
 * smaller line of text in the middle. Values and labels start as placeholders and change through
 * setStatus, which triggers a redraw. onMeasure makes the view square at the smaller measured side
 * and rescales stroke width and text size, and onDraw hands all painting to drawGauge.
 */
package com.bridaren.mycalendar.CustomViews;

import app.ui.StringRes;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

public final class CustomStatusGage extends View {

    private String boldLabel;
    private String subLabel;
    private float primaryValue;
    private float secondaryValue;
    private float maxValue;
    private float textSize;
    private float strokeWidth;
    private int primaryColor;
    private int secondaryColor;
    private int remainderColor;
    private int centerColor;
    private int textColor;
    private final Paint paint;
    private int diameter;
    private final Function1 strokeWidthFunction;
    private final Function1 textSizeFunction;

    public CustomStatusGage(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attrs, "attrs");
        this.paint = new Paint(1);
        this.centerColor = context.getColor(StringRes.background_2);
        this.textColor = context.getColor(StringRes.highlight_blue);
        this.remainderColor = -3355444;
        this.secondaryColor = context.getColor(StringRes.light_cyan);
        this.primaryColor = context.getColor(StringRes.pale_cyan);
        this.strokeWidthFunction = (Function1<Integer, Float>) (size -> computeStrokeWidth((Integer) size));
        this.textSizeFunction = new Function1<Integer, Float>() {
            public Float invoke(Integer n) {
                return computeTextSize(n);
            }
        };
        // Default 80 px side until onMeasure runs, giving stroke 80 × 0.06 = 4.8 and text 80 ×
        // 0.17 = 13.6.
        this.diameter = 80;
        this.strokeWidth = ((Number) this.strokeWidthFunction.invoke(80)).floatValue();
        this.textSize = ((Number) this.textSizeFunction.invoke(this.diameter)).floatValue();
        this.primaryValue = 65.0f;
        this.secondaryValue = 13.0f;
        this.maxValue = 100.0f;
        this.boldLabel = "Jan";
        this.subLabel = "31/31";
    }

    private static final float computeStrokeWidth(int diameter) {
        // Above 200 px the ring is 4% of the side, otherwise 6%, so 300 px gives 12.
        double factor = diameter > 200 ? 0.04 : 0.06;
        return (float) (diameter * factor);
    }

    private final void drawGauge(Canvas canvas) {
        RectF rectF = new RectF(0.0f, 0.0f, this.diameter, this.diameter);
        // Primary, secondary and remaining shares are drawn as consecutive slices starting at the top.
        float primaryAngle = (360 * (this.primaryValue / this.maxValue)) + -90.0f;
        // With the defaults 65 and 13 out of 100, the primary slice sweeps 234° and ends at 144°.
        // The secondary slice sweeps 46.8° and ends at 190.8°, and the remainder sweeps 79.2°,
        // closing the circle.
        float primarySweepAngle = 360 * (this.primaryValue / this.maxValue);
        float secondaryAngle = primaryAngle + (360 * (this.secondaryValue / this.maxValue));
        float secondarySweepAngle = 360 * (this.secondaryValue / this.maxValue);
        this.paint.setColor(this.primaryColor);
        // useCenter is true, so each slice is drawn as a filled wedge rather than an arc outline.
        canvas.drawArc(rectF, -90.0f, primarySweepAngle, true, this.paint);
        this.paint.setColor(this.secondaryColor);
        canvas.drawArc(rectF, primaryAngle, secondarySweepAngle, true, this.paint);
        this.paint.setColor(this.remainderColor);
        canvas.drawArc(rectF, secondaryAngle, ((this.maxValue - this.primaryValue) - this.secondaryValue) / this.maxValue * 360, true, this.paint);
        this.paint.setColor(this.centerColor);
        // The disc radius is half the side minus strokeWidth, covering the wedges' centers so only
        // an outer ring of the slices stays visible.
        canvas.drawCircle(((float) this.diameter) / 2.0f, ((float) this.diameter) / 2.0f, (((float) this.diameter) / 2.0f) - this.strokeWidth, this.paint);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setColor(this.textColor);
        this.paint.setTextSize(this.textSize);
        Paint.FontMetrics fm = this.paint.getFontMetrics();
        float boldTextWidth = this.paint.measureText(this.boldLabel);
        float subTextWidth = this.paint.measureText(this.subLabel);
        // Half the line height: the bold label's baseline sits that far above center and the sub
        // label's that far below, stacking the two lines around the middle.
        float yAlignment = (fm.descent - fm.ascent) / 2.0f;
        this.paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        canvas.drawText(this.boldLabel, (((float) this.diameter) / 2.0f) - (boldTextWidth / 2), (((float) this.diameter) / 2.0f) - yAlignment, this.paint);
        this.paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
        canvas.drawText(this.subLabel, (((float) this.diameter) / 2.0f) - (subTextWidth / 2), (((float) this.diameter) / 2.0f) + yAlignment, this.paint);
    }

    private static final float computeTextSize(int diameter) {
        // Text size is 10% of the side above 200 px, otherwise 17%, so 300 px gives 30 and 100 px
        // gives 17.
        double factor = diameter > 200 ? 0.1d : 0.17d;
        return (float) (diameter * factor);
    }

    // Stroke width and text size scale with the new diameter.
    private final void setSize(int maxDimension) {
        this.strokeWidth = ((Number) this.strokeWidthFunction.invoke(maxDimension)).floatValue();
        this.textSize = ((Number) this.textSizeFunction.invoke(maxDimension)).floatValue();
        this.diameter = maxDimension;
    }

    /**
     * Sets all five values at once and invalidates so the gauge redraws with them. maxValue
     * divides every angle, so with 0 each share ratio becomes infinite or NaN.
     */
    public final void setStatus(float primaryValue, float secondaryValue, float maxValue, String boldText, String subText) {
        Intrinsics.checkNotNullParameter(boldText, "boldText");
        Intrinsics.checkNotNullParameter(subText, "subText");
        this.primaryValue = primaryValue;
        this.secondaryValue = secondaryValue;
        this.maxValue = maxValue;
        this.boldLabel = boldText;
        this.subLabel = subText;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        super.onDraw(canvas);
        drawGauge(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // For a 300 × 200 measurement the side becomes 200, with stroke 200 × 0.06 = 12 and text
        // 200 × 0.17 = 34.
        int maxDimension = Math.min(getMeasuredWidth(), getMeasuredHeight());
        setSize(maxDimension);
        setMeasuredDimension(this.diameter, this.diameter);
    }
}
