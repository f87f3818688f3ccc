/*
 * Holds four public static int values named as layout IDs. None is final.
 */
package app.security;

public abstract class LayoutIds {
    public static int layoutId1 = 2131558564;
    public static int layoutId2 = 2131558565;
    public static int layoutId3 = 2131558659;
    public static int layoutId4 = 2131558660;
}
