/*
 * Draws a fixed number of underlined slots and paints each typed character centred above its own
 * slot, in place of the normal edit text background. setup scales the dp-based sizes by screen
 * density once, in the constructor, and onDraw lays the slots out from the view width on every
 * redraw. A click moves the cursor to the end of the text and then calls whatever listener was
 * stored through setOnClickListener.
 */
package com.bridaren.customviews;

import app.ui.StringRes;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

public final class OneTimePinEditText extends AppCompatEditText {
    private OnClickListener clickListener;
    private Paint linePaint;
    /**
     * Gap between slots, in dp until setup multiplies it by density; a negative value makes onDraw
     * use gaps equal to the slot width.
     */
    private float boxWidth = 24.0f;
    private float boxCount = 6.0f;
    private float textBottomOffset = 8.0f;
    private float lineWidth = 2.0f;

    public OneTimePinEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        setup(context);
    }

    private static final void onClickMoveCursor$lambda$0(OneTimePinEditText oneTimePinEditText, View view) {
        Intrinsics.checkNotNullParameter(oneTimePinEditText, "this$0");
        CharSequence text = oneTimePinEditText.getText();
        if (text != null) {
            oneTimePinEditText.setSelection(text.length());
        }
        OnClickListener onClickListener = oneTimePinEditText.clickListener;
        if (onClickListener != null) {
            onClickListener.onClick(view);
        }
    }

    private final void setup(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        this.lineWidth *= density;
        // The line paint copies the text paint after lineWidth is scaled; boxWidth and
        // textBottomOffset are scaled afterwards because the paint does not use them.
        Paint paint = new Paint(getPaint());
        this.linePaint = paint;
        paint.setStrokeWidth(this.lineWidth);
        paint.setColor(ContextCompat.getColor(context, StringRes.pinLineColor));
        setBackgroundResource(0);
        this.boxWidth *= density;
        this.textBottomOffset *= density;
        // Registers the internal handler on the superclass directly, because the overridden
        // setOnClickListener only stores the caller's listener.
        super.setOnClickListener(view -> onClickMoveCursor$lambda$0(this, view));
    }

    // Draws an underline for every slot and the typed characters centred above them.
    @Override
    protected void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        int width = (getWidth() - getPaddingRight()) - getPaddingLeft();
        float availableWidth = this.boxWidth;
        // Slot width: with the default 24 dp gap, density 1 and 294 px of content width, (294 - 5
        // × 24) / 6 = 29 px per slot.
        float boxWidth2 = availableWidth < 0.0f ? ((float) width) / ((this.boxCount * 2.0f) - 1.0f) : (((float) width) - (this.boxCount - 1.0f) * availableWidth) / this.boxCount;
        int paddingLeft = getPaddingLeft();
        int height = getHeight() - getPaddingBottom();
        CharSequence text = getText();
        if (text != null) {
            int length = text.length();
            float[] charWidths = new float[length];
            getPaint().getTextWidths(getText(), 0, length, charWidths);
            getPaint().setColor(ContextCompat.getColor(getContext(), StringRes.pinLineColor));
            for (int index = 0; index < this.boxCount; index++) {
                Paint paint = this.linePaint;
                if (paint != null) {
                    float lineStart = (float) paddingLeft;
                    canvas.drawLine(lineStart, (float) height, lineStart + boxWidth2, (float) height, paint);
                }
                if (text.length() > index) {
                    canvas.drawText(text, index, index + 1, ((float) paddingLeft) + (boxWidth2 / 2.0f) - (charWidths[index] / 2.0f), ((float) height) - this.textBottomOffset, getPaint());
                }
                float gap = this.boxWidth;
                if (gap < 0.0f) {
                    gap = boxWidth2;
                }
                // Advances by gap plus slot, so six 29 px slots with 24 px gaps end exactly at 294
                // px.
                paddingLeft += (int) (gap + boxWidth2);
            }
        }
    }

    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        this.clickListener = onClickListener;
    }
}
