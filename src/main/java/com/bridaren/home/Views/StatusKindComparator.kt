/*
 * Primary key: orders ScheduledTask values by getPriority ordinal in descending order, since the
 * arguments are swapped; for example, ordinal 2 sorts before 0.
 */
package com.bridaren.home.Views

import briefing.ScheduledTask

class StatusKindComparator : Comparator<Any?> {
    override fun compare(p0: Any?, p1: Any?): Int {
        return compareValues((p1 as ScheduledTask).getPriority().ordinal, (p0 as ScheduledTask).getPriority().ordinal)
    }
}
