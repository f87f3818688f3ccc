/*
 * Shows the e-file task details for one tax summary item and lets the user start e-signing or open
 * the tax return viewer. onCreate reads the intent extras, setupTaxSummary fetches the view model
 * and renders the status data passed in, and observeStatuses sends each later status result
 * through renderStatus back into renderState. renderState chooses between the completed layout and
 * the review layout and wires the action button. The button builds an EFileModel and calls
 * onRegionSelected, which stores eSignMode before routeByMode reads it. From there the user
 * reaches ESignActivity, which closes this screen, or MultiTaxViewerActivity, which does not.
 */
package com.bridaren.taxinsights.views

import app.actionitem.TaxReturnActionItem
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.lifecycle.Observer
import app.ui2.BaseSessionActivity
import app.cache.CachePaths
import app.ui3.RegionCallback
import app.ui3.RegionCallback.Region2 as Region
import app.ui3.RegionCallback.TakenStatus
import com.bridaren.home.Views.ESign.ESignActivity
import com.bridaren.home.Views.ESign.MultiTaxViewerActivity
import com.bridaren.networkinglayer.Status.ResponseModels.StatusModel
import com.bridaren.shared.MyMobility
import com.bridaren.shared.remote.AppRemoteConfig
import com.bridaren.wmodels.NeededByStatus.EFileStatus
import common.R
import app.ui.Resource
import app.ui.ResourceStatus
import app.ui.binding2.DetailBinding
import efile.ESignDataModel
import filing.FilingType
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger
import efile.EFileModel
import efile.SignType
import tax.model.TaxSummaryModel
import app.analytics3.DateUtils
import util.PermissionHelper
import app.taxreturn.TaxStatusViewModel

class TaxReturnEFileTaskDetailsActivity : BaseSessionActivity(), RegionCallback {

    /**
     * Assigned in setupTaxSummary. observeStatuses and renderState both use it, so setupTaxSummary
     * must run first.
     */
    private lateinit var taxSummaryViewModel: TaxStatusViewModel

    /**
     * Read from the intent and defaults to -1 when the extra is absent. It is used both to key the
     * view model instance and to pick the matching file reference in renderState.
     */
    private var taxSummaryItemId : Int = 0

    /**
     * Holds the status data passed in the intent, or an empty model built from five empty lists.
     * It is rendered once as an immediate success before any LiveData result arrives.
     */
    private lateinit var statusApiData: StatusModel

    private lateinit var activityTaxReturnEsignTaskDetailBinding: DetailBinding

    /**
     * When the session has no API token, nothing is inflated, no content view is set and no
     * observers are registered, so the activity stays blank.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (MyMobility.getSession().apiToken.isNotEmpty()) {
            activityTaxReturnEsignTaskDetailBinding = DetailBinding.inflate(getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            setContentView(activityTaxReturnEsignTaskDetailBinding.root)
            // Makes the loading content visible. Every later rendering branch hides it, except
            // when no TaxSummaryModel is found.
            activityTaxReturnEsignTaskDetailBinding.innerBinding.content.visibility = VISIBLE

            activityTaxReturnEsignTaskDetailBinding.image.setOnClickListener { onBackPressedFinish() }

            // The default -1 means that, when the extra is missing, a file reference is selected
            // only if one has that summary id.
            this.taxSummaryItemId = intent.getIntExtra("TAX_SUMMARY_ITEM_ID", -1)
            statusApiData = intent?.getParcelableExtra<StatusModel>("taxStatusData")
                ?: StatusModel(emptyList(), emptyList(), emptyList(), emptyList(), emptyList())
            // setupTaxSummary must come before observeStatuses because it assigns the lateinit
            // view model that observeStatuses observes.
            setupTaxSummary()
            observeStatuses()
        }
    }

    override val screenName: String
        get() = "Tax Return E-File Task Details"


    override fun onBackPressedFinish() {
        finish()
    }

    /**
     * Records the sign type in eSignMode first, because routeByMode reads that field instead of
     * the data model's own sign type.
     */
    override fun onRegionSelected(dataModel: ESignDataModel, eSignDrawEnum: TakenStatus) {
        eSignMode = dataModel.eFileModel.signType
        when (dataModel.eFileModel.signType) {
            SignType.E_SIGN,
            SignType.MANUALLY_CONSENT -> {
                // A NOT_TAKEN status checks the permission here and shows the loading overlay
                // before routing. Any other status goes straight to launchESign, which repeats the
                // permission check.
                when (eSignDrawEnum) {
                    TakenStatus.NOT_TAKEN -> {
                        val permissionGranted = PermissionHelper.isGranted(this)
                        if (permissionGranted.not())
                            showAlertWithOkButton(
                                R.string.NotSupportedAccessCode,
                                R.string.NotSupportedDeviceMessage,
                                R.string.ok
                            )
                        else {
                            showLoadingOverlay() // Show progress bar screen
                            routeByMode(dataModel, eSignDrawEnum)
                        }
                    }

                    else -> launchESign(eSignDrawEnum, dataModel)
                } // End of checking taken status.
            }

            SignType.VIEW_TAX_RETURN -> {
                startViewTaxReturn(dataModel.position, dataModel.eFileModel)
            }
        } // End of when statement

    }


