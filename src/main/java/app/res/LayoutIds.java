package app.res;

// Layout resource ids.
public abstract class LayoutIds {
/**
 * Same rules as the view ids apply here. These are static non-final ints, unusable as switch
 * cases, and each must equal the layout id the packaged resources assign.
 */
public static int layoutIdA = 2131558429;
public static int layoutIdB = 2131558430;
public static int layoutIdC = 2131558431;
public static int layoutIdD = 2131558440;
public static int layoutIdE = 2131558456;
public static int layoutIdF = 2131558470;
public static int layoutIdG = 2131558471;
public static int layoutIdH = 2131558474;
public static int layoutIdI = 2131558475;
public static int layoutIdJ = 2131558482;
public static int layoutIdK = 2131558504;
public static int layoutIdL = 2131558523;
public static int layoutIdM = 2131558532;
public static int layoutIdN = 2131558550;
public static int layoutIdO = 2131558583;
public static int layoutIdP = 2131558632;
public static int layoutIdQ = 2131558633;
public static int layoutIdR = 2131558666;
}
