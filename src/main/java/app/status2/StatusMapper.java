/*
 * Turns one status-service response into the flat record lists that WrBriefingLists holds. The
 * static map method filters each response list through StatusValidator and, for tax, immigration
 * and social-security statuses, a practice-specific validator. It then builds combined lists: all
 * tax rows, tax plus immigration, and those plus social security. It hands each list to an
 * instance mapper, which emits rows tagged with the owning status id narrowed to int. Date-bearing
 * mappers fetch the application context for a format string and store each date as the float of
 * the parsed date model's id.
 */
package app.status2;

import models.Milestone;
import status.MissingInfoStatus;

import app.ui.StringIds;

import app.model.UtilDateModel;

import logging.Logger2;

import kotlin.collections.CollectionsKt;

import app.briefing4.MissingInfo;
import app.briefing4.QuestionnaireMilestone2;
import app.briefing4.TaxEFile;
import app.briefing4.WrBriefingLists;
import app.briefing4.TaxReturnInfo2;
import app.briefing4.TaxReturnInfoFiles;
import app.briefing4.TaxReturnInfoFilingDetails;
import app.briefing4.TaxReturnInfoHighlights;
import app.briefing4.TaxReturnInfoTeq;
import app.briefing4.TaxReturnJurisdictions;
import app.briefing4.WrBriefingInfo;
import app.briefing4.WrBriefingScheduleInfo;

import app.analytics3.DateParser;

import android.content.Context;

import com.bridaren.networkinglayer.Status.ResponseModels.BriefingServiceStatus;
import com.bridaren.networkinglayer.Status.ResponseModels.FilingDetails;
import com.bridaren.networkinglayer.Status.ResponseModels.ImmServiceStatus;
import com.bridaren.networkinglayer.Status.ResponseModels.QuestionnaireMilestone;
import com.bridaren.networkinglayer.Status.ResponseModels.SocServiceStatus;
import com.bridaren.networkinglayer.Status.ResponseModels.StatusModel;
import com.bridaren.networkinglayer.Status.ResponseModels.TaxEqualization;
import com.bridaren.networkinglayer.Status.ResponseModels.TaxHighlights;
import com.bridaren.networkinglayer.Status.ResponseModels.TaxReturnFile;
import com.bridaren.networkinglayer.Status.ResponseModels.TaxServiceStatus;
import com.bridaren.shared.MyMobility;
import com.bridaren.wmodels.NeededByStatus.MissingInformation;

import status.milestones.ImmigrationStatusValidator;
import status.milestones.SocialSecurityStatusValidator;
import validation.StatusValidator;
import validation.TaxStatusValidator;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Holds no fields besides the singleton, so the static map reaches the instance mappers through
 * instance and every call is independent of earlier ones.
 */
public final class StatusMapper {

    /**
     * Created eagerly when the class loads; the private constructor makes this the only instance.
     */
    public static final StatusMapper instance = new StatusMapper();
    private StatusMapper(){
    }

