package app.resources;

/**
 * Style resource ids. The fields are not final, so callers read them at run time.
 */
public abstract class StyleIds {
    public static int checkboxStyle = R.style.Widget_MaterialComponents_CompoundButton_CheckBox;
}
