/*
 * Turns one status query result into two caller-owned lists of Task view models, one for status
 * cards and one for action cards. buildCards merges the tax, immigration and social-security
 * statuses into one list and passes it to createCards. For each status, createCards picks the rows
 * from every side list that share the status id. It then routes tax and immigration statuses to
 * createTaxCards and social-security ones to addSocialSecurityCard, and logs and skips any other
 * type. After all statuses, processBriefings appends briefing cards. The object only appends to
 * the two lists and never clears them, so repeated calls with the same lists accumulate cards.
 */
package app.briefing3

import app.actionitem.SimpleActionItem
import app.analytics3.DateFormatter
import app.briefing4.BaseStatus
import app.briefing4.Milestone
import app.briefing4.MissingInfo
import app.briefing4.QuestionnaireMilestone2
import app.briefing4.TaxEFile
import app.briefing4.TaxInfo
import app.briefing4.TaxReturnInfo2
import app.briefing4.TaxReturnInfoFiles
import app.briefing4.TaxReturnInfoFilingDetails
import app.briefing4.TaxReturnInfoHighlights
import app.briefing4.TaxReturnInfoTeq
import app.briefing4.TaxReturnJurisdictions
import app.briefing4.WrBriefing
import app.briefing4.WrBriefingBase
import app.briefing4.WrBriefingLists
import app.briefing4.WrBriefingInfo
import app.briefing4.WrBriefingScheduleInfo
import statustypes.ImmigrationSection
import logging.Logger2
import app.state.StatusState
import briefing.Briefing
import briefing.ScheduledTask
import briefing.Task
import com.bridaren.wmodels.NeededByStatus.EFileStatus
import com.bridaren.wmodels.NeededByStatus.MissingInfoFromEnum
import com.bridaren.wmodels.NeededByStatus.PracticeType
import org.joda.time.DateTime

/**
 * Builder class for creating status and action cards based on
 * whether the status is a Tax, Immigration or social security
 * practiceStr type. If a status is a Tax status type then
 * it may create a (1) status card vm based on the filing
 * status and (2) an action card if the user has to do
 * something (sign / answer questionnaire).
 */
internal object StatusCardBuilder {

    /**
     * Builds a card for every briefing record, passing the full info, schedule and briefing lists
     * so the builder can look up related rows itself. A card is kept only when the record is
     * visible and the builder returned a Briefing; it always goes to the action list.
     */
    private fun processBriefings(
        briefingRecords: List<WrBriefing>,
        briefingInfoList: List<WrBriefingInfo>,
        briefingScheduleInfoList: List<WrBriefingScheduleInfo>,
        statusCardVms: ArrayList<Task>,
        actionCardVms: ArrayList<Task>
    ) {
        for (briefing in briefingRecords) {
            Logger2.debug("Processing briefing")
            val briefingCard = BriefingBuilder.INSTANCE.createBriefing(briefing, briefingScheduleInfoList, briefingInfoList, briefingRecords)
            // Only a visibleBool of exactly 1 counts as visible. A card is still built for hidden
            // records before being dropped here.
            if (briefing.visibleBool == 1) {
                if (briefingCard is Briefing) {
                    actionCardVms.add(briefingCard)
                }
            }
        }
    }

