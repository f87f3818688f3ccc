/*
 * Checkbox that can tint its button from Material theme colors. The constructor applies any
 * explicit buttonTint attribute and records the useMaterialThemeColors flag. onAttachedToWindow
 * and setUseMaterialThemeColors later apply or clear the theme-based tint. That tint list is built
 * on first use and cached per instance.
 */
package ui.checkbox;

import app.resources.AttrIds;
import app.resources.StyleIds;
import app.resources.StyleableIds;

import com.google.android.material.color.MaterialColors;

import com.google.android.material.resources.MaterialResources;

import themeutil.ThemeOverlayResolver;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.widget.CompoundButtonCompat;

import com.google.android.material.internal.ThemeEnforcement;

public class MaterialCheckBox extends AppCompatCheckBox {
    /**
     * Four state sets, matched by index to the four colors built in
     * getMaterialThemeColorsTintList. ColorStateList uses the first set that fits the current
     * state, so row order matters, and a negative entry requires that state to be absent.
     */
    private static final int[][] stateColorStates;

    private static final int defStyleRes;

    private ColorStateList materialTintList;

    private boolean useMaterialThemeColors;

    static {
        stateColorStates =
                new int[][]{{16842910, 16842912}, {16842910, -16842912}, {-16842910, 16842912}, {-16842910, -16842912}};
        defStyleRes = StyleIds.checkboxStyle;
    }

    public MaterialCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, AttrIds.defaultStyleAttr);
    }

    public MaterialCheckBox(Context context, AttributeSet set, int defStyleAttr) {
        // super receives the themed context, and the attributes below are read through
        // getContext() rather than through the raw context argument.
        super(ThemeOverlayResolver.createThemedContext(context, set, defStyleAttr, defStyleRes), set, defStyleAttr);
        Context context2 = getContext();
        TypedArray attrs = ThemeEnforcement.obtainStyledAttributes(context2, set, StyleableIds.MaterialCheckBox, defStyleAttr, defStyleRes);
        if (attrs.hasValue(StyleableIds.buttonTint)) {
            CompoundButtonCompat.setButtonTintList(this, MaterialResources.getColorStateList(context2, attrs, StyleableIds.buttonTint));
        }

        this.useMaterialThemeColors = attrs.getBoolean(StyleableIds.useMaterialThemeColors, false);
        // The TypedArray is recycled only after both reads, because it must not be read after
        // recycling.
        attrs.recycle();
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        // Built from the theme on the first call only; later theme changes do not rebuild it.
        if (this.materialTintList == null) {
            int[][] states = stateColorStates;
            int[] colorStateList = new int[states.length];
            int colorControlActivated = MaterialColors.getColor(this, AttrIds.colorControlActivated);
            int colorSurface = MaterialColors.getColor(this, AttrIds.colorSurface);
            int colorControlNormal = MaterialColors.getColor(this, AttrIds.colorControlNormal);
            // MaterialColors.layer draws the second color over colorSurface at the given alpha:
            // full strength for the first state set, 0.54 for the second, and 0.38 for the last
            // two, which therefore share one color.
            colorStateList[0] = MaterialColors.layer(colorSurface, colorControlActivated, 1.0F);
            colorStateList[1] = MaterialColors.layer(colorSurface, colorControlNormal, 0.54F);
            colorStateList[2] = MaterialColors.layer(colorSurface, colorControlNormal, 0.38F);
            colorStateList[3] = MaterialColors.layer(colorSurface, colorControlNormal, 0.38F);
            this.materialTintList = new ColorStateList(states, colorStateList);
        }

        return this.materialTintList;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The XML flag is applied here, and only when CompoundButtonCompat.getButtonTintList(this) returns null.
        if (this.useMaterialThemeColors && CompoundButtonCompat.getButtonTintList(this) == null) {
            this.setUseMaterialThemeColors(true);
        }

    }

    /**
     * Passing false hands null to setButtonTintList but keeps the cache, so turning it back on reuses the same
     * list.
     */
    public void setUseMaterialThemeColors(boolean z) {
        this.useMaterialThemeColors = z;
        if (z) {
            CompoundButtonCompat.setButtonTintList(this, this.getMaterialThemeColorsTintList());
        } else {
            CompoundButtonCompat.setButtonTintList(this, null);
        }
    }
}
