/*
 * Tints surface-coloured backgrounds with the theme's overlay colour, more strongly at higher
 * elevation. The constructor reads the enabled flag, the overlay and surface colours and the
 * display density once, from the context's theme and resources. overlayIfNeeded then blends only
 * colours whose opaque form equals the surface colour and returns every other colour unchanged.
 */
package elevation;

import android.content.Context;
import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

import app.resources.ThemeAttrs;

import com.google.android.material.resources.MaterialAttributes;

import com.google.android.material.color.MaterialColors;

public class ElevationOverlayProvider {
    private final boolean enabled;
    private final int overlayColor;
    private final int surfaceColor;
    private final float displayDensity;


    public ElevationOverlayProvider(Context context) {

        this.enabled = MaterialAttributes.resolveBoolean(context, ThemeAttrs.elevationOverlayEnabled , false);

        this.overlayColor = MaterialColors.getColor(context, ThemeAttrs.elevationOverlayColor, Color.TRANSPARENT);

        this.surfaceColor = MaterialColors.getColor(context, ThemeAttrs.colorSurface, Color.TRANSPARENT);
        this.displayDensity = context.getResources().getDisplayMetrics().density;
    }

    /**
     * Alpha is forced to 255 on the input before comparing, so a translucent version of the
     * surface colour still matches.
     */
    private boolean isSurfaceColor(int elevatedColor) {
        return ColorUtils.setAlphaComponent(elevatedColor, 255) == this.surfaceColor;
    }


    /**
     * Elevation is given in pixels and divided by density to get dp. For example, 16 px at density
     * 2 is 8 dp, which gives (4.5 × ln 9 + 2) / 100 ≈ 0.119.
     */
    public float calculateOverlayAlpha(float elevation) {

        // A zero or negative density or elevation gives no overlay at all.
        if(!(this.displayDensity <= 0.0F) && !(elevation <= 0.0F)){

            float alphaValue = (4.5F * (float)Math.log1p((double)(elevation / this.displayDensity))
                    + 2.0F) / 100.0F;
            return Math.min(alphaValue, 1.0F);
        }else{
            return 0.0F;
        }
    }

    /**
     * Blends onto the opaque background and then restores the original alpha, so a
     * half-transparent background stays half transparent after tinting.
     */
    public int compositeOverlay(int backgroundColor, float elevation) {
        float overlayAlphaFraction = this.calculateOverlayAlpha(elevation);
        int backgroundAlpha = Color.alpha(backgroundColor);
        int solidBackgroundColor = ColorUtils.setAlphaComponent(backgroundColor, 255);
        int solidOverlayColor =
                MaterialColors.layer(
                        solidBackgroundColor, this.overlayColor, overlayAlphaFraction);
        return ColorUtils.setAlphaComponent(solidOverlayColor, backgroundAlpha);

    }

    public int overlayIfNeeded(int originalColor, float elevation) {
        return this.enabled && this.isSurfaceColor(originalColor)
                ? this.compositeOverlay(originalColor, elevation)
                : originalColor;
    }

    public boolean isEnabled() {
        return this.enabled;
    }
}
