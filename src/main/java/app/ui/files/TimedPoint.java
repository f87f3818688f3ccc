/*
 * Holds an immutable point with a timestamp and measures speed between two samples as
 * straight-line distance divided by elapsed time.
 */
package app.ui.files;

import kotlin.jvm.internal.Intrinsics;

/** A touch position together with the time it was recorded. */
public final class TimedPoint {
    private final float posX;
    private final float posY;
    private final long timestamp;

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final float getX() {
        return this.posX;
    }

    public final float getY() {
        return this.posY;
    }

    public TimedPoint(float posX, float posY, long timestamp) {
        this.posX = posX;
        this.posY = posY;
        this.timestamp = timestamp;
    }

    private final float distanceTo(TimedPoint start) {
        return (float)Math.sqrt((float)Math.pow((double)(this.posX - start.posX), (double)2.0F) + (float)Math.pow((double)(this.posY - start.posY), (double)2.0F));
    }

    /**
     * From (0,0) at time 0 to (3,4) at time 10: distance 5, velocity 0.5; equal timestamps give
     * Infinity, or NaN when the points are equal too.
     */
    public final float velocityFrom(TimedPoint start) {
        Intrinsics.checkNotNullParameter(start, "start");
        return this.distanceTo(start) / (float)(this.timestamp - start.timestamp);
    }
}
