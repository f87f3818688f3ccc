package app.resources;

/**
 * Styleable attribute arrays and indices. The fields are not final, so callers read them at run
 * time.
 */
public abstract class StyleableIds {
    public static int[] MaterialCheckBox = R.styleable.MaterialCheckBox;
    public static int buttonTint = R.styleable.MaterialCheckBox_buttonTint;
    public static int useMaterialThemeColors = R.styleable.MaterialCheckBox_useMaterialThemeColors;
}
