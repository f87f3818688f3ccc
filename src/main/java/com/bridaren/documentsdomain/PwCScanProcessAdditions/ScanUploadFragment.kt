/*
 * Shows the upload step: it reads document type, country, authorities, year and payment values
 * from its arguments and prefills the subject and comment fields with text chosen by document
 * type. On submit it passes the trimmed text to the host through IPwcScanCoordinator.saveDetails.
 * Arguments are read and the view is bound only when the session token is non-empty.
 */
package com.bridaren.documentsdomain.PwCScanProcessAdditions

import enums.UploadDocType
import app.analytics3.DialogHelper
import app.text.TextUtilsKt
import app.ui.LayoutRes
import app.ui.StringIds
import com.bridaren.featurefabric.FragmentBase
import com.bridaren.shared.MyMobility
import databinding.EditFormBinding
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kotlin.math.abs

class ScanUploadFragment : FragmentBase() {


    /**
     * Set only when a document type is passed; the three prefilled document types read element 0,
     * so they need a non-empty list.
     */
    lateinit var authorities: ArrayList<String>
    private lateinit var pwcScanCoordinatorManager: IPwcScanCoordinator

    lateinit var fragmentUploadBinding: EditFormBinding

    private var taxYear: Int? = -1
    private var uploadDocType: Int? = -1
    private var taxCountry: String? = ""

    private var taxPaymentAmountDue: Double? = 0.0
    private var taxPaymentCurrency: String? = ""


    override val screenName: String = "Scan Upload"

    private fun setupToolbar(view: View) {
        val titleRes = StringIds.upload_toolbar_title


        val toolbar = fragmentUploadBinding.toolbar
        toolbar.setNavigationOnClickListener { onNavigationClick(it) }
        toolbar.setTitle(titleRes)
    }

    override fun onAttach(activity: Context) {
        super.onAttach(activity)
        // The host activity must implement the coordinator interface; otherwise attaching throws,
        // so onUploadClick can rely on the field being set.
        if (activity is IPwcScanCoordinator) {
            pwcScanCoordinatorManager = activity
        } else {
            throw ClassCastException("Activity must implement IPwcScanCoordinator")
        }
    }

    private fun onNavigationClick(view: View) {
        viewContext.onBackPressedFinish()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(LayoutRes.fragment_upload, container, false)
        fragmentUploadBinding = EditFormBinding.bind(view)
        val session = MyMobility.getSession()
        val authToken = session.getApiToken()
        // With an empty token, neither the toolbar nor the fields are set up, and the submit
        // button gets no listener.
        if (authToken.isNotEmpty()) {
            val arguments = getArguments()
            if (arguments != null) {
                uploadDocType = arguments.getInt("upload_doc_type", -1)
                this.taxCountry = arguments.getString("tax_country", "")
                if (uploadDocType != -1) {
                    this.authorities =
                        arguments.getSerializable("tax_authorities") as ArrayList<String>
                    // getInt without a default returns 0 when tax_year is missing.
                    this.taxYear = arguments.getInt("tax_year")
                    if (uploadDocType == UploadDocType.TR_PAYMENT_RCPT.ordinal) {
                        taxPaymentAmountDue = arguments.getDouble(
                            "tax_payment_amount_due",
                            0.0
                        )
                        taxPaymentCurrency =
                            arguments.getString("tax_payment_currency", "")
                    }
                }
            }
            setupToolbar(view)
            bindUploadDetails(view)
        }
        return view
    }


    /**
     * The fields named password and email hold the prefilled subject and comment. Document types
     * outside the three cases leave both empty for the user to type.
     */
    private fun bindUploadDetails(view: View) {
        val password: String
        val email: String
        when (uploadDocType) {
            UploadDocType.TR_PAPER_FILE_RCPT.ordinal -> {
                password = getString(StringIds.paper_file_receipt_subject, taxYear, this.authorities[0])
                email = getString(StringIds.paper_file_receipt_comment, taxYear, this.authorities[0])
            }

            UploadDocType.TR_PAYMENT_RCPT.ordinal -> {
                password = getString(StringIds.payment_receipt_subject, taxYear, this.authorities[0])
                email = getString(StringIds.payment_receipt_comment,
                    taxYear,
                    this.authorities[0],
                    taxPaymentAmountDue?.let { TextUtilsKt.formatDouble(abs(it)) },
                    taxPaymentCurrency)
            }

            UploadDocType.TR_MANUAL_CONSENT.ordinal -> {
                password = getString(StringIds.manual_consent_subject, taxYear, this.taxCountry)
                // joinToString uses its default ", " separator, so ["A", "B"] becomes "A, B".
                email = getString(StringIds.manual_consent_comment, taxYear, this.taxCountry, this.authorities.joinToString())
            }

            else -> {
                password = ""
                email = ""
            }
        }


        fragmentUploadBinding.passwordInput.setText(password)
        fragmentUploadBinding.emailInput.setText(email)
        fragmentUploadBinding.submit.setOnClickListener { onUploadClick(it) }
    }

    /**
     * Only the subject is required; an empty comment is passed on as is. The dialog is skipped if
     * the fragment has no context.
     */
    private fun onUploadClick(view: View) {
        val subject = fragmentUploadBinding.passwordInput.getText().toString().trim()
        val comment = fragmentUploadBinding.emailInput.getText().toString().trim()

        if (subject.isEmpty()) {
            context?.let { ctx ->
                val dialogMessage = ctx.getString(StringIds.subject_required)
                val dialogOK = ctx.getString(StringIds.neutral_button_text)
                DialogHelper.showNeutralDialog(ctx, dialogMessage, dialogOK)
            }
        } else {
            pwcScanCoordinatorManager.saveDetails(subject, comment)
        }
    }

}
