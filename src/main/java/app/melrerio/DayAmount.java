/*
 * Holds a single double fixed at construction and read through getValue.
 */
package app.melrerio;

public final class DayAmount {

    private double value;

    public DayAmount(double value) {
        this.value = value;
    }

    public final double getValue() {
        return this.value;
    }
}
