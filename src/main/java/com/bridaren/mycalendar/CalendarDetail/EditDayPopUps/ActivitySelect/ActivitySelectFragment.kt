/*
 * Shows a popup card with one row per day activity, marks the tapped row with the selected icon,
 * and reports the choice through ActivitySelectListener when confirm is pressed. onCreateView
 * builds the card, hides the two mixed-day rows in some travel cases, wires the confirm, row and
 * shadow clicks, then preselects a row from initialDayType. The select functions share two fields:
 * selectedDayType holds the last activity row chosen, and workDaySelected marks that the none row
 * was the last tap. Every select function first calls clearSelectionIcons, which resets all the
 * icons and the flag.
 */
package com.bridaren.mycalendar.CalendarDetail.EditDayPopUps.ActivitySelect

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.daytype.DayActivity
import app.res.LayoutIds
import app.travel2.DayType
import app.ui.DrawableRes
import app.ui.StringIds
import app.ui.binding3.ActivitySelectContentBinding
import app.ui.binding3.BaseCalendarPopoverCardViewBinding
import calendar.editor.CalendarEditorHost as CalendarEditActivityBase
import com.bridaren.mycalendar.CalendarDetail.EditDayPopUps.BaseCalendarPopUp

/**
 * Popup for choosing a day's activity. The choice reaches activitySelectListener only when the
 * confirm button is pressed. Recreated after a rotation or a restart, it closes (BaseCalendarPopUp).
 */
