/*
 * Static helpers that read colors and dimensions from resource ids, or from theme attributes with
 * a fallback value. The attribute readers obtain a one-entry TypedArray against the context's
 * theme and pass it through readTypedArray, which extracts the value before recycling.
 */
package com.bridaren.mycalendar.CalendarLibrary;

import android.content.Context;
import android.content.res.TypedArray;

import androidx.core.content.res.ResourcesCompat;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public abstract class ThemeAttributesKt {

    public static final int resolveColorRes(Context context, int attrId) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        // Passing the theme lets theme-dependent color resources resolve; an unknown id throws
        // Resources.NotFoundException.
        return ResourcesCompat.getColor(context.getResources(), attrId, context.getTheme());
    }

    public static final float resolveDimension(Context context, int attrId) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        // The value comes back in pixels, scaled for the display.
        return context.getResources().getDimension(attrId);
    }

    public static final int resolveColorAttr(Context context, int attributeResId, int defaultColor) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        // Index 0 of the array is attributeResId; when the theme does not define it, defaultColor
        // comes back.
        TypedArray typedArray = context.obtainStyledAttributes(new int[]{attributeResId});
        Intrinsics.checkNotNullExpressionValue(typedArray, "obtainStyledAttributes(...)");
        return ((Number) readTypedArray(typedArray, obj -> getColorFromArray(defaultColor, (TypedArray) obj))).intValue();
    }

    private static final int getColorFromArray(int defaultColor, TypedArray typedArray) {
        Intrinsics.checkNotNullParameter(typedArray, "it");
        return typedArray.getColor(0, defaultColor);
    }

    public static final float resolveFloatAttr(Context context, int attributeResId, float defaultDimension) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        // Dimension attributes are converted to pixels; defaultDimension is returned unchanged
        // when the attribute is missing.
        TypedArray typedArray = context.obtainStyledAttributes(new int[]{attributeResId});
        Intrinsics.checkNotNullExpressionValue(typedArray, "obtainStyledAttributes(...)");
        return ((Number) readTypedArray(typedArray, obj -> getDimensionFromArray(defaultDimension, (TypedArray) obj))).floatValue();
    }

    private static final float getDimensionFromArray(float defaultDimension, TypedArray typedArray) {
        Intrinsics.checkNotNullParameter(typedArray, "it");
        return typedArray.getDimension(0, defaultDimension);
    }

    // Applies the reader and recycles the array afterwards.
    private static final Object readTypedArray(TypedArray typedArray, Function1 reader) {
        // The value must be read before recycle, because a recycled TypedArray must not be used
        // again.
        Object result = reader.invoke(typedArray);
        typedArray.recycle();
        return result;
    }
}
