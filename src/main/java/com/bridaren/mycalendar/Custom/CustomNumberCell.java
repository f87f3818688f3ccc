/*
 * Draws a square cell holding a circle with a centered text label, in either a selected or an
 * unselected look. The constructor reads the colors and the label, and onMeasure fixes the side
 * length to the smaller measured dimension, rescaling stroke width and text size through setSize.
 * onDraw paints from those fields. The selection flag starts true and flips on every
 * setOnClickListener call, while setNumberIsSelected only stores it, so the new look shows on the
 * next draw.
 */
package com.bridaren.mycalendar.Custom;

import app.ui.CellStyleable;
import app.ui.StringRes;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import app.resources.SignInfoBuilder;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

public final class CustomNumberCell extends View {

    private String label;
    private float textSize;
    private int selectedColor;
    private int unselectedColor;
    private int textColor;
    private float strokeWidth;
    private int selectedTextColor;
    private final Paint paint;
    private boolean numberIsSelected;
    /**
     * Side length in pixels of the drawn square, set only by setSize during measurement.
     */
    private int diameter;
    /**
     * Wraps the static size formula so the constructor and setSize compute sizes the same way.
     */
    private final Function1 strokeWidthFunction;
    private final Function1 textSizeFunction;

    public CustomNumberCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attrs, "attrs");
        // Flag 1 is Paint.ANTI_ALIAS_FLAG, which smooths the edges of the circle and the text.
        this.paint = new Paint(1);
        this.selectedColor = context.getColor(StringRes.jade_blue);
        this.textColor = context.getColor(StringRes.neutral_gray);
        this.selectedTextColor = context.getColor(StringRes.highlight_blue);
        this.unselectedColor = context.getColor(SignInfoBuilder.background_color);
        this.strokeWidthFunction = (Function1<Integer, Float>) (size -> computeStrokeWidth((Integer) size));
        this.textSizeFunction = new Function1<Integer, Float>() {
            public Float invoke(Integer n) {
                return computeTextSize(n);
            }
        };
        // diameter is still 0 here, so stroke width and text size start at 0 until onMeasure runs.
        this.strokeWidth = ((Number) this.strokeWidthFunction.invoke(this.diameter)).floatValue();
        this.textSize = ((Number) this.textSizeFunction.invoke(this.diameter)).floatValue();
        this.numberIsSelected = true;
        // Only a placeholder: the styled attribute read below replaces it, with an empty string
        // when the attribute is absent.
        this.label = "Jan.";

        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, CellStyleable.ATTRS, 0, 0);
        Intrinsics.checkNotNullExpressionValue(typedArray, "obtainStyledAttributes(...)");
        try {
            String string = typedArray.getString(CellStyleable.LABEL);
            if (string == null) {
                string = "";
            }
            this.label = string;
        } finally {
            // Runs in finally so the TypedArray is recycled even if reading the label throws.
            typedArray.recycle();
        }
    }

    private static final float computeStrokeWidth(int diameter) {
        // Above 200 px the ratio is thinner: a 300 px cell gets 300 × 0.04 = 12, a 100 px cell
        // gets 100 × 0.06 = 6.
        double factor = diameter > 200 ? 0.04 : 0.06;
        return (float) (diameter * factor);
    }

    private static final float computeTextSize(int diameter) {
        // Text size is 35% of the side, so 100 px gives 35.
        return (float) (diameter * 0.35d);
    }

    // Stroke width and text size scale with the new diameter.
    private final void setSize(int maxDimension) {
        this.strokeWidth = ((Number) this.strokeWidthFunction.invoke(maxDimension)).floatValue();
        this.textSize = ((Number) this.textSizeFunction.invoke(maxDimension)).floatValue();
        this.diameter = maxDimension;
    }

    public final boolean getNumberIsSelected() {
        return this.numberIsSelected;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        super.onDraw(canvas);
        RectF rectF = new RectF(0.0f, 0.0f, (float) this.diameter, (float) this.diameter);
        // The selected look fills the whole inscribed circle with a 360° wedge, while the
        // unselected look draws a circle inset by strokeWidth, so it appears smaller.
        if (this.numberIsSelected) {
            this.paint.setColor(this.selectedColor);
            canvas.drawArc(rectF, -90.0f, 360.0f, true, this.paint);
        } else {
            this.paint.setColor(this.unselectedColor);
            canvas.drawCircle(((float) this.diameter) / 2.0f, ((float) this.diameter) / 2.0f, (((float) this.diameter) / 2.0f) - this.strokeWidth, this.paint);
        }
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setColor(this.textColor);
        this.paint.setTextSize(this.textSize);
        this.paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
        Paint.FontMetrics fm = this.paint.getFontMetrics();
        float textWidth = this.paint.measureText(this.label);
        // Full line height from ascent to descent; adding a quarter of it below the center puts
        // the baseline where the glyphs sit roughly centered.
        float yAlignment = fm.descent - fm.ascent;
        // Only the text color differs between the two states; position and size are the same.
        if (this.numberIsSelected) {
            this.paint.setColor(this.selectedTextColor);
            canvas.drawText(this.label, (0.5f * ((float) this.diameter)) - (textWidth / 2), (0.5f * ((float) this.diameter)) + (yAlignment / 4), this.paint);
        } else {
            canvas.drawText(this.label, (0.5f * ((float) this.diameter)) - (textWidth / 2), (0.5f * ((float) this.diameter)) + (yAlignment / 4), this.paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The smaller side becomes the diameter, so a 300 × 200 measurement gives 200, with stroke
        // 200 × 0.06 = 12 and text size 70.
        int maxDimension = Math.min(getMeasuredWidth(), getMeasuredHeight());
        setSize(maxDimension);
        // Replaces the size from super.onMeasure so the view is always square.
        setMeasuredDimension(this.diameter, this.diameter);
    }

    public final void setNumberIsSelected(boolean numberIsSelected) {
        this.numberIsSelected = numberIsSelected;
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        super.setOnClickListener(l);
        this.numberIsSelected = !this.numberIsSelected;
        invalidate();
    }
}
