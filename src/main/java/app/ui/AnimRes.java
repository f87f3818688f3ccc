/*
 * Holds two literal int constants and five fields copied from R entries when the class
 * initializes. None of the fields is final, so each can be reassigned at run time.
 */
package app.ui;

public abstract class AnimRes {
    public static int anim_a = 0x7f0b0025;
    public static int anim_b = 0x7f0b0026;

    public static int minPasswordLength = R.integer.minPasswordLength;
    public static int enter = R.anim.enter;
    public static int exit = R.anim.exit;
    public static int enterEdit = R.anim.enter_edit;
    public static int exitEdit = R.anim.exit_edit;
}
