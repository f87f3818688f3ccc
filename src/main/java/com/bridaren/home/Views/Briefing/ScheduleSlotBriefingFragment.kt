/*
 * A pop-up screen shows available briefing time slots on a scrolling one-row calendar and lists
 * the slots of the chosen day. onCreateView inflates the card and calendar layouts, and only when
 * the session token is non-empty does it call setupViews and setupSwipeRefresh. setupViews
 * observes viewModel.availableSlots. A successful, non-empty response flows through
 * applyScheduleResponse into setupCalendarRange, which installs DayBinder, configures the calendar
 * and observes scheduledInfo, which feeds handleDaySelection, then buildSlotList, then
 * displaySlots. Day taps in DayViewHolder and the adapter callback onScheduleSelected share
 * selectedDate, briefingMethods and viewModel with the fragment.
 */
package com.bridaren.home.Views.Briefing

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui3.AppResourceIds
import app.ui3.SessionController
import app.ui3.ViewIds
import app.binding.CalendarBinding
import app.binding.CardItemBinding
import com.bridaren.home.Views.BaseHomePopUp
import com.bridaren.networkinglayer.Briefing.AvailableScheduleResponse
import com.bridaren.shared.MyMobility
import com.kizitonwose.calendarview.CalendarView
import com.kizitonwose.calendarview.model.CalendarDay
import com.kizitonwose.calendarview.model.CalendarMonth
import com.kizitonwose.calendarview.model.DayOwner
import com.kizitonwose.calendarview.model.InDateStyle
import com.kizitonwose.calendarview.ui.ViewContainer
import app.ui.ColorRes
import app.ui.DrawableRes
import app.ui.ResourceStatus
import app.ui.StringIds
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import java.util.TimeZone
import logging.Logger2
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import app.briefing2.BriefScheduleInfoModel
import app.ui2.BaseSessionActivity
import slot.TimeSlot
import schedule.ScheduleStatus
import app.analytics3.DateParser
import app.analytics3.DateUtils
import app.briefing.SchedulingViewModel

class ScheduleSlotBriefingFragment : BaseHomePopUp(), View.OnClickListener, BriefScheduleAdapter.ScheduleTimeListener {
    /**
     * Filled only while empty, from the first non-empty response, so later refreshes never replace
     * it; it is sent with the chosen slot in onScheduleSelected.
     */
    private val briefingMethods = ArrayList<Parcelable>()

    /**
     * Assigned only in handleDaySelection and onDayClicked. DayBinder.bind, onDayClicked and
     * buildSlotList compare days against it.
     */
    private lateinit var selectedDate: LocalDate
    private lateinit var calView: CalendarView
    private lateinit var calMonthView: TextView
    private lateinit var rvScheduleTime: RecyclerView
    private lateinit var noSlotsLayout: LinearLayout
    /**
     * "MMMM" yields the full month name, for example "March", which updateMonthTitle joins with
     * the year.
     */
    private val monthFormatter = DateTimeFormatter.ofPattern("MMMM")

    private lateinit var tvLocalTimeStamp: TextView
    private lateinit var briefingSwipeLayout: SwipeRefreshLayout

    private lateinit var briefingListener: SessionController
    private lateinit var viewModel: SchedulingViewModel

    lateinit var fragmentBriefingScheduleBinding: CalendarBinding

    companion object {
    }

    override val popUpName: String get() {
        return "Schedule Slot"
    }

    override fun onClick(v: View) {
        TODO("Not yet implemented")
    }



