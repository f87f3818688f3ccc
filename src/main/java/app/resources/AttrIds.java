package app.resources;

/**
 * Attribute resource ids. The fields are not final, so callers read them at run time.
 */
public abstract class AttrIds {
    public static int defaultStyleAttr = R.attr.checkboxStyle;
    public static int colorControlActivated = R.attr.colorControlActivated;
    public static int colorSurface = R.attr.colorSurface;
    public static int colorControlNormal = R.attr.colorControlNormal;
}
