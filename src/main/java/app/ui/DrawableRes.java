package app.ui;

/**
 * Fields are not final, so callers read them at run time instead of inlining them. Values rise in
 * name order a to z, then A to Z, then a0 to z0, then A0 to G0. For example, drawable_z is
 * 0x7f080115 and drawable_A is 0x7f080116, while drawable_z0 is 0x7f08022c and drawable_A0 is
 * 0x7f08022d. Declaration order interleaves these groups, so neighbouring lines are not
 * neighbouring values, and a new entry's place by value follows that name order.
 */
public abstract class DrawableRes {
    public static int drawable_A = 0x7f080116;
    public static int drawable_A0 = 0x7f08022d;
    public static int drawable_B = 0x7f08011f;
    public static int drawable_B0 = 0x7f08023e;
    public static int drawable_C = 0x7f080126;
    public static int drawable_C0 = 0x7f080240;
    public static int drawable_D = 0x7f080127;
    public static int drawable_D0 = 0x7f080242;
    public static int drawable_E = 0x7f08012c;
    public static int drawable_E0 = 0x7f080244;
    public static int drawable_F = 0x7f08012d;
    public static int drawable_F0 = 0x7f080247;
    public static int drawable_G = 0x7f080131;
    public static int drawable_G0 = 0x7f080248;
    public static int drawable_H = 0x7f080132;
    public static int drawable_I = 0x7f080133;
    public static int drawable_J = 0x7f080134;
    public static int drawable_K = 0x7f080139;
    public static int drawable_L = 0x7f080145;
    public static int drawable_M = 0x7f08014d;
    public static int drawable_N = 0x7f080152;
    public static int drawable_O = 0x7f080153;
    public static int drawable_P = 0x7f080154;
    public static int drawable_Q = 0x7f08015a;
    public static int drawable_R = 0x7f08015c;
    public static int drawable_S = 0x7f08016b;
    public static int drawable_T = 0x7f080176;
    public static int drawable_U = 0x7f080177;
    public static int drawable_V = 0x7f080179;
    public static int drawable_W = 0x7f08017c;
    public static int drawable_X = 0x7f08017e;
    public static int drawable_Y = 0x7f08017f;
    public static int drawable_Z = 0x7f080180;
    public static int drawable_a = 0x7f080071;
    public static int drawable_a0 = 0x7f080184;
    public static int drawable_b = 0x7f080072;
    public static int drawable_b0 = 0x7f080187;
    public static int drawable_c = 0x7f08007d;
    public static int drawable_c0 = 0x7f080188;
    public static int drawable_d = 0x7f08007e;
    public static int drawable_d0 = 0x7f08018c;
    public static int drawable_e = 0x7f080080;
    public static int drawable_e0 = 0x7f08018d;
    public static int drawable_f = 0x7f080081;
    public static int drawable_f0 = 0x7f080190;
    public static int drawable_g = 0x7f080085;
    public static int drawable_g0 = 0x7f080191;
    public static int drawable_h = 0x7f080086;
    public static int drawable_h0 = 0x7f080193;
    public static int drawable_i = 0x7f080087;
    public static int drawable_i0 = 0x7f080199;
    public static int drawable_j = 0x7f0800a4;
    public static int drawable_j0 = 0x7f08019e;
    public static int drawable_k = 0x7f0800b9;
    public static int drawable_k0 = 0x7f0801a8;
    public static int drawable_l = 0x7f0800ce;
    public static int drawable_l0 = 0x7f0801ab;
    public static int drawable_m = 0x7f0800d7;
    public static int drawable_m0 = 0x7f0801dc;
    public static int drawable_n = 0x7f0800e9;
    public static int drawable_n0 = 0x7f0801dd;
    public static int drawable_o = 0x7f0800ed;
    public static int drawable_o0 = 0x7f0801de;
    public static int drawable_p = 0x7f0800ef;
    public static int drawable_p0 = 0x7f0801f1;
    public static int drawable_q = 0x7f0800f7;
    public static int drawable_q0 = 0x7f080200;
    public static int drawable_r = 0x7f0800f8;
    public static int drawable_r0 = 0x7f080206;
    public static int drawable_s = 0x7f0800fb;
    public static int drawable_s0 = 0x7f080208;
    public static int drawable_t = 0x7f080101;
    public static int drawable_t0 = 0x7f08021b;
    public static int drawable_u = 0x7f080107;
    public static int drawable_u0 = 0x7f08021d;
    public static int drawable_v = 0x7f080109;
    public static int drawable_v0 = 0x7f08021f;
    public static int drawable_w = 0x7f08010b;
    public static int drawable_w0 = 0x7f080220;
    public static int drawable_x = 0x7f080112;
    public static int drawable_x0 = 0x7f080222;
    public static int drawable_y = 0x7f080114;
    public static int drawable_y0 = 0x7f080223;
    public static int drawable_z = 0x7f080115;
    public static int drawable_z0 = 0x7f08022c;
}
