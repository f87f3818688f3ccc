/*
 * Shows the files of one tax return and opens a chosen one in a document viewer. onCreate gets a
 * tax status view model for the item id from the intent, starts loading files and documents, and
 * keeps the latest successful document list in `documents`. When the tax files arrive, it merges
 * size, sort order and a formatted date from the cabinet entries into them and hands them to a
 * ViewTaxReturnFragment. A tap runs a chain: download, wait for `assigneeFlag`, sync, wait for
 * `filesReady`, then open the first selected document from the cache. `onItemClick` reads the
 * lateinit `documents`, so a SUCCESS must have arrived before any tap.
 */
package com.bridaren.taxinsights.views

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import com.bridaren.documents.Views.DocumentViewerActivity
import com.bridaren.networkinglayer.Status.ResponseModels.StatusModel
import com.bridaren.shared.MyMobility
import filemodel.BaseFileItem
import filemodel.CabinetEntry
import filemodel.PracticeFileItem
import app.cache.CachePaths
import app.analytics3.DateFormatter
import app.taxreturn.TaxStatusViewModel
import app.ui.Resource
import app.ui.ResourceStatus
import app.ui.StringIds
import app.ui.AttrRes
import app.ui2.BaseSessionActivity
import app.ui.binding2.HostBinding
import res.Ids
import app.esign.DocumentItem
import logging.Logger2
import tax.model.ViewTaxReturnModel

class ViewTaxReturnActivity : BaseSessionActivity(), TaxReturnAdapter.OnItemClickListener {

    private lateinit var taxSummaryViewModel: TaxStatusViewModel
    private lateinit var documents: List<BaseFileItem>
    private lateinit var statusApiData: StatusModel

    private var documentNames: List<String> = mutableListOf()
    override val screenName: String? get() {
        return "Tax Return Details"
    }

