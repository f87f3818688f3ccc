package app.ui;

/**
 * Fields are not final, so callers read them at run time instead of inlining them. Values rise in
 * name order a to z, then A to Z, then a0 to d0. For example, id_z is 0x7f0a02b6 and id_A is
 * 0x7f0a0356, while id_Z is 0x7f0a057e and id_a0 is 0x7f0a059b. Declaration order interleaves
 * these groups.
 */
public abstract class IdRes {
    public static int id_A = 0x7f0a0356;
    public static int id_B = 0x7f0a0357;
    public static int id_C = 0x7f0a0358;
    public static int id_D = 0x7f0a0364;
    public static int id_E = 0x7f0a03c3;
    public static int id_F = 0x7f0a03c4;
    public static int id_G = 0x7f0a03c5;
    public static int id_H = 0x7f0a03cb;
    public static int id_I = 0x7f0a03ce;
    public static int id_J = 0x7f0a03cf;
    public static int id_K = 0x7f0a03d0;
    public static int id_L = 0x7f0a03d3;
    public static int id_M = 0x7f0a03d4;
    public static int id_N = 0x7f0a03fa;
    public static int id_O = 0x7f0a0419;
    public static int id_P = 0x7f0a0431;
    public static int id_Q = 0x7f0a0482;
    public static int id_R = 0x7f0a0488;
    public static int id_S = 0x7f0a04be;
    public static int id_T = 0x7f0a04bf;
    public static int id_U = 0x7f0a04e1;
    public static int id_V = 0x7f0a04e9;
    public static int id_W = 0x7f0a0532;
    public static int id_X = 0x7f0a054f;
    public static int id_Y = 0x7f0a057b;
    public static int id_Z = 0x7f0a057e;
    public static int id_a = 0x7f0a005d;
    public static int id_a0 = 0x7f0a059b;
    public static int id_b = 0x7f0a005e;
    public static int id_b0 = 0x7f0a059c;
    public static int id_c = 0x7f0a0064;
    public static int id_c0 = 0x7f0a05a8;
    public static int id_d = 0x7f0a006e;
    public static int id_d0 = 0x7f0a05a9;
    public static int id_e = 0x7f0a006f;
    public static int id_f = 0x7f0a0084;
    public static int id_g = 0x7f0a00a1;
    public static int id_h = 0x7f0a00a3;
    public static int id_i = 0x7f0a00bb;
    public static int id_j = 0x7f0a00ca;
    public static int id_k = 0x7f0a00cc;
    public static int id_l = 0x7f0a0101;
    public static int id_m = 0x7f0a0126;
    public static int id_n = 0x7f0a0148;
    public static int id_o = 0x7f0a014f;
    public static int id_p = 0x7f0a0163;
    public static int id_q = 0x7f0a0164;
    public static int id_r = 0x7f0a0177;
    public static int id_s = 0x7f0a017b;
    public static int id_t = 0x7f0a01b8;
    public static int id_u = 0x7f0a022c;
    public static int id_v = 0x7f0a0237;
    public static int id_w = 0x7f0a023c;
    public static int id_x = 0x7f0a029d;
    public static int id_y = 0x7f0a02b5;
    public static int id_z = 0x7f0a02b6;
}
