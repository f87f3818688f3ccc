/*
 * Holds thirteen literal int constants and named fields copied from R.layout entries when the
 * class initializes. shadow and shadowLayout both read R.layout.fragment_shadow, so they start
 * equal, but as public static non-final fields either one can be reassigned on its own. Field
 * names do not always match their sources; for example, webPage reads R.layout.web_page.
 */
package app.ui;

public abstract class LayoutRes {
    public static int layout_a = 0x7f0d0026;
    public static int layout_b = 0x7f0d0027;
    public static int layout_c = 0x7f0d0030;
    public static int layout_d = 0x7f0d003d;
    public static int layout_e = 0x7f0d006e;
    public static int layout_f = 0x7f0d0082;
    public static int layout_g = 0x7f0d0098;
    public static int layout_h = 0x7f0d00a3;
    public static int layout_i = 0x7f0d00df;
    public static int layout_j = 0x7f0d00e0;
    public static int layout_k = 0x7f0d00e1;
    public static int layout_l = 0x7f0d00e2;
    public static int layout_m = 0x7f0d00e6;
    public static int coordinator = R.layout.coordinator;
    public static int itemDetail = R.layout.item_detail;
    public static int webPage = R.layout.web_page;
    public static int shadow = R.layout.fragment_shadow;
    public static int shadowLayout = R.layout.fragment_shadow;
    public static int button_card = R.layout.button_card;
    public static int fragment_scan_add_details = R.layout.fragment_scan_add_details;
    public static int fragment_upload = R.layout.fragment_upload;
    public static int activity_scan_additional_details = R.layout.activity_scan_additional_details;
}
