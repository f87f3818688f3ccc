package com.bridaren.mycalendar.CalendarDetail.EditDayActivity.Presentation

class ObserveViewModelRunnable(private val activity: EditDayActivity) : Runnable {
    override fun run() {
        // Keeps resultData active regardless of lifecycle; every value is ignored.
        EditDayActivity.getViewModelOf(activity).calendarLiveData.observeForever(
            FunctionObserver(IgnoreResultCallback(activity))
        )

        // Handles results only while the activity is started.
        EditDayActivity.getViewModelOf(activity).calendarLiveData.observe(
            activity,
            FunctionObserver(ResultCallback(activity))
        )
    }
}
