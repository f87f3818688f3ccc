/*
 * Paints soft drop shadows on an Android Canvas: a radial gradient for rounded corners and a
 * vertical linear gradient for straight edges. One base color is turned into three alpha levels
 * that feed both gradients and a plain fill paint. Each draw call applies the caller's Matrix
 * inside a save/restore pair and changes the RectF it is given, so callers should pass a fresh
 * rect on each call. The gradient color and stop arrays are static and shared by all instances,
 * and each draw refills them before it builds its shader.
 */
package drawing;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;

import androidx.core.graphics.ColorUtils;

public class ShadowDrawer {
    private final Path arcPath = new Path();
    /**
     * Set fully transparent in the constructor; used only to draw the clip path of an outer corner
     * shadow.
     */
    private Paint clipPaint = new Paint();
    private final Paint fillPaint = new Paint();
    private final Paint radialPaint;
    private final Paint linearPaint;
    private int darkColor;
    private int midColor;
    private int innerColor;

    public ShadowDrawer() {
        this(Color.BLACK);
    }

    public ShadowDrawer(int color) {
        setBaseColor(color);
        clipPaint.setColor(Color.TRANSPARENT);
        radialPaint = new Paint(Paint.DITHER_FLAG);
        radialPaint.setStyle(Paint.Style.FILL);
        // Copies the dither flag and fill style of radialPaint, so both gradient paints render
        // alike while each holds its own shader.
        linearPaint = new Paint(radialPaint);
    }

    public void setBaseColor(int color) {
        // Alpha 68, 20 and 0 out of 255 give the dark, middle and fully transparent levels,
        // replacing whatever alpha the given color had.
        darkColor = ColorUtils.setAlphaComponent(color, 68);
        midColor = ColorUtils.setAlphaComponent(color, 20);
        innerColor = ColorUtils.setAlphaComponent(color, 0);
        // Only fillPaint changes here; the gradients pick up the new colors on the next draw call.
        fillPaint.setColor(darkColor);
    }

    public void drawCornerShadow(
            Canvas canvas,
            Matrix matrix,
            RectF shadowBounds,
            int cornerRadius,
            float startAngle,
            float sweepAngle) {
        // A negative sweep draws the shadow towards the inside of the arc
        boolean drawInsideShadow = sweepAngle < 0;

        Path path = arcPath;
        if (drawInsideShadow) {
            radialColors[0] = 0;
            radialColors[1] = innerColor;
            radialColors[2] = midColor;
            radialColors[3] = darkColor;
        } else {
            path.rewind();
            path.moveTo(shadowBounds.centerX(), shadowBounds.centerY());
            path.arcTo(shadowBounds, startAngle, sweepAngle);
            path.close();
            // Negating the radius makes inset grow the rect by cornerRadius on every side, so a
            // 40-wide bounds with radius 10 becomes 60 wide. The pie path above was built first,
            // so it still covers only the original arc.
            float cornerRadiusF = -cornerRadius;
            shadowBounds.inset(cornerRadiusF, cornerRadiusF);

            radialColors[0] = 0;
            radialColors[1] = darkColor;
            radialColors[2] = midColor;
            radialColors[3] = innerColor;
        }

        float radius = shadowBounds.width() / 2.0f;
        // Returns before canvas.save, so no canvas state is left pushed; this also guards the
        // height/width division below.
        if (radius <= 0f) {
            return;
        }
        // The dark stop lands where the original arc edge falls. With radius 30 and cornerRadius
        // 10 the stops are 0, 0.667, 0.833 and 1, so the color runs from darkColor to transparent
        // across the outer band.
        float stopRatio = 1f - cornerRadius / radius;
        radialStops[1] = stopRatio;
        radialStops[2] = (1f - stopRatio) / 2f + stopRatio;

        RadialGradient shader =
                new RadialGradient(
                        shadowBounds.centerX(),
                        shadowBounds.centerY(),
                        radius,
                        radialColors,
                        radialStops,
                        Shader.TileMode.CLAMP);
        radialPaint.setShader(shader);

        canvas.save();
        canvas.concat(matrix);
        // Scales the vertical axis by height/width, for example 0.5 for 60 by 30 bounds, so the
        // circular gradient is squashed vertically.
        canvas.scale(1.0f, shadowBounds.height() / shadowBounds.width());

        if (!drawInsideShadow) {
            // Clipping out the pie keeps the outer shadow from painting over the area of the
            // original arc.
            canvas.clipPath(path, Region.Op.DIFFERENCE);
            canvas.drawPath(path, clipPaint);
        }

        canvas.drawArc(
                shadowBounds,
                startAngle,
                sweepAngle,
                true,
                radialPaint);

        canvas.restore();
    }

    public void drawEdgeShadow(
            Canvas canvas,
            Matrix matrix,
            RectF bounds,
            int cornerRadius) {
        // Together with the offset, this moves only the top edge up by cornerRadius. With top 0,
        // bottom 10 and radius 4, the rect ends with top -4 and bottom 10.
        bounds.bottom += (float) cornerRadius;
        bounds.offset(0f, -cornerRadius);

        linearColors[0] = innerColor;
        linearColors[1] = midColor;
        linearColors[2] = darkColor;

        // A vertical gradient from transparent at the top to darkColor at the bottom, with
        // midColor halfway down.
        LinearGradient shader = new LinearGradient(
                bounds.left,
                bounds.top,
                bounds.left,
                bounds.bottom,
                linearColors,
                linearStops,
                Shader.TileMode.CLAMP);

        linearPaint.setShader(shader);

        canvas.save();
        canvas.concat(matrix);
        canvas.drawRect(bounds, linearPaint);
        canvas.restore();
    }

    /**
     * Returns the live paint, so a later setBaseColor also changes its color for callers holding
     * it.
     */
    public Paint getFillPaint() {
        return fillPaint;
    }

    private static final float[] radialStops = {0f, 0f, 0.5f, 1f};
    private static final int[] radialColors = new int[4];
    private static final float[] linearStops = {0f, 0.5f, 1f};
    private static final int[] linearColors = new int[3];
}
