/*
 * Renders a list of time slots as two kinds of rows: one for slots already scheduled and one for
 * open slots, chosen by each slot's isScheduled flag. onCreateViewHolder inflates a row and stores
 * its binding in a shared adapter field before it builds the holder, because the holder's fields
 * read that binding during construction. Both row kinds show the slot's dateTime as a formatted
 * time range. On a button tap, each row passes the slot's dateTime and label to the hosting
 * fragment, which must implement ScheduleTimeListener.
 */
package com.bridaren.home.Views.Briefing

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.binding.ActionDialogBinding
import app.binding.ButtonRowBinding
import app.ui.StringIds
import app.ui3.AppResourceIds
import org.joda.time.DateTime
import slot.TimeSlot
import app.analytics3.CalendarHelper
import app.analytics3.ThrottledClickListener

/**
 * mContext is both the source of strings and the click listener; countryBriefing is inserted only
 * into the scheduled row's info text.
 */
class BriefScheduleAdapter(
    val mContext: Fragment,
    private val timeSlots: ArrayList<TimeSlot>,
    private val countryBriefing: String
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds the binding of the most recently inflated row of each kind. Holders copy its views
     * when they are built, so a later inflation does not change an earlier holder.
     */
    lateinit var briefScheduledViewHolderBinding: ActionDialogBinding
    lateinit var briefScheduleAvailableViewHolderBinding: ButtonRowBinding
    interface ScheduleTimeListener {
        fun onScheduleSelected(selectedTimeDate: DateTime, selectedTime: String)
    }

    private lateinit var listener: ScheduleTimeListener
    private val scheduledViewType = 0
    private val availableViewType = 1

    override fun getItemCount() = timeSlots.size

    /**
     * A list of [scheduled, open] yields types 0 then 1. onBindViewHolder uses the same constants
     * to choose its cast.
     */
    override fun getItemViewType(position: Int): Int {
        val item = timeSlots[position]
        return if (item.isScheduled) scheduledViewType else availableViewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Dispatches on the holder's type rather than re-reading the item, so each cast matches
        // the holder built for that type; any other type value binds nothing.
        when (holder.itemViewType) {
            scheduledViewType -> {
                val item = timeSlots[position]
                (holder as ScheduledViewHolder).bind(item)
            }

            availableViewType -> {
                val item = timeSlots[position]
                (holder as AvailableViewHolder).bind(item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The cast runs on every holder creation and throws ClassCastException if the fragment
        // does not implement ScheduleTimeListener.
        listener = mContext as ScheduleTimeListener
        return if (viewType == scheduledViewType) {
            val view = LayoutInflater.from(parent.context).inflate(
                AppResourceIds.itemBriefScheduled,
                parent, false
            )
            briefScheduledViewHolderBinding = ActionDialogBinding.bind(view)
            ScheduledViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(
                AppResourceIds.itemBriefScheduleAvailable,
                parent, false
            )
            briefScheduleAvailableViewHolderBinding = ButtonRowBinding.bind(view)
            AvailableViewHolder(view)
        }
    }

    inner class ScheduledViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        private val scheduledTimeText: TextView = briefScheduledViewHolderBinding.titleText
        private val editButton: Button = briefScheduledViewHolderBinding.actionButton
        private val infoText: TextView = briefScheduledViewHolderBinding.subtitleText

        /**
         * Setting the listener again on each bind replaces the earlier one, so a reused holder
         * reports the slot it was last bound to.
         */
        private fun bindEditClick(model: TimeSlot) {
            with(editButton) {
                this.setOnClickListener(object : ThrottledClickListener(500L) {
                    override fun onThrottledClick(view: View) {
                        listener.onScheduleSelected(
                            model.dateTime,
                            model.label,
                        )
                    }
                })
            }
        }

        fun bind(model: TimeSlot) {
            scheduledTimeText.text = CalendarHelper.formatTimeRange(model.dateTime )
            // The info text is the scheduledInfo string with countryBriefing filled in through the
            // fragment's getString.
            infoText.text = String.format(
                mContext.getString(StringIds.scheduledInfo, countryBriefing)
            )
            bindEditClick(model)
        }
    }

    inner class AvailableViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        private val timeText: TextView = briefScheduleAvailableViewHolderBinding.messageText
        private val scheduleButton: Button = briefScheduleAvailableViewHolderBinding.actionButton

        /**
         * As in the scheduled row, rebinding replaces the click listener, so the tap reports the
         * latest bound slot through the same listener.
         */
        private fun bindScheduleClick(model: TimeSlot) {
            with(scheduleButton) {
                this.setOnClickListener(object : ThrottledClickListener(500L) {
                    override fun onThrottledClick(view: View) {
                        listener.onScheduleSelected(
                            model.dateTime,
                            model.label,
                        )
                    }
                })
            }
        }

        fun bind(model: TimeSlot) {
            timeText.text = CalendarHelper.formatTimeRange(model.dateTime )
            bindScheduleClick(model)
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        (holder.itemView as ViewGroup).removeView(holder.itemView)
    }
}
