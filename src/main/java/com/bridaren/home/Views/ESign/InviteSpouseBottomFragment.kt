/*
 * Collects a spouse's e-mail in a bottom sheet and hands it to the host activity. onCreateView
 * puts the edit-text layout inside the bottom-sheet container, binds both, and then calls
 * initViews. The host must act as both DocumentFlow and SpouseAuthoriseListener. A
 * SpouseEmailWatcher controls the submit button. Submitting passes the typed text to onAuthorise
 * and dismisses the sheet, and every dismissal hides the keyboard.
 */
package com.bridaren.home.Views.ESign

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import binding.BottomSheetBinding
import app.binding.EditTextBinding
import app.ui3.DocumentFlow
import app.res.LayoutIds
import app.analytics3.KeyboardUtils
import app.viewmodel.EFileViewModel
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

// Recreated after a rotation or a restart (with no activity given), it uses the one it is attached to.
class InviteSpouseBottomFragment(private val givenActivity: Activity? = null) : BottomSheetDialogFragment() {
    /**
     * Prefers the activity given to the constructor, and otherwise the attached one;
     * requireActivity throws if the fragment is not attached.
     */
    val refActivity: Activity get() = givenActivity ?: requireActivity()
    private lateinit var binding: BottomSheetBinding
    private lateinit var fragmentInviteSpouseBinding: EditTextBinding
    private lateinit var eAuthoriseCallback: SpouseAuthoriseListener
    private lateinit var viewModel: EFileViewModel
    private lateinit var eSignStateChangeListener: DocumentFlow


    private fun initViews() {
        eSignStateChangeListener = activity as DocumentFlow
        viewModel = eSignStateChangeListener.getViewModel() as EFileViewModel
        // The same activity must also implement SpouseAuthoriseListener, or this cast throws.
        eAuthoriseCallback = activity as SpouseAuthoriseListener
            val btnAuthorize = fragmentInviteSpouseBinding.submitButton
            val imgClose = fragmentInviteSpouseBinding.clearIcon
            val edtEmail = fragmentInviteSpouseBinding.inputField
            // The watcher is given this fragment so it can resolve drawables and colours through
            // refActivity.
            edtEmail.addTextChangedListener(SpouseEmailWatcher(btnAuthorize, this))

            btnAuthorize.setOnClickListener {
                // The text is passed on as typed; the only check is the watcher's control of
                // whether the button is enabled.
                eAuthoriseCallback.onAuthorise(edtEmail.text.toString())
                dismiss()
            }

            imgClose.setOnClickListener { dismiss() }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(LayoutIds.bottom_sheet, container, false)
        // Inflated without a parent and attached by hand to the sheet's container below.
        val viewPager = inflater.inflate(LayoutIds.edit_text, null)
        binding = BottomSheetBinding.bind(view)
        binding.container.addView(viewPager)
        fragmentInviteSpouseBinding = EditTextBinding.bind(viewPager)
        initViews()
        return view
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal, whether by submit, the close icon or the sheet itself.
        KeyboardUtils.hideKeyboard(refActivity)
    }

    companion object

    /**
     * Receives the e-mail entered in this sheet; the host activity implements it.
     */
    interface SpouseAuthoriseListener { fun onAuthorise(spouseEmail: String?) }
}
