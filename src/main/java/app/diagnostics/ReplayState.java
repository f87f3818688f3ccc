/*
 * Mutable holder that bundles a fixed, non-null draw listener with two masking flags, a recording
 * flag and the last wireframe. Each value can be read, and each one except the listener can be
 * replaced through its setter.
 */
package app.diagnostics;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.posthog.android.replay.internal.NextDrawListener;
import com.posthog.internal.replay.RRWireframe;

public final class ReplayState {
    private final NextDrawListener listener;
    private boolean maskImages;
    private boolean maskInputs;
    private boolean recording;
    private RRWireframe wireframe;

    /**
     * The listener must not be null. The wireframe may be null, and getWireframe then returns
     * null.
     */
    public ReplayState(NextDrawListener listener, boolean maskInputs, boolean maskImages, boolean recording, RRWireframe wireframe) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.listener = listener;
        this.maskInputs = maskInputs;
        this.maskImages = maskImages;
        this.recording = recording;
        this.wireframe = wireframe;
    }

    // set bits in defaultsMask select the default value of the matching argument
    public ReplayState(NextDrawListener listener, boolean maskInputs, boolean maskImages, boolean recording, RRWireframe wireframe, int defaultsMask, DefaultConstructorMarker marker) {
        // Bits 2, 4, 8 and 16 default maskInputs, maskImages and recording to false and the
        // wireframe to null. Bit 1 is not read, so the listener is always taken as passed, and the
        // marker is never used. For example, mask 6 clears both masking flags but keeps recording
        // and wireframe as given.
        this(listener, (defaultsMask & 2) != 0 ? false : maskInputs, (defaultsMask & 4) != 0 ? false : maskImages, (defaultsMask & 8) != 0 ? false : recording, (defaultsMask & 16) != 0 ? null : wireframe);
    }

    public final boolean isRecording() {
        return this.recording;
    }

    public final RRWireframe getWireframe() {
        return this.wireframe;
    }

    public final NextDrawListener getListener() {
        return this.listener;
    }

    public final boolean isMaskInputs() {
        return this.maskInputs;
    }

    public final boolean isMaskImages() {
        return this.maskImages;
    }

    public final void setRecording(boolean recording) {
        this.recording = recording;
    }

    public final void setWireframe(RRWireframe wireframe) {
        this.wireframe = wireframe;
    }

    public final void setMaskInputs(boolean maskInputs) {
        this.maskInputs = maskInputs;
    }

    public final void setMaskImages(boolean maskImages) {
        this.maskImages = maskImages;
    }
}
