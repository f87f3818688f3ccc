/*
 * Records finger strokes by drawing them into an offscreen bitmap and copying that bitmap to the
 * screen in onDraw. onTouchEvent turns DOWN, MOVE, UP and CANCEL events into startStroke,
 * continueStroke and endStroke, which shift a window of three timestamped points and call
 * drawCurve. drawSegment then stamps round dots along a quadratic curve, thinning the line as the
 * smoothed pointer speed rises. The bitmap and its canvas are created in onLayout, and onDraw
 * requires the bitmap to exist. The bitmap survives recreation as PNG bytes inside
 * SignatureSavedState.
 */
package com.bridaren.customviews;

import app.ui.DimenRes;
import app.ui.StringRes;

import app.ui.files.StyleableIds;
import app.ui.files.TimedPoint;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.io.ByteArrayOutputStream;

public final class SignView extends View {
    public static final Companion Companion = new Companion(null);
    /**
     * Parent-space bounds captured on each DOWN; MOVE positions are offset by getLeft and getTop
     * before being tested against it.
     */
    private Rect viewBounds;
    private Canvas bitmapCanvas;
    private int backgroundColor;
    private float baseStrokeWidth;
    private Bitmap signBitmap;
    private int boundLeft;
    private int boundTop;
    private int boundRight;
    private int boundBottom;
    /**
     * Sliding window of the three newest points: latestPoint is the newest and olderPoint the
     * oldest, and drawCurve reads all three.
     */
    private TimedPoint latestPoint;
    private TimedPoint prevPoint;
    private TimedPoint olderPoint;
    private float smoothedSpeed;
    /**
     * Width at the end of the last drawn segment, used as the start width of the next, so widths
     * join without jumps.
     */
    private float currentWidth;
    private int penColor;
    private Paint penPaint;
    private Paint bitmapPaint;
    private boolean signable;
    /**
     * Set while a MOVE lies outside viewBounds, so the stroke is ended only once and restarted on
     * re-entry.
     */
    private boolean outsideBounds;