  /**
   * Cell views are recycled, so bind restyles every visible cell from scratch. Priority is: the
   * selected date first, then in-range days that have a slot, then all remaining days, which get
   * the unavailable colour.
   */
  class DayBinder(
      private val startDate: LocalDate?,
      private val endDate: LocalDate?,
      private val mfragment: ScheduleSlotBriefingFragment,
      private val mSchedulingSlots: AvailableScheduleResponse?
  ): com.kizitonwose.calendarview.ui.DayBinder<DayViewHolder> {
      override fun create(view: View): DayViewHolder {
          return DayViewHolder(startDate,endDate,mfragment,mSchedulingSlots,view)
      }
      @SuppressLint("SetTextI18n")
      override fun bind(container: DayViewHolder, day: CalendarDay) {
          container.day = day
          val textView = container.dayText
          textView.text = day.date.dayOfMonth.toString()

          if (day.owner == DayOwner.THIS_MONTH) {
              textView.visibility = View.VISIBLE

              when {
                  // Selected date
                  day.date == mfragment.selectedDate -> {
                      textView.setTextColor(mfragment.refActivity.getColor(ColorRes.selected_day_text))
                      textView.setBackgroundResource(
                          DrawableRes.selected_day_background
                      )
                  }
                  // Dates with available slots
                  !day.date.isBefore(startDate) && !day.date.isAfter(endDate) &&
                          mfragment.hasSlotOn(day.date) -> {
                      when {
                          day.date == mfragment.selectedDate -> {
                              // Selected date
                              textView.setTextColor(mfragment.refActivity.getColor(ColorRes.selected_day_text))
                              textView.setBackgroundResource(
                                  DrawableRes.selected_day_background
                              )
                          }
                          startDate != null && endDate != null && day.date >= startDate && day.date <= endDate -> {
                              // Available dates
                              textView.setTextColor(mfragment.refActivity.getColor(ColorRes.available_day_text))
                              // Clears any highlight left by a recycled cell that previously
                              // showed the selected day.
                              textView.background = null
                          }
                          else -> {
                              // Non-available dates
                              textView.setTextColor(mfragment.refActivity.getColor(ColorRes.unavailable_day_text))
                          }
                      }
                  }
                  // All other dates
                  else -> {
                      textView.setTextColor(mfragment.refActivity.getColor(ColorRes.unavailable_day_text))
                  }
              }
          } else {
              // INVISIBLE, unlike GONE, keeps the cell's space, so the week row keeps its
              // seven-column layout.
              textView.visibility = View.INVISIBLE
          }
      }
  }

    /**
     * Holds one calendar cell. bind reassigns day every time the cell is reused, so the click
     * handler always sees the currently shown date.
     */
    class DayViewHolder(
        startDate: LocalDate?,
        endDate: LocalDate?,
        mfragment: ScheduleSlotBriefingFragment,
        mSchedulingSlots: AvailableScheduleResponse?,
        view: View
    ) : ViewContainer(view) {
        lateinit var day: CalendarDay
        val dayText: TextView = view.requireViewById(ViewIds.calendar_day_text)

        /**
         * The listener is attached once per cell and reads viewContainer.day only when tapped.
         */
        init {
            view.setOnClickListener { v ->
                onDayClicked(
                    startDate,
                    endDate,
                    this@DayViewHolder,
                    mfragment,
                    mSchedulingSlots,
                    v
                )
            }
        }

        private fun onDayClicked(
            startDate: LocalDate?,
            endDate: LocalDate?,
            viewContainer: DayViewHolder,
            mfragment: ScheduleSlotBriefingFragment,
            mSchedulingSlots: AvailableScheduleResponse?,
            view: View
        ) {
            // A tap acts only inside the inclusive range, on a date other than the current
            // selection that has a slot. With a range from the 3rd to the 10th, tapping the 11th
            // or the already selected 5th does nothing.
            if (startDate != null && endDate != null &&
                viewContainer.day.date >= startDate && viewContainer.day.date <= endDate
            ) {
                if (mfragment.selectedDate != viewContainer.day.date && mfragment.hasSlotOn(viewContainer.day.date)) {
                    mfragment.selectedDate = viewContainer.day.date
                    // Passes the booked slot's string, or "" when there is none, so buildSlotList
                    // can merge the booked slot if it falls on the new date.
                    mfragment.buildSlotList(mSchedulingSlots,
                        mfragment.viewModel.scheduledInfo.value?.scheduledDate ?: "")
                    // Redraws every cell so the old day loses its highlight and the new one gains
                    // it.
                    mfragment.calView.notifyCalendarChanged()
                }
            }
        }
    }
    /**
     * A SCHEDULED status jumps the calendar to the booked date, and NOT_SCHEDULED jumps to the
     * first slot's date. Any other status keeps the current selection, and the list is rebuilt in
     * every case.
     */
    private fun handleDaySelection(
        item: BriefScheduleInfoModel,
        allSchedulingSlots: AvailableScheduleResponse?,
        startDate: LocalDate
    ) {
        when (viewModel.brData.value?.scheduledStatus) {
            ScheduleStatus.SCHEDULED -> {
                val date = DateUtils.instance.parseApiDate(item.scheduledDate)
                    // Takes the parsed DateTime's own fields directly, without the device-zone
                    // shift that toLocalDate applies.
                    val localDate = LocalDate.of(date?.getYear()?:0, date?.getMonthOfYear()?:0, date?.getDayOfMonth()?:0)
                    calView.scrollToDate(localDate)
                    selectedDate = localDate
            }
            ScheduleStatus.NOT_SCHEDULED -> {
                calView.scrollToDate(startDate)
                selectedDate = startDate
            }
            else -> { }
        }

        buildSlotList(allSchedulingSlots, item.scheduledDate)
    }


