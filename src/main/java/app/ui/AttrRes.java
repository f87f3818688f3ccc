/*
 * Groups eight literal int constants with named fields copied from R.anim entries when the class
 * initializes, even though the class name says attributes. Several names share one source:
 * enterAnimation and enter_animation both read R.anim.enter_animation, enterAnim and enter_anim
 * both read R.anim.enter_anim, and the exit and pop pairs follow the same pattern. Every field is
 * public static and non-final, so none is a compile-time constant, and assigning to one alias
 * leaves its twin unchanged.
 */
package app.ui;

public abstract class AttrRes {
    public static int attr_a = 0x7f010022;
    public static int attr_b = 0x7f010023;
    public static int attr_c = 0x7f010028;
    public static int attr_d = 0x7f010029;
    public static int attr_e = 0x7f01002a;
    public static int attr_f = 0x7f01002b;
    public static int attr_g = 0x7f01002c;
    public static int attr_h = 0x7f01002d;

    public static int enterAnimation = R.anim.enter_animation;
    public static int exitAnimation = R.anim.exit_animation;
    public static int enter_animation = R.anim.enter_animation;
    public static int exit_animation = R.anim.exit_animation;
    public static int pop_enter_animation = R.anim.pop_enter_animation;
    public static int pop_exit_animation = R.anim.pop_exit_animation;
    public static int enter_anim = R.anim.enter_anim;
    public static int exit_anim = R.anim.exit_anim;
    public static int pop_enter_anim = R.anim.pop_enter_anim;
    public static int pop_exit_anim = R.anim.pop_exit_anim;
    public static int enterAnim = R.anim.enter_anim;
    public static int exitAnim = R.anim.exit_anim;
    public static int popEnterAnim = R.anim.pop_enter_anim;
    public static int popExitAnim = R.anim.pop_exit_anim;
    public static int slideInAnim = R.anim.slide_in_anim;
    public static int slideOutAnim = R.anim.slide_out_anim;
    public static int slideEnter = R.anim.slide_enter;
    public static int slideExit = R.anim.slide_exit;
}
