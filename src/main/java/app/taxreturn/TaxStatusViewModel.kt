/*
 * Turns a tax service status response into the item lists a tax-return status screen shows, and
 * runs the network calls that load that status, mark a filing as filed and update a payment task.
 * getInstance must run first: it fills statusRepo, statusId, documentsViewModel, config and
 * dateFormat, which the builders and coroutines later read, and reading an unset lateinit throws.
 * fetchTaxReturnInfo fetches the status and posts it; processStatusResponse then picks the
 * TaxServiceStatus whose id equals statusId, saves the model, builds briefing cards into
 * fileEntries and fileRefs, and returns the pending items from buildAllFilingItems.
 * buildSummaryItems gives the completed side, and the insight getters split filings by refund
 * option and by the sign of the amount. Coroutine results reach observers only through postValue
 * on LiveData fields.
 */
package app.taxreturn

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.analytics3.DateUtils
import app.briefing4.WrBriefingLists
import app.briefing3.StatusCardBuilder
import app.ui.Resource
import app.ui.StringIds
import app.documents3.DocumentsViewModel2 as DocumentsProvider
import app.documents3.DocumentsViewModel2 as DocumentsViewModel
import app.engagement.DocumentType
import filing.FilingType
import logging.Logger2
import efile.EFileConsentRepository as SignInfoBuilder
import app.status2.StatusRepository
import app.store.UiState
import app.ui2.BaseViewModel
import briefing.Task
import com.bridaren.networkinglayer.Status.ResponseModels.EFile
import com.bridaren.networkinglayer.Status.ResponseModels.FilingDetails
import com.bridaren.networkinglayer.Status.ResponseModels.StatusModel
import com.bridaren.networkinglayer.Status.ResponseModels.TaxReturnInfo
import com.bridaren.networkinglayer.Status.ResponseModels.TaxServiceStatus
import com.bridaren.shared.MyMobility
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import tax.model.TaxInsightsModel
import tax.model.TaxSummaryModel
import tax.model.ViewTaxReturnModel
import kotlin.math.absoluteValue

/**
 * Each builder stamps statusId into summaryId, except mapTaxServiceStatus, which uses each
 * filing's own id.
 */
class TaxStatusViewModel : BaseViewModel() {
    /**
     * Set only by getInstance. markAsFiled, updatePaymentTaskStatus, fetchTaxReturnInfo and
     * processStatusResponse all call through it.
     */
    lateinit var statusRepo: StatusRepository
    /**
     * Written by fetchTaxReturnInfo with the raw repository result, and by the loadStatus callback
     * with a success Resource built from emitted data.
     */
    val statusLiveData = MutableLiveData<Resource<*>>()
    /**
     * Stays -1 until getInstance sets it. Both processStatusResponse and loadTaxReturnInfoFiles
     * compare it with id?.toInt() to choose one TaxServiceStatus from the list.
     */
    var statusId: Int = -1
    /**
     * Passed together with fileRefs to StatusCardBuilder.buildCards in processStatusResponse.
     * Nothing else in this class reads or clears it.
     */
    private val fileEntries = ArrayList<Task>()
    val fileRefs = ArrayList<Task>()
    /**
     * The date pattern comes from a string resource in getInstance. findEarliestDate parses every
     * due date with it, so due dates in another layout are not compared.
     */
    lateinit var dateFormat: String
    private lateinit var config: SignInfoBuilder
    lateinit var documentsViewModel: DocumentsViewModel
    var taxServiceStatus: TaxServiceStatus? = null
    /**
     * Receives the markAsFiled response unless consumeIfMatched accepts its message.
     */
    val filedLiveData = MutableLiveData<Resource<*>>()
    /**
     * Receives the updatePaymentTaskStatus response under the same consumeIfMatched rule.
     */
    val paymentLiveData = MutableLiveData<Resource<*>>()
    /**
     * Posted only when loadTaxReturnInfoFiles finds at least one file id, so an empty result
     * leaves the previous value in place.
     */
    val documentsLiveData = MutableLiveData<ArrayList<ViewTaxReturnModel>>()

