package app.ui;

/**
 * Colour resource ids. The fields are not final, so callers read them at run time.
 */
public abstract class ColorIds {
    public static int inactiveText = R.color.inactiveText;
    public static int activeText = R.color.activeText;
    public static int transmitted_status_color = R.color.transmitted_status_color;
    public static int selectedBackground = R.color.selectedBackground;
    public static int step_active = R.color.step_active;
    public static int step_inactive = R.color.step_inactive;
    public static int selectedRowBackground = R.color.selectedRowBackground;
}
