/*
 * Tie-breaker that defers to the wrapped comparator and, only on a 0 result, orders by getSubtitle
 * through compareValues, which places null before any value.
 */
package com.bridaren.home.Views

import briefing.ScheduledTask

class StatusLabelComparator(private val comparator: Comparator<Any?>) : Comparator<Any?> {

    override fun compare(p0: Any?, p1: Any?): Int {
        val compare = comparator.compare(p0, p1)
        return when (compare) {
            0 -> {
                compareValues((p0 as ScheduledTask).getSubtitle(), (p1 as ScheduledTask).getSubtitle())
            }

            else -> compare
        }
    }
}
