package app.util.hash;

final public class HashCodeBuilder {

    /**
     * Starts at 1 so that an empty builder still has a defined hash.
     */
    private int hash = 1;


    public static int combineInt(int hash, int value) {
        // Overflow wraps silently. Example: hash 1 and value 5 give 36.
        return 31 * hash + value;
    }

    // For primitive data type of double, first convert it to a long representation using Double.doubleToLongBits, then compute hashCode:
    public static int combineDouble(int hash, double value) {
        return combineLong(hash, Double.doubleToLongBits(value));
    }

    // For primitive data type of long:
    public static int combineLong(int hash, long value) {
        // Folds the high 32 bits into the low ones. Example: 1L<<32 gives 1.
        return combineInt(hash, (int)(value^(value>>>32)));
    }



    public final HashCodeBuilder append(double value) {
        this.hash = combineDouble(this.hash, value);
        return this;
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }
}
