package app.travel2;

public abstract class BaseDay {

    /**
     * DayPlan answers from a flag set at construction.
     */
    public abstract boolean isTravelDay();
}
