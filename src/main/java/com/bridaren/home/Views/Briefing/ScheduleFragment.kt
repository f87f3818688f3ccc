/*
 * Shows a briefing scheduling form inside a popup card and sends the chosen appointment to a
 * shared view model. onCreateView inflates the card and the form, and bindViews wires the views
 * only when a session token exists. bindViews then fills the method spinner from the fragment
 * arguments, shows the slot date and time, and prefills fields when a briefing is already
 * scheduled. The fragment never calls validateInputs or submitSchedule itself, so the caller must
 * run them. submitSchedule builds the request, and on its first call it registers result observers
 * that dismiss the progress dialog and report back to the host activity.
 */
package com.bridaren.home.Views.Briefing

import app.briefing.SchedulingViewModel as BriefingViewModel
import com.bridaren.mymobility.R
import app.ui.ResourceStatus
import app.briefing2.BriefingAppointmentRequest
import app.binding.CardItemBinding
import app.binding.ScrollFormBinding
import logging.Logger
import app.ui3.SessionController as IBriefingStateListener
import app.ui2.BaseSessionActivity as ActiveSessionActivity
import schedule.ScheduleStatus
import androidx.lifecycle.Observer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import com.bridaren.home.Views.BaseHomePopUp
import com.bridaren.home.Views.ProgressBarDialog
import com.bridaren.networkinglayer.Briefing.BriefingMethods
import com.bridaren.shared.MyMobility
import app.analytics3.KeyboardUtils
import app.analytics3.DialogHelper
import app.analytics3.LocationTypeHelper
import app.analytics3.DateParser
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Requires a host activity that implements IBriefingStateListener and exposes a BriefingViewModel,
 * because bindViews casts both and throws ClassCastException otherwise.
 */
class ScheduleFragment : BaseHomePopUp() {

    private lateinit var briefingListener: IBriefingStateListener
    private lateinit var viewModel: BriefingViewModel
    private lateinit var tvSlotDetails: TextView
    private lateinit var sprMethodType: Spinner
    private lateinit var layoutOurOfficeAddress: LinearLayout
    private lateinit var layoutOfficeAddress: LinearLayout
    private lateinit var layoutOther: LinearLayout
    private lateinit var tvOurOfficeAddress: EditText
    private lateinit var tvOfcAddress: EditText
    private lateinit var edtMobileNo: EditText
    private lateinit var fragmentScheduleBinding: ScrollFormBinding
    private var progressDialog: ProgressBarDialog? = null
    /**
     * Set on the first submit so that later submits reuse the same observers instead of stacking
     * duplicates that would each fire onResult.
     */
    private var resultObserversRegistered = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the base layout (CardView)
        val view = inflater.inflate(app.ui3.R.layout.popup, container, false)

        // Inflate the schedule form and append it to the card's list
        val fragmentView = layoutInflater.inflate(app.ui3.R.layout.fragment_schedule, container, false)

        // baseActivityCardViewBinding comes from BaseHomePopUp, and the form view is placed inside
        // that card's list container.
        baseActivityCardViewBinding = CardItemBinding.bind(view)
        fragmentScheduleBinding = ScrollFormBinding.bind(fragmentView)

        baseActivityCardViewBinding.list.addView(fragmentView)

        applyCardHeightRatio(baseActivityCardViewBinding.baseActivityCard, SCHEDULE_HEIGHT_PERCENTAGE)

        // Views are bound only while a session exists. Without one, the lateinit fields stay
        // unset, and validateInputs and submitSchedule would throw
        // UninitializedPropertyAccessException.
        if (MyMobility.userSession.apiToken.isNotEmpty()) {
            setupPopUpViews(baseActivityCardViewBinding.homePopUpShadow, baseActivityCardViewBinding.baseActivityCard)
            bindViews()
        }

