/*
 * Presents a popup in which the user picks a whole hour on yesterday, today or tomorrow, relative
 * to a date passed in the fragment arguments. The allowed window runs from minTime to maxTime, in
 * hours counted from the start of today, so negative hours fall on yesterday and hours above 23
 * fall on tomorrow. onCreateView validates the window, builds both layouts, fills a day picker
 * with only the days the window touches, and derives a DayRange from those labels; every later
 * day-index lookup depends on that stored range. Changing the day, or the AM/PM picker in 12-hour
 * mode, recomputes the single-day hour range through getHourRange and refills the hour picker. On
 * Done, the picker state becomes a 24-hour LocalDateTime with minutes at 0, which goes to the
 * listener before the popups close.
 */
package com.bridaren.mycalendar.CalendarDetail.EditDayPopUps

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import app.res.LayoutIds
import app.ui.StringIds
import app.ui.binding3.BaseCalendarPopoverCardViewBinding
import app.ui.binding3.PickerBinding
import calendar.editor.CalendarEditorHost as CalendarEditActivityBase
import logging.Logger2
import org.joda.time.LocalDateTime
import timeselect.AmPmOption
import timeselect.AmPmRange
import timeselect.DayOption
import timeselect.DayRange

/**
 * Recreated after a rotation or a restart, it closes (BaseCalendarPopUp).
 */
