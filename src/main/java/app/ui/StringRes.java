package app.ui;

/**
 * Fields are not final, so callers read them at run time instead of inlining them. Values rise in
 * name order a to z, then A to W. For example, string_z is 0x7f0600c7 and string_A is 0x7f0600ec,
 * so the uppercase block comes after the lowercase block by value even though it is declared
 * first.
 */
public abstract class StringRes {
    public static int string_A = 0x7f0600ec;
    public static int string_B = 0x7f0600f5;
    public static int string_C = 0x7f0600f6;
    public static int string_D = 0x7f06012c;
    public static int string_E = 0x7f060134;
    public static int string_F = 0x7f06013f;
    public static int string_G = 0x7f060142;
    public static int string_H = 0x7f060143;
    public static int string_I = 0x7f060149;
    public static int string_J = 0x7f06014d;
    public static int string_K = 0x7f06014e;
    public static int string_L = 0x7f060150;
    public static int string_M = 0x7f060153;
    public static int string_N = 0x7f060154;
    public static int string_O = 0x7f060155;
    public static int string_P = 0x7f060156;
    public static int string_Q = 0x7f06015d;
    public static int string_R = 0x7f06015e;
    public static int string_S = 0x7f06015f;
    public static int string_T = 0x7f060164;
    public static int string_U = 0x7f060169;
    public static int string_V = 0x7f06016c;
    public static int string_W = 0x7f06016d;
    public static int string_a = 0x7f060002;
    public static int string_b = 0x7f060008;
    public static int string_c = 0x7f060032;
    public static int string_d = 0x7f060049;
    public static int string_e = 0x7f06004d;
    public static int string_f = 0x7f060064;
    public static int string_g = 0x7f060065;
    public static int string_h = 0x7f060066;
    public static int string_i = 0x7f060098;
    public static int string_j = 0x7f06009e;
    public static int string_k = 0x7f06009f;
    public static int string_l = 0x7f0600a4;
    public static int string_m = 0x7f0600a5;
    public static int string_n = 0x7f0600a6;
    public static int string_o = 0x7f0600b0;
    public static int string_p = 0x7f0600b3;
    public static int string_q = 0x7f0600b4;
    public static int string_r = 0x7f0600b5;
    public static int string_s = 0x7f0600b6;
    public static int string_t = 0x7f0600b7;
    public static int string_u = 0x7f0600b9;
    public static int string_v = 0x7f0600ba;
    public static int string_w = 0x7f0600bd;
    public static int string_x = 0x7f0600bf;
    public static int string_y = 0x7f0600c5;
    public static int string_z = 0x7f0600c7;
}
