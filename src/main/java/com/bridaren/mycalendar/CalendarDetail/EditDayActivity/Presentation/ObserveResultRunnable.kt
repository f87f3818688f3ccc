/*
 * Wires the view model's calendarLiveData to the screen after a save. A discarding observer added
 * with observeForever keeps the LiveData active. A lifecycle-bound observer sends each value to
 * DeleteResultCallback. The runnable is posted to the main thread, which LiveData requires for
 * adding observers.
 */
package com.bridaren.mycalendar.CalendarDetail.EditDayActivity.Presentation

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class ObserveResultRunnable(private val activity: EditDayActivity) : Runnable {
    override fun run() {
        val liveData = EditDayActivity.getViewModelOf(activity).calendarLiveData
        val discardObserver = FunctionObserver(
            DiscardResultCallback(
                activity
            )
        )
        // observeForever ignores the lifecycle, so the onDestroy hook below removes this observer
        // and then unregisters itself.
        liveData.observeForever(discardObserver)
        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                liveData.removeObserver(discardObserver)
                owner.lifecycle.removeObserver(this)
            }
        })

        // This observer sees values only while the activity is started, and it is removed
        // automatically when the activity is destroyed.
        EditDayActivity.getViewModelOf(activity).calendarLiveData
            .observe(
                activity,
                FunctionObserver(DeleteResultCallback(activity))
            )
    }
}