class SelectTime(
    private val timeSelectListener: SelectTime.TimeSelectListener? = null,
    private val firstLabel: String? = null,
    private val secondLabel: String? = null,
    val showLabels: Boolean = false,
    private val minTime: Int = 0,
    private val maxTime: Int = 23,
    private val use24Hour: Boolean = false
) :
    BaseCalendarPopUp() {

    /**
     * In 24-hour mode its value is the hour itself; in AM/PM mode its value is only an index into
     * its displayed labels, which onDoneClicked parses back into an hour.
     */
    lateinit var hourPicker: NumberPicker
    /**
     * Bound to the layout's minutes picker; it is hidden in 24-hour mode and otherwise holds one
     * or two AM/PM labels.
     */
    lateinit var amPmPicker: NumberPicker
    /**
     * Its bounds are 0 to the number of day labels minus one, so its value is an index that
     * getDayOptionFromPicker interprets through dayRangeEnum.
     */
    lateinit var dayPicker: NumberPicker
    /**
     * Rewritten by each updatePickers call and read on Done to interpret the AM/PM index; it is
     * only set and read in 12-hour mode.
     */
    lateinit var amPmRange:AmPmRange
    /**
     * Both setup methods assign it right after filling the day picker, because
     * getDayOptionFromPicker reads it and would fail on an unset lateinit.
     */
    lateinit var dayRangeEnum: DayRange
    /**
     * Example: minTime -3 means the window starts at 21:00 yesterday.
     */
    private val hasYesterday = minTime < 0
    /**
     * True when the window overlaps hours 0..23. With -5 and 30 both conditions hold. With -5 and
     * -1 neither side is at least 0, so today is left out.
     */
    private val hasToday = (minTime >= 0 || maxTime >= 0) && (minTime <= 23 || maxTime <= 23)
    /**
     * Example: maxTime 30 means 06:00 tomorrow.
     */
    private val hasTomorrow = maxTime > 23
    /**
     * Outer card binding holding the title, shadow and Done button; the picker binding below
     * belongs to the separately inflated content view.
     */
    lateinit var baseCalendarPopoverCardViewBinding: BaseCalendarPopoverCardViewBinding
    lateinit var fragmentTimePickerBinding: PickerBinding

    /**
     * Maps an AM/PM picker index to an option under the current range. A single-label picker (AM
     * or PM) accepts only index 0, AMPM reads 0 as AM and 1 as PM, and any other index throws.
     */
    private fun toAmPmOption(amPmRange: AmPmRange,amPmVal:Int):AmPmOption?{
        var returnVal : AmPmOption? = null
       when(amPmRange){
           AmPmRange.AM->{
               returnVal = when(amPmVal){
                    0->AmPmOption.AM
                    else -> throw Exception("Converting amPmVal to amPmOption, amPmPicker was not index 0 with range AM")
                }
           }
           AmPmRange.PM->{
               returnVal = when(amPmVal){
                   0->AmPmOption.PM
                   else -> throw Exception("Converting amPmVal to amPmOption, amPmPicker was not index 0 with range PM")
               }
           }
           AmPmRange.AMPM->{
               returnVal = when(amPmVal){
                   0->AmPmOption.AM
                   1->AmPmOption.PM
                   else -> throw Exception("Converting amPmVal to amPmOption, amPmPicker was not index 0 or 1 with range AMPM")
               }
           }
       }
        return returnVal
    }
    /**
     * Recovers the DayRange by comparing the day picker's labels, in order, with each sequence
     * getDayLabels can produce; both are built from the same string resources, so they match, and
     * any other sequence throws. No yesterday-plus-tomorrow sequence is checked because hasToday
     * is true whenever the two ends lie on opposite sides of 0..23.
     */
    @Throws(Exception::class)
    private fun getDayRangeFromPicker(picker:NumberPicker):DayRange{
        var returnVal = DayRange.TODAY
        val dayArray = picker.displayedValues
        val yesterdayLabelArray = arrayOf(refActivity.getString(StringIds.yesterdayLabel))
        val todayLabelArray = arrayOf(refActivity.getString(StringIds.todayLabel))
        val tomorrowLabelArray = arrayOf(refActivity.getString(StringIds.tomorrowLabel))
        val yesterdayTodayArray = arrayOf(refActivity.getString(StringIds.yesterdayLabel),refActivity.getString(StringIds.todayLabel))
        val yesterdayTodayTomorrowArray = arrayOf(
            refActivity.getString(StringIds.yesterdayLabel),
            refActivity.getString(StringIds.todayLabel),
            refActivity.getString(StringIds.tomorrowLabel)
        )
        val todayTomorrowArray = arrayOf(refActivity.getString(StringIds.todayLabel),refActivity.getString(StringIds.tomorrowLabel))

        if(dayArray contentEquals yesterdayLabelArray) returnVal = DayRange.YESTERDAY
        else if(dayArray contentEquals todayLabelArray) returnVal = DayRange.TODAY
        else if(dayArray contentEquals tomorrowLabelArray) returnVal = DayRange.TOMORROW
        else if(dayArray contentEquals yesterdayTodayArray) returnVal = DayRange.YESTERDAY_TODAY
        else if(dayArray contentEquals yesterdayTodayTomorrowArray) returnVal = DayRange.YESTERDAY_TODAY_TOMORROW
        else if(dayArray contentEquals todayTomorrowArray) returnVal = DayRange.TODAY_TOMORROW
        else throw Exception("Day array was not of valid structure")

        return returnVal
    }
    /**
     * Single-day ranges ignore the index. Multi-day ranges read it in yesterday, today, tomorrow
     * order, and an index past the range throws.
     */
    private fun getDayOptionFromPicker(day1OrDay2:Int):DayOption{
        var returnVal = DayOption.YESTERDAY

        when(dayRangeEnum){
            DayRange.YESTERDAY->{
                returnVal =    DayOption.YESTERDAY
            }
            DayRange.TODAY->{
                returnVal = DayOption.TODAY
            }
            DayRange.TOMORROW->{
                returnVal = DayOption.TOMORROW
            }
            DayRange.YESTERDAY_TODAY->{
                returnVal = when(day1OrDay2){
                    0->DayOption.YESTERDAY
                    1->DayOption.TODAY
                    else -> throw Exception("On done Day picker was invalid state for YESTERDAY_TODAY state")
                }
            }
            DayRange.TODAY_TOMORROW->{
                returnVal = when(day1OrDay2){
                    0->DayOption.TODAY
                    1->DayOption.TOMORROW
                    else -> throw Exception("On done Day picker was invalid state for TODAY_TOMORROW state")
                }
            }
            DayRange.YESTERDAY_TODAY_TOMORROW->{
                returnVal = when(day1OrDay2){
                    0->DayOption.YESTERDAY
                    1->DayOption.TODAY
                    2->DayOption.TOMORROW
                    else -> throw Exception("On done Day picker was invalid state for YESTERDAY_TODAY_TOMORROW state")
                }
            }
        }

        return returnVal
    }
    /**
     * Builds labels in chronological order: minTime -3 with maxTime 30 yields yesterday, today and
     * tomorrow, while 2 with 20 yields just today.
     */
    private fun getDayLabels():Array<String>{
        val daysArray = ArrayList<String>()
        if(hasYesterday){
            daysArray.add(refActivity.getString(StringIds.yesterdayLabel))
        }
        if(hasToday){
            daysArray.add(refActivity.getString(StringIds.todayLabel))
        }
        if(hasTomorrow){
            daysArray.add(refActivity.getString(StringIds.tomorrowLabel))
        }
        return daysArray.toTypedArray()
    }
    /**
     * A null secondLabel or the literal NEVER_CHANGED clears the header. Otherwise the header
     * shows the prefix followed by firstLabel when labels are shown, else secondLabel.
     */
    private fun updateHeaderText(view: View) {
        if((secondLabel == null) || (secondLabel =="NEVER_CHANGED")) {
            fragmentTimePickerBinding.textLabel.text = ""
        } else {
            val headerText = if(showLabels)firstLabel else secondLabel
            fragmentTimePickerBinding.textLabel.text = "${refActivity.getString(StringIds.headerPrefix)} $headerText"
        }
    }
    /**
     * Captures the edited date so each Done tap builds its result relative to that day.
     */
    private fun setDoneClickListener(view: View,time:LocalDateTime) {
        baseCalendarPopoverCardViewBinding.doneButtonTv.setOnClickListener {
            onDoneClicked(it, time)
        }

    }

    /**
     * Converts the picker state to a 24-hour hour and builds the result at minute 0, crossing
     * month and year ends when yesterday or tomorrow lies outside the month. It then notifies the
     * listener and closes the popups.
     */
    private fun onDoneClicked(view: View?, dateBeingEdited: LocalDateTime) {
        val dayOption = getDayOptionFromPicker(dayPicker.value)
        // In 24-hour mode the hour picker's minimum is the first allowed hour, so its value
        // already is the hour.
        var civillianTime = hourPicker.value
        if (!use24Hour) {
            // In AM/PM mode the picker bounds are 0..size-1, so the hour comes from the label
            // text; for example, index 2 of the labels 1..11 then 12 gives 3.
            val civillianTimeStr = hourPicker.displayedValues[hourPicker.value]
            civillianTime = civillianTimeStr.toInt()
            val amPmOption = toAmPmOption(amPmRange,amPmPicker.value)
            if(amPmOption!=null){
                if (!use24Hour) {// They are picking AM PM
                    if (!(civillianTime in 1..12)) throw Exception("On done in time select - amPm time was not in valid range 1 to 12")
                    // Examples: 12 AM becomes 0, 3 PM becomes 15, 12 PM stays 12, and other AM
                    // hours pass through unchanged.
                    civillianTime = when (amPmOption) {
                        AmPmOption.AM -> if (civillianTime == 12) 0 else civillianTime
                        AmPmOption.PM -> if (civillianTime < 12) civillianTime + 12 else civillianTime
                    }
                }
            }else{
                refActivity.supportFragmentManager.popBackStack()
            }
        }


        val time = if ((dayOption == DayOption.YESTERDAY) && (dateBeingEdited.dayOfMonth == 1)) {
            // In this case we are picking for yesterday but in a new month so we set to month before and day the last day that month
            val previousMonth = dateBeingEdited.minusMonths(1)
            // minusMonths also moves the year, so 1 January yields 31 December of the year before.
            // maximumValue gives 28, 29, 30 or 31 as that month requires.
            val lastDayOfPreviousMonth = previousMonth.withDayOfMonth(previousMonth.dayOfMonth().maximumValue)
            val year = lastDayOfPreviousMonth.year
            val month = lastDayOfPreviousMonth.monthOfYear
            val day = lastDayOfPreviousMonth.dayOfMonth
            LocalDateTime(year, month, day, civillianTime, 0)
        } else
            if ((dayOption == DayOption.TOMORROW) && (dateBeingEdited.dayOfMonth == dateBeingEdited.dayOfMonth().maximumValue)) {
                // In this case we are picking for tomorrow but in a new month so we set to next month first day
                val nextMonth = dateBeingEdited.plusMonths(1)
                // On 31 December, plusMonths gives 31 January of the next year, and withDayOfMonth
                // moves it to the 1st. For 31 January, plusMonths clamps to the end of February
                // before day 1 is applied.
                val firstDayOfNextMonth = nextMonth.withDayOfMonth(nextMonth.dayOfMonth().minimumValue)
                val year = firstDayOfNextMonth.year
                val month = firstDayOfNextMonth.monthOfYear
                val day = firstDayOfNextMonth.dayOfMonth
                LocalDateTime(year, month, day, civillianTime, 0)
            } else {
                val year = dateBeingEdited.year
                val month = dateBeingEdited.monthOfYear
                // Reached only when the shift stays inside the month, so the day minus or plus 1
                // is always a valid day.
                val day = when (dayOption) {
                    DayOption.YESTERDAY -> dateBeingEdited.dayOfMonth - 1
                    DayOption.TODAY -> dateBeingEdited.dayOfMonth
                    DayOption.TOMORROW -> dateBeingEdited.dayOfMonth + 1
                }

                LocalDateTime(year, month, day, civillianTime, 0)
            }

        // With a null listener nothing is notified, but the popups still close.
        timeSelectListener?.onTimeSelected(time)
        popAllScreens()
    }

    /**
     * Chooses the picker layout for the clock mode. Exceptions from either setup propagate to
     * onCreateView, which shows an error alert and pops the back stack.
     */
    @Throws(Exception::class)
    private fun initPickers(view: View, is24Hour: Boolean) {
        if (is24Hour) setup24HourPickers(view)
        else setupAmPmPickers(view)
    }

    /**
     * Hides the AM/PM picker and fills the day picker. It then bounds the hour picker by the first
     * day's hour range, so the value equals the hour. Example: minTime -3 with maxTime 10 gives
     * yesterday and today, range YESTERDAY_TODAY and hours 21..23, switching to 0..10 when today
     * is chosen.
     */
    @Throws(Exception::class)
    private fun setup24HourPickers(view: View) {
        hourPicker = fragmentTimePickerBinding.pickerHours
        dayPicker = fragmentTimePickerBinding.pickerExtra
        amPmPicker = fragmentTimePickerBinding.pickerMinutes
        amPmPicker.setVisibility(View.GONE)
        // Hours are shown with two digits
        hourPicker.setFormatter(NumberPicker.Formatter { i -> String.format("%02d", i) })
        val dayLabels = getDayLabels()
        // Bounds of 0..count-1 make day values indices rather than days.
        setPickerValues(dayPicker, dayLabels, 0, dayLabels.size - 1)
        dayRangeEnum = getDayRangeFromPicker(dayPicker)
        val statusRange = getHourRange(getDayOptionFromPicker(0), dayRangeEnum,minTime,maxTime)
        val hourLabels =
            (statusRange.first..statusRange.second).toList().map() { i -> i.toString() }.toTypedArray()
        setPickerValues(hourPicker, hourLabels, statusRange.first, statusRange.second)
        // Only the hour picker is rebuilt on a day change; dayRangeEnum stays fixed because the
        // day labels do not change after setup.
        dayPicker.setOnValueChangedListener { _, oldVal, newVal ->
            val updatedRangeStatus =
                getHourRange(getDayOptionFromPicker(newVal), dayRangeEnum,minTime,maxTime)
            val updatedHourLabels =
                (updatedRangeStatus.first..updatedRangeStatus.second).toList().map() { i -> i.toString() }.toTypedArray()
            setPickerValues(
                hourPicker,
                updatedHourLabels,
                updatedRangeStatus.first,
                updatedRangeStatus.second
            )
        }
    }

    /**
     * The day setup matches the 24-hour path, but here the hour labels depend on both the day and
     * the AM/PM choice. Each of the two pickers' listeners therefore reruns updatePickers using
     * the other picker's current value.
     */
    @Throws(Exception::class)
    private fun setupAmPmPickers(view: View) {
        hourPicker = fragmentTimePickerBinding.pickerHours
        dayPicker = fragmentTimePickerBinding.pickerExtra
        amPmPicker = fragmentTimePickerBinding.pickerMinutes
        // PRIMARY SETUP FOR DAY AND HOUR
        // for sake of readabilty, in this context a Session is defined as the set of hours within a singular day which are
        // available to be selected. Eg if you had to wake up at 2 pm yesterday,and go to sleep the following day at 2 pm, the sessions passed to a time select screen would be 14 to 23, 0 - 2
        // a day is the particular day of week eg, yesterday, today, tomorrow. Range is the range of days eg YESTERDAY_TODAY or YESTERDAY_TODAY_TOMORROW
        val dayLabels = getDayLabels()
        setPickerValues(dayPicker, dayLabels, 0, dayLabels.size - 1)
        dayRangeEnum = getDayRangeFromPicker(dayPicker)
        // Starts from the first day label and the first AM/PM index.
        updatePickers(0, 0, dayRangeEnum, amPmPicker, hourPicker)

        dayPicker.setOnValueChangedListener { _, _, newVal ->
            updatePickers(newVal, amPmPicker.value, dayRangeEnum, amPmPicker, hourPicker)
        }
        amPmPicker.setOnValueChangedListener { _, _, newVal ->
            updatePickers(dayPicker.value, newVal, dayRangeEnum, amPmPicker, hourPicker)
        }
    }

    /**
     * Clearing the old labels first lets the bounds change without the previous, possibly shorter,
     * array being indexed against them. NumberPicker then requires the new labels to cover at
     * least maxVal-minVal+1 entries.
     */
    private fun setPickerValues(picker: NumberPicker, labels: Array<String>, minVal: Int, maxVal: Int) {
        picker.displayedValues = null
        picker.maxValue = maxVal
        picker.minValue = minVal
        picker.displayedValues = labels
    }

    /**
     * With labels shown, the unit line names both labels through a format string only when both
     * are non-null, and the title is replaced. Otherwise the unit line is hidden and the shadow
     * gets its click binding.
     */
    private fun setupLabels(view: View, contentView: View) {
        if (showLabels) {
            if ((firstLabel != null) && (secondLabel != null)) {
                val fromWhichDays = refActivity.getString(StringIds.fromWhichDaysFormat)
                fragmentTimePickerBinding.unitText.text =
                    String.format(fromWhichDays, firstLabel, secondLabel)
                fragmentTimePickerBinding.unitText.setVisibility(View.VISIBLE)
            }
            baseCalendarPopoverCardViewBinding.popoverTitle.text = refActivity.getString(StringIds.labelsTitle)
        } else {
            fragmentTimePickerBinding.unitText.setVisibility(View.GONE)
            bindShadowClick(baseCalendarPopoverCardViewBinding.popoverShadow)
        }
    }

    /**
     * Chooses the AM/PM options from a single-day range: 14..23 gives PM only, 9..23 gives AM and
     * PM, and 0..11 gives AM only. The returned AmPmRange tells toAmPmOption how to read the
     * index; the local named dayRangeEnum holds this AmPmRange.
     */
    private fun setupAmPmPicker(statusRange: Pair<Int, Int>,amPmPicker:NumberPicker):AmPmRange {
        // Determine AM / PM picker
        var dayRangeEnum = AmPmRange.AMPM
        if (statusRange.second > 11) { // if max of single day is greater than midday - ie 12pm, therefore it includes PM
            if (statusRange.first > 11) { //  if also HOUR MIN is greater than 11, only PM options
                setPickerValues(amPmPicker, arrayOf(refActivity.getString(StringIds.pmLabel)),0,0)
                dayRangeEnum = AmPmRange.PM
            }else{ // else it is AM PM
                setPickerValues(
                    amPmPicker,
                    arrayOf(refActivity.getString(StringIds.amLabel), refActivity.getString(StringIds.pmLabel)),0,1
                )
                dayRangeEnum = AmPmRange.AMPM
            }
        } else {
            setPickerValues(amPmPicker, arrayOf(refActivity.getString(StringIds.amLabel)),0,0)
            dayRangeEnum = AmPmRange.AM
        }
        return dayRangeEnum
    }


    /**
     * Accepts windows from -24 (midnight starting yesterday) to 47 (the last hour of tomorrow),
     * with min not above max. Each failed check separately logs, alerts and pops the back stack,
     * and the method then returns normally to onCreateView.
     */
    private fun validateTimeRange() {
        if (this.minTime < -24) {
            Logger2.logError("Min time of value less than -24 was passed to time select!!!! Popping back stack")
            refActivity.showAlertWithOkButton(
                StringIds.errorDialogTitle,
                StringIds.errorDialogMessage,
                StringIds.errorDialogButton
            )
            refActivity.supportFragmentManager.popBackStack()
        }
        if (this.maxTime > 47) {
            Logger2.logError("Max time of value less than -24 was passed to time select!!!! Popping back stack")
            refActivity.showAlertWithOkButton(
                StringIds.errorDialogTitle,
                StringIds.errorDialogMessage,
                StringIds.errorDialogButton
            )
            refActivity.supportFragmentManager.popBackStack()
        }
        if (this.minTime > this.maxTime) {
            Logger2.logError("Min time was less than Max time !!!! Popping back stack")
            refActivity.showAlertWithOkButton(
                StringIds.errorDialogTitle,
                StringIds.errorDialogMessage,
                StringIds.errorDialogButton
            )
            refActivity.supportFragmentManager.popBackStack()
        }
    }

    /**
     * Shifts the window into single-day hours for the chosen day: yesterday adds 24, tomorrow
     * subtracts 24, and multi-day ranges cut inner boundaries at 0 or 23. Example: -3 to 30 under
     * YESTERDAY_TODAY_TOMORROW gives yesterday 21..23, today 0..23 and tomorrow 0..6. A day
     * outside a two-day range throws.
     */
    fun getHourRange(newDayPickerValue: DayOption,dayRangeEnum:DayRange,minTime:Int, maxTime:Int):Pair<Int, Int>{

        val rangeStatus = when (dayRangeEnum) {
            // Example: a yesterday-only window of -5..-2 becomes 19..22.
            DayRange.YESTERDAY -> Pair(minTime+24, maxTime+24)
            DayRange.TODAY -> Pair(minTime, maxTime)
            DayRange.TOMORROW -> Pair(minTime-24, maxTime-24)
            DayRange.YESTERDAY_TODAY -> when (newDayPickerValue) {
                DayOption.YESTERDAY -> Pair(minTime+24, 23)
                DayOption.TODAY -> Pair(0, maxTime)
                else -> throw Exception("Day picker was invalid state for YESTERDAY_TODAY state")
            }
            DayRange.TODAY_TOMORROW -> when (newDayPickerValue) {
                DayOption.TODAY -> Pair(minTime, 23)
                DayOption.TOMORROW -> Pair(0, maxTime-24)
                else -> throw Exception("Day picker was invalid state for TODAY_TOMORROW state")
            }
            DayRange.YESTERDAY_TODAY_TOMORROW ->  when (newDayPickerValue) {
                DayOption.YESTERDAY -> Pair(minTime+24, 23)
                DayOption.TODAY ->Pair(0, 23)
                DayOption.TOMORROW ->Pair(0,maxTime-24)
            }
        }
        return rangeStatus
    }

    /**
     * Converts a 24-hour single-day range into 12-hour labels for one half of the day, listing 12
     * last when the range reaches that half's start (midnight for AM, noon for PM). Examples:
     * 0..23 as AM and 9..23 as PM each give 1..11 then 12; 14..20 as PM gives 2..8. Other bounds
     * throw.
     */
    fun getAmPmHourLabels(singleDay24HourMinMax: Pair<Int, Int>,amPmOption:AmPmOption):Array<String>{
        var hourMinInt = singleDay24HourMinMax.first
        var hourMaxInt = singleDay24HourMinMax.second
        val hourLabels = ArrayList<String>()
        var amPmHourMinInt: Int
        var hourMaxTwelveGreaterNeedAdd = false
        when(amPmOption){
            AmPmOption.AM->{
                // An HOUR MIN of 0 is 12 AM, so the hours start at 1 and 12 is added at the end - eg {1,...,12}
                amPmHourMinInt = if(hourMinInt == 0) {hourMaxTwelveGreaterNeedAdd = true; 1} else if (hourMinInt in 1..11) hourMinInt else throw Exception("Converting single day range to amPm range - for am -single day MIN '"+ hourMinInt+"' was not in range 0..11")
                when(hourMaxInt){
                    // all values greater than 11 belong in PM so set them to the 11 eg 0..23 -> 0..11
                    in 11..23 -> {hourMaxInt = 11; }
                    in 1..10-> hourMaxInt = hourMaxInt
                    // A max of 0 leaves the loop 1..0 empty, so only the appended 12 (midnight)
                    // remains.
                    0 -> hourMaxInt = 0
                    else -> throw Exception("Converting single day range to amPm range - for am - single day MAX '"+ hourMaxInt+"' not in 1..23 range")
                }
                hourMinInt = amPmHourMinInt
            }
            AmPmOption.PM->{
                amPmHourMinInt = when(hourMinInt){
                    in 0..12 -> {hourMaxTwelveGreaterNeedAdd = true; 1}
                    in 13..22-> hourMinInt - 12
                    else -> throw Exception("Converting single day range to amPm range - for pm - single day MIN '"+ hourMinInt+"' not in 0..22 range")

                }
                when{
                    // A range that touches PM only at noon yields the single label 12, with no
                    // loop.
                    hourMinInt in 0..12 && hourMaxInt == 12 -> return arrayOf("12")
                    // Example: 23 becomes 11, so 13..23 maps to 1..11.
                    hourMaxInt in 13..23-> hourMaxInt = hourMaxInt-12
                    else -> throw Exception("Converting single day range to amPm range - for pm - single day MAX '"+ hourMaxInt+"' not in 13..23 range")
                }
                hourMinInt=amPmHourMinInt
            }
        }
        for(i in hourMinInt..hourMaxInt){
            hourLabels.add(i.toString())
        }
        if(hourMaxTwelveGreaterNeedAdd){
            hourLabels.add(12.toString()) // 12 o'clock is listed last
        }
        return hourLabels.toTypedArray()
    }

    /**
     * refActivity must be set before any string lookup, and both bindings before setupLabels and
     * picker setup, which read them.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Set from base UI class
        val ref = this.activity
        refActivity = ref as CalendarEditActivityBase
        validateTimeRange()
        val contentLayoutId = LayoutIds.baseCalendarPopoverCardView
        val headerLayoutId = LayoutIds.fragmentTimePicker
        val view = inflater.inflate(contentLayoutId, container, false)
        // The picker layout is inflated without a parent and passed with the card view to
        // setupContent.
        val contentView = layoutInflater.inflate(headerLayoutId, null)
        this.baseCalendarPopoverCardViewBinding = BaseCalendarPopoverCardViewBinding.bind(view)
        this.fragmentTimePickerBinding = PickerBinding.bind(contentView)
        val popupTitle = refActivity.getString(StringIds.timeSelectTitle)
        setupContent(view, contentView, popupTitle)
        setupLabels(view, contentView)
        // The arguments must hold a serializable LocalDateTime under dateBeingEdited; a missing
        // arguments bundle throws here.
        val dateBeingEdited: LocalDateTime = arguments!!.getSerializable("dateBeingEdited") as LocalDateTime
        // Setup errors are caught so the popup alerts and pops instead of crashing; Done and
        // header wiring still run afterwards.
        try {
            initPickers(view, use24Hour)
        } catch (e: Exception) {
            Logger2.logError("Exception was thrown while initializing time pickers.")
            this.refActivity.showAlertWithOkButton(
                StringIds.errorDialogTitle,
                StringIds.errorDialogMessage,
                StringIds.errorDialogButton
            )
            this.refActivity.supportFragmentManager.popBackStack()
        }
        setDoneClickListener(view,dateBeingEdited)
        updateHeaderText(view)
        return view
    }

    /*
 Updates the amPm, hour picker and day ranges based on day picker's value and day picker new value
  */
    fun updatePickers(newDayPickerVal: Int,newAMPMPickerVal: Int,instanceDayRangeEnum: DayRange, instanceAmPmPicker:NumberPicker, instanceHourPicker:NumberPicker){
        // Order: hour range for the selected day, then AM/PM options rebuilt from it and stored in
        // amPmRange for onDoneClicked, then hour labels for the chosen half.
        var rangeStatus = getHourRange(getDayOptionFromPicker(newDayPickerVal), instanceDayRangeEnum,minTime,maxTime)
        val amPmRange = setupAmPmPicker(rangeStatus,instanceAmPmPicker)
        this.amPmRange = amPmRange
        // The old index is clamped to the rebuilt picker, so index 1 (PM of two options) becomes
        // 0, which is PM in a PM-only picker or AM in an AM-only one.
        val amPmOption = toAmPmOption(this.amPmRange, newAMPMPickerVal.coerceAtMost(instanceAmPmPicker.maxValue))
        val amPmLabels:Array<String>
        if(amPmOption!=null){
            amPmLabels = getAmPmHourLabels(rangeStatus, amPmOption)
        }else{
            refActivity.supportFragmentManager.popBackStack()
            return
        }

        // Hour bounds are indices 0..size-1, matching how onDoneClicked reads the label back.
        setPickerValues(instanceHourPicker, amPmLabels, 0, amPmLabels.size - 1)
    }

    override val popUpName: String get() {
        return "S2 Select Popup"
    }

    /**
     * Receives the picked date-time once per Done tap, before the popups close.
     */
    interface TimeSelectListener{
        fun onTimeSelected(enteredDateTime: LocalDateTime)
    }

}