    /**
     * Checks each status of the response with its validators (each logs why it drops one) and maps
     * the valid ones into the stored record lists. Other-compliance tax statuses are flagged and
     * mapped as plain tax rows.
     */
    public static WrBriefingLists map(StatusModel response) {
        // Each status is kept only when every check in its && chain returns true; the chain
        // short-circuits, so later validators, and any logging they do, run only after the earlier
        // ones passed.
        StatusValidator base = StatusValidator.instance;
        List<TaxServiceStatus> tax = new ArrayList<>();
        for (TaxServiceStatus s : orEmpty(response.getTaxServiceStatusList())) {
            if (base.validateStatusBase(s) && TaxStatusValidator.instance.validateTaxStatus(s)
                    && base.validateMissingInfoList(s.getMissingInformation(), s.getId(), s.getPracticeType())
                    && base.validateQuestionnaire(s.getQuestionnaire(), s.getId(), s.getPracticeType())) tax.add(s);
        }
        List<TaxServiceStatus> other = new ArrayList<>();
        for (TaxServiceStatus s : orEmpty(response.getTaxOtherComplianceList())) {
            // The flag is written before validation and applies to the response object itself;
            // other-compliance statuses pass only the base check, not the tax, missing-info or
            // questionnaire checks.
            s.setOtherCompliance(true);
            if (base.validateStatusBase(s)) other.add(s);
        }
        List<ImmServiceStatus> imm = new ArrayList<>();
        for (ImmServiceStatus s : orEmpty(response.getImmServiceStatusList())) {
            if (base.validateStatusBase(s) && ImmigrationStatusValidator.instance.validate(s)
                    && base.validateMissingInfoList(s.getMissingInformation(), s.getId(), s.getPracticeType())
                    && base.validateQuestionnaire(s.getQuestionnaire(), s.getId(), s.getPracticeType())) imm.add(s);
        }
        // Social-security statuses skip the missing-info and questionnaire checks, and below they
        // feed only mapMilestoneProgress and the social-security items.
        List<SocServiceStatus> soc = new ArrayList<>();
        for (SocServiceStatus s : orEmpty(response.getSocServiceStatusList())) {
            if (base.validateStatusBase(s) && SocialSecurityStatusValidator.instance.validate(s)) soc.add(s);
        }
        List<BriefingServiceStatus> briefings = new ArrayList<>();
        for (BriefingServiceStatus s : orEmpty(response.getBriefingServiceStatusList())) {
            // Briefings pass only the base check and feed the briefing items, briefing info and
            // schedule mappers.
            if (base.validateStatusBase(s)) briefings.add(s);
        }
        // Order is kept in each combined list: with 2 valid tax, 1 other, 3 immigration and 1
        // social-security status, allTax has 3 entries, taxAndImm 6 and withMilestones 7.
        List<TaxServiceStatus> allTax = new ArrayList<>(tax);
        allTax.addAll(other);
        List<MissingInfoStatus> taxAndImm = new ArrayList<>(allTax);
        taxAndImm.addAll(imm);
        List<MissingInfoStatus> withMilestones = new ArrayList<>(taxAndImm);
        withMilestones.addAll(soc);
        StatusItemMapper items = StatusItemMapper.INSTANCE;
        // Raw list because two item kinds share it: validated tax statuses become questionnaire
        // items first, then other-compliance statuses are appended as plain tax items.
        List taxItems = new ArrayList(items.toTaxQuestionnaireItems(tax));
        taxItems.addAll(items.toTaxItems(other));
        // Arguments are positional, so their order here must track the WrBriefingLists
        // constructor's parameter order.
        return new WrBriefingLists(taxItems, items.toImmigrationItems(imm), items.toSocItems(soc),
                items.toBriefingItems(briefings), instance.mapQuestionnaireMilestones(taxAndImm),
                instance.mapMilestoneProgress(withMilestones), instance.mapMissingInformation(taxAndImm),
                instance.mapBriefingInfo(briefings), instance.mapScheduledInfo(briefings),
                instance.mapEFileStatuses(allTax), instance.mapTaxReturnFiles(allTax),
                instance.mapTaxReturnFlags(allTax), instance.mapTaxReturnStrings(allTax),
                instance.mapFilingDetails(allTax), instance.mapTaxEqualization(allTax),
                instance.mapTaxHighlights(allTax));
    }

    /**
     * A null list from the response becomes a fresh empty list, so its loop simply runs zero
     * times; a non-null list is returned as is and iterated directly.
     */
    private static <T> List<T> orEmpty(List<T> list) {
        return list != null ? list : new ArrayList<T>();
    }

    /**
     * Emits one row per milestone of each status. Each status id is unboxed to long and narrowed
     * to int, so a null id throws and values beyond int range wrap. The milestone status ordinal
     * fills two constructor slots.
     */
    public final List<app.briefing4.Milestone> mapMilestoneProgress(List<MissingInfoStatus> validStatusesWithMilestones){
        List<app.briefing4.Milestone> mappedMilestones = new ArrayList<app.briefing4.Milestone>();
        // Needed only to read the date format string passed to the parser.
        Context context= MyMobility.Companion.getAppContext();
        for(MissingInfoStatus milestoneStatus  : validStatusesWithMilestones){
            // A null milestone list is logged and skipped; an empty list simply yields no rows for
            // that status.
            if (milestoneStatus.getMilestones()==null) {
                Logger2.instance.log("Status with id " + milestoneStatus.getId() + " milestones were not fetched bc " +
                        "other compliance milestone was null and this is valid!.");
                continue;
            }
            for(Milestone dbMilestone : milestoneStatus.getMilestones()){
                // mask 8: the parser's fourth parameter keeps its default value
                app.briefing4.Milestone milestone = new app.briefing4.Milestone(
                        (int)(long)milestoneStatus.getId(),
                        Objects.requireNonNull(dbMilestone.getName()),
                        dbMilestone.getStatus().ordinal(),
                        dbMilestone.getDoneDate() == null ? null : (float)DateParser.Factory.parseDate$default(DateParser.instance, dbMilestone.getDoneDate(), context, context.getString(StringIds.dateFormat), null, 8, null).getId(),
                        dbMilestone.getStatus().ordinal());
                mappedMilestones.add(milestone);
            }
        }

        return mappedMilestones;
    }


