/*
 * Shows one missing-information entry in a bottom-aligned dialog. Only when the session token is
 * non-empty does onCreateView bind the layout and run initialize, which casts the host activity to
 * two interfaces, reads both ids from the arguments, takes the view model from the host's
 * navigator and observes its missingInfoResult. Each emission goes through handleState to
 * handleResult, which logs loading, shows an error dialog on failure, or on success finds the
 * entry matching both ids and writes its description and date into the binding.
 */
package com.bridaren.home.Views.MI

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import app.binding.ResultDetailBinding
import com.bridaren.shared.MyMobility
import app.ui2.BaseSessionActivity as ActiveSessionActivity
import app.ui3.AppResourceIds
import app.ui3.SheetHost as IHomeScreenListener
import app.ui3.NavigationProvider as IMissingInfoActivityHome
import logging.Logger2
import app.briefing4.MissingInfo
import app.ui.Resource
import app.ui.ResourceStatus
import app.ui.StringIds
import app.analytics3.DateFormatter
import app.missinginfo2.MissingInfoViewModel

/**
 * Bottom-aligned dialog that shows one MissingInfo entry, chosen by the ids in its arguments.
 * Recreated after a rotation or a restart (with no activity given), it uses the one it is attached to.
 */
class MIDetailsFragment(private val givenActivity: Activity? = null) : DialogFragment() {
    /**
     * When no activity was given, requireActivity throws unless the fragment is attached, so this
     * is only usable between attach and detach.
     */
    private val refActivity: Activity get() = givenActivity ?: requireActivity()
    /**
     * Stays 0 when the arguments are missing or lack the key, so the lookup then needs an entry
     * whose ids are both 0.
     */
    private var missingInfoId: Int = 0
    private var missingInfoWrId: Int = 0
    private lateinit var missingInfoViewModel: MissingInfoViewModel
    private lateinit var missingInfoActivityHome: IMissingInfoActivityHome
    private lateinit var missingInfo: MissingInfo
    private lateinit var homeListener: IHomeScreenListener
    /**
     * Set only on the non-empty token path in onCreateView, which is also the only path that
     * starts observing, so bindMissingInfo never runs without it.
     */
    lateinit var baseConsentPopoverMiInfoCardViewBinding: ResultDetailBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout using ViewBinding
        val view = inflater.inflate(AppResourceIds.missingInfoDetails, container, false)
        if (MyMobility.getUserSession().apiToken.isNotEmpty()) {
            baseConsentPopoverMiInfoCardViewBinding = ResultDetailBinding.bind(view)

            // Initialize the dialog and resize
            baseConsentPopoverMiInfoCardViewBinding.titleText.text = getString(StringIds.missingInfoTitle)
            initialize(view)
        }
        return view
    }

    override fun onResume() {
        super.onResume()
        // homeListener is assigned only in initialize, so this is skipped when onCreateView found
        // no token; otherwise dismiss is called on the host listener on every resume.
        if (::homeListener.isInitialized && MyMobility.getUserSession().apiToken.isNotEmpty())
            homeListener.dismiss()
    }

    private fun initialize(view: View) {
        // The host activity must implement both interfaces, or these casts throw.
        homeListener = activity as IHomeScreenListener
        missingInfoActivityHome = activity as IMissingInfoActivityHome
        // The view model instance belongs to the host through its navigator; this fragment does
        // not create one.
        missingInfoViewModel = missingInfoActivityHome.navigator

        // Retrieve arguments
        val args = arguments
        args?.let {
            missingInfoId = it.getInt("missing_info_id", 0)
            missingInfoWrId = it.getInt("missing_info_wr_id", 0)
        }

        //  Observe MissingInfo items
        missingInfoViewModel.missingInfoResult.observe(viewLifecycleOwner, Observer { state ->
            handleState(state)
        })

        configureDialogWindow()

        // Handle the "x" button click to close the dialog
        setupCloseButton(view)
    }

    private fun handleState(w: Resource<*>) {
        handleResult(w, view)
    }

    private fun setupCloseButton(view: View) {
        baseConsentPopoverMiInfoCardViewBinding.imageLeft.setOnClickListener { onCloseClicked(view) }
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    private fun handleResult(
        w: Resource<*>,
        view: View?
    ) {
        when (w.status) {
            ResourceStatus.LOADING -> {
                Logger2.logger.info("In Actions Fragment: Loading status in background.")
            }

            ResourceStatus.SUCCESS -> {
                // Handle success state
                val data: List<MissingInfo> = w.data as List<MissingInfo>
                for (d in data) {
                    // Both ids must match: with ids 7 and 3, an entry with id 7 and wrId 4 is
                    // skipped. The first match wins, and if none matches, missingInfo stays unset
                    // and nothing is drawn.
                    if (d.getId() == missingInfoId && d.getWrId() == missingInfoWrId) {
                        missingInfo = d
                        bindMissingInfo(view)
                        break
                    }
                }
            }

            ResourceStatus.ERROR -> {
                // Handle error state
                val error = w
                // After logging, the error dialog needs refActivity to be an
                // ActiveSessionActivity, or the cast throws.
                Logger2.logger.error("In Actions Fragment: Error loading Status counts, error : " + error.message)
                Logger2.logger.exception(error.error)
                (refActivity as ActiveSessionActivity).showErrorDialog(StringIds.errorTitle, StringIds.errorMessage)
            }
        }
    }


    private fun configureDialogWindow() {
        // Every window call is null-safe, so with no dialog window these settings are skipped.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.decorView?.setPadding(0, 0, 0, 0)

        // Ensure the dialog takes up the full width and is positioned at the bottom
        val window = dialog?.window
        window?.attributes?.gravity = Gravity.BOTTOM  // Align to bottom
        window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        ) // Full width, full height
    }

    private fun bindMissingInfo(view: View?) {
        val tvDescription = baseConsentPopoverMiInfoCardViewBinding.textFirst
        val tvDate = baseConsentPopoverMiInfoCardViewBinding.textSecond

        tvDescription.text = missingInfo.getDescription()
        // missingSince is formatted with the missing_since_format pattern, and that text then
        // fills the missingSinceFormat template.
        tvDate.text = String.format(
            getString(StringIds.missingSinceFormat),
            DateFormatter.instance.formatDays(
                missingInfo.getMissingSince(),
                getString(StringIds.missing_since_format),
                refActivity
            )
        )
    }

}