    // Helper Methods
    private fun createEFileItems(taxStatus: TaxServiceStatus): ArrayList<TaxSummaryModel>? {
        // Builds the pending e-file items. It gives one grouped item for all electronic-consent
        // e-filings unless the return is fully signed, plus one item for each manually consented
        // e-filing still marked NotTransmitted. It returns null only when an exception is caught,
        // and buildAllFilingItems then adds nothing from it.
        try {
            val filedItems = ArrayList<TaxSummaryModel>()
            val filingDetails = taxStatus.taxReturnInfo?.filingDetails

            val eFileItems =
                filingDetails?.filter { eFile ->
                    eFile.filingMethod == FilingType.E_FILE.filingType && eFile.consentMethod == "ElectronicConsent"
                }

            val manualConsentEFiles =
                filingDetails?.filter { file ->
                    file.filingMethod == FilingType.E_FILE.filingType &&
                        file.consentMethod == "ManuallyConsent" &&
                        file.statusOfFiling == "NotTransmitted"
                }

            val efile = taxStatus.taxReturnInfo?.efile
            // && binds tighter than ||, so this reads hasSigned and (joint and spouse signed, or
            // not joint). For example, hasSigned true, isJointEfile true and hasJointSigned false
            // give false, so the electronic item still shows. A null isJointEfile also gives
            // false, because it matches neither branch.
            val isFullySigned =
                efile != null &&
                    efile.hasSigned == true &&
                    (efile.isJointEfile == true && efile.hasJointSigned == true || efile.isJointEfile == false)

            // Fully signed e-files produce no pending e-file item
            val eFileToShow = if (isFullySigned) ArrayList<FilingDetails>() else eFileItems

            // All electronic filings merge into one item. The authorities are collected from every
            // filing, the due date is the earliest parsed one, and the id, accepted date and
            // consent method come from the first filing.
            if (!eFileToShow.isNullOrEmpty()) {
                val item =
                    TaxSummaryModel().apply {
                        val itemTaxAuthority = ArrayList<String?>()
                        eFileToShow.forEach {
                            itemTaxAuthority.add(it.taxAuthority)
                        }
                        taxAuthorityList = itemTaxAuthority
                        summaryId = statusId
                        // Needs dateFormat to be set, so getInstance must have run or an exception
                        // is logged and null is returned.
                        actionDueDate = findEarliestDate(eFileToShow)
                        val firstFiling = eFileToShow.firstOrNull()
                        acceptedDate = firstFiling?.acceptedDate
                        // A missing id becomes -1 rather than null.
                        filingId = firstFiling?.id?.toInt() ?: -1
                        filingMethod = FilingType.E_FILE.filingType
                        consentMethod = firstFiling?.consentMethod

                        // Each flag is copied only when the response has a value, so null fields
                        // leave the model's own defaults untouched.
                        efile?.let { status ->
                            status.hasSigned?.let { hasSigned = it }
                            status.isJointEfile?.let { jointEfile = it }
                            status.hasJointSigned?.let {
                                jointSigned = it
                            }
                        }
                        taxYear = taxStatus.taxYear
                        countryCode = taxStatus.countryCode
                    }
                filedItems.add(item)
            }

            // Manual-consent filings are never grouped. Each keeps its own due date and
            // statusOfFiling instead of the earliest date.
            if (!manualConsentEFiles.isNullOrEmpty()) {
                manualConsentEFiles.forEach { manualFiles ->
                    val item =
                        TaxSummaryModel().apply {
                            val itemTaxAuthority = ArrayList<String?>()
                            itemTaxAuthority.add(manualFiles.taxAuthority)
                            taxAuthorityList = itemTaxAuthority
                            summaryId = statusId
                            actionDueDate = manualFiles.actionDueDate
                            acceptedDate = manualFiles.acceptedDate
                            filingId = manualFiles.id?.toInt() ?: -1
                            filingMethod = FilingType.E_FILE.filingType
                            consentMethod = manualFiles.consentMethod
                            statusOfFiling = manualFiles.statusOfFiling
                            taxYear = taxStatus.taxYear
                            countryCode = taxStatus.countryCode
                        }
                    filedItems.add(item)
                }
            }

            return filedItems
        } catch (e: Exception) {
            Logger2.log(e.message)
        }
        return null
    }

    private fun createPaperFileItems(taxStatus: TaxServiceStatus): ArrayList<TaxSummaryModel> {
        // Makes one pending item for each paper filing whose markAsFiled is exactly false. A null
        // markAsFiled fails the comparison and is left out. Any exception is logged and an empty
        // list is returned, never null.
        try {
            val paperFilingDetails = taxStatus.taxReturnInfo?.filingDetails
            val paperFiles =
                paperFilingDetails?.filter { paper ->
                    paper.filingMethod == FilingType.PAPER_FILE.filingType && paper.markAsFiled == false
                }

            val paperItems = ArrayList<TaxSummaryModel>()
            paperFiles?.forEach { paperFile ->
                val item =
                    TaxSummaryModel().apply {
                        taxAuthorityList.add(paperFile.taxAuthority)
                        // Unlike the e-file items, a missing id stays null here instead of
                        // becoming -1.
                        filingId = paperFile.id?.toInt()
                        filingMethod = FilingType.PAPER_FILE.filingType
                        summaryId = statusId
                        markAsFiled = paperFile.markAsFiled == true
                        actionDueDate = paperFile.actionDueDate
                        // A null amount becomes 0.0, and the same default is used by every builder
                        // in this class.
                        refundOrPaymentDue = paperFile.refundOrPaymentDue ?: 0.0
                        filingAddress = paperFile.filingAddress
                        taxYear = taxStatus.taxYear
                        countryCode = taxStatus.countryCode
                    }
                paperItems.add(item)
            }

            return paperItems
        } catch (e: Exception) {
            Logger2.log(e.message)
        }
        return ArrayList()
    }