    /**
     * Emits one row per missing-information entry. The list is iterated without a null check, so
     * each status must carry a non-null list. The year slot takes the tax year for tax statuses
     * and the year for immigration statuses, and is -1 for any other type. Pending becomes 1 or 0.
     */
    public final List<MissingInfo> mapMissingInformation(List<MissingInfoStatus> validTaxOrImmStatuses){
        List<MissingInfo> mappedMilestones = new ArrayList<MissingInfo>();
        Context context= MyMobility.Companion.getAppContext();
        for(MissingInfoStatus taxMissingInfoStatus  : validTaxOrImmStatuses){
            for(MissingInformation missingInformation : taxMissingInfoStatus.getMissingInformation()){
                // Country code, since date and description are all required non-null and throw
                // otherwise. The other-compliance flag comes from the value map set on each
                // status.
                MissingInfo mappedMI = new MissingInfo(
                        (int)(long)taxMissingInfoStatus.getId(),
                        taxMissingInfoStatus.getPracticeType().ordinal(),
                        Objects.requireNonNull(taxMissingInfoStatus.getCountryCode()),
                        taxMissingInfoStatus instanceof TaxServiceStatus ? ((TaxServiceStatus)taxMissingInfoStatus).getTaxYear() :
                                taxMissingInfoStatus instanceof ImmServiceStatus ? ((ImmServiceStatus)taxMissingInfoStatus).getYear() : -1,
                        (int)(long)missingInformation.getId(),
                        (int) (missingInformation.getPending() ? 1 : 0),
                        missingInformation.getFrom().ordinal(),
                        (float)DateParser.Factory.parseDate$default(DateParser.instance, Objects.requireNonNull(missingInformation.getSince()), context, context.getString(StringIds.dateFormat), null, 8, null).getId(),
                        Objects.requireNonNull(missingInformation.getDescription()),
                        taxMissingInfoStatus.isOtherCompliance()
                        );
                mappedMilestones.add(mappedMI);
            }
        }

        return mappedMilestones;

    }


    /**
     * Emits one row per questionnaire milestone. Statuses without a questionnaire are logged and
     * skipped, and milestones whose status is null are dropped. The row's name is the value of the
     * milestone's name object.
     */
    public final List<QuestionnaireMilestone2> mapQuestionnaireMilestones(List<MissingInfoStatus> validTaxOrImmStatuses){
        List<QuestionnaireMilestone2> mappedMilestones = new ArrayList<QuestionnaireMilestone2>();
        Context context= MyMobility.Companion.getAppContext();
        for(MissingInfoStatus immigrationStatus  : validTaxOrImmStatuses){
            if (immigrationStatus.getQuestionnaire()==null) {
                Logger2.instance.log("Status with id " + immigrationStatus.getId() + " questionnaire were not fetched bc " +
                        "Immigration questionnaire milestone was null and this is valid!.");
                continue;
            }
            for(QuestionnaireMilestone qMilestone : immigrationStatus.getQuestionnaire().getMilestones()){
                if(qMilestone.getStatus() == null) continue;
                QuestionnaireMilestone2 milestone = new QuestionnaireMilestone2(
                        (int)(long)immigrationStatus.getId(),
                        qMilestone.getName().getValue(),
                        qMilestone.getStatus().ordinal(),
                        qMilestone.getDoneDate() == null ? null :(float) DateParser.Factory.parseDate$default(DateParser.instance, qMilestone.getDoneDate(), context, context.getString(StringIds.dateFormat), null, 8, null).getId(),
                        qMilestone.getStatus().ordinal());
                mappedMilestones.add(milestone);
            }
        }

        return mappedMilestones;
    }

