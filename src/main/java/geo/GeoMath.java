package geo;

abstract class GeoMath
{

    /**
     * Mercator projection, assuming a spherical Earth.
     * Y = ln tan(45° + a/2), where "a" is the latitude in radians.
     */
    static double mercatorY(final double latRad)
    {
        return Math.log(Math.tan(latRad * .5 + Math.PI * .25));
    }

    /**
     * Positive modulo operation.
     *
     * @param d the dividend (it can be negative)
     * @param n the divisor (the result will have its sign, and be between 0 and n)
     */
    static double positiveModulo(double d, double n) { return (d % n + n) % n; }

    // Like the positive modulo operation, but wraps the value into [minVal, maxValNExcl).
    // A value already in that range is returned unchanged.
    static double wrapInRange(double val,double minVal,double maxValNExcl)
    {
        // Returns in-range values as is, else wraps, e.g. (190, -180, 180) gives
        // positiveModulo(370, 360) - 180 = 10 - 180 = -170.
        return val >= minVal && val < maxValNExcl ? val : positiveModulo(val - minVal,maxValNExcl - minVal) + minVal;
    }

}