    lateinit var activityTaskDetailsBinding: HostBinding

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // All setup, including setContentView, runs only when the session holds a non-empty API
        // token.
        if (MyMobility.getSession().apiToken.isNotEmpty()) {
            val inflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
            activityTaskDetailsBinding = HostBinding.inflate(inflater)
            val view: View = activityTaskDetailsBinding.root
            setContentView(view)
            val taxSummaryItemId =
                intent?.getIntExtra("TAX_SUMMARY_ITEM_ID", -1)
            // With no parcel in the intent, a StatusModel of five empty lists is passed to the
            // loader instead.
            statusApiData =
                intent?.getParcelableExtra<StatusModel>("taxStatusData") ?: createEmptyStatusModel()

            // The spinner stays visible until updateDocumentsData hides it after the cabinet
            // results arrive.
            activityTaskDetailsBinding.innerBinding.progress.visibility = View.VISIBLE
            // This block is skipped only when `intent` is null; a missing extra still runs it,
            // with item id -1.
            taxSummaryItemId?.let { taxItemId ->
                initViewModel(taxItemId)
                taxSummaryViewModel.loadTaxReturnInfoFiles(statusApiData)
                taxSummaryViewModel.documentsViewModel.refreshDocuments()
                taxSummaryViewModel.documentsViewModel.documents.observe(this) { resource ->
                    handleDocumentState(resource)
                }
                // Each emission registers another documentsResult observer, bound to the cabinet
                // list from that emission.
                taxSummaryViewModel.documentsLiveData.observe(this) { fileCabinet ->
                    observeFileCabinet(fileCabinet as ArrayList<ViewTaxReturnModel>)
                }
            }

            activityTaskDetailsBinding.image.setOnClickListener { v -> onBackClicked(v) }
        }
    }

    private fun initViewModel(itemId: Int) {
        // The view model instance is obtained per activity and item id, and must exist before the
        // observers below are attached.
        taxSummaryViewModel = TaxStatusViewModel.getInstance(this, itemId)
        taxSummaryViewModel.store.observe(this) { status ->
            handleStatusMessage(status as String)
        }
    }

    private fun handleStatusMessage(status: String) {
        // Only the localized session-expired text is acted on; any other status string is ignored.
        if (status == getString(StringIds.session_expired)) showSessionExpiredDialog()
    }

    private fun handleDocumentState(resource: Resource<*>) {
        when (resource.status) {
            ResourceStatus.SUCCESS -> {
                // This list is the source that onItemClick passes to both downloadFiles and
                // syncDocuments.
                documents = resource.data as List<BaseFileItem>
            }
            ResourceStatus.LOADING -> {
                Logger2.debug("Loading document in background.")
            }
            ResourceStatus.ERROR -> {
                Logger2.error("Error loading document resource : ${resource.message}")
                showErrorDialog(StringIds.error_title, StringIds.error_message)
            }
        }
    }

    private fun observeFileCabinet(fileCabinet: ArrayList<ViewTaxReturnModel>) {
        taxSummaryViewModel.documentsViewModel.documentsResult.observe(this) { documents ->
            updateDocumentsData(fileCabinet, documents)
        }
    }

    /**
     * Matches each cabinet item to the first tax model with the same file name, so if the cabinet
     * holds models A and C and items A and B, only A is updated and C keeps its values. Entries
     * whose item list is null are skipped.
     */
    private fun updateDocumentsData(taxFileCabinet: ArrayList<ViewTaxReturnModel>, resource: Resource<*>) {
        (resource.data as List<CabinetEntry>).forEach { cabinetEntry ->
            (cabinetEntry.items as List<BaseFileItem>?)?.forEach { item ->
                val taxFile = taxFileCabinet.find { it.fileName == item.fileName }
                taxFile?.apply {
                    fileSize = item.position
                    sortOrder = item.sortOrder
                    // The upload date is formatted from sortOrder as a Float, not from a separate
                    // date field.
                    uploadedDate = DateFormatter.instance.formatDays(item.sortOrder?.toFloat(), getString(StringIds.format_label), this@ViewTaxReturnActivity)
                }
            }
        }

        activityTaskDetailsBinding.innerBinding.progress.visibility = View.GONE
        val fragment: Fragment = ViewTaxReturnFragment()
        val fragmentBundle = Bundle()
        // These keys must match the ones ViewTaxReturnFragment reads; `tax_year` falls back to -1.
        fragmentBundle.putSerializable("VIEW_TAX_MODEL", taxFileCabinet)
        fragmentBundle.putString("tax_country", intent.getStringExtra("tax_country"))
        fragmentBundle.putInt("tax_year", intent.getIntExtra("tax_year", -1))

        // Every documentsResult emission builds a new fragment, replaces the container and adds a
        // back stack entry.
        supportFragmentManager
                .beginTransaction()
                .setCustomAnimations(AttrRes.enter_anim, AttrRes.exit_anim, AttrRes.pop_enter_anim, AttrRes.pop_exit_anim)
                .replace(Ids.fragment_container, fragment.apply { arguments = fragmentBundle })
                .addToBackStack(null)
                .commit()
    }

    override fun onItemClick(viewTaxReturnModel: ViewTaxReturnModel) {
        showLoadingOverlay()
        val fileName = viewTaxReturnModel.fileName

        // The list is replaced, not appended, so exactly one name, `<fileName>.pdf`, is requested
        // per tap.
        documentNames = arrayListOf("${fileName}.pdf")
        taxSummaryViewModel.documentsViewModel.downloadFiles(documentNames, documents)
        // The observer is added once; later taps reuse it, and it reads the current
        // `documentNames` field.
        if (!taxSummaryViewModel.documentsViewModel.assigneeFlag.hasObservers())
            taxSummaryViewModel.documentsViewModel.assigneeFlag.observe(this) { summary ->
                handleSummaryFlag(summary)
            }
    }

    private fun handleSummaryFlag(summary: Boolean) {
        observeTaxSummary(summary)
    }

    private fun observeTaxSummary(summary: Boolean) {
        // A false flag leaves the loading overlay in place and starts no sync.
        if (summary) {
            taxSummaryViewModel.documentsViewModel.syncDocuments(documentNames, documents)
            if (!taxSummaryViewModel.documentsViewModel.filesReady.hasObservers())
                taxSummaryViewModel.documentsViewModel.filesReady.observe(this) { save ->
                    handleSummaryChange(save)
                }
        }
    }

    /**
     * The emitted value is ignored; any emission of `filesReady` opens the summary.
     */
    private fun handleSummaryChange(save: Boolean) {
        showTaxSummary()
    }

    private fun showTaxSummary() {
        removeProgressOverlay()
        // A null selection is treated as empty, and then no viewer is opened.
        val summaryItems = toTaxSummaryItems(taxSummaryViewModel.documentsViewModel.selectedDocuments.value ?: mutableListOf())
        if (taxSummaryViewModel.documentsViewModel.selectedDocuments.value?.size?: 0 > 0) {
            // Only the first selected document is opened, by its `<fileId>.pdf` cache name and its
            // file name as title.
            openDocumentViewer(summaryItems.first().fileId, summaryItems.first().title)
        }
    }

    private fun toTaxSummaryItems(documents: List<BaseFileItem>) = arrayListOf<DocumentItem>().apply {
        documents.forEach {
            // The cached copy is named by the file id. The country is taken only from
            // PracticeFileItem; other items get an empty string.
            val size = it.position
            // The size passed to DocumentItem is the item's `position` value.
            val countryCode = if (it is PracticeFileItem) it.countryCode else ""
            add(DocumentItem("${it.fileId}.pdf", it.fileName, size, countryCode))
        }
    }

    private fun openDocumentViewer(name: String, title: String) {
        removeProgressOverlay()
        val intent = Intent(this, DocumentViewerActivity::class.java)
        // The path is the file cabinet cache directory plus `/` and the `<fileId>.pdf` name built
        // in toTaxSummaryItems.
        intent.putExtra("absoluteFilePath", CachePaths.INSTANCE.fileCabinetPath + "/" + name)
        intent.putExtra("fileTitle", title)
        startActivity(intent)
    }

    private fun onBackClicked(v: View) {
        onBackPressedFinish()
    }

    private fun createEmptyStatusModel() = StatusModel(emptyList(), emptyList(), emptyList(), emptyList(), emptyList())

    companion object {

    }
}