    /**
     * For each baseStatus record, create its respective status card and / or action card ModelViews (ViewModels).
     * @param wrRecords   baseStatus records (tax, immigration and social security)
     * @param statusCardVms status card view models to be created
     * @param actionCardVms action card view models to be created
     */
    private fun createCards(
        wrRecords: List<BaseStatus>,
        milestones: List<Milestone>,
        questionnaireMilestones: List<QuestionnaireMilestone2>,
        missingInfoRecords: List<MissingInfo>,
        taxReturnInfoFiles: List<TaxReturnInfoFiles>,
        taxReturnInfos: List<TaxReturnInfo2>,
        taxEfiles: List<TaxEFile>,
        taxReturnJurisdictions: List<TaxReturnJurisdictions>,
        taxReturnInfoFilingDetails: List<TaxReturnInfoFilingDetails>,
        taxReturnInfoTeqs: List<TaxReturnInfoTeq>,
        taxReturnInfoHighlights: List<TaxReturnInfoHighlights>,
        statusCardVms: ArrayList<Task>,
        actionCardVms: ArrayList<Task>,
        forceEnableExistingDocsCard: Boolean
    ) {
        Logger2.info("Processing ${wrRecords.size} baseStatuses to create status/ actions cards.")
        for (c in wrRecords) {

            // Missing-info rows link to their status through wrId, while every other side list is
            // matched on its own id field.
            val statusAMissingInfos: List<MissingInfo> = missingInfoRecords.filter { c.id == it.wrId }
            val statusAMilestones: List<Milestone> = milestones.filter { c.id == it.id }
            val statusAQuestionnaireMilestones: List<QuestionnaireMilestone2> = questionnaireMilestones.filter { c.id == it.id }
            val statusATaxReturnInfoFiles: List<TaxReturnInfoFiles> =
                taxReturnInfoFiles.filter { c.id == it.id }
            // Only the first matching row is used if several share the id; no match gives null,
            // which later disables the dashboard and e-file checks.
            val statusATaxReturnInfo: TaxReturnInfo2? = taxReturnInfos.firstOrNull { c.id == it.id }
            val statusATaxEFile: TaxEFile? = taxEfiles.firstOrNull { c.id == it.id }
            // A null jurisdiction becomes an empty string, so the name list always has one entry
            // per matching row.
            val statusATaxJurisdictionNames: List<String> =
                taxReturnJurisdictions.filter { c.id == it.id }.map { e ->
                    e.jurisdiction ?: ""
                }
            val statusATaxReturnInfoFilingDetails: List<TaxReturnInfoFilingDetails> =
                taxReturnInfoFilingDetails.filter { c.id == it.id }
            // Falls back to a default-constructed object, so createTaxCards never receives null
            // for TEQ or highlights.
            val statusATaxReturnInfoTeq: TaxReturnInfoTeq =
                taxReturnInfoTeqs.firstOrNull { c.id == it.id } ?: TaxReturnInfoTeq()
            val statusATaxReturnInfoHighlights: TaxReturnInfoHighlights =
                taxReturnInfoHighlights.firstOrNull { c.id == it.id } ?: TaxReturnInfoHighlights()


            // Branch order matters: tax and immigration are tested first, so only statuses of
            // neither type reach the social-security test.
            when {
                // Tax and immigration statuses are expected to be WrBriefingBase instances here;
                // the cast fails for any other BaseStatus.
                isTaxOrImmigration(c) -> createTaxCards(
                    c as WrBriefingBase, statusAMilestones, statusAQuestionnaireMilestones, statusAMissingInfos,
                    statusATaxReturnInfoFiles, statusATaxReturnInfo, statusATaxEFile,
                    statusATaxJurisdictionNames, statusATaxReturnInfoFilingDetails,
                    statusATaxReturnInfoTeq, statusATaxReturnInfoHighlights, statusCardVms, actionCardVms, forceEnableExistingDocsCard
                )

                PracticeType.fromOrdinal(c.practiceType) == PracticeType.SOCIAL_SECURITY -> {
                    // Social security has no e-file data, so it gets empty file and jurisdiction
                    // lists and a default TaxEFile. The dashboard flag falls back to 0 when no tax
                    // return info matched.
                    addSocialSecurityCard(
                        c, statusAMilestones, statusAQuestionnaireMilestones, statusAMissingInfos, statusCardVms,
                        ArrayList(), TaxEFile(), ArrayList(),
                        statusATaxReturnInfo?.hasDashboardPublished ?: 0
                    )

                }
                else -> Logger2.warn("Status was not of type Tax, Social security, or Immigration, so no status card was created.")
            }
        }
    }

    /**
     * Decodes jointBriefingCode as a MissingInfoFromEnum ordinal; any value other than NONE means
     * the status has missing info.
     */
    private fun hasMissingInfo(tax: WrBriefingBase) =
        MissingInfoFromEnum.Companion.fromOrdinal(tax.jointBriefingCode) != MissingInfoFromEnum.NONE

    /**
     * True only if at least one record is non-pending (pending == 0) and comes from the assignee;
     * an empty list gives false.
     */
    private fun hasAssigneeItem(missingInfos: List<MissingInfo>): Boolean {
        return missingInfos.any {
            it.pending == 0 &&
                    it.missingFrom == MissingInfoFromEnum.ASSIGNEE.ordinal
        }
    }

    // Compares the questionnaire due day with today to tell whether the questionnaire is still available or overdue
    private fun resolveAvailability(c: WrBriefingBase): StatusState {
        // A briefingType of -1 is treated as no type and is rejected before the ordinal lookup.
        // Only the ON_QUESTIONAIRE section yields a state other than NA.
        val isType = c.briefingType != -1 &&
                ImmigrationSection.fromOrdinal(c.briefingType) == ImmigrationSection.ON_QUESTIONAIRE
        return when {
            !isType -> StatusState.NA
            // visibleBool is read here as a due day on the same scale as daysSinceBase and must be
            // non-null for questionnaire statuses. For example, due 19000 with today at 18990
            // gives AVAILABLE, while due 19000 with today at 19000 gives OVERDUE, because the
            // comparison is strict.
            c.visibleBool!!.toInt() > DateFormatter.instance.daysSinceBase(DateTime.now().toLocalDateTime()) -> StatusState.AVAILABLE
            else -> StatusState.OVERDUE
        }
    }

