package com.bridaren.taxinsights.views

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.StartIntentSenderForResult
import app.analytics3.NotificationPermissionHelper
import app.ui.DocumentScanner
import app.ui2.BaseActivity
import com.bridaren.documentsdomain.PwCScanProcessAdditions.ScanAdditionalDetailsActivity
import com.bridaren.mymobility.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import logging.Logger2

/**
 * The tax tasks' upload sheet (paper-filing receipt, payment receipt, manual e-file consent): a
 * scan or a picked file goes to ScanAdditionalDetailsActivity with the task's upload type, year,
 * country and authorities, which fills in the subject and uploads it to the file cabinet.
 */
class UploadReceiptBottomSheetFragment : BottomSheetDialogFragment() {

    /** 5 is the scanner and 6 a picked file, as in the documents tab; -1 before any choice. */
    private var uploadType = -1
    private lateinit var scannerLauncher: ActivityResultLauncher<*>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        scannerLauncher = registerForActivityResult(StartIntentSenderForResult()) { result ->
            DocumentScanner.handleResult(result) { resultCode: Int, uri: Uri, encrypted: Boolean, type: Int -> launchUpload(resultCode, uri, encrypted, type) }
        }
        val view = inflater.inflate(R.layout.upload_receipt_bottom_sheet, container, false)
        view.requireViewById<View>(R.id.scanOption).setOnClickListener { setUploadType(5) }
        view.requireViewById<View>(R.id.fileOption).setOnClickListener { setUploadType(6) }
        return view
    }

    private fun setUploadType(type: Int) {
        uploadType = type
        reselectUploadOption()
    }

    /** Replays the last choice, as the host does once a permission request has been answered. */
    fun reselectUploadOption() {
        val host = activity as BaseActivity
        when (uploadType) {
            5 -> DocumentScanner.startScan(host, scannerLauncher)
            6 -> if (NotificationPermissionHelper.instance.showDialogIfNeeded(
                    host.allows(BaseActivity.storageRequestCode),
                    host.accepts(BaseActivity.storageRequestCode),
                    host,
                    BaseActivity.storageRequestCode
                )
            ) {
                val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
                    addCategory(Intent.CATEGORY_OPENABLE)
                    type = "*/*"
                    putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("application/pdf", "image/*"))
                }
                startActivityForResult(intent, 1)
            }
            else -> Logger2.error("No upload option was chosen")
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        if (requestCode == 1 && uri != null) launchUpload(resultCode, uri, true, 6)
    }

    private fun launchUpload(resultCode: Int, fileImportUri: Uri, encrypted: Boolean, type: Int) {
        if (resultCode != Activity.RESULT_OK) {
            Logger2.error("Did not successfully retrieve file.")
            return
        }
        val args = requireArguments()
        // Tax only (engagements 1), with the task's own year and country as the only choices; the
        // details step preselects them.
        val country = args.getString("EXTRA_COUNTRY_CODE")
        val intent = Intent(requireContext(), ScanAdditionalDetailsActivity::class.java)
            .putExtra("fileImportUri", fileImportUri)
            .putExtra("enrcypted boolean passed INTO file upload dialog", encrypted)
            .putExtra("uploadType", type)
            .putExtra("upload_doc_type", args.getInt("upload_doc_type", -1))
            .putExtra("tax_year", args.getInt("tax_year", -1))
            .putExtra("tax_country", country)
            .putExtra("tax_authorities", args.getSerializable("tax_authorities") ?: ArrayList<String>())
            .putExtra("tax_payment_amount_due", args.getDouble("tax_payment_amount_due", 0.0))
            .putExtra("tax_payment_currency", args.getString("tax_payment_currency"))
            .putExtra("engagements_enabled", 1)
            .putIntegerArrayListExtra("taxYearOptions", arrayListOf(args.getInt("tax_year", -1)))
            .putExtra("taxCountryOptions", hashMapOf(country to Pair(country, country)))
        startActivity(intent)
        dismiss()
    }
}
