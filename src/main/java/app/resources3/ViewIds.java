/*
 * Holds thirty-two non-final static int IDs: viewIdNo1 to viewIdNo30 set from literals, and two
 * copied from R when the class initializes. Fields appear in the text order of their names, so
 * viewIdNo10 comes before viewIdNo2. By suffix number, the literal values rise strictly from
 * viewIdNo1 to viewIdNo30.
 */
package app.resources3;

public abstract class ViewIds {
    /**
     * These fields are not final, so none are compile-time constants: each read happens at run
     * time, and they cannot serve as switch case labels.
     */
    public static int viewIdNo1 = 2131362052;

    public static int viewIdNo10 = 2131362181;

    public static int viewIdNo11 = 2131362224;

    public static int viewIdNo12 = 2131362225;

    public static int viewIdNo13 = 2131362259;

    public static int viewIdNo14 = 2131362285;

    public static int viewIdNo15 = 2131362358;

    public static int viewIdNo16 = 2131362651;

    public static int viewIdNo17 = 2131362693;

    public static int viewIdNo18 = 2131362694;

    public static int viewIdNo19 = 2131362695;

    public static int viewIdNo2 = 2131362172;

    public static int viewIdNo20 = 2131362742;

    public static int viewIdNo21 = 2131362743;

    public static int viewIdNo22 = 2131362744;

    public static int viewIdNo23 = 2131362745;

    public static int viewIdNo24 = 2131362746;

    public static int viewIdNo25 = 2131362747;

    public static int viewIdNo26 = 2131362749;

    public static int viewIdNo27 = 2131362815;

    public static int viewIdNo28 = 2131362851;

    public static int viewIdNo29 = 2131363190;

    public static int viewIdNo3 = 2131362174;

    public static int viewIdNo30 = 2131363207;

    public static int viewIdNo4 = 2131362175;

    public static int viewIdNo5 = 2131362176;

    public static int viewIdNo6 = 2131362177;

    public static int viewIdNo7 = 2131362178;

    public static int viewIdNo8 = 2131362179;

    public static int viewIdNo9 = 2131362180;

    public static int document_options_bottom_sheet_fragment = R.layout.document_options_bottom_sheet_fragment;
    public static int swipeRefresh = R.id.swipeRefresh;
}