    private fun createPaymentItems(taxStatus: TaxServiceStatus): ArrayList<TaxSummaryModel> {
        // Makes one pending payment item for each filing that passes isPaymentDue. Any exception
        // yields an empty list.
        try {
            val paymentItems = ArrayList<TaxSummaryModel>()
            val payments = taxStatus.taxReturnInfo?.filingDetails?.filter { it.isPaymentDue() }
            payments?.forEach { payment ->
                val item =
                    TaxSummaryModel().apply {
                        filingId = payment.id?.toInt()
                        summaryId = statusId
                        filingMethod = FilingType.PAYMENT.filingType
                        taxAuthorityList.add(payment.taxAuthority)
                        actionDueDate = payment.actionDueDate
                        markAsPaid = payment.markAsPaid == true
                        markAsPaidDate = payment.markAsPaidDate
                        refundOrPaymentDue = payment.refundOrPaymentDue ?: 0.0
                        currency = taxStatus.currency
                        paymentLink = payment.paymentLink
                        // The voucher ids belong to the whole return, so every payment item
                        // receives the same list. When the response has none, the model's default
                        // is kept.
                        val voucherIds = taxStatus.taxReturnInfo?.voucherFileIds
                        if (voucherIds != null) {
                            voucherFileIds = voucherIds
                        }

                        taxYear = taxStatus.taxYear
                        countryCode = taxStatus.countryCode
                    }
                paymentItems.add(item)
            }
            return paymentItems
        } catch (e: Exception) {
            Logger2.log(e.message)
        }
        return ArrayList()
    }

    private fun mapFilingDetails(
        filingDetails: List<FilingDetails>?,
        currency: String,
    ): ArrayList<TaxInsightsModel> {
        // Maps each filing to an insight row holding its authority (empty when null), the absolute
        // amount, the given currency and the option (empty when null). For example, -250.0 becomes
        // 250.0, and a null amount stays null. A null list gives an empty result.
        try {
            val result = ArrayList<TaxInsightsModel>()
            filingDetails?.forEach { filingDetail ->
                result.add(
                    TaxInsightsModel(
                        filingDetail.taxAuthority.orEmpty(),
                        filingDetail.refundOrPaymentDue?.absoluteValue,
                        currency,
                        filingDetail.refundOrPaymentDueOption.orEmpty(),
                    ),
                )
            }
            return result
        } catch (e: Exception) {
            Logger2.log(e.message)
        }
        return ArrayList()
    }

    private fun createJointItems(
        efile: EFile?,
        filedDetails: List<FilingDetails>?,
    ): ArrayList<TaxSummaryModel> {
        // Builds at most two items. The first is built only when the spouse has signed and some
        // filing is Joint or Spouse. The second is built whenever filedDetails is non-empty. Both
        // list the authorities of every filing passed in, not only the Joint or Spouse subset.
        val filedItems = ArrayList<TaxSummaryModel>()

        // A null efile or a null hasJointSigned both count as not signed.
        val shouldCreateJointItem = efile?.hasJointSigned == true

        val commonEFiles =
            if (shouldCreateJointItem) {
                filedDetails?.filter { it.filingStatus == "Joint" || it.filingStatus == "Spouse" }
            } else {
                null
            }

        if (!commonEFiles.isNullOrEmpty()) {
            val item =
                TaxSummaryModel().apply {
                    val itemTaxAuthority = ArrayList<String?>()
                    filedDetails?.forEach {
                        itemTaxAuthority.add(it.taxAuthority)
                    }
                    taxAuthorityList = itemTaxAuthority
                    // The accepted date is the first non-null one across all filings, not
                    // necessarily the date of the filing whose id is used.
                    val acceptedFiling = filedDetails?.firstOrNull { it.acceptedDate != null }
                    acceptedDate = acceptedFiling?.acceptedDate
                    val filingItem = commonEFiles.firstOrNull()
                    filingItem?.let {
                        filingStatus = "Joint"
                        summaryId = statusId
                        filingId = filingItem.id?.toInt() ?: -1
                        filingMethod = filingItem.filingMethod
                        actionDueDate = filingItem.actionDueDate
                        refundOrPaymentDue = filingItem.refundOrPaymentDue ?: 0.0
                        consentMethod = filingItem.consentMethod
                    }
                    efile?.let { filedItem ->
                        filedItem.hasSigned?.let { hasSigned = it }
                        filedItem.isJointEfile?.let { jointEfile = it }
                        // Forced to true because this block only runs when hasJointSigned was
                        // true.
                        jointSigned = true
                    }
                }
            filedItems.add(item)
        }

        // Built without checking any signing flag. It takes its fields from the first filing and
        // is also labelled Joint.
        if (!filedDetails.isNullOrEmpty()) {
            val item =
                TaxSummaryModel().apply {
                    val itemTaxAuthority = ArrayList<String?>()
                    filedDetails.forEach {
                        itemTaxAuthority.add(it.taxAuthority)
                    }
                    taxAuthorityList = itemTaxAuthority
                    val acceptedFiling = filedDetails.firstOrNull { it.acceptedDate != null }
                    acceptedDate = acceptedFiling?.acceptedDate
                    val commonItem = filedDetails.firstOrNull()
                    commonItem?.let {
                        filingStatus = "Joint"
                        summaryId = statusId
                        filingId = commonItem.id?.toInt() ?: -1
                        filingMethod = commonItem.filingMethod
                        actionDueDate = commonItem.actionDueDate
                        refundOrPaymentDue = commonItem.refundOrPaymentDue ?: 0.0
                        consentMethod = commonItem.consentMethod
                        // A null hasSigned becomes false here, whereas other builders leave the
                        // default in that case.
                        efile?.let { hasSigned = it.hasSigned == true }
                    }
                }
            filedItems.add(item)
        }

        return filedItems
    }