    /**
     * Relies on eSignMode having been set by onRegionSelected. From startViewTaxReturn the mode is
     * VIEW_TAX_RETURN, so the viewer opens even though the status passed is NOT_TAKEN.
     */
    private fun routeByMode(eSignDataModel: ESignDataModel, takenStatus: TakenStatus) {
        when (eSignMode) {
            SignType.E_SIGN,
            SignType.MANUALLY_CONSENT -> {
                launchESign(takenStatus, eSignDataModel)
            }

            SignType.VIEW_TAX_RETURN -> openTaxViewer(eSignDataModel.eFileModel)
        }
    }

    /**
     * Prefixes the names with a resource string, separates them with commas and puts the "or"
     * string before the last one. For [A, B, C] this gives "prefix A, B or C", for [A, B] it gives
     * "prefix A or B", and an empty list leaves only the prefix.
     */
    private fun joinNames(list: ArrayList<String>): String {
        val stringBuilder = StringBuilder(getString(R.string.funding_taken_taxAutorityTxt))
        // The last element gets the "or" word only when there are at least two elements, so a
        // single name gets no separator at all.
        list.forEachIndexed { index, s ->
            if (index == list.size - 1 && list.size > 1)
                stringBuilder.append(" " + getString(R.string.rmd_taxAutorityOr))
            else if (index != 0)
                stringBuilder.append(",")
            stringBuilder.append(" $s")
        }
        return stringBuilder.toString()
    }

    /**
     * Defaults to E_SIGN until onRegionSelected overwrites it. Both the routing and the sign flow
     * depend on its current value.
     */
    private var eSignMode: SignType = SignType.E_SIGN

    /**
     * When the permission is missing, an alert is shown and nothing is launched. Otherwise
     * ESignActivity is started with the session token, the taken status and the data model.
     */
    private fun launchESign(takenStatus: TakenStatus, reformedDataModel: ESignDataModel) {
        val permissionGranted = PermissionHelper.isGranted(this)
        if (permissionGranted.not())
            showAlertWithOkButton(
                R.string.NotSupportedAccessCode,
                R.string.NotSupportedDeviceMessage,
                R.string.ok
            )
        else {
            val intent = Intent(
                this,
                ESignActivity::class.java
            )
            intent.putExtra(
                "api_token",
                MyMobility.getSession().apiToken
            )
            // The taken status is sent as its ordinal, so the receiver must decode it against the
            // same enum order.
            intent.putExtra(
                "is_e_sign_taken",
                takenStatus.ordinal
            )
            // The file path is built from the cache directory and the remote-config file cabinet
            // name. openTaxViewer takes its path from CachePaths instead.
            intent.putExtra(
                "absoluteFilePath",
                cacheDir.toString() + "/" + AppRemoteConfig.getFileCabinet()
            )
            intent.putExtra(
                "e_sign_intact_data_model",
                reformedDataModel
            )
            startActivity(intent)
            // Closes this screen after starting e-sign, so going back from the sign flow does not
            // return here.
            finish()
        }
    }

    /**
     * Packs the token, the serialized EFileModel and the cache path into a nested bundle under
     * "bundle_multi". This screen stays open underneath.
     */
    private fun openTaxViewer(eInfo: EFileModel) {
        val bundle = Bundle()
        bundle.putString("api_token", MyMobility.getSession().apiToken)
        bundle.putSerializable("eFileModel", eInfo)
        bundle.putString("absoluteFilePath", CachePaths.INSTANCE.fileCabinetPath)
        val dashboardIntent = Intent(
            this, MultiTaxViewerActivity::class.java
        )
        dashboardIntent.putExtra("bundle_multi", bundle)
        this.startActivity(dashboardIntent)
    }

    /**
     Sets up the TaxSummaryViewModel and observes changes in the state of the `TaxSummaryViewModel`.
     If the state of `TaxSummaryViewModel` is `UNAUTHORISED`, the session expired dialog is shown.
     Finally, it renders the passed status data as a successful result.
     */
    private fun setupTaxSummary() {

        // The view model instance is obtained per summary item id.
        taxSummaryViewModel = TaxStatusViewModel.getInstance(
            this,
            taxSummaryItemId
        )

        // Any stored value equal to the UNAUTHORISED string triggers the session expired dialog.
        // All other values are ignored.
        taxSummaryViewModel.store.observe(this, Observer<Any?> {
            if (it == getString(R.string.UNAUTHORISED)) showSessionExpiredDialog()
        })
        // Renders the intent data at once, so the screen is filled before the LiveData delivers
        // anything.
        renderState(Resource.success(statusApiData))
    }

