/*
 * Turns lists of service status responses into display records for immigration, tax, tax
 * questionnaire, certificate of coverage and briefing work. Each public to...Items method walks
 * its input list in order and adds one record per status. It copies id, practice type, name,
 * primary service and country code, and stores enums as their ordinal ints. Private helpers
 * compute the derived fields: which party still owes information, which section is active, the
 * e-file state, and whether a joint briefing is the lower-id side. Date strings are parsed with
 * the app context's date format string and stored as floats. No field holds data beyond INSTANCE,
 * so calls may come in any order; a required null field makes Intrinsics throw and ends the whole
 * conversion.
 */
package app.status2;

import app.ui.StringIds;

import kotlin.jvm.internal.Intrinsics;

import app.model.UtilDateModel;

import app.briefing4.WrBriefing;
import app.briefing4.WrCoc;
import app.briefing4.ImmRecord;
import app.briefing4.TaxInfo;

import android.content.Context;

import com.bridaren.networkinglayer.Status.ResponseModels.BriefingInfo;
import com.bridaren.networkinglayer.Status.ResponseModels.BriefingServiceStatus;
import com.bridaren.networkinglayer.Status.ResponseModels.CountryExtraInfo;
import com.bridaren.networkinglayer.Status.ResponseModels.EFile;
import com.bridaren.networkinglayer.Status.ResponseModels.ImmServiceStatus;
import com.bridaren.networkinglayer.Status.ResponseModels.Questionnaire;
import com.bridaren.networkinglayer.Status.ResponseModels.QuestionnaireMilestone;
import com.bridaren.networkinglayer.Status.ResponseModels.SocServiceStatus;
import com.bridaren.networkinglayer.Status.ResponseModels.StatusOfCurrentWork;
import com.bridaren.networkinglayer.Status.ResponseModels.TaxReturnInfo;
import com.bridaren.networkinglayer.Status.ResponseModels.TaxServiceStatus;
import com.bridaren.shared.MyMobility;
import com.bridaren.wmodels.NeededByStatus.EFileStatus;
import com.bridaren.wmodels.NeededByStatus.MilestoneProgressEnum;
import com.bridaren.wmodels.NeededByStatus.MissingInfoFromEnum;
import com.bridaren.wmodels.NeededByStatus.MissingInformation;
import com.bridaren.wmodels.NeededByStatus.PracticeType;
import com.bridaren.wmodels.NeededByStatus.QuestionaireMilestoneTypes;

import app.analytics3.DateParser;

import status.MissingInfoStatus;

import statustypes.ImmigrationSection;
import statustypes.BriefingType;
import service.ServiceType;