    private fun findEarliestDate(filings: List<FilingDetails>?): String? {
        // Seeds the result with the first non-null due date, then replaces it whenever a later
        // date parses to an earlier Date. For example, with due dates A then B, where B parses
        // earlier, the result becomes B. Equal strings are skipped without parsing, and a date
        // that fails to parse is never chosen. A null list, or no due dates at all, returns null.
        var earliestDate: String? = null
        val filteredFilings = filings?.filter { it.actionDueDate != null }
        filteredFilings?.firstOrNull()?.let { earliestDate = it.actionDueDate }
        filteredFilings?.forEach {
            val dueDate = it.actionDueDate
            val current = earliestDate
            if (dueDate != null && current != null && dueDate != current) {
                val currentDate = DateUtils.instance.parseDateWithPattern(dueDate, dateFormat)
                if (currentDate != null &&
                    currentDate.compareTo(DateUtils.instance.parseDateWithPattern(current, dateFormat)) < 0
                ) {
                    earliestDate = dueDate
                }
            }
        }
        return earliestDate
    }

    /**
     * A negative amount is a payment owed. For example, markAsPaid false, amount -120.0 and any
     * other option give true, while an amount of 0.0 or null, a null markAsPaid, a non-payment
     * return, or payment by the company or by direct debit all give false.
     */
    private fun FilingDetails.isPaymentDue(): Boolean = this.markAsPaid == false && (this.refundOrPaymentDue ?: 0.0) < 0.0 && this.taxAuthorityType != "NonPaymentReturn" && this.refundOrPaymentDueOption != "PaymentToBeMadeByCompany" &&
        this.refundOrPaymentDueOption != "PaymentToBeDirectDebitedFromAssignee"

    fun mapTaxServiceStatus(taxServiceStatusW: TaxServiceStatus): ArrayList<TaxSummaryModel> {
        // Makes one item for every filing, with no filter. summaryId comes from the filing's own
        // id, and the return-level e-file flags, currency and milestones are copied onto each
        // item. No filings gives an empty list, and an exception gives an empty list.
        try {
            val summaryItems = ArrayList<TaxSummaryModel>()
            val filingDetails = taxServiceStatusW.taxReturnInfo?.filingDetails
            if (filingDetails.isNullOrEmpty()) return summaryItems
            for (detail in filingDetails) {
                val summaryItem =
                    TaxSummaryModel().apply {
                        filingMethod = detail.filingMethod
                        summaryId = detail.id?.toInt()
                        taxServiceStatusW.taxReturnInfo
                            ?.efile
                            ?.hasSigned
                            ?.let {
                                this.hasSigned = it
                            }
                        this.taxAuthorityList.add(detail.taxAuthority)
                        refundOrPaymentDue = detail.refundOrPaymentDue ?: 0.0
                        refundOrPaymentDueOption = detail.refundOrPaymentDueOption
                        detail.markAsPaid?.let {
                            markAsPaid = it
                        }
                        markAsPaidDate = detail.markAsPaidDate
                        detail.markAsFiled?.let {
                            markAsFiled = it
                        }
                        markAsFiledDate = detail.markAsFiledDate
                        taxServiceStatusW.taxReturnInfo?.efile?.isJointEfile?.let { jointEfile = it }
                        taxServiceStatusW.taxReturnInfo?.efile?.hasJointSigned?.let { jointSigned = it }
                        currency = taxServiceStatusW.currency
                        val tasks = taxServiceStatusW.milestones
                        if (tasks != null) {
                            this.setWrMilestoneW(tasks)
                        }

                        paymentLink = detail.paymentLink
                        refundLink = detail.refundLink
                        consentMethod = detail.consentMethod
                        filingAddress = detail.filingAddress
                        statusOfFiling = detail.statusOfFiling
                        acceptedDate = detail.acceptedDate
                        taxAuthorityType = detail.taxAuthorityType
                    }
                summaryItems.add(summaryItem)
            }
            return summaryItems
        } catch (e: Exception) {
            Logger2.log(e.message)
        }
        return ArrayList()
    }