    /**
     * Yields at most one row per tax status, and only when both the tax return info and its efile
     * are present. Each efile boolean is stored as 1 or 0.
     */
    public final List<TaxEFile> mapEFileStatuses(List<TaxServiceStatus> validTaxStatuses){
        List<TaxEFile> mappedEFileStatuses = new ArrayList<TaxEFile>();

        for(TaxServiceStatus taxStatus  : validTaxStatuses){
            if(taxStatus.getTaxReturnInfo() == null) continue;
            if(taxStatus.getTaxReturnInfo().getEfile() == null) continue;
            TaxEFile mappedStatus = new TaxEFile(
                    (int)(long)taxStatus.getId(),
                    taxStatus.getTaxReturnInfo().getEfile().getId(),
                    (int)(taxStatus.getTaxReturnInfo().getEfile().getHasSigned() ? 1 : 0),
                    (int)(taxStatus.getTaxReturnInfo().getEfile().getIsJointEfile() ? 1 : 0),
                    (int)(taxStatus.getTaxReturnInfo().getEfile().getHasInvited() ? 1 : 0),
                    (int)(taxStatus.getTaxReturnInfo().getEfile().getHasJointSigned() ? 1 : 0),
                    (int)(taxStatus.getTaxReturnInfo().getEfile().getHasOptOut() ? 1 : 0)
            );
            mappedEFileStatuses.add(mappedStatus);
        }

        return mappedEFileStatuses;
    }

    /**
     * One row per jurisdiction string, each paired with its status id. The jurisdiction list
     * itself is not null-checked once tax return info exists.
     */
    public final List<TaxReturnJurisdictions> mapTaxReturnStrings(List<TaxServiceStatus> validTaxStatuses){
        List<TaxReturnJurisdictions> mappedTaxJurisdictionStrings = new ArrayList<TaxReturnJurisdictions>();

        for(TaxServiceStatus taxStatus  : validTaxStatuses){
            if(taxStatus.getTaxReturnInfo() == null) continue;
            for(String jurisdiction : taxStatus.getTaxReturnInfo().getEfileJurisdictions()){
                TaxReturnJurisdictions mappedJurisdiction = new TaxReturnJurisdictions(
                        (int)(long)taxStatus.getId(),
                        jurisdiction
                );

                mappedTaxJurisdictionStrings.add(mappedJurisdiction);
            }
        }

        return mappedTaxJurisdictionStrings;
    }

    /**
     * One row per tax return file. A null file id is stored as an empty string, and the
     * first-download value passes through unchanged.
     */
    public final List<TaxReturnInfoFiles> mapTaxReturnFiles(List<TaxServiceStatus> validTaxStatuses){
        List<TaxReturnInfoFiles> mappedFiles = new ArrayList<TaxReturnInfoFiles>();

        for(TaxServiceStatus taxStatus  : validTaxStatuses){
            if(taxStatus.getTaxReturnInfo() == null) continue;
            for(TaxReturnFile taxReturnFile : taxStatus.getTaxReturnInfo().getFiles()){
                TaxReturnInfoFiles mappedFile = new TaxReturnInfoFiles(
                        (int)(long)taxStatus.getId(),
                        taxReturnFile.getFileId() != null ? taxReturnFile.getFileId() : "",
                        taxReturnFile.getFirstDownloadAt()
                );

                mappedFiles.add(mappedFile);
            }
        }

        return mappedFiles;
    }

    /**
     * One row per tax status that has tax return info. Booleans become 1 or 0, and a null latest
     * file id becomes an empty string.
     */
    public final List<TaxReturnInfo2> mapTaxReturnFlags(List<TaxServiceStatus> validTaxStatuses){
        List<TaxReturnInfo2> mappedHighlights = new ArrayList<TaxReturnInfo2>();

        for(TaxServiceStatus taxStatus  : validTaxStatuses){
            if(taxStatus.getTaxReturnInfo() == null) continue;
            TaxReturnInfo2 mappedHighlight = new TaxReturnInfo2(
                    (int)(long)taxStatus.getId(),
                    (int)(taxStatus.getTaxReturnInfo().getHasRejectedConsents() ? 1 : 0),
                    taxStatus.getTaxReturnInfo().getLatestTaxReturnFileId() != null ? taxStatus.getTaxReturnInfo().getLatestTaxReturnFileId() : "",
                    (int)(taxStatus.getTaxReturnInfo().getHasFilingItem() ? 1 : 0),
                    (int)(taxStatus.getTaxReturnInfo().getIsDashboardPublished() ? 1 : 0)
            );

            mappedHighlights.add(mappedHighlight);
        }

        return mappedHighlights;
    }

