/*
 * Holds a shared array of 26 int values plus named int constants; every field is public, static
 * and non-final, so any code can reassign them.
 */
package app.service;

public abstract class AttrIds {

    public static int[] themeAttrIds = new int[]{
            2130968624, 2130968643, 2130968708, 2130968709, 2130968710, 2130968711, 2130968712,
            2130968713, 2130968714, 2130969122, 2130969123, 2130969124, 2130969125, 2130969219,
            2130969222, 2130969223, 2130969695, 2130969696, 2130969697, 2130969698, 2130969699,
            2130969700, 2130969701, 2130969702, 2130969706, 2130969740
    };

    /**
     * The constants run from 0 to 25, each within the index range of the 26-entry themeAttrIds
     * array; no constant has the value 1 or 14.
     */
    public static int slotZero = 0;
    public static int slotTwo = 2;
    public static int slotThree = 3;
    public static int slotFour = 4;
    public static int slotFive = 5;
    public static int slotSix = 6;
    public static int slotSeven = 7;
    public static int slotEight = 8;
    public static int slotNine = 9;
    public static int slotTen = 10;
    public static int slotEleven = 11;
    public static int slotTwelve = 12;
    public static int slotThirteen = 13;
    public static int slotFifteen = 15;
    public static int slotSixteen = 16;
    public static int slotSeventeen = 17;
    public static int slotEighteen = 18;
    public static int slotNineteen = 19;
    public static int slotTwenty = 20;
    public static int slotTwentyOne = 21;
    public static int slotTwentyTwo = 22;
    public static int slotTwentyThree = 23;
    public static int slotTwentyFour = 24;
    public static int slotTwentyFive = 25;
}
