/*
 * Loads the session's documents and shows the files named by the EFileModel in a multi-file
 * fragment, then opens a tapped file in DocumentViewerActivity. When a token exists and the
 * network is up, onCreate refreshes the repository and observes its documents. On success, the
 * model's file ids are matched against the loaded list and written into the incoming bundle, and
 * that bundle goes to the fragment. A selection runs a chain of steps: downloadFiles, then
 * assigneeFlag true triggers syncDocuments, then filesReady opens the first selected file. The
 * shared documents list must be loaded before any selection arrives.
 */
package com.bridaren.home.Views.ESign

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.analytics3.NetworkUtils
import app.binding.ToolbarPageBinding
import app.esign.DocumentItem
import efile.EFileModel
import logging.Logger
import app.ui.AttrRes
import app.ui.Resource
import app.ui.ResourceStatus
import app.ui.StringIds
import app.ui2.BaseSessionActivity
import app.ui3.ViewIds
import app.ui3.ViewModelHolder
import app.viewmodel.ExportViewModel
import com.bridaren.documents.Views.DocumentViewerActivity
import com.bridaren.shared.MyMobility
import filemodel.BaseFileItem
import filemodel.PracticeFileItem

class MultiTaxViewerActivity : BaseSessionActivity(), DocumentListAdapter.DocumentSelectListener, ViewModelHolder {

    private lateinit var viewModel: ExportViewModel


    lateinit var binding: ToolbarPageBinding

    /**
     * Replaced with a new one-element list on each selection, so only the most recently tapped
     * file is downloaded and synced.
     */
    private var selectedDocuments = ArrayList<String>()

    /**
     * Assigned only in the SUCCESS branch; onDocumentSelected reads it, so it must be set before
     * any selection.
     */
    private lateinit var documents: List<BaseFileItem>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val token = MyMobility.getSession().apiToken

