/*
 * Shows a document inside a home pop-up card and, for PDFs, asks for a password when the file is
 * encrypted. onCreateView builds the pop-up shell with the PDF layout inside it. Once the session
 * has a non-empty API token, onViewCreated gets the host activity's view model, chosen by the
 * "src_view_tax" argument, and reads the document path from it. loadPdf passes the file's bytes to
 * the PDF view. If the PDF needs a password, the viewer is swapped for a password bar whose submit
 * button calls loadPdf again with the typed text. PasswordTextWatcher reaches back into the
 * fragment's binding to restyle that bar as the user types.
 */
package com.bridaren.home.Views.ESign

import app.providers.ContentStreamProvider
import app.binding.PdfViewBinding
import app.binding.CardItemBinding
import logging.Logger2
import app.model.DocumentType
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModel
import app.ui.DrawableRes
import app.ui.ColorRes
import app.ui3.AppResourceIds
import app.ui3.ViewModelHolder as IBasicESignListener
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle as PageScrollHandle
import app.viewmodel.EFileViewModel as ESignatureViewModel
import app.viewmodel.ExportViewModel as MultiViewerViewModel
import com.bridaren.home.Views.BaseHomePopUp
import com.bridaren.shared.MyMobility
import com.shockwave.pdfium.PdfPasswordException
import java.io.File

class TaxFragment: BaseHomePopUp() {
    /**
     * Stays null unless initViewModel matches a known source, in which case showDocument is never
     * called.
     */
    private var documentPath:String ?= null
    private lateinit var viewModel: ViewModel
    /**
     * Must be assigned before initViewModel runs, because that method reads its viewModel.
     */
    private lateinit var eSignStateChangeListener: IBasicESignListener
    /**
     * Public so the nested PasswordTextWatcher can reach the views; it is bound in onCreateView
     * before anything else uses it.
     */
    lateinit var fragmentTxReturnBinding: PdfViewBinding
    /**
     * A single instance, so the remove-then-add in loadPdf can keep the watcher from being
     * registered twice.
     */
    private val passwordTextWatcher = PasswordTextWatcher(this)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val view = inflater.inflate(AppResourceIds.homePopUp, container, false)
        val childView =
            layoutInflater.inflate(AppResourceIds.taxReturn, container, false)
        // The pop-up card comes from the outer layout, and the PDF layout is inflated separately
        // and appended into the card's list container.
        baseActivityCardViewBinding = CardItemBinding.bind(view)

        fragmentTxReturnBinding = PdfViewBinding.bind(childView)

        baseActivityCardViewBinding.list.addView(childView)

