/*
 * Does the same wiring as the save path, but hands each value to ResultCallback, which clears the
 * progress overlay before reporting the outcome.
 */
package com.bridaren.mycalendar.CalendarDetail.EditDayActivity.Presentation

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

class ObserveViewModelRunnable(private val activity: EditDayActivity) : Runnable {
    override fun run() {
        // Keeps resultData active regardless of lifecycle until the activity is destroyed; every value is ignored.
        val ignoreObserver = FunctionObserver(IgnoreResultCallback(activity))
        val liveData = EditDayActivity.getViewModelOf(activity).calendarLiveData
        liveData.observeForever(ignoreObserver)
        // This event observer removes only the LiveData observer on ON_DESTROY and stays
        // registered with the lifecycle itself.
        activity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                liveData.removeObserver(ignoreObserver)
            }
        })

        // When the activity becomes active, any value the LiveData already holds is also delivered
        // and ends in an error dialog or in finishing the activity.
        EditDayActivity.getViewModelOf(activity).calendarLiveData.observe(
            activity,
            FunctionObserver(ResultCallback(activity))
        )
    }
}