    /**
     * Used to update UI when new data is available.
     *
     * @param resource The successful result contains the data that has been retrieved.
     */
    private fun renderState(resource: Resource<*>) {
        // Any exception thrown while rendering is captured and discarded, leaving the UI as it was
        // before. The click handler set below runs later and is outside this capture.
        runCatching {
            val fileRefs = taxSummaryViewModel.processStatusResponse(resource)
            val bundle = intent.getBundleExtra("tax_arguments")
            val taxSummaryModel = bundle?.getParcelable<TaxSummaryModel>("task_details")

            // Without a TaxSummaryModel in the "tax_arguments" bundle, nothing changes and the
            // loading content stays visible.
            if (taxSummaryModel != null) {
                // A signed summary shows the completed state, with its own authority list, a check
                // icon and the complete colour, and skips the action button entirely.
                if (taxSummaryModel.hasSigned) {
                    activityTaxReturnEsignTaskDetailBinding.caption.text = joinNames(taxSummaryModel.taxAuthorityList)
                    activityTaxReturnEsignTaskDetailBinding.innerBinding.content.visibility = GONE
                    activityTaxReturnEsignTaskDetailBinding.subtitle.visibility = VISIBLE
                    activityTaxReturnEsignTaskDetailBinding.subtitle.text = getString(R.string.todoSignedIn)
                    activityTaxReturnEsignTaskDetailBinding.titleView.text = getString(R.string.complete)
                    activityTaxReturnEsignTaskDetailBinding.titleView.setTextColor(getColor(R.color.status_complete))
                    activityTaxReturnEsignTaskDetailBinding.titleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.check, 0, 0, 0)
                } else {

                    // An empty or null list only hides the loading content. The title, caption and
                    // action button are left untouched.
                    if (!fileRefs.isNullOrEmpty()) {
                        // Matches on the intent's item id and on the e-file filing method. With no
                        // match, the caption keeps its current text and the title has no due date.
                        val selectedPosition = fileRefs.firstOrNull {
                            (it.summaryId == taxSummaryItemId) && it.filingMethod == FilingType.E_FILE.filingType
                        }
                        if (selectedPosition != null) {
                            selectedPosition.taxAuthorityList?.let {
                                activityTaxReturnEsignTaskDetailBinding.caption.text = joinNames(it)
                            }
                        }

                        // The title includes the due date only when one exists and its formatted
                        // form is not blank.
                        var title = getString(R.string.review_e_sign)
                        selectedPosition?.let {
                            it.actionDueDate?.let { dueDate ->
                                val targetFormat = getString(R.string.formatStyleMonth)
                                val spDueDate = DateUtils.instance.formatApiDate(
                                    this,
                                    dueDate,
                                    targetFormat
                                )

                                if (!spDueDate.isBlank())
                                    title = getString(R.string.review_e_sign_due_date, spDueDate)
                            }
                        }

                        activityTaxReturnEsignTaskDetailBinding.titleView.text = title
                        // The list is captured at render time for the click handler below. Each
                        // later render sets a new listener with a fresh list, replacing the old
                        // one.
                        val eSignList = taxSummaryViewModel.fileRefs
                        activityTaxReturnEsignTaskDetailBinding.innerBinding.content.visibility = GONE
                        activityTaxReturnEsignTaskDetailBinding.actionButton.visibility = VISIBLE
                        activityTaxReturnEsignTaskDetailBinding.subtitle.visibility = VISIBLE
                        // On click, looks up the item whose sortOrder equals the bundle's
                        // summaryId, which may differ from the id matched above. Nothing happens
                        // unless that item is a TaxReturnActionItem.
                        activityTaxReturnEsignTaskDetailBinding.actionButton.setOnClickListener { view ->
                            val taxReturnItem =
                                eSignList.firstOrNull { item -> item.sortOrder == taxSummaryModel.summaryId }
                            if (taxReturnItem is TaxReturnActionItem) {
                                val taxSummaryProperties = taxReturnItem.jurisdictions ?: listOf<Any>()
                                val status: String = taxReturnItem.title ?: ""
                                // Takes the title text before the first "-". For "State-Return"
                                // this gives "State", and a title with no dash is kept whole.
                                val type: String = taxReturnItem.title.substringBefore("-")
                                val count: Int = taxReturnItem.count
                                val taxItemList = ArrayList<String>()
                                val taxReturnJurisdiction = taxReturnItem.taxReturnJurisList
                                // Each jurisdiction becomes a file name by appending ".pdf", so
                                // "NY" becomes "NY.pdf".
                                taxSummaryProperties.forEach { property ->
                                    val itemName = "$property.pdf"
                                    taxItemList.add(itemName)
                                }
                                // Only the exact country code "US" maps to Region.US. It is passed
                                // on as the enum ordinal.
                                val isUSCountryName = if (taxReturnItem.detail == "US") Region.US else Region.NON_US
                                val formId = taxReturnItem.required
                                // count is used as an index into the EFileStatus values.
                                val mEFileStatusValue = EFileStatus.values()[count]
                                // Only CAN_MANUALLY_CONSENT selects manual consent. DISPLAY and
                                // every other status fall back to E_SIGN.
                                val signMode = when (mEFileStatusValue) {
                                    EFileStatus.DISPLAY -> SignType.E_SIGN
                                    EFileStatus.CAN_MANUALLY_CONSENT -> SignType.MANUALLY_CONSENT
                                    else -> SignType.E_SIGN
                                }
                                val eFileInfo = EFileModel(
                                    status,
                                    type,
                                    taxItemList,
                                    taxReturnJurisdiction,
                                    isUSCountryName.ordinal,
                                    formId,
                                    signMode
                                )

                                val selectedItem =
                                    eSignList.firstOrNull { item -> item.sortOrder == taxSummaryModel.summaryId }

                                val dataModel =
                                    ESignDataModel(
                                        false,
                                        "",
                                        "",
                                        false,
                                        0,
                                        eFileInfo
                                    )
                                selectedItem?.let {
                                    // The position is set to the item's sortOrder, replacing the 0
                                    // given to the constructor.
                                    dataModel.position = taxReturnItem.sortOrder
                                    dataModel.eFileModel = eFileInfo
                                    // Always enters with NOT_TAKEN, so the permission check and
                                    // loading overlay in onRegionSelected apply.
                                    onRegionSelected(
                                        dataModel,
                                        TakenStatus.NOT_TAKEN
                                    )
                                }
                            }

                        }
                    } else
                        activityTaxReturnEsignTaskDetailBinding.innerBinding.content.visibility = GONE
                }
            }
        }
    }

    /**
     * Wraps the position and model in a fresh data model after the permission check. It depends on
     * eSignMode already being VIEW_TAX_RETURN for routeByMode to open the viewer.
     */
    private fun startViewTaxReturn(position: Int, eInfo: EFileModel) {
        val permissionGranted = PermissionHelper.isGranted(this)
        if (permissionGranted.not())
            showAlertWithOkButton(
                R.string.NotSupportedAccessCode,
                R.string.NotSupportedDeviceMessage,
                R.string.ok
            )
        else {
            showLoadingOverlay() // Show progress bar screen
            val dataModel =
                ESignDataModel(
                    false,
                    "",
                    "",
                    false,
                    position,
                    eInfo
                )
            routeByMode(dataModel, TakenStatus.NOT_TAKEN)
        }
    }

    /**  Sets up the observer for the LiveData object of the taxSummaryViewModel. */
    private fun observeStatuses() {
        // An unconfined launch begins running in the calling thread, so the observer is registered
        // right away on the thread that calls onCreate.
        CoroutineScope(Dispatchers.Unconfined).launch {
            taxSummaryViewModel.statusLiveData.observe(this@TaxReturnEFileTaskDetailsActivity) { renderStatus(it) }
        }
    }

    /**
     *  Render the current state of the view based on the [status].
     *
     *  @param status current state of the resource data.
     *
     *  If [status] was [ResourceStatus.SUCCESS]
     *      - Render the received data on the main thread.
     *
     *  If [status] was [ResourceStatus.ERROR]
     *      - Hide the loading view, log the error and show an error dialog.
     *  If [status] was [ResourceStatus.LOADING]
     *      - Log that the statuses are loading.
     */
    private fun renderStatus(status: Resource<*>) {
        when (status.status) {
            // Success results are rendered on the main dispatcher, which re-runs renderState and
            // replaces the views and click listener set by earlier renders.
            ResourceStatus.SUCCESS -> CoroutineScope(Dispatchers.Main).launch(CoroutineName("taxReturnEfile")) { renderState(status) }
            ResourceStatus.ERROR -> {
                activityTaxReturnEsignTaskDetailBinding.innerBinding.content.visibility = GONE
                Logger.error("In TaxReturnEFileTaskDetailsActivity: Error loading statuses : ${status.message}")
                Logger.exception(status.error)
                showErrorDialog(
                    R.string.mmi_error,
                    R.string.errorGettingTax
                )
            }
            ResourceStatus.LOADING -> Logger.info("In TaxReturnEFileTaskDetailsActivity : Loading statuses in background.")
        }
    }

    companion object
}
