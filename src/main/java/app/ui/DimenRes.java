/*
 * Holds five literal int constants plus four fields copied from R.dimen entries at class
 * initialization; all of them are public static and non-final.
 */
package app.ui;

public abstract class DimenRes {
    public static int dimen_a = 0x7f07000f;
    public static int dimen_b = 0x7f070016;
    public static int dimen_c = 0x7f070020;
    public static int dimen_d = 0x7f07010e;
    public static int dimen_e = 0x7f07011f;

    public static int chipHeight = R.dimen.chipHeight;
    public static int chipPadding = R.dimen.chipPadding;
    public static int signStrokeWidth = R.dimen.signStrokeWidth;
    public static int textSize = R.dimen.textSize;
}
