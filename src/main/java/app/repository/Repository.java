package app.repository;

import java.util.Map;

/**
 * The calendar's store of days, as the calendar screen uses it through AppStateStore: it takes the
 * days of a loaded calendar and tells the filled-in progress of a month and of a year.
 */
public interface Repository {

    void updateDays(Map<?, ?> days);

    Stat getMonthStat(int year, int month);

    Stat getYearStat(int year);

    /** Days filled in (progressSum) out of the days that count (progressTotal). */
    interface Stat {
        float getProgressSum();

        float getProgressTotal();
    }
}