    /**
     * Adds e-file and filing-summary action cards for tax statuses, then questionnaire cards for
     * tax and immigration. It finishes with either missing-info cards or a regular status card.
     * The OVERDUE path returns early and replaces that final step.
     */
    private fun createTaxCards(
        c: WrBriefingBase, milestones: List<Milestone>,
        questionnaireMilestones: List<QuestionnaireMilestone2>, missingInfoRecords: List<MissingInfo>,
        taxReturnInfoFiles: List<TaxReturnInfoFiles>, taxReturnInfo: TaxReturnInfo2?,
        taxEFile: TaxEFile?, taxReturnJurisdictionNames: List<String>,
        taxReturnInfoFilingDetails: List<TaxReturnInfoFilingDetails>,
        taxReturnInfoTeq: TaxReturnInfoTeq,
        taxReturnInfoHighlights: TaxReturnInfoHighlights,
        statusCardVms: ArrayList<Task>, actionCardVms: ArrayList<Task>,
        forceEnableExistingDocsCard: Boolean
    ) {
        // Only TAX statuses get e-file and filing-summary cards; immigration statuses go straight
        // to the availability check.
        val isCaseStatus = PracticeType.fromOrdinal(c.practiceType) == PracticeType.TAX
        if (isCaseStatus) {
            val taxCase = c as TaxInfo
            val eFileStatus = taxCase.eFileStatus
            // The e-file action card needs status DISPLAY or CAN_MANUALLY_CONSENT; SIGNED does not
            // qualify here.
            val isDisplayOrConsent =
                eFileStatus == EFileStatus.DISPLAY.ordinal || eFileStatus == EFileStatus.CAN_MANUALLY_CONSENT.ordinal
            val isCanadianSpouseReturn = c.isCanadianSpouseReturn
            val isDashboardPublished = taxReturnInfo != null && taxReturnInfo.hasDashboardPublished == 1
            // The card is skipped for Canadian spouse returns and, unless forced, once the
            // dashboard is published. For example, DISPLAY with a published dashboard gives no
            // card when forceEnableExistingDocsCard is false and one card when it is true.
            if (isDisplayOrConsent && !isCanadianSpouseReturn && (taxReturnInfo == null || !isDashboardPublished || forceEnableExistingDocsCard)) {
                val efileIds = collectTaxValues(c, taxReturnInfoFiles)
                // Without an e-file row, the print id is empty and the joint flag is -1.
                val printEFileId = taxEFile?.eFileId ?: ""
                val hasJointEFile = taxEFile?.hasJointEFile ?: -1
                val taxActionCardVm = StatusCardBuilder2.instance.buildStatusCard(
                    c, efileIds, printEFileId, hasJointEFile, taxReturnJurisdictionNames
                )
                actionCardVms.add(taxActionCardVm)
            }

            if (taxReturnInfo != null) {
                val hasDashboardPublished = taxReturnInfo.hasDashboardPublished == 1
                if (hasDashboardPublished) {
                    // A filing summary is only worth showing while at least one filing is still
                    // pending.
                    val hasUnsignedForms =
                        TaxFilingSummaryBuilder.INSTANCE.countPendingFilings(taxEFile, taxReturnInfoFilingDetails) > 0

                    if (hasUnsignedForms && !isCanadianSpouseReturn) {
                        val actionItem: Task = TaxFilingSummaryBuilder.INSTANCE.buildFilingSummary(
                            taxCase.eFileConsentSignRequired, c, taxReturnInfo,
                            taxReturnInfoFilingDetails, taxReturnInfoTeq,
                            taxReturnInfoHighlights, taxEFile
                        )
                        // The filing summary builder must return a Briefing here, or the cast
                        // throws.
                        actionCardVms.add(actionItem as Briefing)
                    }

                }

                if (isCanadianSpouseReturn && taxCase.eFileConsentSignRequired == 1) {
                    val actionItem: Task = TaxFilingSummaryBuilder.INSTANCE.buildFilingSummary(
                        taxCase.eFileConsentSignRequired, c, taxReturnInfo,
                        taxReturnInfoFilingDetails, taxReturnInfoTeq,
                        taxReturnInfoHighlights, taxEFile
                    )
                    actionCardVms.add(actionItem as Briefing)
                }

            }
        }

        // NA adds nothing and falls through. AVAILABLE adds a not-overdue questionnaire card and
        // also falls through to the missing-info logic below.
        when (resolveAvailability(c)) {
            StatusState.NA -> Unit
            StatusState.AVAILABLE -> actionCardVms.add(StatusCardFactory.INSTANCE.createQuestionnaireDueCard(c, false))
            // The overdue card is built up front but only shown when there is no missing info.
            // With missing info, the missing-info action card is shown instead, and only if an
            // assignee item exists.
            StatusState.OVERDUE -> {
                val q = StatusCardFactory.INSTANCE.createQuestionnaireDueCard(c, true)
                if (hasMissingInfo(c)) {
                    val actionItemQuestionnaire: Briefing? =
                        MissingInfoCardFactory.instance.createMissingInfoCard(c, missingInfoRecords, milestones, questionnaireMilestones) as? Briefing
                    if (actionItemQuestionnaire != null && hasAssigneeItem(missingInfoRecords)) {
                        actionCardVms.add(actionItemQuestionnaire)
                    }
                } else {
                    actionCardVms.add(q)
                }
                // An overdue questionnaire always adds a missing-info status card. The return then
                // skips the missing-info and status-card steps below, so they never run twice.
                val statusItemQuestionnaire =
                    StatusCardFactory.INSTANCE.createMissingInfoStatus(c, missingInfoRecords, milestones, questionnaireMilestones)
                statusCardVms.add(statusItemQuestionnaire)
                return
            }
        }

        // Reached for NA and AVAILABLE states: missing info produces missing-info cards, otherwise
        // the regular status card path is used.
        if (hasMissingInfo(c)) {
            val actionItem: Task? = MissingInfoCardFactory.instance.createMissingInfoCard(c, missingInfoRecords, milestones, questionnaireMilestones)
            if (actionItem is Briefing) {
                // The action card is only shown when a non-pending assignee item exists; the
                // milestone status card below does not depend on this.
                if (hasAssigneeItem(missingInfoRecords)) {
                    actionCardVms.add(actionItem)
                }

                // If there is missing info for the user, also show the list of questions sent to the client
                if (milestones.isNotEmpty() and questionnaireMilestones.isNotEmpty() && actionItem is SimpleActionItem) {
                    val milestonesCard = MissingInfoCardFactory.instance.buildMissingInfoCard(
                        c,
                        MissingInfoFromEnum.ASSIGNEE,
                        missingInfoRecords,
                        milestones,
                        questionnaireMilestones
                    )
                    statusCardVms.add(milestonesCard) //Status card
                }
            }

            // A ScheduledTask result is placed in the status list, independent of the Briefing
            // checks above.
            when (actionItem) {
                is ScheduledTask -> statusCardVms.add(actionItem)
            }
        } else {
            // Despite its name, addSocialSecurityCard builds the regular status card for tax and
            // immigration too; a missing e-file becomes a default TaxEFile.
            addSocialSecurityCard(
                c, milestones, questionnaireMilestones, missingInfoRecords, statusCardVms, taxReturnInfoFiles,
                taxEFile ?: TaxEFile(), taxReturnJurisdictionNames,
                taxReturnInfo?.hasDashboardPublished ?: 0
            )
        }
    }