        // With an empty token no layout is inflated and no load starts.
        if (token.isNotEmpty()) {
            val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            binding = ToolbarPageBinding.inflate(inflater)
            setContentView(binding.root)

            // A missing extra falls back to an empty Bundle; this same bundle object is later
            // filled with the docs list and tax year country and given to the fragment.
            val b = intent.getBundleExtra("bundle_multi") ?: Bundle()

            // toString() turns a missing "api_token" into the text "null" rather than throwing.
            viewModel = ExportViewModel.factory.create(b.getString("api_token").toString(), this)


            val isInternetAvailable = NetworkUtils.isNetworkAvailable(this)

            // When offline, no overlay is shown and no observer is registered.
            if (isInternetAvailable) {
                showLoadingOverlay()
                viewModel.documentRepository.refreshDocuments()
                // Every LOADING, SUCCESS or ERROR emission goes through handleDocumentResult; a
                // repeated SUCCESS asks for the fragment again, which showFragment skips once
                // "multi_fragment" exists.
                viewModel.documentRepository.documents
                    .observe(this, Observer { w: Resource<*> -> onDocumentLoaded(b, w) })
            }
        }
    }

    private fun onDocumentLoaded(b: Bundle, w: Resource<*>) {
        handleDocumentResult(w, b)
    }

    private fun handleDocumentResult(w: Resource<*>, b: Bundle) {
        when (w.status) {
            ResourceStatus.SUCCESS -> {
                removeProgressOverlay()
                documents = w.data as List<BaseFileItem>
                val eFileModel = b.getSerializable("eFileModel") as EFileModel
                val docIds = eFileModel.files

                // Gets the file ids listed on the EFileModel plus the full loaded list; the result
                // is what the fragment receives as "docs_list".
                val mapped = viewModel.documentRepository.matchDocuments(docIds, documents)
                b.putParcelableArrayList(
                    "docs_list",
                    toDocumentItems(mapped)
                )
                val taxYearCountry = eFileModel.taxYearCountry
                b.putString("tax_year_country", taxYearCountry)
                val pdfPath = b.getString("absoluteFilePath")
                // The folder path is posted only when it is non-empty and the model lists at least
                // one file; openDocumentViewer later builds file paths from viewModel.pdfPath.
                if (pdfPath != null && pdfPath.isNotEmpty() && eFileModel.files.isNotEmpty()) {
                    viewModel.postPdfPath(pdfPath)
                }

                showMultiFragment(b)

                binding.header.setOnClickListener { v: View -> this.onBackClick(v) }
            }

            ResourceStatus.LOADING -> {
                Logger.info("Loading document in background.")
            }

            ResourceStatus.ERROR -> {
                Logger.error("Error loading document resource : " + w.message)
                showErrorDialog(StringIds.errorTitle, StringIds.errorMessage)
            }
        }
    }

    private fun onBackClick(v: View) {
        this.onBackPressedFinish()
    }

    private fun showMultiFragment(b: Bundle) {
        showStep(101, b)
    }

    /**
     * Each fileId gets a ".pdf" suffix, e.g. id 42 becomes "42.pdf"; a null sortOrder becomes 0,
     * and only PracticeFileItem entries keep a country code, others get "".
     */
    private fun toDocumentItems(documents: List<BaseFileItem>): ArrayList<DocumentItem> {
        val items = ArrayList<DocumentItem>()
        for (doc in documents) {
            items.add(
                DocumentItem(
                    fileId = "${doc.fileId}.pdf",
                    fileName = doc.fileName,
                    sortOrder = doc.sortOrder ?: 0,
                    countryCode = if (doc is PracticeFileItem) doc.countryCode else ""
                )
            )
        }
        return items
    }

    /**
     * Step 100 shows TaxFragment with the toolbar visible; step 101 hides the toolbar and shows
     * the multi-file fragment with the given bundle; any other value does nothing.
     */
    fun showStep(step: Int, args: Bundle) {
        when (step) {
            100 -> {
                binding.title.text = getString(StringIds.taxViewerTitle)
                binding.toolbar.visibility = View.VISIBLE
                binding.divider.visibility = View.VISIBLE
                val taxFragment = TaxFragment()
                // This local shadows the args parameter, so the caller's bundle does not reach
                // TaxFragment.
                val args = Bundle()
                args.putString("src_view_tax", "MultiTaxViewerActivity")
                showFragment(taxFragment, "tax_fragment", args)
            }
            101 -> {
                binding.toolbar.visibility = View.GONE
                binding.divider.visibility = View.GONE
                val multiTaxFragment = MultiTaxFileFragment()
                showFragment(multiTaxFragment, "multi_fragment", args)
            }
        }
    }

    private fun showFragment(fragment: Fragment, tag: String, args: Bundle) {
        fragment.arguments = args

        // The tax fragment replaces the container and goes on the back stack so Back returns to
        // what was below; the multi fragment is added at most once, checked by tag, and kept off
        // the back stack.
        if (tag == "tax_fragment") {
            supportFragmentManager.beginTransaction()
                .setCustomAnimations(AttrRes.enterAnim, AttrRes.exitAnim, AttrRes.popEnterAnim, AttrRes.popExitAnim)
                .replace(ViewIds.fragmentContainer, fragment, tag)
                .addToBackStack(null)
                .commit()
        } else if (tag == "multi_fragment" && supportFragmentManager.findFragmentByTag(tag) == null) {
            val animOpen = AttrRes.slideInAnim
            val animClose = AttrRes.slideOutAnim
            supportFragmentManager.beginTransaction()
                .setCustomAnimations(animOpen, animClose, animOpen, animClose)
                .add(ViewIds.fragmentContainer, fragment, tag)
                .commit()
        }
    }

    override fun getViewModel(): ExportViewModel {
        return viewModel
    }

    override val screenName: String? get() {
        return "Multi Tax View"
    }

    override fun onDocumentSelected(fileId: String) {
        selectedDocuments = ArrayList()
        selectedDocuments.add(fileId)
        showLoadingOverlay()
        viewModel.documentRepository.downloadFiles(selectedDocuments, documents)
        // The hasObservers check stops repeated selections from stacking observers on the same
        // LiveData, so each emission calls onSelectionChanged once.
        if (!viewModel.documentRepository.assigneeFlag.hasObservers())
            viewModel.documentRepository.assigneeFlag.observe(this, Observer { w: Boolean ->
                onSelectionChanged(
                    w
                )
            })
    }


    private fun onDocsChanged(w: Boolean) {
        openFirstDocument()
    }

    private fun onSelectionChanged(w: Boolean) {
        // On true the selected file is synced and filesReady is watched, again only once; on false
        // the overlay is removed and nothing opens.
        if (w) {
            viewModel.documentRepository.syncDocuments(selectedDocuments, documents)
            if (!viewModel.documentRepository.filesReady.hasObservers())
                viewModel.documentRepository.filesReady.observe(this, Observer { w: Boolean -> onDocsChanged(w) })
        } else {
            removeProgressOverlay()
        }
    }

    private fun openFirstDocument() {
        removeProgressOverlay()
        // The list is read twice, once converted to DocumentItems and once for its size; the
        // viewer opens only when it is non-empty, using the first entry.
        val rawList = viewModel.documentRepository.selectedDocuments.value as List<BaseFileItem>?
        val docList = toDocumentItems(rawList ?: ArrayList())
        val raw2 = viewModel.documentRepository.selectedDocuments.value

        val viewerSize = raw2?.size ?: 0

        if (viewerSize > 0) {
            openDocumentViewer(docList.first().fileId, docList.first().fileName)
        }
    }

    /**
     * The same folder/fileId path is posted as the image path and passed to DocumentViewerActivity
     * as "absoluteFilePath".
     */
    private fun openDocumentViewer(fileId: String, fileTitle: String) {
        val folderPath = viewModel.pdfPath.value
        val filePath = "$folderPath/$fileId"
        viewModel.postImagePath(filePath)
        val docViewIntent = Intent(this, DocumentViewerActivity::class.java)
        docViewIntent.putExtra("absoluteFilePath", "$folderPath/$fileId")
        docViewIntent.putExtra("fileTitle", fileTitle)
        startActivity(docViewIntent)
    }

    /**
     * If the tax fragment is on screen, the toolbar and divider are hidden before the base
     * handling, matching the multi-file layout it returns to.
     */
    override fun onBackPressedFinish() {
        val fragment = supportFragmentManager.findFragmentByTag("tax_fragment")
        if (fragment != null && fragment.isVisible) {
            binding.toolbar.visibility = View.GONE
            binding.divider.visibility = View.GONE
        }
        super.onBackPressedFinish()
    }

    companion object
}