    fun getRefundedItems(taxReturnInfo: TaxServiceStatus): ArrayList<TaxInsightsModel> {
        // Keeps only filings whose option sends the refund elsewhere or leaves payment to the
        // company, and maps them with the return's currency (empty when null). Exceptions yield an
        // empty list.
        try {
            val refundedTaxInsights = ArrayList<TaxInsightsModel>()
            val filtered =
                taxReturnInfo.taxReturnInfo?.filingDetails?.filter {
                    it.refundOrPaymentDueOption == "RefundFullyAppliedToNextYear" ||
                        it.refundOrPaymentDueOption == "RefundSentToCompany" ||
                        it.refundOrPaymentDueOption == "PaymentToBeMadeByCompany"
                }
            if (!filtered.isNullOrEmpty()) {
                refundedTaxInsights.addAll(mapFilingDetails(filtered, taxReturnInfo.currency.orEmpty()))
            }
            return refundedTaxInsights
        } catch (e: Exception) {
            Logger2.log(e.message)
        }
        return ArrayList()
    }

    fun getZeroAmountItems(taxReturnInfo: TaxServiceStatus): ArrayList<TaxInsightsModel> {
        // Excludes the three options kept by getRefundedItems, as well as non-payment returns. It
        // then keeps amounts at or below zero, so a null amount (read as 0.0) and payments owed
        // both stay. For example, -300.0 is kept and shown as 300.0 by mapFilingDetails.
        val zeroTaxInsights = ArrayList<TaxInsightsModel>()
        var filtered =
            taxReturnInfo.taxReturnInfo?.filingDetails?.filter {
                it.refundOrPaymentDueOption != "RefundFullyAppliedToNextYear" &&
                    it.refundOrPaymentDueOption != "RefundSentToCompany" &&
                    it.refundOrPaymentDueOption != "PaymentToBeMadeByCompany" &&
                    it.taxAuthorityType != "NonPaymentReturn"
            }
        // Together with the filter in getPositiveAmountItems, this splits the remaining filings
        // with no overlap: <= 0.0 here and > 0.0 there.
        filtered = filtered?.filter { (it.refundOrPaymentDue ?: 0.0) <= 0.0 }
        zeroTaxInsights.addAll(mapFilingDetails(filtered, taxReturnInfo.currency.orEmpty()))
        return zeroTaxInsights
    }

    fun getPositiveAmountItems(taxReturnInfo: TaxServiceStatus): ArrayList<TaxInsightsModel> {
        // Same exclusions as getZeroAmountItems, but only strictly positive amounts remain. A null
        // amount counts as 0.0 and is dropped.
        val zeroTaxInsights = ArrayList<TaxInsightsModel>()
        var filtered =
            taxReturnInfo.taxReturnInfo?.filingDetails?.filter {
                it.refundOrPaymentDueOption != "RefundFullyAppliedToNextYear" &&
                    it.refundOrPaymentDueOption != "RefundSentToCompany" &&
                    it.refundOrPaymentDueOption != "PaymentToBeMadeByCompany" &&
                    it.taxAuthorityType != "NonPaymentReturn"
            }
        filtered = filtered?.filter { (it.refundOrPaymentDue ?: 0.0) > 0.0 }
        zeroTaxInsights.addAll(mapFilingDetails(filtered, taxReturnInfo.currency.orEmpty()))
        return zeroTaxInsights
    }

    fun loadStatus() {
        // Registers a callback with dependency on viewModelScope. When it receives a
        // UiState.Failure, it casts the data to StatusModel and posts it as a success.
        // fetchTaxReturnInfo emits exactly that wrapper, so this is how its status reaches
        // statusLiveData a second time. A non-StatusModel payload throws ClassCastException inside
        // the callback.
        dependency.start(viewModelScope) { it, _ ->
            if (it is UiState.Failure) {
                statusLiveData.postValue(Resource.success(it.data as StatusModel))
            }
        }
    }

    fun buildAllFilingItems(taxServiceStatusW: TaxServiceStatus): ArrayList<TaxSummaryModel> {
        // Keeps the order e-file, then paper, then payment. A null e-file result, which happens
        // only after an exception, adds nothing.
        val items = ArrayList<TaxSummaryModel>()

        createEFileItems(taxServiceStatusW)?.let {
            items.addAll(it)
        }

        items.addAll(createPaperFileItems(taxServiceStatusW))
        items.addAll(createPaymentItems(taxServiceStatusW))

        return items
    }

