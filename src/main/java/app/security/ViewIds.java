/*
 * Holds public static int values named as view IDs, twenty-six numbered and four lettered extras.
 * None is final, so any code can reassign them at run time, and readers see the current value
 * rather than a constant fixed at compile time.
 */
package app.security;

public abstract class ViewIds {
    public static int viewId1 = 2131361975;
    public static int viewId2 = 2131361976;
    public static int viewId3 = 2131361977;
    public static int viewId4 = 2131361978;
    public static int viewId5 = 2131361981;
    public static int viewId6 = 2131362168;
    public static int viewId7 = 2131362169;
    public static int viewId8 = 2131362240;
    public static int viewId9 = 2131362241;
    public static int viewId10 = 2131362242;
    public static int viewId11 = 2131362243;
    public static int viewId12 = 2131362245;
    public static int viewId13 = 2131362246;
    public static int viewId14 = 2131362398;
    public static int viewId15 = 2131362399;
    public static int viewId16 = 2131362400;
    public static int viewId17 = 2131362401;
    public static int viewId18 = 2131362484;
    public static int viewId19 = 2131363029;
    public static int viewId20 = 2131363109;
    public static int viewId21 = 2131363110;
    public static int viewId22 = 2131363111;
    public static int viewId23 = 2131363112;
    public static int viewId24 = 2131363113;
    public static int viewId25 = 2131363114;
    public static int viewId26 = 2131363119;

    /**
     * The extras are named by letter rather than continuing the numbered series.
     */
    public static int extraViewIdA = 2131363153;
    public static int extraViewIdB = 2131363162;
    public static int extraViewIdC = 2131363182;
    public static int extraViewIdD = 2131363226;

}
