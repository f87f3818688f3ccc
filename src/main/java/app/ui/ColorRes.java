package app.ui;

/**
 * Fields are not final and are read at run time; the two values are consecutive.
 */
public abstract class ColorRes {
    public static int color_a = 0x7f0e0000;
    public static int color_b = 0x7f0e0001;
}