class ActivitySelectFragment(
    private val activitySelectListener: ActivitySelectListener? = null,
    private val showAddTravelEnum: DayType = DayType.SHOW_ADD_TRAVEL,
    private val allowAddTravel: Boolean = false,
    private val travelDayIndex: Int = 0,
    private val showRemoveOption: Boolean = false,
    private val alwaysHideOptions: Boolean = false,
    private val initialDayType: DayActivity? = null,
) : BaseCalendarPopUp() {

    interface ActivitySelectListener {

        /**
         * selected is true only when the none row was the last row tapped; every other report
         * passes false.
         */
        fun onActivitySelected(dayActivity: DayActivity, selected: Boolean)

    }

    lateinit var baseCalendarPopoverCardViewBinding: BaseCalendarPopoverCardViewBinding
    lateinit var activitySelectContentViewBinding: ActivitySelectContentBinding

    /**
     * Stays null until a row other than none is chosen; the none row leaves it at its previous
     * value.
     */
    private var selectedDayType: DayActivity? = null
    /**
     * Only the none row sets this, and clearSelectionIcons resets it. Confirm reports WORK_DAY
     * with true only while the none row is the last row tapped.
     */
    private var workDaySelected = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The as cast throws if the host activity is not a CalendarEditActivityBase.
        refActivity = (activity as CalendarEditActivityBase)

        val cardView = inflater.inflate(LayoutIds.baseCalendarPopoverCardView, container, false)
        val contentView = layoutInflater.inflate(LayoutIds.activitySelectContentView, null)

        baseCalendarPopoverCardViewBinding = BaseCalendarPopoverCardViewBinding.bind(cardView)
        activitySelectContentViewBinding = ActivitySelectContentBinding.bind(contentView)

        setupContent(cardView, contentView, refActivity.getString(StringIds.activitySelectTitle))

        applyVisibilityRules(cardView)

        bindConfirmButton(cardView)
        bindClickListeners(cardView)
        bindShadowClick(baseCalendarPopoverCardViewBinding.popoverShadow)
        // Runs after bindClickListeners but calls the select functions directly, so it never sets
        // workDaySelected.
        chooseInitialSelection(cardView)

        // With the none row hidden, nothing can set workDaySelected, so confirm can only report
        // selectedDayType with false.
        if (showRemoveOption) {
            activitySelectContentViewBinding.noneRow.visibility = View.VISIBLE
        } else {
            activitySelectContentViewBinding.noneRow.visibility = View.GONE
        }

        return cardView
    }

    private fun hideOptionRows(v: View) {
        activitySelectContentViewBinding.onOffDayRow.visibility = View.GONE
        activitySelectContentViewBinding.offOnDayRow.visibility = View.GONE
    }

    private fun chooseInitialSelection(v: View) {
        // With no initial type, the none row is marked if it will be visible, otherwise the work
        // day row is. When the none row is preselected this way, selectedDayType stays null and
        // the flag stays false, so confirming without a tap reports nothing and just closes.
        // Hidden rows do not change this choice.
        when (initialDayType) {
            null -> {
                if (showRemoveOption) {
                    selectNone(v)
                } else {
                    selectWorkDay(v)
                }
            }

            DayActivity.WORK_DAY -> selectWorkDay(v)
            DayActivity.OFF_DAY -> selectOffDay(v)
            DayActivity.ON_OFF_DAY -> selectOnOffDay(v)
            DayActivity.OFF_ON_DAY -> selectOffOnDay(v)
        }
    }

    private fun bindClickListeners(v: View) {
        activitySelectContentViewBinding.noneRow.setOnClickListener {
            // selectNone calls clearSelectionIcons, which resets workDaySelected, so the flag has
            // to be set after it; in the reverse order it would always end false.
            selectNone(v)
            // Confirming after this row reports a work day with the flag set
            workDaySelected = true
        }
        activitySelectContentViewBinding.workDayRow.setOnClickListener { selectWorkDay(v) }
        activitySelectContentViewBinding.offDayRow.setOnClickListener { selectOffDay(v) }
        activitySelectContentViewBinding.onOffDayRow.setOnClickListener { selectOnOffDay(v) }
        activitySelectContentViewBinding.offOnDayRow.setOnClickListener { selectOffOnDay(v) }
    }

    private fun bindConfirmButton(v: View) {
        baseCalendarPopoverCardViewBinding.confirmButton.setOnClickListener {
            // There are three outcomes: if the none row was the last tap, it reports (WORK_DAY,
            // true); otherwise a chosen activity is reported as (it, false); with neither, the
            // listener is not called. The popup closes in every case.
            if (workDaySelected) {
                activitySelectListener?.onActivitySelected(DayActivity.WORK_DAY, workDaySelected)
            } else {
                selectedDayType?.let {
                    activitySelectListener?.onActivitySelected(it, workDaySelected)
                }
            }
            popAllScreens()
        }
    }

    private fun applyVisibilityRules(v: View) {
        // alwaysHideOptions overrides the travel checks below.
        if (alwaysHideOptions) {
            hideOptionRows(v)
            return
        }

        // Worked cases: LOCATION_2_ARRIVAL_TOMORROW hides the rows for index 0 or 1.
        // SHOW_ADD_TRAVEL or FULL_TRAVEL_DAY hides them for index 1, and for index 0 only when
        // allowAddTravel is true, so index 0 with it false keeps them. Index 2, or any other day
        // type, keeps them.
        when (showAddTravelEnum) {
            DayType.LOCATION_2_ARRIVAL_TOMORROW -> {
                if (travelDayIndex == 0 || travelDayIndex == 1) {
                    hideOptionRows(v)
                }
            }

            DayType.SHOW_ADD_TRAVEL,
            DayType.FULL_TRAVEL_DAY -> {
                if (
                    travelDayIndex == 1 ||
                    (
                        travelDayIndex == 0 &&
                            allowAddTravel
                        )
                ) {
                    hideOptionRows(v)
                }
            }

            else -> Unit
        }
    }

    private fun selectOffOnDay(v: View) {
        clearSelectionIcons(v)
        activitySelectContentViewBinding.offOnDayIcon.setImageResource(DrawableRes.selectedIcon)
        selectedDayType = DayActivity.OFF_ON_DAY
    }

    private fun selectOffDay(v: View) {
        clearSelectionIcons(v)
        activitySelectContentViewBinding.offDayIcon.setImageResource(DrawableRes.selectedIcon)
        selectedDayType = DayActivity.OFF_DAY
    }

    private fun selectOnOffDay(v: View) {
        clearSelectionIcons(v)
        activitySelectContentViewBinding.onOffDayIcon.setImageResource(DrawableRes.selectedIcon)
        selectedDayType = DayActivity.ON_OFF_DAY
    }

    private fun selectNone(v: View) {
        clearSelectionIcons(v)
        activitySelectContentViewBinding.noneIcon.setImageResource(DrawableRes.selectedIcon)
    }

    private fun selectWorkDay(v: View) {
        clearSelectionIcons(v)
        activitySelectContentViewBinding.workDayIcon.setImageResource(DrawableRes.selectedIcon)
        selectedDayType = DayActivity.WORK_DAY
    }

    private fun clearSelectionIcons(v: View) {
        // Resetting the flag here means that tapping any row other than none cancels an earlier
        // none tap.
        workDaySelected = false
        activitySelectContentViewBinding.noneIcon.setImageResource(DrawableRes.unselectedIcon)
        activitySelectContentViewBinding.workDayIcon.setImageResource(DrawableRes.unselectedIcon)
        activitySelectContentViewBinding.offDayIcon.setImageResource(DrawableRes.unselectedIcon)
        activitySelectContentViewBinding.onOffDayIcon.setImageResource(DrawableRes.unselectedIcon)
        activitySelectContentViewBinding.offOnDayIcon.setImageResource(DrawableRes.unselectedIcon)
    }

    override val popUpName get() = "Activity Select"

}