    /**
     * Unlike the other mappers, a null briefing info throws instead of being skipped, so one such
     * briefing aborts the whole map call. A null status id or joint briefing id is stored as -1.
     */
    public final List<WrBriefingInfo> mapBriefingInfo(List<BriefingServiceStatus> validBriefingStatuses){
        List<WrBriefingInfo> mappedBriefings = new ArrayList<WrBriefingInfo>();

        for(BriefingServiceStatus briefingInfoStatus  : validBriefingStatuses){
            if(briefingInfoStatus.getBriefingInfo() == null ) throw new NullPointerException();

            WrBriefingInfo mappedBriefingInfo = new WrBriefingInfo(
                    briefingInfoStatus.getId() != null ? (int)(long)briefingInfoStatus.getId() : -1,
                    briefingInfoStatus.getBriefingInfo().getJointBriefingId() != null ? (int)(long)briefingInfoStatus.getBriefingInfo().getJointBriefingId() : -1,
                    briefingInfoStatus.getBriefingInfo().getOfficeAddress(),
                    briefingInfoStatus.getBriefingInfo().getOtherBriefingMethodName()
            );

            mappedBriefings.add(mappedBriefingInfo);
        }

        return mappedBriefings;
    }

    /**
     * Statuses without schedule info produce no row. The scheduled UTC date-time must be non-null,
     * and the status id is unboxed without a null fallback, unlike in mapBriefingInfo.
     */
    public final List<WrBriefingScheduleInfo> mapScheduledInfo(List<BriefingServiceStatus> validBriefingStatuses){
        List<WrBriefingScheduleInfo> mappedSchedule = new ArrayList<WrBriefingScheduleInfo>();

        for(BriefingServiceStatus briefingInfoStatus  : validBriefingStatuses){
            // ScheduledInfo might be null
            if (briefingInfoStatus.getScheduleInfo() == null) continue;

            WrBriefingScheduleInfo scheduledInfo = new WrBriefingScheduleInfo(
                    (int)(long)briefingInfoStatus.getId(),
                    Objects.requireNonNull(briefingInfoStatus.getScheduleInfo().getScheduledUTCDateTime()),
                    briefingInfoStatus.getScheduleInfo().getSelectedBriefingMethod(),
                    briefingInfoStatus.getScheduleInfo().getSelectedBriefingMethodDetails(),
                    briefingInfoStatus.getScheduleInfo().getAssigneeContactNumber()
            );

            mappedSchedule.add(scheduledInfo);
        }

        return mappedSchedule;
    }

    /**
     * Emits one row per filing detail of each tax status that has tax return info and a
     * filing-details list.
     */
    public final List<TaxReturnInfoFilingDetails> mapFilingDetails(List<TaxServiceStatus> validTaxStatuses){
        Context context= MyMobility.Companion.getAppContext();
        List<TaxReturnInfoFilingDetails> mappedFilingDetails = new ArrayList<TaxReturnInfoFilingDetails>();

        for(TaxServiceStatus taxStatus  : validTaxStatuses){
            if(taxStatus.getTaxReturnInfo() == null) continue;
            if(taxStatus.getTaxReturnInfo().getFilingDetails() == null) continue;

            List<FilingDetails> details = taxStatus.getTaxReturnInfo().getFilingDetails();
            if (details == null) details = CollectionsKt.emptyList();
            for (FilingDetails filingDetails : details) {
                // A missing date is parsed as an empty string rather than skipped. The due date
                // uses the due-date format and the accepted date uses the general date format. A
                // null parse result is stored as -1f.
                UtilDateModel actionDueDate = DateParser.Factory.parseDate$default(DateParser.instance, filingDetails.getActionDueDate() != null ? filingDetails.getActionDueDate() : "", context, context.getString(StringIds.dueDateFormat), null, 8, null);
                UtilDateModel acceptedDate = DateParser.Factory.parseDate$default(DateParser.instance, filingDetails.getAcceptedDate() != null ? filingDetails.getAcceptedDate() : "", context, context.getString(StringIds.dateFormat), null, 8, null);
                // The method and refund option are joined with "|"; a null side becomes the text
                // null through string concatenation. A null amount is stored as 0f, and the flag
                // is 1 only for a strictly positive amount: 150.0 gives 150f and 1, -20.0 gives
                // -20f and 0. Mark-as-filed and mark-as-paid count as 1 only when they are
                // Boolean.TRUE, so null gives 0.
                TaxReturnInfoFilingDetails mappedHighlight = new TaxReturnInfoFilingDetails(
                        (int)(long)taxStatus.getId(),
                        filingDetails.getId() != null ? (int)(long)filingDetails.getId() : 0,
                        filingDetails.getTaxAuthority(),
                        filingDetails.getFilingStatus(),
                        filingDetails.getFilingMethod() + "|" + filingDetails.getRefundOrPaymentDueOption(),
                        filingDetails.getConsentMethod(),
                        filingDetails.getRefundOrPaymentDue() != null ? (float)(double)filingDetails.getRefundOrPaymentDue() : 0f,
                        (filingDetails.getRefundOrPaymentDue() != null ? filingDetails.getRefundOrPaymentDue() : 0.0) > 0.0 ? 1 : 0,
                        actionDueDate != null ? (float)actionDueDate.getId() : -1f,
                        filingDetails.getFilingAddress() != null ? filingDetails.getFilingAddress().getAddressLine1() : null,
                        filingDetails.getFilingAddress() != null ? filingDetails.getFilingAddress().getAddressLine2() : null,
                        filingDetails.getFilingAddress() != null ? filingDetails.getFilingAddress().getAddressLine3() : null,
                        filingDetails.getFilingAddress() != null ? filingDetails.getFilingAddress().getAddressLine4() : null,
                        filingDetails.getFilingAddress() != null ? filingDetails.getFilingAddress().getAddressLine5() : null,
                        filingDetails.getPaymentLink(),
                        filingDetails.getRefundLink(),
                        filingDetails.getTaxAuthorityType(),
                        filingDetails.getEFileId(),
                        filingDetails.getStatusOfFiling(),
                        acceptedDate != null ? (float)acceptedDate.getId() : -1f,
                        Boolean.TRUE.equals(filingDetails.getMarkAsFiled()) ? 1 : 0,
                        Boolean.TRUE.equals(filingDetails.getMarkAsPaid()) ? 1 : 0
                );
                mappedFilingDetails.add(mappedHighlight);
            }
        }

        return mappedFilingDetails;
    }

