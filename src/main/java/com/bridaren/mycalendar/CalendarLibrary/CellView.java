/*
 * Base for calendar cell views that requires its parent to give it an exact or bounded size. On
 * every size change it recomputes the center of its padded content area, which subclasses can draw
 * around using the shared settings.
 */
package com.bridaren.mycalendar.CalendarLibrary;

import android.content.Context;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public abstract class CellView extends View {

    private float centerX;
    private float centerY;
    private final CalendarSettings settings;

    public CellView(Context context, CalendarSettings settings) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(settings, "settings");
        this.settings = settings;
    }

    public final float getCenterX() {
        return this.centerX;
    }

    public final float getCenterY() {
        return this.centerY;
    }

    protected final CalendarSettings getSettings() {
        return this.settings;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // A mode of 0 means the parent left the size unspecified.
        if (widthMode == 0 || heightMode == 0) {
            throw new IllegalStateException("CellView can never be left to determine its size");
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Center of the area inside the padding: w 100 with left 10 and right 20 gives 10 + 70 / 2
        // = 45.
        this.centerX = getPaddingLeft() + (((w - getPaddingLeft()) - getPaddingRight()) / 2.0f);
        this.centerY = getPaddingTop() + (((h - getPaddingTop()) - getPaddingBottom()) / 2.0f);
    }

    /**
     * Overrides the computed center until the next size change resets it.
     */
    public final void setCenterX(float centerX) {
        this.centerX = centerX;
    }

    public final void setCenterY(float centerY) {
        this.centerY = centerY;
    }
}
