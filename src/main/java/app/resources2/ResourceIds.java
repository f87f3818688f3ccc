/*
 * Static integer arrays of attribute ids, grouped into named sets. The static block builds the
 * layout set and a one-element base set taken from its first entry. All the fields are public,
 * static and non-final, so any code can replace or change them.
 */
package app.resources2;

public abstract class ResourceIds {
    public static int[] attrsBase;
    public static int[] attrsLayout;
    /**
     * Starts at zero and is never assigned in this class.
     */
    public static int nextResourceId;
    public static int[] attrsShape = {16843173, 16843551, 16844359, 2130968621, 2130969116};
    public static int[] attrsPreference = {2130969023, 2130969024, 2130969025, 2130969026, 2130969027, 2130969028, 2130969029};
    public static int[] attrsText = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969021, 2130969030, 2130969031, 2130969032, 2130969694};
    public static int[] attrsView = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static int[] attrsState = {16843173, 16844052};

    static {
        int[] layoutAttrs = {16842948, 16842987, 16842993, 2130968990, 2130968991, 2130968992, 2130968993, 2130968994, 2130969129, 2130969461, 2130969509, 2130969521};
        attrsLayout = layoutAttrs;
        // Holds only the first layout entry. It is a separate array, so changing attrsLayout[0]
        // later does not change attrsBase.
        attrsBase = new int[]{layoutAttrs[0]};
    }
}