    fun markAsFiled(
        productId: Int,
        contentId: Int,
        asFiledFlag: Boolean,
    ): Job =
        try {
            // Runs on a new IO scope rather than viewModelScope, so clearing the ViewModel does
            // not cancel the call. Every Throwable inside is swallowed, and the response is posted
            // only when consumeIfMatched returns false for its message.
            CoroutineScope(
                Dispatchers.IO,
            ).launch(CoroutineName("postMarkAsFiled_Co")) {
                try {
                    val statusData = statusRepo.getMessageSummary(productId, contentId, asFiledFlag)
                    if (!consumeIfMatched(statusData.message)) {
                        filedLiveData.postValue(statusData)
                    }
                } catch (ignored: Throwable) {
                }
            }
        } catch (e: Exception) {
            // Reached only if starting the coroutine throws. It logs and returns a job with an
            // empty body, so callers always receive a Job.
            Logger2.log(e.message)
            CoroutineScope(
                Dispatchers.IO,
            ).launch(CoroutineName("getTaxInsights_co")) { }
        }

    fun updatePaymentTaskStatus(
        tid: Int,
        wfid: Int,
        sTask: Boolean,
    ): Job =
        try {
            // Same pattern as markAsFiled: an unscoped IO coroutine, a swallowed failure, and a
            // post to paymentLiveData unless consumeIfMatched handles the message.
            CoroutineScope(
                Dispatchers.IO,
            ).launch(CoroutineName("updatePaymentTaskStatus_Co")) {
                try {
                    val paymentTaskStatus = statusRepo.getMessageData(tid, wfid, sTask)
                    if (!consumeIfMatched(paymentTaskStatus.message)) {
                        paymentLiveData.postValue(paymentTaskStatus)
                    }
                } catch (ignored: Throwable) {
                }
            }
        } catch (e: Exception) {
            // The fallback path returns an empty-bodied job so the return type holds even when
            // launching fails.
            Logger2.log(e.message)
            CoroutineScope(
                Dispatchers.IO,
            ).launch(CoroutineName("getTaxInsights_co")) { }
        }

