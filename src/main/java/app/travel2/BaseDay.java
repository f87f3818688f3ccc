package app.travel2;

public abstract class BaseDay {

    /**
     * Whether times show on the 24-hour clock; DayPlan answers from a flag set at construction.
     */
    public abstract boolean isTwentyFourHourClock();
}