    private fun isTaxOrImmigration(baseStatus: BaseStatus): Boolean {
        return (PracticeType.fromOrdinal(baseStatus.practiceType) == PracticeType.TAX ||
                PracticeType.fromOrdinal(baseStatus.practiceType) == PracticeType.IMMIGRATION)
    }

    /**
     * Based on the requirements for the practiceStr type, this method determines whether the common fields have values and other things
     * like jurisdiction etc.. If they do, the created status card view model is added to statusCardVms.
     * @param baseStatus            baseStatus record
     * @param missingInfoRecords     missing info records for the given baseStatus
     * @param milestones
     * @param questionnaireMilestones
     * @param jurisdictionNames      e.g. OHIO, GA, etc...
     */
    private fun addSocialSecurityCard(
        baseStatus: BaseStatus,
        milestones: List<Milestone>,
        questionnaireMilestones: List<QuestionnaireMilestone2>,
        missingInfoRecords: List<MissingInfo>,
        statusCardVms: ArrayList<Task>,
        taxReturnInfoFiles: List<TaxReturnInfoFiles>,
        taxEfile: TaxEFile,
        jurisdictionNames: List<String>,
        hasDashboardPublished: Int
    ) {

        // Statuses that fail milestone validation produce no card, only a warning.
        if (MilestoneValidator.INSTANCE.validate(baseStatus, missingInfoRecords, milestones, questionnaireMilestones)) {
            // Only tax statuses have e-file ids; others pass an empty list.
            val efileIds = if (PracticeType.fromOrdinal(baseStatus.practiceType) == PracticeType.TAX) {
                collectTaxValues(baseStatus, taxReturnInfoFiles)
            } else {
                ArrayList()
            }
            // A null result from the dispatcher adds nothing.
            PracticeStatusDispatcher.INSTANCE.createStatus(baseStatus, missingInfoRecords, milestones, questionnaireMilestones, efileIds, taxEfile, jurisdictionNames, hasDashboardPublished)?.let { uiVm ->
                statusCardVms.add(uiVm)
            }
        } else {
            Logger2.warn("Did not process status with id ${baseStatus.id} and practiceStr type ${baseStatus.practiceType} to build statusCardVm because the data from db could not be validated.")
        }
    }