    fun buildSummaryItems(taxStatus: TaxServiceStatus): ArrayList<TaxSummaryModel> {
        // Builds the completed side. A signed joint e-file is handed to createJointItems and
        // produces no Taxpayer item. A signed non-joint e-file, or one with a null isJointEfile,
        // yields one Taxpayer item. An unsigned one yields nothing. After that come manual
        // e-files, paper filings marked filed, and paid payments. Exceptions return an empty list.
        try {
            val items = ArrayList<TaxSummaryModel>()
            val filedDetails = taxStatus.taxReturnInfo?.filingDetails
            val efile = taxStatus.taxReturnInfo?.efile

            val consentMethodElectronicEFiles =
                if (efile?.hasSigned == true) {
                    if (efile.isJointEfile == true) {
                        val commonEFiles =
                            filedDetails?.filter {
                                it.filingMethod == FilingType.E_FILE.filingType &&
                                    it.consentMethod == "ElectronicConsent"
                            }
                        items.addAll(createJointItems(efile, commonEFiles))
                        null
                    } else {
                        filedDetails?.filter {
                            it.filingMethod == FilingType.E_FILE.filingType &&
                                it.consentMethod == "ElectronicConsent"
                        }
                    }
                } else {
                    null
                }

            // The opposite of the pending check in createEFileItems: any status other than
            // NotTransmitted, including null, counts as done.
            val consentMethodManualEFiles =
                filedDetails?.filter {
                    it.filingMethod == FilingType.E_FILE.filingType &&
                        it.consentMethod == "ManuallyConsent" &&
                        it.statusOfFiling != "NotTransmitted"
                }
            val filedPaperFiles =
                filedDetails?.filter { paper ->
                    paper.filingMethod == FilingType.PAPER_FILE.filingType && paper.markAsFiled == true
                }

            val filedPayments =
                filedDetails?.filter { payment ->
                    val refundOrPaymentDueOption = payment.refundOrPaymentDueOption.orEmpty()
                    // orEmpty lets a null option pass, so a paid filing with no option is still
                    // listed.
                    payment.markAsPaid == true && refundOrPaymentDueOption != "PaymentToBeMadeByCompany" &&
                        refundOrPaymentDueOption != "PaymentToBeDirectDebitedFromAssignee"
                }
            if (!consentMethodElectronicEFiles.isNullOrEmpty()) {
                val item =
                    TaxSummaryModel().apply {
                        val itemTaxAuthority = ArrayList<String?>()
                        consentMethodElectronicEFiles.forEach {
                            itemTaxAuthority.add(it.taxAuthority)
                        }
                        taxAuthorityList = itemTaxAuthority
                        // Seeded as true, then overwritten just below by the response's hasSigned
                        // when that value is non-null.
                        efile?.let { hasSigned = true }
                        val acceptedFiling =
                            consentMethodElectronicEFiles.firstOrNull { it.acceptedDate != null }
                        acceptedDate = acceptedFiling?.acceptedDate
                        val filingItem = consentMethodElectronicEFiles.firstOrNull()
                        filingItem?.let {
                            summaryId = statusId
                            filingId = filingItem.id?.toInt() ?: -1
                            filingMethod = filingItem.filingMethod
                            actionDueDate = filingItem.actionDueDate
                            refundOrPaymentDue = filingItem.refundOrPaymentDue ?: 0.0
                            consentMethod = filingItem.consentMethod
                            // Taxpayer distinguishes this item from the Joint items that
                            // createJointItems builds.
                            filingStatus = "Taxpayer"
                        }
                        taxStatus.taxReturnInfo?.efile?.let { efile ->
                            efile.hasSigned?.let { hasSigned = it }
                            efile.isJointEfile?.let { jointEfile = it }
                            efile.hasJointSigned?.let { jointSigned = it }
                        }
                        taxYear = taxStatus.taxYear
                        countryCode = taxStatus.countryCode
                    }
                items.add(item)
            }

            consentMethodManualEFiles?.forEach { manualFiles ->
                val item =
                    TaxSummaryModel().apply {
                        filingMethod = FilingType.E_FILE.filingType
                        consentMethod = "ManuallyConsent"
                        taxAuthorityList.add(manualFiles.taxAuthority)
                        actionDueDate = manualFiles.actionDueDate
                        refundOrPaymentDue = manualFiles.refundOrPaymentDue ?: 0.0
                        filingId = manualFiles.id?.toInt()
                        summaryId = statusId
                        taxYear = taxStatus.taxYear
                        countryCode = taxStatus.countryCode
                        acceptedDate = manualFiles.acceptedDate
                        statusOfFiling = manualFiles.statusOfFiling
                    }
                items.add(item)
            }

            filedPaperFiles?.forEach { paperFile ->
                val item =
                    TaxSummaryModel().apply {
                        filingMethod = paperFile.filingMethod
                        taxAuthorityList.add(paperFile.taxAuthority)
                        actionDueDate = paperFile.actionDueDate
                        markAsFiled = paperFile.markAsFiled == true
                        refundOrPaymentDue = paperFile.refundOrPaymentDue ?: 0.0
                        filingId = paperFile.id?.toInt()
                        // This later assignment decides the item's method, so every paper item
                        // carries the PAPER_FILE constant.
                        filingMethod = FilingType.PAPER_FILE.filingType
                        summaryId = statusId
                        filingAddress = paperFile.filingAddress
                        markAsFiledDate = paperFile.markAsFiledDate
                        taxYear = taxStatus.taxYear
                        countryCode = taxStatus.countryCode
                        acceptedDate = paperFile.acceptedDate
                    }
                items.add(item)
            }

            filedPayments?.forEach { filedPayment ->
                val item =
                    TaxSummaryModel().apply {
                        filingId = filedPayment.id?.toInt()
                        summaryId = statusId
                        currency = taxStatus.currency
                        filingMethod = FilingType.PAYMENT.filingType
                        taxAuthorityList.add(filedPayment.taxAuthority)
                        actionDueDate = filedPayment.actionDueDate
                        // Always true, because the filter admitted only filings with markAsPaid
                        // true.
                        markAsPaid = true
                        refundOrPaymentDue = filedPayment.refundOrPaymentDue ?: 0.0
                        markAsPaidDate = filedPayment.markAsPaidDate
                        val voucherIds = taxStatus.taxReturnInfo?.voucherFileIds
                        if (voucherIds != null) {
                            voucherFileIds = voucherIds
                        }

                        taxYear = taxStatus.taxYear
                        countryCode = taxStatus.countryCode
                        acceptedDate = filedPayment.acceptedDate
                    }
                items.add(item)
            }
            return items
        } catch (e: Exception) {
            Logger2.log(e.message)
        }
        return ArrayList()
    }

    fun getDocumentIdsByType(
        filingType: FilingType,
        taxReturnInfo: TaxReturnInfo,
    ): ArrayList<String> {
        // Collects the taxAuthority of each filing with the given method, skipping null
        // authorities. Duplicates are kept.
        val ids = ArrayList<String>()
        taxReturnInfo.filingDetails?.filter { it.filingMethod == filingType.filingType }?.forEach {
            it.taxAuthority?.let { ids.add(it) }
        }
        return ids
    }

    fun processStatusResponse(taxStatus: Resource<*>): ArrayList<TaxSummaryModel>? {
        // Casts the data to StatusModel, picks the entry matching statusId, and saves the whole
        // model through the repository. It expects the saved result to be a Pair whose second part
        // is a Resource holding WrBriefingLists, and feeds that into the card builder. It returns
        // the pending items for the match, an empty list when nothing matches, or null on any
        // exception, including a failed cast.
        try {
            val items = ArrayList<TaxSummaryModel>()
            val filter =
                (taxStatus.data as StatusModel).taxServiceStatusList?.firstOrNull { it.id?.toInt() == this.statusId }
            val res = statusRepo.saveStatusResults(taxStatus.data as StatusModel)
            // The dashboard flag falls back to false when no entry matches statusId or the flag is
            // null.
            StatusCardBuilder.buildCards(
                ((res.data as Pair<*, *>).second as Resource<*>).data as WrBriefingLists,
                fileEntries,
                fileRefs,
                filter?.taxReturnInfo?.isDashboardPublished ?: false,
            )
            filter?.let { tax ->
                items.addAll(buildAllFilingItems(tax))
            }
            return items
        } catch (e: Exception) {
            Logger2.log(e.message)
        }

        return null
    }

