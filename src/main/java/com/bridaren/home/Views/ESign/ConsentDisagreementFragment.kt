package com.bridaren.home.Views.ESign

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.SwitchCardBinding
import app.ui.ResourceStatus
import app.ui2.BaseSessionActivity
import app.ui3.AppResourceIds
import app.ui3.DocumentFlow
import app.viewmodel.EFileViewModel
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Bottom sheet for a user who does not agree to the e-file consent: confirming declines the
 * consent (an opt-out for a US return) with the work record of the "wr_id" argument, and the flow
 * closes once the backend has taken it. Recreated after a rotation or a restart (with no context
 * given), its texts are gone, so it closes in onCreate.
 */
class ConsentDisagreementFragment(
    private val refActivity: Context? = null,
    private val title: String = "",
    private val genericMessage: String = "",
    private val buttonText: String = ""
) : BottomSheetDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (refActivity == null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(AppResourceIds.p, container, false)
        val binding = SwitchCardBinding.bind(view)
        val listener = activity as DocumentFlow
        val viewModel = listener.getViewModel() as EFileViewModel
        binding.titleText.text = title
        binding.subtitleText.text = genericMessage
        binding.actionButton.text = buttonText
        binding.toggleSwitch.visibility = View.GONE
        binding.actionButton.isEnabled = true
        binding.iconView.setOnClickListener { dismiss() }
        binding.actionButton.setOnClickListener {
            if (listener.isActive()) {
                listener.showInvite()
                viewModel.declineConsent(requireArguments().getInt("wr_id"), "OptOut", viewModel.codeType.value ?: "")
            }
        }
        viewModel.declineConsentResult.observe(this) { resource ->
            listener.finish3()
            dismiss()
            if (resource.status == ResourceStatus.SUCCESS) {
                listener.showTerms()
            } else {
                (refActivity as BaseSessionActivity).showErrorDialog()
            }
        }
        return view
    }
}
