package app.resources;

/**
 * Theme attribute ids read by the elevation overlay.
 */
public abstract class ThemeAttrs {
    public static int elevationOverlayEnabled = R.attr.elevationOverlayEnabled;
    public static int elevationOverlayColor = R.attr.elevationOverlayColor;
    public static int colorSurface = R.attr.colorSurface;
}
