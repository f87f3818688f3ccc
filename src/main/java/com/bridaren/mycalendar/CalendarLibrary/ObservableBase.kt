package com.bridaren.mycalendar.CalendarLibrary

import android.view.ViewGroup
import java.util.Observable

/**
 * An Observable whose notifyObservers always reaches its observers (java.util.Observable only
 * notifies after setChanged).
 */
abstract class ObservableBase : Observable() {
    override fun notifyObservers(arg: Any?) {
        setChanged()
        super.notifyObservers(arg)
    }
}

/** The child views of a group, in order. */
internal fun viewChildren(group: ViewGroup): List<android.view.View> = (0 until group.childCount).map { group.getChildAt(it) }