    fun getPaymentDueIds(taxReturnInfo: TaxReturnInfo): ArrayList<String> {
        // Uses the same isPaymentDue check as createPaymentItems, so these authorities line up
        // with the pending payment items.
        val ids = ArrayList<String>()
        taxReturnInfo.filingDetails?.filter { it.isPaymentDue() }?.forEach {
            it.taxAuthority?.let { ids.add(it) }
        }
        return ids
    }

    fun loadTaxReturnInfoFiles(statusApiData: StatusModel): Job =
        CoroutineScope(Dispatchers.IO).launch(CoroutineName("getTaxReturnInfo_Files")) {
            try {
                val taxStatus =
                    statusApiData.taxServiceStatusList?.firstOrNull { it.id?.toInt() == this@TaxStatusViewModel.statusId }
                val docs = ArrayList<ViewTaxReturnModel>()
                taxStatus?.taxReturnInfo?.let { info ->
                    info.files?.forEach {
                        it.fileId?.let { id ->
                            docs.add(
                                ViewTaxReturnModel(
                                    id,
                                    "",
                                    DocumentType.TAX_RETURN.value,
                                    0,
                                    "",
                                ),
                            )
                        }
                    }
                    info.taxEqualization?.let {
                        it.fileIds?.forEach {
                            docs.add(
                                ViewTaxReturnModel(
                                    it,
                                    "",
                                    DocumentType.TAX_EQUALIZATION.value,
                                    0,
                                    "",
                                ),
                            )
                        }
                    }
                    info.voucherFileIds?.forEach {
                        // Each voucher and work-record id is cast to String. A non-String element
                        // throws, the outer catch swallows it, and nothing is posted for that
                        // call.
                        docs.add(
                            ViewTaxReturnModel(
                                it as String,
                                "",
                                DocumentType.PAYMENT_VOUCHER.value,
                                0,
                                "",
                            ),
                        )
                    }
                    info.workRecordOtherFileIds?.forEach {
                        docs.add(
                            ViewTaxReturnModel(
                                it as String,
                                "",
                                DocumentType.WORK_RECORD_OTHER.value,
                                0,
                                "",
                            ),
                        )
                    }
                }
                if (docs.isNotEmpty()) {
                    documentsLiveData.postValue(docs)
                }
            } catch (ignored: Throwable) {
            }
        }

    fun fetchTaxReturnInfo(): Job =
        CoroutineScope(
            Dispatchers.IO,
        ).launch(CoroutineName("getTaxReturnInfo_co")) {
            // Clears dependency.snapshot to a pair of empty lists before the request. It then
            // posts the raw result and emits it wrapped in UiState.Failure, which the loadStatus
            // callback reposts as a success. An Exception is logged, and any other Throwable is
            // swallowed by the outer try.
            try {
                try {
                    dependency.snapshot =
                        Pair(
                            emptyList<Any>(),
                            emptyList<Any>(),
                        )
                    val statusData = statusRepo.getStatusForTaxSummary()
                    if (!consumeIfMatched(statusData.message)) {
                        statusLiveData.postValue(statusData)
                        dependency.emit(
                            UiState.Failure(
                                statusData.data,
                            ),
                        )
                    }
                } catch (e: Exception) {
                    Logger2.log(e.message)
                }
            } catch (ignored: Throwable) {
            }
        }

    companion object {
        /**
         * ViewModelProvider(activity) returns one instance per activity, so every call
         * reconfigures that same shared object. The last caller's statusId and repositories win
         * for every screen that uses it. The session's apiToken is passed to all three
         * repositories it creates.
         */
        fun getInstance(
            activity: FragmentActivity,
            statusId: Int,
        ): TaxStatusViewModel {
            val taxStatusViewModel = ViewModelProvider(activity)[TaxStatusViewModel::class.java]
            val mobileNumber = MyMobility.getSession().apiToken
            taxStatusViewModel.statusRepo = StatusRepository(false, mobileNumber)
            taxStatusViewModel.statusId = statusId
            taxStatusViewModel.documentsViewModel = DocumentsProvider.create(mobileNumber, false)
            taxStatusViewModel.config = SignInfoBuilder(false, mobileNumber)
            taxStatusViewModel.dateFormat = activity.getString(StringIds.dateFormat)
            return taxStatusViewModel
        }
    }
}
