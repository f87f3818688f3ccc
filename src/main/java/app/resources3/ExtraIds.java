/*
 * Holds seven non-final static int IDs: four set from literal values and three copied from R when
 * the class first initializes.
 */
package app.resources3;

public abstract class ExtraIds {
    public static int extraIdNo1 = 2131558434;

    public static int extraIdNo2 = 2131558435;

    public static int extraIdNo3 = 2131558511;

    public static int extraIdNo4 = 2131558512;

    public static int shareOption = R.id.shareOption;
    public static int saveOption = R.id.saveOption;
    public static int fragmentDocuments = R.layout.fragment_documents;
}