        // Both paths return the same view; the token only decides whether the pop-up shadow and
        // card are set up.
        if (MyMobility.getSession().apiToken.isNotEmpty()) {
            super.setupPopUpViews(baseActivityCardViewBinding.homePopUpShadow, baseActivityCardViewBinding.baseActivityCard)
            return view
        }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (MyMobility.getSession().apiToken.isNotEmpty()) {
            initViewer(view)
        }

    }

    private fun initViewer(view: View) {
        // The cast throws if the host activity is not an IBasicESignListener.
        eSignStateChangeListener = activity as IBasicESignListener
        initViewModel()
        documentPath?.let { showDocument(it) }
    }

    private fun showDocument(documentPath: String) {
        // Takes the text after the last dot, so "/d/a.b.pdf" yields "pdf"; a path with no dot
        // passes the whole path.
        val documentType = DocumentType.fromExtension(documentPath.substringAfterLast("."))
        val document = File(documentPath)
        try {
            when(documentType) {
                // The first attempt uses the default empty password and is silent, so an encrypted
                // file shows the password bar without error styling.
                DocumentType.PDF -> this.loadPdf(document, true)
                else -> {}
            }
        } catch (e : Exception) {
            // Catches failures raised synchronously here, such as reading the file; failures while
            // the PDF view loads are reported through onError instead.
            Logger2.logger.error("Could not present the document because of the following eror:\n$e")
        }
    }

    private fun loadPdf(
        tFile: File, toBeSilentForTheFirstTime: Boolean,
        pass: String = ""
    ) {

        fragmentTxReturnBinding.pdfView.visibility = View.VISIBLE
        fragmentTxReturnBinding.bottomBar.visibility = View.GONE
        // The whole file is read into memory as bytes before it is handed to the viewer.
        fragmentTxReturnBinding.pdfView
            .fromBytes(ContentStreamProvider.uriReader().readBytes(Uri.fromFile(tFile)))
            .onError { t ->
                if (t is PdfPasswordException) {
                    // Only retries from the submit button pass false, so a wrong password focuses
                    // the field, shows the error background and reveals the title.
                    if (!toBeSilentForTheFirstTime) {
                        fragmentTxReturnBinding.inputField.requestFocus()
                        fragmentTxReturnBinding.toolbarLayout.background =
                            ResourcesCompat.getDrawable(
                                fragmentTxReturnBinding.toolbarLayout.resources,
                                DrawableRes.passwordFieldError, null
                            )
                        fragmentTxReturnBinding.titleView.visibility = View.VISIBLE
                    }
                    fragmentTxReturnBinding.pdfView.visibility = View.GONE
                    fragmentTxReturnBinding.bottomBar.visibility = View.VISIBLE
                    // Each failed retry runs this block again; removing the watcher first keeps a
                    // single registration.
                    fragmentTxReturnBinding.inputField.removeTextChangedListener(passwordTextWatcher)
                    fragmentTxReturnBinding.inputField.addTextChangedListener(passwordTextWatcher)
                    // The click listener is replaced on each failure, and every click reloads the
                    // same file with the current text as the password.
                    fragmentTxReturnBinding.submitButton
                        .setOnClickListener {
                            if (fragmentTxReturnBinding.inputField.text
                                    .toString().isNotEmpty()
                            ) {
                                loadPdf(tFile, false, fragmentTxReturnBinding.inputField.text
                                    .toString())
                            } else {
                                // An empty field does not retry; it only takes focus again.
                                fragmentTxReturnBinding.inputField.requestFocus()
                            }
                        }
                    fragmentTxReturnBinding.imageView
                        .setOnClickListener {
                            val toTypes = fragmentTxReturnBinding.inputField.inputType
                            val imgRes: Int
                            // a hidden text password (class text + password variation) becomes visible, anything else hidden
                            if (toTypes - 1 == InputType.TYPE_TEXT_VARIATION_PASSWORD) {
                                // 1 | 144 gives 145 (class text + visible password), so 145 - 1
                                // is not 128 and the next click takes the hidden branch.
                                fragmentTxReturnBinding.inputField.inputType = InputType
                                    .TYPE_CLASS_TEXT or InputType
                                    .TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                                // Puts the cursor at the end of the text after the input type
                                // changes.
                                fragmentTxReturnBinding.inputField.setSelection(fragmentTxReturnBinding.inputField
                                    .text.length)
                                imgRes = DrawableRes.passwordShownIcon
                            } else {
                                fragmentTxReturnBinding.inputField.inputType = InputType
                                    .TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                                // Sets the typeface explicitly after switching back to the hidden
                                // type, so hidden text is shown in sans-serif.
                                fragmentTxReturnBinding.inputField.typeface =
                                    Typeface.SANS_SERIF
                                fragmentTxReturnBinding.inputField.setSelection(fragmentTxReturnBinding.inputField
                                    .text.length)
                                imgRes = DrawableRes.passwordHiddenIcon
                            }
                            // The icon shows the state just switched to: the shown icon when the
                            // text is visible, the hidden icon otherwise.
                            fragmentTxReturnBinding.imageView.setImageResource(imgRes)
                        }
                }
            }
            .password(pass)
            .scrollHandle(PageScrollHandle(activity))
            .load()
    }

    override val popUpName: String get() {
        return "Tax"
    }

    private fun initViewModel() {
        // If the arguments are missing or hold any other value, no branch runs, so documentPath
        // stays null and nothing is shown.
        when(arguments?.getString("src_view_tax")) {
            "ESignActivity" -> {
                // The cast throws if the activity's view model is a different type; the loading
                // state is shown before the path is read.
                viewModel = eSignStateChangeListener.viewModel as ESignatureViewModel
                (viewModel as ESignatureViewModel).showLoading()
                // Null when the live value is unset, which makes initViewer skip showDocument.
                documentPath = (viewModel as ESignatureViewModel).docFilePath.value as String?
            }
            "MultiTaxViewerActivity" -> {
                viewModel = eSignStateChangeListener.viewModel as MultiViewerViewModel
                (viewModel as MultiViewerViewModel).postFinished()
                // For this source the path comes from the exporter's image path rather than a
                // document path.
                documentPath = (viewModel as MultiViewerViewModel).imagePath.value as String?
            }
        }
    }

    class PasswordTextWatcher(val fragment : TaxFragment) : TextWatcher {

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        /**
         * Runs on every edit of the password field, including edits made after an error.
         */
        override fun afterTextChanged(s: Editable?) {
            val submitImg: Int
            val submitColor: Int
            // Empty text gets the disabled button look and any other text the enabled look; the
            // click handler still checks for empty text itself.
            if (s.toString().isEmpty()) {
                submitImg = DrawableRes.submitDisabled
                submitColor = ColorRes.submitTextDisabled
            } else {
                submitImg = DrawableRes.submitEnabled
                submitColor = ColorRes.submitTextEnabled
            }
            fragment.fragmentTxReturnBinding.submitButton.background =
                ResourcesCompat.getDrawable(fragment.fragmentTxReturnBinding.submitButton.resources, submitImg, null)
            fragment.fragmentTxReturnBinding.submitButton.setTextColor(
                ResourcesCompat.getColor(fragment.fragmentTxReturnBinding.submitButton.resources, submitColor,
                    null)
            )
            // Any edit clears the error styling that onError applied and hides the title again.
            fragment.fragmentTxReturnBinding.toolbarLayout.background =
                ResourcesCompat.getDrawable(fragment.fragmentTxReturnBinding.toolbarLayout.resources, DrawableRes.passwordFieldNormal,
                    null)
            fragment.fragmentTxReturnBinding.titleView.visibility = View.GONE
        }

    }

}
