package app.ui;

/**
 * Fields are not final, so callers read them at run time instead of inlining them. Values rise
 * with the names, a to h.
 */
public abstract class AttrRes {
    public static int attr_a = 0x7f010022;
    public static int attr_b = 0x7f010023;
    public static int attr_c = 0x7f010028;
    public static int attr_d = 0x7f010029;
    public static int attr_e = 0x7f01002a;
    public static int attr_f = 0x7f01002b;
    public static int attr_g = 0x7f01002c;
    public static int attr_h = 0x7f01002d;
}
