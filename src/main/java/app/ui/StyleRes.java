/*
 * Holds four literal int constants plus two fields copied from R entries, one from R.plurals and
 * one from R.style.
 */
package app.ui;

public abstract class StyleRes {
    public static int style_a = 0x7f100014;
    public static int style_b = 0x7f100015;
    public static int style_c = 0x7f100016;
    public static int style_d = 0x7f100017;

    public static int tiffin_taskCount = R.plurals.tiffin_taskCount;
    public static int chipTheme = R.style.chipTheme;
}