    /**
     * Stops the pull-to-refresh spinner only when it is running.
     */
    private fun hideRefreshing() {
        if (briefingSwipeLayout.isRefreshing) {
            briefingSwipeLayout.isRefreshing = false
        }
    }

    /**
     * The host activity must be a SessionController whose viewModel is a SchedulingViewModel,
     * because both `as` casts throw ClassCastException otherwise.
     */
    private fun setupViews(vwContainer: View, view: View) {
        briefingListener = activity as SessionController
        viewModel = briefingListener.viewModel as SchedulingViewModel

        // Initialize views
        calView = fragmentBriefingScheduleBinding.calendar
        calMonthView = fragmentBriefingScheduleBinding.titleText
        rvScheduleTime = fragmentBriefingScheduleBinding.eventList
        noSlotsLayout = fragmentBriefingScheduleBinding.filterLayout
        tvLocalTimeStamp = fragmentBriefingScheduleBinding.footerText
        briefingSwipeLayout = fragmentBriefingScheduleBinding.swipeRefresh

        rvScheduleTime.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Uses the first child's top edge, or 0 when the list is empty. A top of -40 after
                // scrolling disables refresh, and scrolling back to 0 enables it again.
                val topRowVerticalPosition = if (recyclerView.childCount == 0) 0 else recyclerView.getChildAt(0).top
                briefingSwipeLayout.isEnabled = topRowVerticalPosition >= 0 // Enable refresh only at the top of the list
            }
        })

        // Fills the format string with the device time zone's initials.
        tvLocalTimeStamp.text = String.format(refActivity.getString(StringIds.local_time_format), DateParser.instance.timeZoneInitials)

        // Every emission hides the card content, progress indicator and refresh spinner before
        // branching, including LOADING emissions.
        viewModel.availableSlots.observe(viewLifecycleOwner) { resource ->
            baseActivityCardViewBinding.includedItem.content.visibility =
                View.INVISIBLE

            briefingListener.hideProgress()
            hideRefreshing()

            when (resource.status) {
                ResourceStatus.SUCCESS -> {
                    // The data may be null, and applyScheduleResponse ignores a null or slot-less
                    // response.
                    val response = resource.data as AvailableScheduleResponse?
                    applyScheduleResponse(response)
                }

                ResourceStatus.LOADING -> {
                    Logger2.logger.logInfo("In ScheduleSlotBriefingFragment : Loading allAvailableSlots in background.")
                }

                ResourceStatus.ERROR -> {
                    Logger2.logger.logError(
                        "In ScheduleSlotBriefingFragment: Error loading allAvailableSlots : ${resource.message}")
                    Logger2.logger.logException(resource.error)
                    (refActivity as BaseSessionActivity).showErrorDialog(
                        StringIds.error_dialog_title,
                        StringIds.error_dialog_message
                    )
                }
            }
        }
    }

    /**
     * A pull reloads slots only while briefingListener.isActive, using the brData wrId, or 0 when
     * it is absent.
     */
    private fun setupSwipeRefresh() {
        briefingSwipeLayout.setOnRefreshListener {
            if (briefingListener.isActive) {
                viewModel.loadAvailableSlots(viewModel.brData.value?.wrId ?: 0)
            }
        }
    }

    /**
     * Scans the slots currently cached in the LiveData, converting each string to a device-zone
     * date, and stops at the first match. It returns false when nothing matches or no response is
     * cached.
     */
    private fun hasSlotOn(date: LocalDate): Boolean {
        val slot = (viewModel.availableSlots.value?.data as AvailableScheduleResponse?)?.timeSlots
            ?.firstOrNull { slotTime ->
                val dateTime = DateUtils.instance.parseApiDate(slotTime)
                date == toLocalDate(dateTime!!)
            }
        return !slot.isNullOrEmpty()
    }

    /**
     * Only a non-null response with at least one slot rebuilds the calendar, which also protects
     * setupCalendarRange from indexing an empty list.
     */
    private fun applyScheduleResponse(allAvailableBriefingSlots: AvailableScheduleResponse?) {

        allAvailableBriefingSlots?.let {
            if(it.timeSlots?.isEmpty() == false) {
                setupCalendarRange(allAvailableBriefingSlots)
                if (briefingMethods.isEmpty()) {
                    briefingMethods.addAll(allAvailableBriefingSlots?.availableBriefingMethods ?: emptyList())

                }
            }
        }
     }

    /**
     * Shifts the instant into the device's default zone before taking the date. For example, 23:30
     * UTC in a UTC+2 zone becomes the next calendar day.
     */
    private fun toLocalDate(date: DateTime): LocalDate {
        val da = date.toDateTime(DateTimeZone.forTimeZone(TimeZone.getDefault()))
        return LocalDate.of(da.getYear(), da.getMonthOfYear(), da.getDayOfMonth())

    }

    /**
     * An empty list hides both the list and its refresh wrapper and shows the no-slots view.
     * Otherwise a new adapter is built on each call, with the countries string or "".
     */
    private fun displaySlots(slotList: ArrayList<TimeSlot>) {
        if (slotList.isEmpty()) {
            briefingSwipeLayout.visibility = View.GONE
            rvScheduleTime.visibility = View.GONE
            noSlotsLayout.visibility = View.VISIBLE
        } else {
            val adapter = BriefScheduleAdapter(
                this,
                slotList,
                viewModel.brData.value?.countries ?: ""
            )
            rvScheduleTime.adapter = adapter
            rvScheduleTime.layoutManager = LinearLayoutManager(
                refActivity,
                LinearLayoutManager.VERTICAL,
                false
            )
            briefingSwipeLayout.visibility = View.VISIBLE
            rvScheduleTime.visibility = View.VISIBLE
            noSlotsLayout.visibility = View.GONE
        }
    }

       /**
        * Start and end come from the first and last entries in list order, so the range is correct
        * only when timeSlots are in ascending time. These dates use the parsed fields, whereas
        * hasSlotOn and buildSlotList use device-zone dates.
        */
       private fun setupCalendarRange(allAvailableSlots: AvailableScheduleResponse?) {
        val dateList: ArrayList<DateTime>  = ArrayList<DateTime>()
           allAvailableSlots?.timeSlots?.forEach {
                dateList.add(DateUtils.instance.parseApiDate(it)!!)
           }

        val startDate = LocalDate.of(dateList[0].year, dateList[0].monthOfYear, dateList[0].dayOfMonth)
        val endDate = LocalDate.of(dateList[dateList.size-1].year, dateList[dateList.size-1].monthOfYear, dateList[dateList.size-1].dayOfMonth)

        // Only the first element, Sunday, is used, as the calendar's first day of the week.
        val daysOfWeek = arrayOf(
            DayOfWeek.SUNDAY, DayOfWeek.MONDAY, DayOfWeek.TUESDAY,
            DayOfWeek.WEDNESDAY, DayOfWeek.THURSDAY, DayOfWeek.FRIDAY, DayOfWeek.SATURDAY
        )

        // Set the day binder
        calView.dayBinder = DayBinder(startDate, endDate, this@ScheduleSlotBriefingFragment, allAvailableSlots)

        calView.monthScrollListener = { month ->
            updateMonthTitle(month)
        }

        // The months span from the start slot's month to the end slot's month, inclusive.
        calView.setup(
            startMonth = YearMonth.of(startDate.year, startDate.month),
            endMonth = YearMonth.of(endDate.year, endDate.month),
            firstDayOfWeek = daysOfWeek.first()
        )

        // Shows one week row per month and fills leading in-dates in every month. With
        // hasBoundaries false, weeks scroll continuously across months.
        calView.updateMonthConfiguration(
            inDateStyle = InDateStyle.ALL_MONTHS,
            maxRowCount = 1,
            hasBoundaries = false
        )
        // Removing the old observer first stops each refresh from stacking another observer that
        // would call handleDaySelection again.
        viewModel.scheduledInfo.removeObservers(viewLifecycleOwner)
        // The closure captures this response and its startDate, so the next successful load
        // replaces both.
        viewModel.scheduledInfo.observe(viewLifecycleOwner) { data ->
            handleDaySelection(data, allAvailableSlots, startDate)
        }

    }

    /**
     * Titles the calendar from the first day of the month's first row. A row whose first day lies
     * in March therefore shows "March" followed by that day's year.
     */
    private fun updateMonthTitle(month: CalendarMonth) {
        if (month.weekDays[0].isNotEmpty()) {
            calMonthView.text = monthFormatter.format(month.weekDays[0][0].date.month).plus(" ").plus(month.weekDays[0][0].date.year)
        }
    }

    /**
     * Keeps the slots whose device-zone date equals selectedDate, marked unscheduled. It then
     * appends the booked slot, marked scheduled, when it falls on the same date, sorts with
     * TimeSlot's natural ordering and displays the result.
     */
    private fun buildSlotList(allSchedulingSlots: AvailableScheduleResponse?, scheduledDate:String) {
        val slots = ArrayList<TimeSlot>()

        // Load available slots for selected date
        allSchedulingSlots?.let { allSchedulingSlots ->

            val filteredSlots = allSchedulingSlots?.timeSlots?.filter { slotTime ->
                selectedDate == toLocalDate(DateUtils.instance.parseApiDate(slotTime)!!)
            }


            filteredSlots?.forEach { slotTime ->
                val dateTime = DateUtils.instance.parseApiDate(slotTime)

                    slots.add(
                        TimeSlot(
                            dateTime!!,
                            timeSlotUTC = slotTime,
                            isScheduled = false
                        )
                    )

            }
        }

        // Add scheduled slot if it's on this date
        if (scheduledDate.isNotEmpty()) {
            val scheduledDateTime = DateUtils.instance.parseApiDate(scheduledDate)
             if (toLocalDate(scheduledDateTime!!) == selectedDate) {
                slots.add(
                    TimeSlot(
                        DateUtils.instance.parseApiDate(scheduledDate)!!,
                        timeSlotUTC = scheduledDate,
                        isScheduled = true
                    )
                )
            }
        }

        slots.sort()
        displaySlots(slots)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The card layout is the returned root view, and the calendar layout is inflated
        // separately and added into the card's list.
        val view = inflater.inflate(AppResourceIds.base_card_view_layout, container, false)

        baseActivityCardViewBinding = CardItemBinding.bind(view)

        var vwContainer = layoutInflater.inflate(AppResourceIds.fragment_briefing_schedule, container, false)
          fragmentBriefingScheduleBinding = CalendarBinding.bind(vwContainer)

        baseActivityCardViewBinding.list.addView(vwContainer)

        baseActivityCardViewBinding.includedItem.content.visibility = View.VISIBLE

        applyCardHeightRatio(baseActivityCardViewBinding.baseActivityCard, 93f)

        val apiToken = MyMobility.getUserSession().apiToken

        // Without a token, none of the lateinit views are assigned and no observers or listeners
        // are set.
        if (apiToken.isNotEmpty()) {
            setupPopUpViews(baseActivityCardViewBinding.homePopUpShadow, baseActivityCardViewBinding.baseActivityCard)
            setupViews(vwContainer, view)
            setupSwipeRefresh()
        }

        return view
    }

    //clear all the views
    override fun onDestroyView() {
        super.onDestroyView()
        // Returns early when setup was skipped for lack of a token, because touching unassigned
        // lateinit views would throw.
        if (!::briefingSwipeLayout.isInitialized) return
        (briefingSwipeLayout.parent as ViewGroup).removeView(briefingSwipeLayout)
        (noSlotsLayout.parent as ViewGroup).removeView(noSlotsLayout)
        (calView.parent as ViewGroup).removeView(calView)
        (calMonthView.parent as ViewGroup).removeView(calMonthView)
        (rvScheduleTime.parent as ViewGroup).removeView(rvScheduleTime)
        (tvLocalTimeStamp.parent as ViewGroup).removeView(tvLocalTimeStamp)


    }

    /**
     * Stores the chosen slot in the view model, then reports it to the host with result code 102.
     * The bundle holds the UTC slot string, its parsed DateTime and the briefing methods collected
     * from the first response.
     */
    override fun onScheduleSelected(timeSlot: DateTime, timeSlotUTC: String) {
        viewModel.setSelectedSlot(timeSlotUTC)
        briefingListener.onResult(
            102,
            Bundle().apply {
                putString("slot_details", timeSlotUTC)
                putSerializable("slot_details_date_time", timeSlot)
                putParcelableArrayList("briefing_methods", briefingMethods)
            }
        )
    }
}
