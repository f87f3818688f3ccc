/*
 * Static table of Android view ids. The first sixteen fields hold literal integers, and the last
 * four read their ids from the generated R class.
 */
package app.ui2;

public abstract class ViewIds {
    public static int id_7f0a00d7 = 2131362007;
    public static int id_7f0a00d8 = 2131362008;
    public static int id_7f0a0215 = 2131362325;
    public static int id_7f0a0216 = 2131362326;
    public static int id_7f0a0219 = 2131362329;
    public static int id_7f0a021a = 2131362330;
    public static int id_7f0a021b = 2131362331;
    public static int id_7f0a021c = 2131362332;
    public static int id_7f0a021d = 2131362333;
    public static int id_7f0a0220 = 2131362336;
    public static int id_7f0a0268 = 2131362408;
    public static int id_7f0a0398 = 2131362712;
    public static int id_7f0a0491 = 2131362961;
    public static int id_7f0a0494 = 2131362964;
    public static int id_7f0a04f4 = 2131363060;
    public static int id_7f0a0589 = 2131363209;

    /**
     * These four follow the generated R class, so they stay correct when resource ids are
     * renumbered; the literal values above change only when edited here.
     */
    public static int fragmentContainer = R.id.fragment_container;
    public static int sliderActionText = R.id.sliderActionText;
    public static int sliderActionImage = R.id.sliderActionImage;
    public static int sliderActionButton = R.id.sliderActionButton;
}
