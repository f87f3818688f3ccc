/*
 * Holds two literal int constants and named fields, each copied from the matching R.color entry
 * when the class first initializes. The fields are public static but not final, so they can be
 * reassigned and cannot serve as switch case labels. Pairs that differ only in naming style, such
 * as buttonTextEnabled and button_text_enabled, read distinct R.color entries, so their values
 * need not match.
 */
package app.ui;

public abstract class ColorRes {
    public static int color_a = 0x7f0e0000;
    public static int color_b = 0x7f0e0001;

    public static int highlightColor = R.color.highlightColor;
    public static int chipBackground = R.color.chipBackground;
    public static int acceptedText = R.color.acceptedText;
    public static int buttonTextDisabled = R.color.buttonTextDisabled;
    public static int buttonTextEnabled = R.color.buttonTextEnabled;
    public static int introHighlight = R.color.introHighlight;
    public static int my_mobility_light_blue = R.color.my_mobility_light_blue;
    public static int submitTextDisabled = R.color.submitTextDisabled;
    public static int submitTextEnabled = R.color.submitTextEnabled;
    public static int button_text_enabled = R.color.button_text_enabled;
    public static int button_text_disabled = R.color.button_text_disabled;
    public static int selected_day_text = R.color.selected_day_text;
    public static int available_day_text = R.color.available_day_text;
    public static int unavailable_day_text = R.color.unavailable_day_text;
    public static int light = R.color.light;
    public static int dark = R.color.dark;
    public static int daySelected = R.color.daySelected;
    public static int dayUnselected = R.color.dayUnselected;
    public static int emptyText = R.color.emptyText;
    public static int filledText = R.color.filledText;
    public static int invalidField = R.color.invalidField;
}
