package com.bridaren.mycalendar.CalendarDetail.EditDayActivity.Presentation

class ObserveResultRunnable(private val activity: EditDayActivity) : Runnable {
    override fun run() {
        // Keeps resultData active even while the activity is stopped; values are discarded.
        EditDayActivity.getViewModelOf(activity).calendarLiveData
            .observeForever(
            FunctionObserver(
                DiscardResultCallback(
                    activity
                )
            )
        )

        // The delete outcome is handled only while the activity is started.
        EditDayActivity.getViewModelOf(activity).calendarLiveData
            .observe(
                activity,
                FunctionObserver(DeleteResultCallback(activity))
            )
    }
}