    /**
     * One row per tax status with highlights. The three income figures are converted with
     * floatValue, and a null income stays null. The effective tax rate and balance reason pass
     * through unchanged.
     */
    public final List<TaxReturnInfoHighlights> mapTaxHighlights(List<TaxServiceStatus> validTaxStatuses){
        List<TaxReturnInfoHighlights> mappedHighlights = new ArrayList<TaxReturnInfoHighlights>();

        for(TaxServiceStatus taxStatus  : validTaxStatuses){
            if(taxStatus.getTaxReturnInfo() == null) continue;
            if(taxStatus.getTaxReturnInfo().getTaxHighlights() == null) continue;
            TaxHighlights highlights = taxStatus.getTaxReturnInfo().getTaxHighlights();
            TaxReturnInfoHighlights mappedHighlight = new TaxReturnInfoHighlights(
                    (int)(long)taxStatus.getId(),
                    highlights.getEmploymentIncome() != null ? highlights.getEmploymentIncome().floatValue() : null,
                    highlights.getPersonalIncome() != null ? highlights.getPersonalIncome().floatValue() : null,
                    highlights.getTotalIncome() != null ? highlights.getTotalIncome().floatValue() : null,
                    highlights.getEffectiveTaxRate(),
                    highlights.getTaxBalanceReason()
            );
            mappedHighlights.add(mappedHighlight);
        }

        return mappedHighlights;
    }

    /**
     * One row per tax status with tax equalization data. A null status id becomes -1 and a null
     * amount becomes 0f.
     */
    public final List<TaxReturnInfoTeq> mapTaxEqualization(List<TaxServiceStatus> validTaxStatuses){
        List<TaxReturnInfoTeq> mappedTEQ = new ArrayList<TaxReturnInfoTeq>();

        for(TaxServiceStatus taxStatus  : validTaxStatuses){
            if(taxStatus.getTaxReturnInfo() == null) continue;
            if(taxStatus.getTaxReturnInfo().getTaxEqualization() == null) continue;
            TaxEqualization equalization = taxStatus.getTaxReturnInfo().getTaxEqualization();
            TaxReturnInfoTeq mappedHighlight = new TaxReturnInfoTeq(
                    taxStatus.getId() != null ? (int)(long)taxStatus.getId() : -1,
                    equalization.getTaxEqualizationAmount() != null ? equalization.getTaxEqualizationAmount() : 0f,
                    equalization.getFileIds() != null ? CollectionsKt.joinToString(equalization.getFileIds(), ",", "", "", -1, "...", null) : ""
            );
            mappedTEQ.add(mappedHighlight);
        }

        return mappedTEQ;
    }

}