    public SignView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attributeSet, "attrs");
        setWillNotDraw(false);
        setDrawingCacheEnabled(true);
        TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(attributeSet, StyleableIds.attrsSecondary, 0, 0);
        Intrinsics.checkNotNullExpressionValue(obtainStyledAttributes, "obtainStyledAttributes(...)");
        try {
            // Each attribute falls back to a resource value, and signable defaults to true;
            // recycle runs in finally even if a lookup throws.
            this.backgroundColor = obtainStyledAttributes.getColor(StyleableIds.MODE_NONE, ContextCompat.getColor(context, StringRes.signBackgroundColor));
            this.penColor = obtainStyledAttributes.getColor(StyleableIds.MODE_SECOND, ContextCompat.getColor(context, StringRes.signPenColor));
            this.baseStrokeWidth = obtainStyledAttributes.getDimension(StyleableIds.MODE_THIRD, context.getResources().getDimension(DimenRes.signStrokeWidth));
            this.signable = obtainStyledAttributes.getBoolean(StyleableIds.MODE_FIRST, true);
        } finally {
            obtainStyledAttributes.recycle();
        }
        // drawSegment overwrites this paint's stroke width for every dot; the base width set here
        // is only its starting value.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(this.penColor);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(this.baseStrokeWidth);
        this.penPaint = paint;
        Paint paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint2.setAntiAlias(true);
        paint2.setStyle(Paint.Style.STROKE);
        paint2.setStrokeJoin(Paint.Join.ROUND);
        paint2.setStrokeCap(Paint.Cap.ROUND);
        paint2.setColor(Color.BLACK);
        this.bitmapPaint = paint2;
    }

    // Draws a quadratic curve as a series of points whose width moves from startWidth to endWidth.
    private final void drawSegment(TimedPoint start, TimedPoint control, TimedPoint end, float startWidth, float endWidth, float speed) {
        if (this.bitmapCanvas != null) {
            // Faster strokes get a smaller step and so more dots: speed 5 gives 0.0085 - 0.0025 =
            // 0.006, about 167 dots, while speeds at or below 1.6 or at or above 15 use 0.01,
            // about 100 dots.
            float step = (speed > 1.6f && speed < 15.0f) ? 0.0085f - (speed * 0.0005f) : 0.01f;
            float t = 0.0f;
            while (t < 1.0f) {
                // Two lerps toward and away from the control point, then a lerp between their
                // results, give the point at t on the quadratic curve.
                float startX = lerp(start.getX(), control.getX(), t);
                float startY = lerp(start.getY(), control.getY(), t);
                float endX = lerp(control.getX(), end.getX(), t);
                float endY = lerp(control.getY(), end.getY(), t);
                float x = lerp(startX, endX, t);
                float y = lerp(startY, endY, t);
                // Width moves linearly from startWidth to endWidth and is clamped to at least 1
                // px, so the zero end width from endStroke and the negative widths widthForSpeed
                // can return still draw visible dots.
                float width = ((endWidth - startWidth) * t) + startWidth;
                Paint paint = this.penPaint;
                Intrinsics.checkNotNull(paint);
                if (width < 1.0f) {
                    width = 1.0f;
                }
                paint.setStrokeWidth(width);
                Canvas canvas = this.bitmapCanvas;
                Intrinsics.checkNotNull(canvas);
                Paint paint2 = this.penPaint;
                Intrinsics.checkNotNull(paint2);
                canvas.drawPoint(x, y, paint2);
                t += step;
            }
        }
    }

    /**
     * The curve runs from the midpoint of olderPoint and prevPoint to the midpoint of prevPoint
     * and latestPoint, bending toward prevPoint, so each curve begins where the previous one
     * ended. Right after startStroke all three points coincide, so the first curve starts on the
     * touch-down point.
     */
    private final void drawCurve(float startWidth, float endWidth, float speed) {
        TimedPoint timedPoint = this.prevPoint;
        Intrinsics.checkNotNull(timedPoint);
        TimedPoint timedPoint2 = this.olderPoint;
        Intrinsics.checkNotNull(timedPoint2);
        TimedPoint midpoint = midpoint(timedPoint, timedPoint2);
        TimedPoint timedPoint3 = this.latestPoint;
        Intrinsics.checkNotNull(timedPoint3);
        TimedPoint timedPoint4 = this.prevPoint;
        Intrinsics.checkNotNull(timedPoint4);
        TimedPoint midpoint2 = midpoint(timedPoint3, timedPoint4);
        TimedPoint timedPoint5 = this.prevPoint;
        Intrinsics.checkNotNull(timedPoint5);
        drawSegment(midpoint, timedPoint5, midpoint2, startWidth, endWidth, speed);
    }

    private final float lerp(float start, float end, float fraction) {
        return start + ((end - start) * fraction);
    }

    /**
     * Width falls by one unit per unit of speed: a base width of 5 at smoothed speed 2 gives 3,
     * and speeds above the base width give negative values that drawSegment clamps.
     */
    private final float widthForSpeed(float speed) {
        return this.baseStrokeWidth - (speed * 1.0f);
    }

    private final boolean isSignable() {
        return this.signable;
    }

    private final TimedPoint midpoint(TimedPoint first, TimedPoint second) {
        return new TimedPoint((first.getX() + second.getX()) / 2.0f, (first.getY() + second.getY()) / 2.0f, (first.getTimestamp() + second.getTimestamp()) / 2);
    }

    /**
     * Both fields are cleared first, so a zero or negative width or height leaves no bitmap, and
     * drawSegment then draws nothing.
     */
    private final void resetBitmap(int left, int top, int right, int bottom) {
        this.signBitmap = null;
        this.bitmapCanvas = null;
        int width = right - left;
        if (width > 0) {
            int height = bottom - top;
            if (height > 0) {
                this.signBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Bitmap bitmap = this.signBitmap;
                Intrinsics.checkNotNull(bitmap);
                Canvas canvas = new Canvas(bitmap);
                this.bitmapCanvas = canvas;
                Intrinsics.checkNotNull(canvas);
                // The fresh bitmap is filled with backgroundColor, the same colour isBlank
                // compares against.
                canvas.drawColor(this.backgroundColor);
            }
        }
    }

    /**
     * Seeding all three points with the touch-down position lets the next continueStroke form a
     * curve from a single earlier sample.
     */
    private final void startStroke(float x, float y) {
        this.prevPoint = null;
        this.olderPoint = null;
        this.latestPoint = null;
        this.smoothedSpeed = 0.0f;
        this.currentWidth = this.baseStrokeWidth;
        TimedPoint timedPoint = new TimedPoint(x, y, System.currentTimeMillis());
        this.latestPoint = timedPoint;
        this.prevPoint = timedPoint;
        this.olderPoint = timedPoint;
        postInvalidate();
    }

    private final void continueStroke(float x, float y) {
        // A MOVE with no stroke begun, such as after clear, is ignored.
        if (this.prevPoint != null) {
            this.olderPoint = this.prevPoint;
            this.prevPoint = this.latestPoint;
            TimedPoint timedPoint = new TimedPoint(x, y, System.currentTimeMillis());
            this.latestPoint = timedPoint;
            Intrinsics.checkNotNull(timedPoint);
            TimedPoint timedPoint2 = this.prevPoint;
            Intrinsics.checkNotNull(timedPoint2);
            // Blends 20% of the new velocity with 80% of the previous estimate: velocity 10 after
            // an estimate of 0 yields 2, and a further 10 yields 3.6.
            float speed = (timedPoint.velocityFrom(timedPoint2) * 0.2f) + (this.smoothedSpeed * 0.8f);
            float widthForSpeed = widthForSpeed(speed);
            drawCurve(this.currentWidth, widthForSpeed, speed);
            this.smoothedSpeed = speed;
            this.currentWidth = widthForSpeed;
            postInvalidate();
        }
    }

    private final void endStroke(float x, float y) {
        if (this.prevPoint != null) {
            this.olderPoint = this.prevPoint;
            this.prevPoint = this.latestPoint;
            this.latestPoint = new TimedPoint(x, y, System.currentTimeMillis());
            // Tapers toward width 0 (clamped to 1 px) using the last smoothed speed; the speed and
            // width fields are not updated here.
            drawCurve(this.currentWidth, 0.0f, this.smoothedSpeed);
            postInvalidate();
        }
    }

    private final void drawBitmapScaled(Bitmap bitmap, int left, int top, int right, int bottom) {
        // The new right and bottom are raised to at least the old bitmap's width and height, and
        // the old pixels are copied at the origin without scaling.
        resetBitmap(left, top, Math.max(right, bitmap.getWidth()), Math.max(bottom, bitmap.getHeight()));
        Canvas canvas = this.bitmapCanvas;
        Intrinsics.checkNotNull(canvas);
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, (Paint) null);
    }

    private void setBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            // Canvas needs a mutable bitmap, so an immutable one is first copied as ARGB_8888; a
            // null bitmap changes nothing.
            this.signBitmap = bitmap.isMutable() ? bitmap : bitmap.copy(Bitmap.Config.ARGB_8888, true);
            this.bitmapCanvas = new Canvas(this.signBitmap);
            postInvalidate();
        }
    }

    public final void clear() {
        this.prevPoint = null;
        this.olderPoint = null;
        this.latestPoint = null;
        this.smoothedSpeed = 0.0f;
        // startStroke sets currentWidth back to the base width, so this zero is never used for
        // drawing.
        this.currentWidth = 0.0f;
        resetBitmap(this.boundLeft, this.boundTop, this.boundRight, this.boundBottom);
        postInvalidate();
    }

    public final boolean isBlank() {
        Bitmap bitmap = this.signBitmap;
        if (bitmap != null) {
            // Builds a bitmap of the same size and config filled with backgroundColor and compares
            // pixels with sameAs; with no bitmap the result is false.
            Bitmap createBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
            Intrinsics.checkNotNullExpressionValue(createBitmap, "createBitmap(...)");
            new Canvas(createBitmap).drawColor(this.backgroundColor);
            if (bitmap.sameAs(createBitmap)) {
                return true;
            }
        }
        return false;
    }

    public final Bitmap getSignatureBitmap() {
        Bitmap bitmap = this.signBitmap;
        if (bitmap != null) {
            // Returns a bitmap at the stored bitmap's own size, or null while no bitmap exists.
            return Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), true);
        }
        return null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        Bitmap bitmap = this.signBitmap;
        // Throws when no bitmap exists, so onLayout with a positive size, or a restored state,
        // must come first.
        Intrinsics.checkNotNull(bitmap);
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, this.bitmapPaint);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The first layout creates the bitmap; a later layout with changed set copies the drawing
        // into a new bitmap sized from the new bounds, and an unchanged layout keeps the current
        // one.
        super.onLayout(changed, left, top, right, bottom);
        this.boundLeft = left;
        this.boundTop = top;
        this.boundRight = right;
        this.boundBottom = bottom;
        Bitmap bitmap = this.signBitmap;
        if (bitmap == null) {
            resetBitmap(left, top, right, bottom);
        } else if (changed) {
            Intrinsics.checkNotNull(bitmap);
            drawBitmapScaled(bitmap, this.boundLeft, this.boundTop, this.boundRight, this.boundBottom);
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable parcelable) {
        // State that is not a SignatureSavedState, such as the plain superclass state saved when
        // no bitmap existed, goes straight to the superclass.
        if (!(parcelable instanceof SignatureSavedState)) {
            super.onRestoreInstanceState(parcelable);
            return;
        }
        SignatureSavedState signatureSavedState = (SignatureSavedState) parcelable;
        super.onRestoreInstanceState(signatureSavedState.getSuperState());
        // The restored bitmap replaces the current one; a later onLayout with changed set copies
        // it into a bitmap sized from the bounds.
        setBitmap(signatureSavedState.getBitmap());
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable onSaveInstanceState = super.onSaveInstanceState();
        Bitmap bitmap = this.signBitmap;
        if (bitmap == null) {
            return onSaveInstanceState;
        }
        return new SignatureSavedState(onSaveInstanceState, bitmap);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(motionEvent, "event");
        if (!isSignable()) {
            return false;
        }
        if (motionEvent.getPointerCount() > 1) {
            return false;
        }
        // Any action other than DOWN, UP, MOVE and CANCEL is consumed without drawing.
        int action = motionEvent.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            this.outsideBounds = false;
            this.viewBounds = new Rect(getLeft(), getTop(), getRight(), getBottom());
            startStroke(motionEvent.getX(), motionEvent.getY());
        } else if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_MOVE) {
            if (action != MotionEvent.ACTION_CANCEL) {
                return true;
            }
            endStroke(motionEvent.getX(), motionEvent.getY());
        } else if (action == MotionEvent.ACTION_MOVE) {
            Rect rect = this.viewBounds;
            Intrinsics.checkNotNull(rect);
            // viewBounds is in parent coordinates, so the local event position is offset: a view
            // at left 50 with event x 10 is tested at 60.
            if (!rect.contains(getLeft() + ((int) motionEvent.getX()), getTop() + ((int) motionEvent.getY()))) {
                // Leaving ends the stroke once, and coming back starts a new stroke, so no line is
                // drawn across the part outside.
                if (!this.outsideBounds) {
                    this.outsideBounds = true;
                    endStroke(motionEvent.getX(), motionEvent.getY());
                }
            } else if (this.outsideBounds) {
                this.outsideBounds = false;
                startStroke(motionEvent.getX(), motionEvent.getY());
            } else {
                continueStroke(motionEvent.getX(), motionEvent.getY());
            }
            return true;
        } else {
            endStroke(motionEvent.getX(), motionEvent.getY());
        }
        return true;
    }

    /**
     * Only the field changes: the existing bitmap keeps its fill until clear or a first layout
     * recreates it, while isBlank compares against the new colour at once; super is not called.
     */
    @Override
    public void setBackgroundColor(int color) {
        this.backgroundColor = color;
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /**
     * Carries the bitmap across view recreation: writeToParcel appends it as PNG bytes after the
     * superclass state, and the parcel constructor reads them back in that order.
     */
    public static final class SignatureSavedState extends BaseSavedState {
        public static final SavedStateCreator CREATOR = new SavedStateCreator((DefaultConstructorMarker) null);
        private Bitmap bitmap;

        public static final class SavedStateCreator implements Creator<SignatureSavedState> {
            private SavedStateCreator() {
            }

            public /* synthetic */ SavedStateCreator(DefaultConstructorMarker defaultConstructorMarker) {
                this();
            }

            @Override
            public SignatureSavedState createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                return new SignatureSavedState(parcel, (DefaultConstructorMarker) null);
            }

            @Override
            public SignatureSavedState[] newArray(int size) {
                return new SignatureSavedState[size];
            }
        }

        private SignatureSavedState(Parcel parcel) {
            super(parcel);
            this.bitmap = decodeBitmap(parcel.createByteArray());
        }

        public /* synthetic */ SignatureSavedState(Parcel parcel, DefaultConstructorMarker defaultConstructorMarker) {
            this(parcel);
        }

        public SignatureSavedState(Parcelable parcelable, Bitmap bitmap) {
            super(parcelable);
            Intrinsics.checkNotNullParameter(bitmap, "bitmap");
            this.bitmap = bitmap;
        }

        private final byte[] encodeBitmap(Bitmap bitmap) {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            Intrinsics.checkNotNullExpressionValue(byteArray, "toByteArray(...)");
            return byteArray;
        }

        private final Bitmap decodeBitmap(byte[] bytes) {
            Intrinsics.checkNotNull(bytes);
            // Undecodable bytes make decodeByteArray return null, which the check turns into an
            // exception instead of a null bitmap.
            Bitmap decodeByteArray = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            Intrinsics.checkNotNullExpressionValue(decodeByteArray, "decodeByteArray(...)");
            return decodeByteArray;
        }

        public final Bitmap getBitmap() {
            return this.bitmap;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            Intrinsics.checkNotNullParameter(parcel, "out");
            super.writeToParcel(parcel, flags);
            parcel.writeByteArray(encodeBitmap(this.bitmap));
        }
    }
}
