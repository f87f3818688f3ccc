/*
 * Shows the scheduling confirmation as a pop-up. The shared pop-up shell and the confirmation
 * layout are inflated separately, the layout is appended to the card's list container, and the
 * shell is returned as the fragment's view. The pop-up is set up and the content bound only when
 * the session token is non-empty. Binding reads the view model from the hosting activity, fills in
 * the texts, wires the add-to-calendar button and starts the confetti.
 */
package com.bridaren.home.Views.Briefing

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.os.Bundle
import android.widget.RelativeLayout
import android.widget.TextView
import app.binding.CardItemBinding
import app.binding.KonfettiPageBinding
import com.bridaren.home.Views.BaseHomePopUp
import com.bridaren.shared.MyMobility
import app.ui.StringIds
import app.ui3.AppResourceIds
import app.ui3.SessionController as IBriefingStateListener
import nl.dionsegijn.konfetti.KonfettiView
import app.analytics3.CalendarHelper
import app.analytics3.ConfettiHelper
import app.briefing.SchedulingViewModel as BriefingViewModel

class BriefingConfirmFragment : BaseHomePopUp() {

    private lateinit var briefingListener: IBriefingStateListener
    private lateinit var tvSlot: TextView
    private lateinit var tvHeader: TextView
    private lateinit var viewModel: BriefingViewModel
    private lateinit var btnAddCal: RelativeLayout
    private lateinit var viewKonfetti: KonfettiView
    lateinit var binding: KonfettiPageBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView: View = inflater.inflate(
            AppResourceIds.fragmentBasePopUp, container,
            false
        )
        val view: View =
            layoutInflater.inflate(
                AppResourceIds.fragmentBriefingConfirm,
                container, false
            )
        binding = KonfettiPageBinding.bind(view)
        // baseActivityCardViewBinding comes from the base pop-up. The shadow and card views passed
        // to setupPopUpViews are taken from it, so it must be assigned first.
        baseActivityCardViewBinding = CardItemBinding.bind(rootView)
        baseActivityCardViewBinding.list.addView(view)
        if (MyMobility.getUserSession().apiToken.length > 0) {
            setupPopUpViews(
                baseActivityCardViewBinding.homePopUpShadow,
                baseActivityCardViewBinding.baseActivityCard
            )
            bindViews(view)
        }
        return rootView
    }

    override val popUpName: String get() {
        return "Schedule Confirm"
    }

    private fun bindViews(view: View) {
        // The host activity must implement SessionController and return a SchedulingViewModel,
        // otherwise these casts throw.
        briefingListener = activity as IBriefingStateListener
        viewModel = briefingListener.getViewModel() as BriefingViewModel
        tvSlot = binding.caption
        tvHeader = binding.label
        btnAddCal = binding.header
        viewKonfetti = binding.confetti
        val brData = viewModel.brData.value
        val paymentData = viewModel.paymentMethod.value
        // The slot is read once, here. The calendar tap uses this snapshot even if the value
        // changes later.
        val calSlot = viewModel.selectedSlot.value
        // The title part keeps only the text before the first dash: "Intro - Part 2" becomes
        // "Intro " (replaceAfter keeps the dash, then replace removes it). A title with no dash is
        // left unchanged.
        val title = String.format(
            requireBaseActivity().getString(StringIds.calendarEventTitle),
            viewModel.brData.value?.countries,
            viewModel.brData.value?.title?.replaceAfter("-", "")?.replace("-", "")
        )
        tvSlot.text = paymentData
        tvHeader.text = String.format(
            (getString(StringIds.briefingConfirmHeader)),
            brData?.practiceType,
            viewModel.brData.value?.countries
        )
        btnAddCal.setOnClickListener {
            onAddToCalendarClicked(calSlot, title, it)
        }
        ConfettiHelper.showConfetti(
            requireBaseActivity(), viewKonfetti
        )
    }

    private fun onAddToCalendarClicked(dateTime: String?, title: String, it: View) {
        // A null slot is passed to the calendar helper as an empty string.
        CalendarHelper.addEventForTimeSlot(requireBaseActivity(), dateTime ?: "", title)
    }
}
