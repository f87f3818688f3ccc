/*
 * Tie-breaker that defers to the wrapped comparator and, only when it returns 0, orders
 * ScheduledTask values by getStatus ordinal ascending; any non-ScheduledTask argument makes the
 * cast throw.
 */
package com.bridaren.home.Views

import briefing.ScheduledTask

class StatusPriorityComparator(private val comparator: Comparator<Any?>) : Comparator<Any?> {

    override fun compare(p0: Any?, p1: Any?): Int {
        val compare = comparator.compare(p0, p1)
        return when (compare) {
            0 -> {
                compareValues((p0 as ScheduledTask).getStatus().ordinal, (p1 as ScheduledTask).getStatus().ordinal)
            }

            else -> compare
        }
    }
}
