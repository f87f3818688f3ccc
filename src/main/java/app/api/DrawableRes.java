/*
 * Keeps six int values in public static fields that are not final, so any code can reassign them.
 */
package app.api;

public abstract class DrawableRes {
    public static int drawableId1 = 2131231079;
    public static int drawableId2 = 2131231105;
    public static int drawableId3 = 2131231158;
    public static int drawableId4 = 2131231159;
    public static int drawableId5 = 2131231251;
    public static int drawableId6 = 2131231252;
}
