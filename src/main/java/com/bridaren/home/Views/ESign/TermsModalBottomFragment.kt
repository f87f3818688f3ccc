/*
 * Presents the terms in a bottom sheet, using the title, message and button label passed to the
 * constructor. onCreateView binds the layout and calls setupViews, which takes the host flow and
 * wires up a switch, an agree button and a close icon. Turning the switch on enables the agree
 * button. Agreeing closes the sheet and reports result 108 to the host, while closing only
 * dismisses it.
 */
package com.bridaren.home.Views.ESign

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.TextView
import app.binding.SwitchCardBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.ui3.DocumentFlow as IESignStateListener
import app.viewmodel.EFileViewModel as ESignatureViewModel
import app.ui3.AppResourceIds
import app.ui.DrawableRes
import app.ui.StringRes

/**
 * Bottom sheet that shows the terms and reports acceptance to the host activity. Recreated after a
 * rotation or a restart (with no context given), its texts are gone, so it closes in onCreate.
 */
class TermsModalBottomFragment(
    private val refActivity: Context? = null,
    private val title: String = "",
    private val genericMessage: String = "",
    private val buttonText: String = ""
) : BottomSheetDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (refActivity == null) dismiss()
    }

    private lateinit var eSignStateListener: IESignStateListener

    private lateinit var viewModel: ESignatureViewModel

    companion object {}

    lateinit var fragmentConsentTermsBinding : SwitchCardBinding

    /**
     * Runs from onCreateView, so the host activity must implement the flow interface by then or
     * the cast throws.
     */
    private fun setupViews(view: View) {
        eSignStateListener = activity as IESignStateListener
        viewModel = eSignStateListener.getViewModel() as ESignatureViewModel

        val tvContent: TextView = fragmentConsentTermsBinding.subtitleText
        val selectActivityTitle: TextView = fragmentConsentTermsBinding.titleText
        val tvAgree: Button = fragmentConsentTermsBinding.actionButton
        val imgClose: View = fragmentConsentTermsBinding.iconView
        val switchAgree: CompoundButton = fragmentConsentTermsBinding.toggleSwitch

        selectActivityTitle.text = title
        tvContent.text = genericMessage
        tvAgree.text = buttonText

        switchAgree.setOnCheckedChangeListener { buttonView, isChecked->
            updateAgreeButton(tvAgree, buttonView, isChecked)
        }
        tvAgree.setOnClickListener {
            onAgreeClicked(it)
        }
        imgClose.setOnClickListener {
            onCloseClicked(it)
        }
    }

    /**
     * The enabled state mirrors the switch; until the switch first changes, the button keeps the
     * state the layout gives it. Colour and background come from refActivity, so this relies on a
     * context having been passed.
     */
    private fun updateAgreeButton(textAgree: Button, button: CompoundButton, z: Boolean) {
        textAgree.isEnabled = z
        textAgree.setTextColor(refActivity!!.getColor(if (z) StringRes.c else android.R.color.white))
        textAgree.background = refActivity.getDrawable(if (z) DrawableRes.z0 else DrawableRes.o)
    }

    /**
     * Closes the sheet first, then tells the host of acceptance with code 108 and an empty Bundle.
     */
    private fun onAgreeClicked(view: View) {
        dismiss()
        eSignStateListener.onResult(108, Bundle())
    }

    /**
     * Leaves without reporting anything to the host.
     */
    private fun onCloseClicked(view: View) {
        dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val view: View = inflater.inflate(AppResourceIds.p, container, false)
        fragmentConsentTermsBinding = SwitchCardBinding.bind(view)

        setupViews(view)
        return view
    }
}