        return view
    }

    private fun bindViews() {
        tvSlotDetails = fragmentScheduleBinding.noteLabel
        sprMethodType = fragmentScheduleBinding.spinner
        layoutOurOfficeAddress = fragmentScheduleBinding.row3
        layoutOfficeAddress = fragmentScheduleBinding.row1
        layoutOther = fragmentScheduleBinding.row2
        tvOurOfficeAddress = fragmentScheduleBinding.noteInput
        tvOfcAddress = fragmentScheduleBinding.secondInput
        edtMobileNo = fragmentScheduleBinding.firstInput

        // Both casts run once per view creation, and viewModel is shared with the host, so brData
        // and scheduledInfo reflect state the activity has already loaded.
        briefingListener = activity as IBriefingStateListener
        viewModel = briefingListener.viewModel as BriefingViewModel
        // orEmpty gives an empty other-method name when brData has no value yet, which
        // buildMethodItems passes on to LocationTypeHelper.
        val otherMethodName = viewModel.brData.value?.otherBriefingMethodName.orEmpty()
        val methodItems = buildMethodItems(otherMethodName)
        val methodAdapter = ArrayAdapter(
            MyMobility.appContext, android.R.layout.simple_spinner_item, methodItems
        )
        methodAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        // The adapter and the selection listener share the same methodItems list, so position i in
        // onItemSelected maps directly to the label shown at that row.
        sprMethodType.adapter = methodAdapter
        sprMethodType.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    adapterView: AdapterView<*>?,
                    view: View?,
                    i: Int,
                    l: Long
                ) = updateAddressVisibility(methodItems[i])

                override fun onNothingSelected(adapterView: AdapterView<*>?) {
                    TODO("Not yet implemented")
                }
            }

        // The argument must hold a serialized DateTime, and a missing value fails the non-null
        // cast here.
        val briefingDateTime = requireArguments().getSerializable(SLOT_DETAILS_DATE_TIME) as DateTime
        // The tvSlotDetails resource takes two arguments, the date text first and the time range
        // second, both produced by formatSlotDateTime.
        val formattedSlot = formatSlotDateTime(briefingDateTime).run {
            String.format(
                getBaseActivity().getString(R.string.tvSlotDetails),
                first,
                second
            )
        }
        tvSlotDetails.text = formattedSlot
        // The same formatted text shown to the user is also handed to the view model through
        // setPaymentMethod.
        viewModel.setPaymentMethod(formattedSlot)

        val brData = viewModel.brData.value
        // Prefill happens only for an already scheduled briefing. The stored method name is turned
        // into a label the same way buildMethodItems builds its items, so indexOf can find it in
        // the list.
        if (brData?.scheduledStatus == ScheduleStatus.SCHEDULED) {
            val scheduleInfo = viewModel.scheduledInfo.value
            scheduleInfo?.let { scheduled ->
                val locationKey = scheduled.briefingMethodName
                val otherMethod = viewModel.brData.value?.otherBriefingMethodName.orEmpty()
                val locationLabel = LocationTypeHelper.getLocationTypeLabel(
                    getBaseActivity(), locationKey, otherMethod
                )
                sprMethodType.setSelection(methodItems.indexOf(locationLabel))
                edtMobileNo.setText(scheduled.assigneeContactInfo)
                tvOfcAddress.setText(scheduled.briefingMethodDetails)
            }
        }
    }

    /**
     * The date uses the full weekday, the full month name, a two-digit day and a four-digit year
     * in the US locale. The time part is the hour range followed by DateParser's time zone
     * initials.
     */
    private fun formatSlotDateTime(dateTime: DateTime): Pair<String, String> {
        // SimpleDateFormat formats in the JVM default time zone, so the date matches the zone used
        // by formatTimeRange.
        val dateStr = SimpleDateFormat("EEEE, MMMM dd, yyyy", Locale.US).format(Date(dateTime.millis))
        val timeStr = "${formatTimeRange(dateTime)} ${DateParser.instance.timeZoneInitials}"
        return Pair(dateStr, timeStr)
    }

    private fun formatTimeRange(dateTime: DateTime): String {
        val startTime = dateTime.toDateTime(DateTimeZone.forTimeZone(TimeZone.getDefault())).toDate()
        val format = SimpleDateFormat("hh:mm aa", Locale.US)
        // The end is always exactly one hour after the start (1000*60*60 = 3,600,000 ms), so a
        // 09:00 start gives "09:00 AM - 10:00 AM".
        return format.format(startTime) + " - " + format.format(Date(startTime.time + 1000 * 60 * 60))
    }

    /**
     * Each BriefingMethods value becomes one display label. A missing argument list yields an
     * empty spinner.
     */
    private fun buildMethodItems(otherMethodName: String?): List<String> {
        val methods = (requireArguments().getParcelableArrayList<BriefingMethods>(BRIEFING_METHODS)
            ?: emptyList())
        return methods.map {
            LocationTypeHelper.getLocationTypeLabel(getBaseActivity(), it.value, otherMethodName ?: "")
        }
    }

    /**
     * Branches are checked in order, so if the other-method name equals an earlier label, the
     * earlier branch wins. A label matching no branch leaves visibility unchanged.
     */
    private fun updateAddressVisibility(chosenLabel: String) {
        when (chosenLabel) {
            getString(R.string.at_my_own_office) -> {
                layoutOurOfficeAddress.visibility = View.GONE
                layoutOfficeAddress.visibility = View.VISIBLE
                layoutOther.visibility = View.GONE
            }
            getString(R.string.at_our_office) -> {
                layoutOurOfficeAddress.visibility = View.VISIBLE
                layoutOfficeAddress.visibility = View.GONE
                layoutOther.visibility = View.GONE
                // Choosing our office fills the address field from brData each time the item is
                // selected.
                tvOurOfficeAddress.setText(viewModel.brData.value?.pwcOfficeAddress)
            }
            getString(R.string.via_videoCon) -> {
                layoutOurOfficeAddress.visibility = View.GONE
                layoutOfficeAddress.visibility = View.GONE
                layoutOther.visibility = View.GONE
            }
            // This branch matches the server-provided other-method name, or the generic "others"
            // string when that name is null.
            viewModel.brData.value?.otherBriefingMethodName
                ?: getString(R.string.others) -> {
                layoutOurOfficeAddress.visibility = View.GONE
                layoutOfficeAddress.visibility = View.GONE
                layoutOther.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Checks run in order: empty number, length of 6 or less, then letters and digits only. For
     * example, "12345" fails on length and "+1234567" fails the regex because of the plus sign.
     * Only the literal "At My Office" spinner item also requires a non-empty address.
     */
    fun validateInputs(): Boolean {
        when {
            edtMobileNo.text.isEmpty() -> {
                DialogHelper.showNeutralDialog(
                    getBaseActivity(),
                    getBaseActivity().getString(R.string.valid_phn_no),
                    getBaseActivity().getString(R.string.title_reg_fail))
            }
            edtMobileNo.text.length <= 6 -> {
                DialogHelper.showNeutralDialog(
                    getBaseActivity(), getBaseActivity().getString(R.string.phn_no_length),
                    getBaseActivity().getString(R.string.title_reg_fail)
                )
            }
            edtMobileNo.text.isNotEmpty() && (edtMobileNo.text.toString().length) > 6 -> {
                when (Regex("^[a-zA-Z0-9]*$").matches(edtMobileNo.text.toString())) {
                    true -> {
                        when (sprMethodType.selectedItem) {
                            "At My Office" -> {
                                // The range 1..Int.MAX_VALUE accepts any non-empty address.
                                return when (tvOfcAddress.text.length) {
                                    in 1..Int.MAX_VALUE -> {
                                        true
                                    }
                                    else -> {
                                        DialogHelper.showNeutralDialog(
                                            getBaseActivity(), getBaseActivity().getString(R.string.addr_validation),
                                            getBaseActivity().getString(R.string.title_reg_fail)
                                        )
                                        false
                                    }
                                }
                            }
                            else -> {
                                return true
                            }
                        }
                    }
                    else -> {
                        DialogHelper.showNeutralDialog(
                            getBaseActivity(), getBaseActivity().getString(R.string.phn_validation),
                            getBaseActivity().getString(R.string.title_reg_fail)
                        )
                    }
                }
                // Reached only after the phone format dialog, because the valid path returns
                // earlier.
                return false
            }
            else -> {
                DialogHelper.showNeutralDialog(
                    getBaseActivity(),
                    getBaseActivity().getString(R.string.valid_phn_no),
                    getBaseActivity().getString(R.string.title_reg_fail)
                )
            }
        }
        return false
    }

    /**
     * The keyboard is hidden before the isActive check, so it closes even when no request is sent.
     */
    fun submitSchedule() {
        KeyboardUtils.hideKeyboard(getBaseActivity())
        if (!briefingListener.isActive) return
        showProgress(getString(R.string.scheduling))
        // With no slot selection recorded, index 0 is sent.
        val selectedSlot = viewModel.selectedIndex.value ?: 0
        val isRescheduled = viewModel.brData.value?.scheduledStatus == ScheduleStatus.SCHEDULED
        val timeZone = DateParser.instance.deviceTimeZoneId
        // A missing slot id is sent as an empty string instead of failing.
        val slotId = requireArguments().getString(SLOT_DETAILS) ?: ""
        val contactNumber = edtMobileNo.text.toString()
        val address = tvOfcAddress.text.toString()
        // The key is recovered from the displayed label, the reverse of the label lookup in
        // buildMethodItems.
        val locationTypeKey = LocationTypeHelper.getLocationTypeKey(getBaseActivity(), sprMethodType.selectedItem.toString())
        viewModel.scheduleAppointment(
            selectedSlot,
            BriefingAppointmentRequest(isRescheduled, timeZone, slotId, contactNumber, address, locationTypeKey)
        )

        // The observers are tied to this fragment's lifecycle and are registered once per fragment.
        if (resultObserversRegistered) return
        resultObserversRegistered = true
        // On SUCCESS the progress dialog stays open here. Only an empty string in data triggers
        // getTaxReturnInfo, and null or non-empty data does nothing.
        viewModel.appointmentResult.observe(this, Observer { resource ->
            when (resource.status) {
                ResourceStatus.SUCCESS -> handleEmptyMessage(resource.data as String?)
                ResourceStatus.ERROR -> {
                    dismissProgress()
                    Logger.error("In ScheduleFragment: Error loading schedule appointment : ${resource.message}")
                    Logger.error(resource.error)
                    (getBaseActivity() as ActiveSessionActivity).showErrorDialog(
                        R.string.error_title, R.string.error_message
                    )
                }
                ResourceStatus.LOADING -> Logger.info("In ScheduleFragment : Loading schedule appointment in background.")
            }
        })
        // Any isLoading emission, whatever its value, dismisses the dialog and reports
        // BRSCHEDULETASK with an empty bundle to the host.
        viewModel.isLoading.observe(this, Observer {
            dismissProgress()
            briefingListener.onResult(BRSCHEDULETASK, Bundle())
        })
    }

    private fun handleEmptyMessage(message: String?) {
        // The `== true` comparison makes a null message count as not empty.
        if (message?.isEmpty() == true) {
            viewModel.getTaxReturnInfo()
        }
    }

    private fun showProgress(message: String) {
        // Each call replaces the stored dialog. It is shown only while fragmentManager is
        // non-null, otherwise it is created but never displayed.
        progressDialog = ProgressBarDialog(requireActivity(), message)
        fragmentManager?.let {
            progressDialog?.show(it, "tag")
        }
    }

    private fun dismissProgress() {
        progressDialog?.dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        progressDialog = null
        // This mirrors the session check in onCreateView: when views were never bound there is
        // nothing to detach.
        if (!::edtMobileNo.isInitialized) return

        // Detach the form views from their parents
        (edtMobileNo.parent as ViewGroup).removeView(edtMobileNo)
        (layoutOfficeAddress.parent as ViewGroup).removeView(layoutOfficeAddress)
        (layoutOurOfficeAddress.parent as ViewGroup).removeView(layoutOurOfficeAddress)
        (layoutOther.parent as ViewGroup).removeView(layoutOther)
        (sprMethodType.parent as ViewGroup).removeView(sprMethodType)
    }

    override val popUpName: String get() {
        return "Schedule Add"
    }

    /**
     * These are the argument keys this fragment reads, plus the card height value and the result
     * code passed to onResult.
     */
    companion object {
        private const val BRIEFING_METHODS = "briefing_methods"
        private const val SLOT_DETAILS_DATE_TIME = "slot_details_date_time"
        private const val SLOT_DETAILS = "slot_details"
        private const val SCHEDULE_HEIGHT_PERCENTAGE = 93f
        private const val BRSCHEDULETASK = 103
    }
}