import logging.LogWriter;
import logging.Logger2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public final class StatusItemMapper {

    /**
     * Sole instance, since the constructor is private. The class carries no fields, so every
     * result depends only on the arguments and the application context fetched inside the calls.
     */
    public static final StatusItemMapper INSTANCE = new StatusItemMapper();

    private StatusItemMapper() {
    }

    /**
     * Picks JOINT or STANDARD from the briefing info alone. Missing info, a null joint id, zero or
     * a negative joint id all give STANDARD, while a joint id such as 42 gives JOINT.
     * toBriefingItems passes the result on to checkJointBriefing.
     */
    private final BriefingType resolveBriefingType(BriefingServiceStatus briefingServiceStatus) {
        BriefingInfo briefingInfo = briefingServiceStatus.getBriefingInfo();
        if (briefingInfo != null) {
            Long jointBriefingId = briefingInfo.getJointBriefingId();
            // A null joint id is read as 0 so it falls into the STANDARD case rather than throwing
            // on unboxing.
            if ((jointBriefingId != null ? jointBriefingId.longValue() : 0L) > 0L) {
                LogWriter logger = Logger2.logger;
                Long statusId = briefingInfo.getId();
                Long jointBriefingType = briefingInfo.getJointBriefingId();
                // This warning is written for every status resolved as JOINT, so each joint
                // briefing in a list produces one log line per conversion.
                logger.warn(
                        "There is briefing info but not of any recognizable type for status with id "
                                + statusId
                                + " and "
                                + "jointBriefingId type "
                                + jointBriefingType
                                + ", "
                                + "returning no missing info."
                );

                return BriefingType.JOINT;
            }
        }
        return BriefingType.STANDARD;
    }

    /**
     * Returns an int flag rather than a boolean because toBriefingItems stores it straight into
     * the record. Any non-joint briefing gets 1. A joint briefing gets 1 only when its own status
     * id is the smaller of the pair of status id and joint id.
     */
    private final int checkJointBriefing(
            BriefingType type, BriefingServiceStatus briefingServiceStatus
    ) {
        if (type != BriefingType.JOINT) {
            return 1;
        }
        Long statusIdValue = briefingServiceStatus.getId();
        long jointBriefingId = 0L;
        // A missing status id counts as 0 only for the min below; the comparison that follows
        // still needs the real id.
        long statusId = statusIdValue != null ? statusIdValue.longValue() : 0L;
        BriefingInfo info = briefingServiceStatus.getBriefingInfo();
        if (info != null) {
            Long jointBriefingIdValue = info.getJointBriefingId();
            if (jointBriefingIdValue != null) {
                jointBriefingId = jointBriefingIdValue;
            }
        }
        // Worked cases: status 10 with joint id 7 gives min 7, which differs from 10, so the
        // result is 0. Status 5 with joint id 9 gives min 5, so the result is 1. Equal ids also
        // give 1.
        long minId = Math.min(statusId, jointBriefingId);
        Long currentStatusId = briefingServiceStatus.getId();
        // A null status id returns 0 after logging. toBriefingItems then fails on its own id check
        // for that status anyway.
        if (currentStatusId == null || minId != currentStatusId.longValue()) {
            LogWriter logger = Logger2.logger;
            Long loggedStatusId = briefingServiceStatus.getId();
            BriefingInfo briefingInfo = briefingServiceStatus.getBriefingInfo();
            // Cannot fail on the path from toBriefingItems, because JOINT is only produced when
            // briefing info exists. A JOINT type paired with a status lacking info would throw
            // NullPointerException here.
            Intrinsics.checkNotNull(briefingInfo);
            logger.warn(
                    "There is briefing info with joint type for status with id "
                            + loggedStatusId
                            + " and jointBriefingId type "
                            + briefingInfo.getJointBriefingId()
            );

            return 0;
        }
        return 1;
    }

    /**
     * Decides the e-file state in a fixed order of checks. No tax return info or no e-file gives
     * NOT_AVAILABLE. Signed gives SIGNED, and signing wins over opt-out. Opt-out gives
     * HAS_OPT_OUT. Rejected consents give NOT_AVAILABLE. After those checks, US statuses go to
     * resolveUsEFileStatus and all others use the consent and download flags.
     */
    private final EFileStatus resolveEFileStatus(TaxServiceStatus taxServiceStatus) {
        PracticeType practiceType;
        if (taxServiceStatus.getTaxReturnInfo() == null) {
            return EFileStatus.NOT_AVAILABLE;
        }

        // The second read of tax return info relies on the getter returning the same non-null
        // value it did on the check above.
        TaxReturnInfo taxReturnInfo = taxServiceStatus.getTaxReturnInfo();
        Intrinsics.checkNotNull(taxReturnInfo);
        EFile eFile = taxReturnInfo.getEfile();
        if (eFile == null) {
            return EFileStatus.NOT_AVAILABLE;
        }

        // Once an e-file exists, hasSigned and hasOptOut must be present; a null here throws
        // NullPointerException instead of yielding a status.
        Boolean signed = eFile.getHasSigned();
        Intrinsics.checkNotNull(signed);
        if (signed.booleanValue()) {
            return EFileStatus.SIGNED;
        }
        Boolean hasOptOut = eFile.getHasOptOut();
        Intrinsics.checkNotNull(hasOptOut);
        if (hasOptOut.booleanValue()) {
            return EFileStatus.HAS_OPT_OUT;
        }
        // Checked before the country branch, so rejected consents block US statuses as well.
        Boolean consentsAlreadyRejected = taxReturnInfo.getHasRejectedConsents();
        Intrinsics.checkNotNull(consentsAlreadyRejected);
        if (consentsAlreadyRejected.booleanValue()) {
            return EFileStatus.NOT_AVAILABLE;
        }
        // areEqual tolerates a null country code. Only the exact string "US" takes the US path;
        // null or any other spelling falls through to the generic rules.
        if (Intrinsics.areEqual(taxServiceStatus.getCountryCode(), "US")) {
            return resolveUsEFileStatus(taxServiceStatus);
        }
        Boolean eFileConsentSignRequired = taxServiceStatus.getEfileElectronicConsentSignRequired();
        Intrinsics.checkNotNull(eFileConsentSignRequired);
        // Non-US statuses get DISPLAY when either the consent signature is required or files are
        // pending download. Example: required false and pending true gives DISPLAY. Both false
        // logs a warning and gives NOT_AVAILABLE.
        if (!eFileConsentSignRequired.booleanValue()) {
            Boolean pendingDownload = taxServiceStatus.getPendingAssigneeDownloadTaxReturnFiles();
            Intrinsics.checkNotNull(pendingDownload);
            if (!pendingDownload.booleanValue()) {
                LogWriter logger = Logger2.logger;
                Long statusId = taxServiceStatus.getId();
                practiceType = taxServiceStatus.getPracticeType();

                logger.warn(
                        "There is e-file info but not of any recognizable type for status with id "
                                + statusId
                                + " and practiceStr type "
                                + practiceType + ", "
                                + "returning no e-file info."
                );

                return EFileStatus.NOT_AVAILABLE;
            }
        }
        return EFileStatus.DISPLAY;
    }

    /**
     * US rules, reached only after the signed, opt-out and rejected-consent checks in
     * resolveEFileStatus. A filing item is needed first. Then the same consent-or-download gate
     * applies, with no warning logged. Finally the identity check chooses between manual consent
     * and DISPLAY.
     */
    private final EFileStatus resolveUsEFileStatus(TaxServiceStatus taxServiceStatus) {
        TaxReturnInfo taxReturnInfo = taxServiceStatus.getTaxReturnInfo();
        if (taxReturnInfo == null) {
            return EFileStatus.NOT_AVAILABLE;
        }

        Boolean hasFilingItem = taxReturnInfo.getHasFilingItem();
        Intrinsics.checkNotNull(hasFilingItem);
        // Without a filing item the consent flags are never read, so they may be null in that case
        // without causing an error.
        if (!hasFilingItem.booleanValue()) {
            return EFileStatus.NOT_AVAILABLE;
        }
        Boolean eFileConsentSignRequired = taxServiceStatus.getEfileElectronicConsentSignRequired();
        Intrinsics.checkNotNull(eFileConsentSignRequired);
        if (!eFileConsentSignRequired.booleanValue()) {
            Boolean pendingDownload = taxServiceStatus.getPendingAssigneeDownloadTaxReturnFiles();
            Intrinsics.checkNotNull(pendingDownload);
            if (!pendingDownload.booleanValue()) {
                return EFileStatus.NOT_AVAILABLE;
            }
        }
        Boolean canVerifyIdentity = taxServiceStatus.getCanVerifyIdentityForEsign();
        Intrinsics.checkNotNull(canVerifyIdentity);
        // Example: consent required true and identity verification false gives
        // CAN_MANUALLY_CONSENT. With verification true the result is DISPLAY.
        if (!canVerifyIdentity.booleanValue()) {
            return EFileStatus.CAN_MANUALLY_CONSENT;
        }
        return EFileStatus.DISPLAY;
    }

    /**
     * Chooses which section to show for an immigration status from two questionnaire milestones,
     * NOTIFIED and SUBMITTED. Questions stay active unless notification has not started or
     * submission is done.
     */
    private final ImmigrationSection resolveImmigrationSection(
            ImmServiceStatus immServiceStatus
    ) {
        // A missing questionnaire is logged at info level and treated as a normal case. It goes
        // straight to milestones, and no milestone lookup happens.
        if (immServiceStatus.getQuestionnaire() == null) {
            Logger2.logger.info("Status with id "
                    + immServiceStatus.getId()
                    + " active section was set to milestones bc Immigration questionnaire "
                        + "milestones was null as this is valid!.");

            return ImmigrationSection.ON_MILESTONES;
        }
        Questionnaire questionnaire = immServiceStatus.getQuestionnaire();
        QuestionaireMilestoneTypes milestoneType = QuestionaireMilestoneTypes.NOTIFIED;
        MilestoneProgressEnum milestoneProgressEnum = null;
        MilestoneProgressEnum notifiedMilestoneProgress = null;
        List milestones;
        // When the milestone list is null, the NOTIFIED progress stays null. Null never matches
        // NOT_STARTED below.
        if (questionnaire != null && (milestones = questionnaire.getMilestones()) != null) {
            Iterator iterator = milestones.iterator();
            QuestionnaireMilestone element;
            // First-match search by enum identity. If the list holds no NOTIFIED milestone,
            // NoSuchElementException escapes through toImmigrationItems and that call returns no
            // list at all.
            while (true) {
                if (!iterator.hasNext()) {
                    throw new NoSuchElementException("Collection contains no element matching "
                            + "the predicate.");
                }

                element = (QuestionnaireMilestone) iterator.next();
                if (element.getName() == milestoneType) {
                    break;
                }
            }
            QuestionnaireMilestone notified = element;
            if (notified != null) {
                notifiedMilestoneProgress = notified.getStatus();
            }
        }
        // The same search for SUBMITTED; it throws in the same way when that milestone is absent
        // from a non-null list.
        QuestionaireMilestoneTypes milestoneType2 = QuestionaireMilestoneTypes.SUBMITTED;
        Questionnaire questionnaire2 = immServiceStatus.getQuestionnaire();
        List milestones2;
        if (questionnaire2 != null && (milestones2 = questionnaire2.getMilestones()) != null) {
            Iterator iterator = milestones2.iterator();
            QuestionnaireMilestone element;
            while (true) {
                if (!iterator.hasNext()) {
                    throw new NoSuchElementException("Collection contains no element matching "
                            + "the predicate.");
                }

                element = (QuestionnaireMilestone) iterator.next();
                if (element.getName() == milestoneType2) {
                    break;
                }
            }
            QuestionnaireMilestone submitted = element;
            if (submitted != null) {
                milestoneProgressEnum = submitted.getStatus();
            }
        }
        // Worked cases: NOTIFIED NOT_STARTED gives milestones regardless of submission. NOTIFIED
        // DONE with SUBMITTED DONE gives milestones. NOTIFIED DONE with SUBMITTED NOT_STARTED
        // gives the questionnaire.
        if (notifiedMilestoneProgress == MilestoneProgressEnum.NOT_STARTED) {
            return ImmigrationSection.ON_MILESTONES;
        }
        if (milestoneProgressEnum == MilestoneProgressEnum.DONE) {
            return ImmigrationSection.ON_MILESTONES;
        }
        return ImmigrationSection.ON_QUESTIONAIRE;
    }

    /**
     * Reports which party most urgently owes information, checking sources in priority order:
     * ASSIGNEE first, then CLIENT, then the third enum source. Immigration and tax statuses both
     * arrive here as MissingInfoStatus.
     */
    private final MissingInfoFromEnum resolveMissingInfoFrom(
            MissingInfoStatus missingInfoStatus
    ) {
        List missingInformations = missingInfoStatus.getMissingInformation();
        // The list itself must be non-null or NullPointerException is thrown. An empty list
        // short-circuits to NONE without logging.
        Intrinsics.checkNotNull(missingInformations);
        if (missingInformations.size() <= 0) {
            return MissingInfoFromEnum.NONE;
        }
        List<MissingInformation> missingInformationList = (List<MissingInformation>) missingInformations;
        List<MissingInformation> assigneeMissingInformations = new ArrayList<>();
        // Each pass scans the whole list, but only whether at least one entry matched decides the
        // result; the collected entries are not used further.
        for (MissingInformation missingInformation : missingInformationList) {
            if (missingInformation.getFrom() == MissingInfoFromEnum.ASSIGNEE) {
                assigneeMissingInformations.add(missingInformation);
            }
        }
        // Example: entries from CLIENT and ASSIGNEE, in any order, give ASSIGNEE. Entries only
        // from CLIENT give CLIENT.
        if (assigneeMissingInformations.size() > 0) {
            return MissingInfoFromEnum.ASSIGNEE;
        }
        List<MissingInformation> clientMissingInformations = new ArrayList<>();
        for (MissingInformation missingInformation : missingInformationList) {
            if (missingInformation.getFrom() == MissingInfoFromEnum.CLIENT) {
                clientMissingInformations.add(missingInformation);
            }
        }
        if (clientMissingInformations.size() > 0) {
            return MissingInfoFromEnum.CLIENT;
        }
        List<MissingInformation> pwcMissingInformations = new ArrayList<>();
        for (MissingInformation missingInformation : missingInformationList) {
            if (missingInformation.getFrom() == MissingInfoFromEnum.PWC) {
                pwcMissingInformations.add(missingInformation);
            }
        }
        if (pwcMissingInformations.size() > 0) {
            return MissingInfoFromEnum.PWC;
        }
        // Reached when entries exist but none names one of the three sources. A warning is logged
        // and NONE is returned, the same value as an empty list.
        LogWriter logger = Logger2.logger;
        Long statusId = missingInfoStatus.getId();
        PracticeType practiceType = missingInfoStatus.getPracticeType();

        logger.warn(
                "There is missing info but not of any recognizable type for status with id "
                        + statusId
                        + " and practiceStr type "
                        + practiceType + ", "
                        + "returning no missing info."
        );

        return MissingInfoFromEnum.NONE;
    }

    /**
     * Builds one ImmRecord per immigration status. Id, practice type, name, country code, missing
     * info and status of current work are all required. Year, primary service and the three dates
     * may be absent.
     */
    public final List toImmigrationItems(
            List validImmStatusesW
    ) {
        Intrinsics.checkNotNullParameter(validImmStatusesW, "validImmStatusesW");

        List itemList = new ArrayList();
        // The application context is read once per call and reused for every date format lookup
        // and parse in the loop. It must be available before this method runs.
        Context session = MyMobility.Companion.getAppContext();
        for (ImmServiceStatus status : (List<ImmServiceStatus>) validImmStatusesW) {
            Long statusId = status.getId();
            Intrinsics.checkNotNull(statusId);
            // Narrowing keeps only the low 32 bits of the id; for example, 4294967297 becomes 1.
            // Two distinct long ids can therefore map to the same int.
            int id = (int) statusId.longValue();
            PracticeType practiceType = status.getPracticeType();
            Intrinsics.checkNotNull(practiceType);
            // Stored as an ordinal, so reordering the PracticeType or ServiceType constants
            // changes the meaning of records built here.
            int practiceTypeId = practiceType.ordinal();
            int serviceType = ServiceType.IMMIGRATION_STANDARD_ITEM.ordinal();
            String taskName = status.getName();
            Intrinsics.checkNotNull(taskName);
            String serviceOfferingFullName = status.getPrimaryService();
            String taskCountryCode = status.getCountryCode();
            Intrinsics.checkNotNull(taskCountryCode);
            Integer yearValue = status.getYear();
            // A missing year is stored as -1.
            int year = yearValue != null ? yearValue : -1;
            // Both helpers can throw: the first on a null missing-info list, the second when a
            // non-null milestone list lacks NOTIFIED or SUBMITTED.
            int missingInfoFrom = resolveMissingInfoFrom(status).ordinal();
            int activeSection = resolveImmigrationSection(status).ordinal();
            StatusOfCurrentWork statusOfCurrentWork = status.getStatusOfCurrentWork();
            // Status of current work is mandatory; a null here aborts the whole list.
            Intrinsics.checkNotNull(statusOfCurrentWork);
            String statusValue = statusOfCurrentWork.getValue();
            String secondDateText = status.getSecondDate();
            Float secondDate;
            // Each date is optional. Null text gives a null Float, but text that parses to null
            // makes checkNotNull throw. The parsed model's id is widened to float before storing.
            if (secondDateText != null) {
                DateParser.Factory parser = DateParser.instance;
                String dateFormat = session.getString(StringIds.dateFormat);
                Intrinsics.checkNotNullExpressionValue(dateFormat, "getString(...)");
                // mask 8 leaves the fourth argument at its default
                UtilDateModel dateModel = DateParser.Factory.parseDate$default(
                        parser, secondDateText, session, dateFormat, null, 8, null
                );
                Intrinsics.checkNotNull(dateModel);
                secondDate = (float) dateModel.getId();
            } else {
                secondDate = null;
            }
            String firstDateText = status.getFirstDate();
            Float firstDate;
            if (firstDateText != null) {
                DateParser.Factory parser = DateParser.instance;
                String dateFormat = session.getString(StringIds.dateFormat);
                Intrinsics.checkNotNullExpressionValue(dateFormat, "getString(...)");
                UtilDateModel dateModel = DateParser.Factory.parseDate$default(
                        parser, firstDateText, session, dateFormat, null, 8, null
                );
                Intrinsics.checkNotNull(dateModel);
                firstDate = (float) dateModel.getId();
            } else {
                firstDate = null;
            }
            // The due date comes from the questionnaire, so a status without a questionnaire gets
            // a null due date rather than an error.
            Questionnaire questionnaire = status.getQuestionnaire();
            String dueDateText;
            Float dueDate;
            if (questionnaire != null && (dueDateText = questionnaire.getDueDate()) != null) {
                DateParser.Factory parser = DateParser.instance;
                String dateFormat = session.getString(StringIds.dateFormat);
                Intrinsics.checkNotNullExpressionValue(dateFormat, "getString(...)");
                UtilDateModel dateModel = DateParser.Factory.parseDate$default(
                        parser, dueDateText, session, dateFormat, null, 8, null
                );
                Intrinsics.checkNotNull(dateModel);
                dueDate = (float) dateModel.getId();
            } else {
                dueDate = null;
            }

            // Each status adds exactly one record, in input order. The record's trailing false,
            // int and null arguments are the same for every status.
            itemList.add(
                    new ImmRecord(
                            id, practiceTypeId, serviceType, taskName,
                            serviceOfferingFullName, taskCountryCode,
                            missingInfoFrom, activeSection, statusValue,
                            secondDate, firstDate,
                            dueDate, year, false, 8192, null
                    )
            );
        }
        return itemList;
    }

    /**
     * Builds plain tax records without reading dates, questionnaires or e-file data, so no context
     * is fetched. The unused fields are filled with -1, nulls and zeros. A missing tax year
     * becomes -1 here, although toTaxQuestionnaireItems requires one.
     */
    public final List toTaxItems(List validTaxStatusesW) {
        Intrinsics.checkNotNullParameter(validTaxStatusesW, "validTaxStatusesW");

        List itemList = new ArrayList();
        for (TaxServiceStatus status : (List<TaxServiceStatus>) validTaxStatusesW) {
            Long statusId = status.getId();
            Intrinsics.checkNotNull(statusId);
            int id = (int) statusId.longValue();
            PracticeType practiceType = status.getPracticeType();
            Intrinsics.checkNotNull(practiceType);
            int practiceTypeId = practiceType.ordinal();
            int serviceType = ServiceType.TAX_STANDARD_ITEM.ordinal();
            String taskName = status.getName();
            Intrinsics.checkNotNull(taskName);
            String serviceOfferingFullName = status.getPrimaryService();
            String taskCountryCode = status.getCountryCode();
            Intrinsics.checkNotNull(taskCountryCode);
            Integer taxYear = status.getTaxYear();
            int year = taxYear != null ? taxYear : -1;
            // The missing-info list must be non-null for every tax status passed in, or the
            // conversion throws.
            int missingInfoFrom = resolveMissingInfoFrom(status).ordinal();
            itemList.add(
                    new TaxInfo(
                            id, practiceTypeId, serviceType, taskName,
                            serviceOfferingFullName, taskCountryCode,
                            missingInfoFrom, -1, null,
                            year, null, null, 0, 0, 0, 0, true,
                            64768, null
                    )
            );
        }
        return itemList;
    }

    /**
     * Builds certificate of coverage records. Missing info is always NONE and the section is
     * always ON_MILESTONES, since these statuses carry neither questionnaires nor missing-info
     * lists.
     */
    public final List toSocItems(List validSocStatusesW) {
        Intrinsics.checkNotNullParameter(validSocStatusesW, "validSocStatusesW");

        List itemList = new ArrayList();
        Context session = MyMobility.Companion.getAppContext();
        for (SocServiceStatus status : (List<SocServiceStatus>) validSocStatusesW) {
            Long statusId = status.getId();
            Intrinsics.checkNotNull(statusId);
            int id = (int) statusId.longValue();
            PracticeType practiceType = status.getPracticeType();
            Intrinsics.checkNotNull(practiceType);
            int practiceTypeId = practiceType.ordinal();
            int serviceType = ServiceType.CERTIFICATE_OF_COVERAGE_ITEM.ordinal();
            String taskName = status.getName();
            Intrinsics.checkNotNull(taskName);
            String serviceOfferingFullName = status.getPrimaryService();
            String taskCountryCode = status.getCountryCode();
            Intrinsics.checkNotNull(taskCountryCode);
            int missingInfoFrom = MissingInfoFromEnum.NONE.ordinal();
            int activeSection = ImmigrationSection.ON_MILESTONES.ordinal();
            // The certificate validity start fills the second-date slot and the end fills the
            // following slot. A null bound stays null, while a non-null bound that fails to parse
            // throws.
            String secondDateText = status.getCertificateValidPeriodStart();
            Float secondDate;
            if (secondDateText != null) {
                DateParser.Factory parser = DateParser.instance;
                String dateFormat = session.getString(StringIds.dateFormat);
                Intrinsics.checkNotNullExpressionValue(dateFormat, "getString(...)");
                UtilDateModel dateModel = DateParser.Factory.parseDate$default(
                        parser, secondDateText, session, dateFormat, null, 8, null
                );
                Intrinsics.checkNotNull(dateModel);
                secondDate = (float) dateModel.getId();
            } else {
                secondDate = null;
            }
            String firstDateText = status.getCertificateValidPeriodEnd();
            Float value;
            if (firstDateText != null) {
                DateParser.Factory parser = DateParser.instance;
                String dateFormat = session.getString(StringIds.dateFormat);
                Intrinsics.checkNotNullExpressionValue(dateFormat, "getString(...)");
                UtilDateModel dateModel = DateParser.Factory.parseDate$default(
                        parser, firstDateText, session, dateFormat, null, 8, null
                );
                Intrinsics.checkNotNull(dateModel);
                value = (float) dateModel.getId();
            } else {
                value = null;
            }
            itemList.add(
                    new WrCoc(
                            id, practiceTypeId, serviceType, taskName,
                            serviceOfferingFullName, taskCountryCode,
                            missingInfoFrom, activeSection, secondDate, value
                    )
            );
        }
        return itemList;
    }

    /**
     * Builds tax questionnaire records, adding the tax year, estimated completion date, due date,
     * e-file state and three 1/0 flags. Each status must have a questionnaire whose milestones
     * include SUBMITTED; otherwise the whole call throws.
     */
    public final List toTaxQuestionnaireItems(
            List validTaxStatusesW
    ) {
        Intrinsics.checkNotNullParameter(validTaxStatusesW, "validTaxStatusesW");

        List itemList = new ArrayList();
        Context session = MyMobility.Companion.getAppContext();
        statusLoop:
        for (TaxServiceStatus status : (List<TaxServiceStatus>) validTaxStatusesW) {
            Long statusId = status.getId();
            Intrinsics.checkNotNull(statusId);
            int id = (int) statusId.longValue();
            PracticeType practiceType = status.getPracticeType();
            Intrinsics.checkNotNull(practiceType);
            int practiceTypeId = practiceType.ordinal();
            int serviceType = ServiceType.TAX_STANDARD_ITEM.ordinal();
            String taskName = status.getName();
            Intrinsics.checkNotNull(taskName);
            String serviceOfferingFullName = status.getPrimaryService();
            String taskCountryCode = status.getCountryCode();
            Intrinsics.checkNotNull(taskCountryCode);
            int missingInfoFrom = resolveMissingInfoFrom(status).ordinal();
            Questionnaire activeQuestionnaire = status.getQuestionnaire();
            // Here the questionnaire and its milestone list are mandatory, unlike in
            // toImmigrationItems, where a missing questionnaire is allowed.
            Intrinsics.checkNotNull(activeQuestionnaire);
            List milestones = activeQuestionnaire.getMilestones();
            Intrinsics.checkNotNull(milestones);
            // Only the first SUBMITTED milestone matters. DONE maps to ON_MILESTONES and any other
            // progress maps to ON_QUESTIONAIRE; the NOTIFIED milestone is not consulted.
            for (QuestionnaireMilestone element : (List<QuestionnaireMilestone>) milestones) {
                if (element.getName() == QuestionaireMilestoneTypes.SUBMITTED) {
                    int activeSection2 =
                            (element.getStatus() == MilestoneProgressEnum.DONE
                                    ? ImmigrationSection.ON_MILESTONES
                                    : ImmigrationSection.ON_QUESTIONAIRE)
                                    .ordinal();
                    CountryExtraInfo countryExtraInfo = status.getCountryExtraInfo();
                    String countryExtraInfoValue = countryExtraInfo != null ? countryExtraInfo.getValue() : null;

                    Integer taxYearValue = status.getTaxYear();
                    // Tax year is required here; toTaxItems falls back to -1 instead.
                    Intrinsics.checkNotNull(taxYearValue);
                    int taxYear = taxYearValue;
                    String secondDateText = status.getEstimatedCompleteDate();
                    Float secondDate;
                    if (secondDateText != null) {
                        DateParser.Factory parser = DateParser.instance;
                        String dateFormat = session.getString(StringIds.dateFormat);
                        Intrinsics.checkNotNullExpressionValue(dateFormat, "getString(...)");
                        UtilDateModel dateModel = DateParser.Factory.parseDate$default(
                                parser, secondDateText, session, dateFormat, null, 8, null
                        );
                        Intrinsics.checkNotNull(dateModel);
                        secondDate = (float) dateModel.getId();
                    } else {
                        secondDate = null;
                    }
                    Questionnaire questionnaire = status.getQuestionnaire();
                    String dueDateText;
                    Float floatValue;
                    if (questionnaire != null
                            && (dueDateText = questionnaire.getDueDate()) != null) {
                        DateParser.Factory parser = DateParser.instance;
                        String dateFormat = session.getString(StringIds.dateFormat);
                        Intrinsics.checkNotNullExpressionValue(dateFormat, "getString(...)");
                        UtilDateModel dateModel = DateParser.Factory.parseDate$default(
                                parser, dueDateText, session, dateFormat, null, 8, null
                        );
                        Intrinsics.checkNotNull(dateModel);
                        floatValue = (float) dateModel.getId();
                    } else {
                        floatValue = null;
                    }
                    // All three Booleans read below must be non-null even when resolveEFileStatus
                    // returned early without looking at them.
                    int eFileStatus = resolveEFileStatus(status).ordinal();
                    Boolean canVerifyIdentityValue = status.getCanVerifyIdentityForEsign();
                    Intrinsics.checkNotNull(canVerifyIdentityValue);
                    // Flags are stored as 1 or 0 ints. Example: identity verification true,
                    // consent required false and pending download true give 1, 0, 1.
                    int canVerifyIdentity = canVerifyIdentityValue.booleanValue() ? 1 : 0;
                    Boolean eFileConsentSignRequiredValue = status.getEfileElectronicConsentSignRequired();
                    Intrinsics.checkNotNull(eFileConsentSignRequiredValue);
                    int eFileConsentSignRequired = eFileConsentSignRequiredValue.booleanValue() ? 1 : 0;
                    Boolean pendingDownloadValue = status.getPendingAssigneeDownloadTaxReturnFiles();
                    Intrinsics.checkNotNull(pendingDownloadValue);
                    int pendingDownload = pendingDownloadValue.booleanValue() ? 1 : 0;

                    itemList.add(
                            new TaxInfo(
                                    id,
                                    practiceTypeId,
                                    serviceType,
                                    taskName,
                                    serviceOfferingFullName,
                                    taskCountryCode,
                                    missingInfoFrom,
                                    activeSection2,
                                    countryExtraInfoValue,
                                    taxYear, secondDate, floatValue,
                                    eFileStatus,
                                    canVerifyIdentity, eFileConsentSignRequired, pendingDownload,
                                    false, 65536, null
                            )
                    );
                    // Jumps to the next status so the throw below is skipped; at most one record
                    // is added per status even if several milestones are named SUBMITTED.
                    continue statusLoop;
                }
            }
            // Reached only when no milestone is named SUBMITTED. The exception discards every
            // record already built in this call.
            throw new NoSuchElementException("Collection contains no element matching "
                    + "the predicate.");
        }
        return itemList;
    }

    /**
     * Builds briefing records that carry the briefing type, the lead flag from checkJointBriefing,
     * and the joint briefing id as a string.
     */
    public final List toBriefingItems(
            List validBriefingStatusesW
    ) {
        Intrinsics.checkNotNullParameter(validBriefingStatusesW, "validBriefingStatusesW");

        List itemList = new ArrayList();
        for (BriefingServiceStatus status : (List<BriefingServiceStatus>) validBriefingStatusesW) {
            // The type must be resolved first, because checkJointBriefing returns 1 for any
            // non-joint type without looking at ids.
            BriefingType briefingType = resolveBriefingType(status);
            // Computed before the id null check below; checkJointBriefing tolerates a null id, so
            // that check is still the one that fails.
            int jointState = checkJointBriefing(briefingType, status);
            Long statusId = status.getId();
            Intrinsics.checkNotNull(statusId);
            int id = (int) statusId.longValue();
            PracticeType practiceType = status.getPracticeType();
            Intrinsics.checkNotNull(practiceType);
            int practiceTypeId = practiceType.ordinal();
            int serviceType = ServiceType.BRIEFING_ITEM.ordinal();
            String taskName = status.getName();
            Intrinsics.checkNotNull(taskName);
            String serviceOfferingFullName = status.getPrimaryService();
            String taskCountryCode = status.getCountryCode();
            Intrinsics.checkNotNull(taskCountryCode);
            Long briefingIdValue = status.getYear();
            Intrinsics.checkNotNull(briefingIdValue);
            // Only the low 32 bits of the year are kept, the same as for the status id.
            int briefingId = (int) briefingIdValue.longValue();
            int briefingTypeId = briefingType.ordinal();
            BriefingInfo briefingInfo = status.getBriefingInfo();
            Long jointBriefingIdValue;
            // Missing briefing info and a null joint id both become 0, so a standard briefing
            // stores "0".
            long jointBriefingId =
                    briefingInfo == null || (jointBriefingIdValue = briefingInfo.getJointBriefingId()) == null
                            ? 0L
                            : jointBriefingIdValue.longValue();
            // Decimal text of the joint id, for example 42 becomes "42" and an absent id becomes
            // "0".
            String valueOf = String.valueOf(jointBriefingId);
            itemList.add(
                    new WrBriefing(
                            id, practiceTypeId, serviceType, taskName,
                            serviceOfferingFullName, taskCountryCode, briefingId,
                            briefingTypeId, jointState, valueOf
                    )
            );
        }
        return itemList;
    }
}
