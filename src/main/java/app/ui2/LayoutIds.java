/*
 * Static table of Android layout resource ids. The first seven fields hold literal integers, while
 * the five slider page fields read theirs from the generated R class and so follow any rebuilt
 * resource table.
 */
package app.ui2;

public abstract class LayoutIds {
    public static int layout_7f0d002b = 2131558443;
    public static int layout_7f0d0088 = 2131558536;
    public static int layout_7f0d0089 = 2131558537;
    public static int layout_7f0d008a = 2131558538;
    public static int layout_7f0d008b = 2131558539;
    public static int layout_7f0d008c = 2131558540;
    public static int layout_7f0d009e = 2131558558;
    public static int sliderPageFirst = R.layout.slider_page_first;
    public static int sliderPageSecond = R.layout.slider_page_second;
    public static int sliderPageThird = R.layout.slider_page_third;
    public static int sliderPageFourth = R.layout.slider_page_fourth;
    public static int sliderPageLast = R.layout.slider_page_last;
}