    /**
     * Returns the file ids of the matched return files when the e-file status is DISPLAY, SIGNED
     * or CAN_MANUALLY_CONSENT; otherwise it returns an empty list. The single-file and multi-file
     * branches both end with every fileId in list order. For example, SIGNED with files "a" and
     * "b" gives ["a", "b"]. The baseStatus must be a TaxInfo.
     */
    private fun collectTaxValues(baseStatus: BaseStatus, taxReturnInfoFiles: List<TaxReturnInfoFiles>): ArrayList<String> {
        val eFileStatus = (baseStatus as TaxInfo).eFileStatus

        val efileValues = ArrayList<String>()

        val eFileConditionMet =
            eFileStatus == EFileStatus.DISPLAY.ordinal || eFileStatus == EFileStatus.SIGNED.ordinal || eFileStatus == EFileStatus.CAN_MANUALLY_CONSENT.ordinal
        if (eFileConditionMet && taxReturnInfoFiles.isNotEmpty()) {
            if (taxReturnInfoFiles.size == 1) {
                efileValues.add(taxReturnInfoFiles[0].fileId)
            } else if (taxReturnInfoFiles.size > 1) {
                for (efile in taxReturnInfoFiles) {
                    efileValues.add(efile.fileId)
                }
            }
        }

        return efileValues
    }

    /**
     * Prepare data to create the status card view model, e.g. the practiceStr type.
     * @param statusReturnModel           Return model map we get back after we make a query for the statuses
     * @param statusCardVms    list to hold status card view model
     * @param actionCardVms    list to hold action card view model
     * @param forceEnableExistingDocsCard  flag that forces the showing of the existing documents card even if statusOld of dashboard is published
     */
    fun buildCards(statusReturnModel: WrBriefingLists, statusCardVms: ArrayList<Task>, actionCardVms: ArrayList<Task>, forceEnableExistingDocsCard: Boolean = false) {
        // Concatenation order fixes card order: tax statuses first, then immigration, then social
        // security.
        val baseStatuses: List<BaseStatus> = statusReturnModel.taxList.plus(statusReturnModel.immList).plus(statusReturnModel.socSecList).toList()
        val briefingRecords = statusReturnModel.briefingList
        val briefingInfoList = statusReturnModel.briefingInfoList
        val briefingScheduleInfoList = statusReturnModel.briefingScheduleInfoList
        val taxReturnInfoFiles = statusReturnModel.taxReturnInfoFileList
        val taxReturnInfos = statusReturnModel.taxReturnInfoList
        val taxEfiles = statusReturnModel.eFileList
        val taxReturnJurisdictions = statusReturnModel.taxReturnJurisList
        val taxReturnInfoFilingDetails = statusReturnModel.taxReturnFilingDetailList
        val taxReturnInfoTeqs = statusReturnModel.taxReturnTeqList
        val taxReturnInfoHighlights = statusReturnModel.taxReturnHighlightList
        val milestones = statusReturnModel.milestoneList
        val questionnaireMilestones = statusReturnModel.questionnaireMilestoneList

        // Status-derived cards are appended before briefing cards, so briefing action cards always
        // come last in actionCardVms.
        createCards(
            baseStatuses, milestones, questionnaireMilestones, statusReturnModel.missingInfoList, taxReturnInfoFiles, taxReturnInfos, taxEfiles, taxReturnJurisdictions,
            taxReturnInfoFilingDetails, taxReturnInfoTeqs, taxReturnInfoHighlights, statusCardVms, actionCardVms, forceEnableExistingDocsCard
        )
        processBriefings(briefingRecords, briefingInfoList, briefingScheduleInfoList, statusCardVms, actionCardVms)
    }
}
