/*
 * Checks that a status record's milestone lists have exactly the shape its practice type demands,
 * returning true, or logging one error and returning false. validate reads the record's practice
 * type ordinal and hands the record, cast to the matching subtype, to one of three per-practice
 * methods. The tax and immigration methods then continue into the shared questionnaire check,
 * while social security finishes on its own. Each of these methods first demands an exact list
 * size and then counts, in a fixed order, how many entries carry each required milestone name,
 * failing on any count other than one. The only state is the single shared instance, so calls do
 * not affect each other.
 */
package app.briefing3;

import kotlin.jvm.internal.Intrinsics;

import logging.Logger2;

import app.briefing4.BaseStatus;
import app.briefing4.ImmRecord;
import app.briefing4.Milestone;
import app.briefing4.QuestionnaireMilestone2;
import app.briefing4.TaxInfo;
import app.briefing4.WrBriefingBase;
import app.briefing4.WrCoc;

import com.bridaren.wmodels.NeededByStatus.ImmMilestoneTypes;
import com.bridaren.wmodels.NeededByStatus.PracticeType;
import com.bridaren.wmodels.NeededByStatus.QuestionaireMilestoneTypes;
import com.bridaren.wmodels.NeededByStatus.SocMilestoneTypes;
import com.bridaren.wmodels.NeededByStatus.TaxMilestoneTypes;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Validates the expected milestones for a briefing of type tax, immigration, or social security. If the milestones / questionnaire milestones are not as expected, an error is logged.
 */
public final class MilestoneValidator {

    /**
     * Single shared instance; the class has no other fields, so one instance can serve every
     * caller.
     */
    public static final MilestoneValidator INSTANCE = new MilestoneValidator();

    /**
     * Private so that INSTANCE stays the only way to reach the validator.
     */
    private MilestoneValidator() {
    }

    /**
     * Returns true only when the check for the record's practice type succeeds; mI, miles and
     * qmiles are passed on unchanged. The record must be the subtype that matches its practice
     * type, because each branch casts it, and a mismatch raises ClassCastException before any
     * milestone is examined.
     */
    public final boolean validate(BaseStatus wr, List mI, List miles, List qmiles) {
        // The ordinal is mapped back to a PracticeType and compared by identity with each enum
        // constant in turn; the first match picks the branch and returns its result.
        PracticeType practiceType = PracticeType.Companion.fromOrdinal(wr.getPracticeType());
        PracticeType practiceType2 = PracticeType.TAX;
        if (practiceType == practiceType2) {
            return validateTax((TaxInfo) wr, mI, miles, qmiles);
        }
        if ((PracticeType.Companion.fromOrdinal(wr.getPracticeType()) == PracticeType.IMMIGRATION)) {
            return validateImmigration((ImmRecord) wr, mI, miles, qmiles);
        }
        // The same record, held as Object so that the social security branch can cast it to WrCoc.
        Object data = wr;
        if ((PracticeType.Companion.fromOrdinal(wr.getPracticeType()) == PracticeType.SOCIAL_SECURITY)) {
            return validateSocialSecurity((WrCoc) data, mI, miles, qmiles);
        }
        // Any practice type other than the three above ends here, and the record is reported as
        // invalid rather than passed through.
        Logger2.logger.error("Could not validate status with id " + wr.getId() + " and practiceStr type " + PracticeType.Companion.fromOrdinal(wr.getPracticeType()) + " because it was not of any expected type");
        return false;
    }

    /**
     * Requires exactly three milestones and exactly one each of in-process, delivered and
     * completed. The three counts of one add up to the list size of three, so passing every check
     * means the list holds exactly these three types, in any order, with no extras or repeats.
     */
    private final boolean validateTax(TaxInfo data, List mI, List miles, List qmiles) {
        // The size is checked first, so a list of the wrong length is reported for its length even
        // if its names are also wrong. The per-type messages below only appear for lists of length
        // three.
        if (miles.size() != 3) {
            Logger2.logger.error("Tax milestones for tax service status with id " + data.getId() + " was invalid, had " + miles.size() + " milestones instead of 3.");
            return false;
        }

        Iterable inProcessSource = miles;
        Collection inProcessMatches = new ArrayList();
        // Each name is classified through TaxMilestoneTypes.fromValue and compared by identity, so
        // matching follows whatever string rules fromValue applies, unlike the lower-casing used
        // for the other practices.
        for (Object element : inProcessSource) {
            Object item = element;
            Milestone milestone = (Milestone) item;
            String name = milestone.getName();
            if (TaxMilestoneTypes.Companion.fromValue(name) == TaxMilestoneTypes.TAX_RETURN_IN_PROCESS)
                inProcessMatches.add(element);
        }
        List list = (List) inProcessMatches;
        if (list.size() != 1) {
            Logger2.logger.error("Tax milestones for tax service status with id  " + data.getId() + " was invalid, count of " + TaxMilestoneTypes.TAX_RETURN_IN_PROCESS + " was not 1.");
            return false;
        }

        Iterable deliveredSource = miles;
        Collection deliveredMatches = new ArrayList();
        for (Object element : deliveredSource) {
            Object item = element;
            Milestone milestone = (Milestone) item;
            String name = milestone.getName();
            if (TaxMilestoneTypes.Companion.fromValue(name) == TaxMilestoneTypes.TAX_RETURN_DELIVERED)
                deliveredMatches.add(element);
        }
        list = (List) deliveredMatches;
        // Worked case: names in-process, delivered, delivered pass the size check and give an
        // in-process count of 1. The delivered count is then 2, so this error is logged and false
        // is returned before completed is examined.
        if (list.size() != 1) {
            Logger2.logger.error("Tax milestones for tax service status with id  " + data.getId() + " was invalid, count of " + TaxMilestoneTypes.TAX_RETURN_DELIVERED + " was not 1.");
            return false;
        }

        Iterable completedSource = miles;
        Collection completedMatches = new ArrayList();
        for (Object element : completedSource) {
            Object item = element;
            Milestone milestone = (Milestone) item;
            String name = milestone.getName();
            if (TaxMilestoneTypes.Companion.fromValue(name) == TaxMilestoneTypes.TAX_RETURN_COMPLETED)
                completedMatches.add(element);
        }
        list = (List) completedMatches;
        // Reaching the end of this block means all three tax types occur once; the questionnaire
        // list is checked next and its result becomes this method's result.
        if (list.size() != 1) {
            Logger2.logger.error("Tax milestones for tax service status with id  " + data.getId() + " was invalid, count of " + TaxMilestoneTypes.TAX_RETURN_COMPLETED + " was not 1.");
            return false;
        }
        return validateTaxQuestionnaire(data, mI, miles, qmiles);
    }

    /**
     * Used by both the tax and the immigration checks. Requires exactly three questionnaire
     * milestones with one each of notified, in-process and submitted, which, as with the tax list,
     * pins the list to exactly those three types. The practice type is read again from the
     * briefing to decide whether an empty list is allowed.
     */
    private final boolean validateTaxQuestionnaire(WrBriefingBase briefing, List mI, List miles, List qmiles) {
        if (qmiles.size() != 3) {
            // An immigration status without any questionnaire milestones is accepted as valid.
            if ((PracticeType.Companion.fromOrdinal(briefing.getPracticeType()) == PracticeType.IMMIGRATION) && qmiles.size() == 0) {
                // Returns before any name counting, so an empty list is accepted with no further
                // checks.
                Logger2.logger.info("Status with id " + briefing.getId() + " has 0 questionnaire milestones, but was of type questionaire, therefore it is valid.");
                return true;
            } else {
                // Reached for a tax record of any size other than three, including zero, and for
                // an immigration record with one, two, four or more questionnaire milestones.
                Logger2.logger.error("Tax questionnaire milestones for tax service status with id  " + briefing.getId() + " was invalid, had " + qmiles.size() + " milestones instead of 3.");
                return false;
            }
        }
        Iterable notifiedSource = qmiles;
        Collection notifiedMatches = new ArrayList();
        // Names go through QuestionaireMilestoneTypes.fromValue. An entry whose name maps to none
        // of the three types still counts toward the size of three, but it then leaves at most two
        // entries for three required types, so one of the counts below must fail.
        for (Object element : notifiedSource) {
            Object item = element;
            QuestionnaireMilestone2 milestone = (QuestionnaireMilestone2) item;
            String name = milestone.getName();
            if (QuestionaireMilestoneTypes.Companion.fromValue(name) == QuestionaireMilestoneTypes.NOTIFIED)
                notifiedMatches.add(element);
        }
        List list = (List) notifiedMatches;
        if (list.size() != 1) {
            Logger2.logger.error("Tax questionnaire milestones for tax service status with id  " + briefing.getId() + " was invalid, count of " + QuestionaireMilestoneTypes.NOTIFIED + " was not 1.");
            return false;
        }

        Iterable inProcessSource = qmiles;
        Collection inProcessMatches = new ArrayList();
        for (Object element : inProcessSource) {
            Object item = element;
            QuestionnaireMilestone2 milestone = (QuestionnaireMilestone2) item;
            String name = milestone.getName();
            if (QuestionaireMilestoneTypes.Companion.fromValue(name) == QuestionaireMilestoneTypes.IN_PROCESS)
                inProcessMatches.add(element);
        }
        list = (List) inProcessMatches;
        if (list.size() != 1) {
            Logger2.logger.error("Tax questionnaire milestones for tax service status with id  " + briefing.getId() + " was invalid, count of " + QuestionaireMilestoneTypes.IN_PROCESS + " was not 1.");
            return false;
        }

        Iterable submittedSource = qmiles;
        Collection submittedMatches = new ArrayList();
        for (Object element : submittedSource) {
            Object item = element;
            QuestionnaireMilestone2 milestone = (QuestionnaireMilestone2) item;
            String name = milestone.getName();
            if (QuestionaireMilestoneTypes.Companion.fromValue(name) == QuestionaireMilestoneTypes.SUBMITTED)
                submittedMatches.add(element);
        }
        list = (List) submittedMatches;
        if (list.size() != 1) {
            Logger2.logger.error("Tax questionnaire milestones for tax service status with id  " + briefing.getId() + " was invalid, count of " + QuestionaireMilestoneTypes.SUBMITTED + " was not 1.");
            return false;
        }
        // All three counts were one within a list of three, so the list holds each questionnaire
        // type exactly once.
        return true;
    }

    /**
     * Requires exactly six milestones and exactly one each of assessment, preparation, submission
     * and issuance. Only four of the six entries are named here, so the other two may carry any
     * name except these four; for example, the four named types plus two entries with some other
     * label pass. On success the questionnaire check runs, and it accepts an empty questionnaire
     * list for immigration records.
     */
    private final boolean validateImmigration(ImmRecord data, List mI, List miles, List qmiles) {
        if (miles.size() != 6) {
            Logger2.logger.error("There were not exactly 6 milestones for status with id " + data.getId() + " and practiceStr type " + data.getPracticeType() + ".");
            return false;
        }

        Iterable assessmentSource = miles;
        Collection assessmentMatches = new ArrayList();
        for (Object element : assessmentSource) {
            Object item = element;
            Milestone milestone = (Milestone) item;
            String name = milestone.getName();
            // Both sides are lower-cased before comparison, so a stored name that differs from the
            // type's value only in letter case still matches. A null name stays null and never
            // equals the non-null expected string.
            String lowerName = name != null ? name.toLowerCase() : null;
            // The expected string does not depend on the element but is recomputed on each pass of
            // the loop.
            String lowerType = ImmMilestoneTypes.ASSESSMENT.getValue().toLowerCase();

            // Intrinsics.areEqual compares with null allowed on either side, so a null lowerName
            // gives false instead of throwing.
            if (Intrinsics.areEqual(lowerName, lowerType))
                assessmentMatches.add(element);
        }
        List list = (List) assessmentMatches;
        // Zero matches means the type is missing, and two or more means it is repeated. In either
        // case the first failing type, in the order assessment, preparation, submission, issuance,
        // is the only one logged.
        if (list.size() != 1) {
            Logger2.logger.error("There was not exactly 1 milestones for milestone type " + ImmMilestoneTypes.ASSESSMENT + " for status with id " + data.getId() + " and practiceStr type " + data.getPracticeType() + ".");
            return false;
        }

        Iterable preparationSource = miles;
        Collection preparationMatches = new ArrayList();
        for (Object element : preparationSource) {
            Object item = element;
            Milestone milestone = (Milestone) item;
            String name = milestone.getName();
            String lowerName = name != null ? name.toLowerCase() : null;
            String lowerType = ImmMilestoneTypes.PREPARATION.getValue().toLowerCase();

            if (Intrinsics.areEqual(lowerName, lowerType))
                preparationMatches.add(element);
        }
        list = (List) preparationMatches;
        if (list.size() != 1) {
            Logger2.logger.error("There was not exactly 1 milestones for milestone type " + ImmMilestoneTypes.PREPARATION + " for status with id " + data.getId() + " and practiceStr type " + data.getPracticeType() + ".");
            return false;
        }

        Iterable submissionSource = miles;
        Collection submissionMatches = new ArrayList();
        for (Object element : submissionSource) {
            Object item = element;
            Milestone milestone = (Milestone) item;
            String name = milestone.getName();
            String lowerName = name != null ? name.toLowerCase() : null;
            String lowerType = ImmMilestoneTypes.SUBMISSION.getValue().toLowerCase();

            if (Intrinsics.areEqual(lowerName, lowerType))
                submissionMatches.add(element);
        }
        list = (List) submissionMatches;
        if (list.size() != 1) {
            Logger2.logger.error("There was not exactly 1 milestones for milestone type " + ImmMilestoneTypes.SUBMISSION + " for status with id " + data.getId() + " and practiceStr type " + data.getPracticeType() + ".");
            return false;
        }

        Iterable issuanceSource = miles;
        Collection issuanceMatches = new ArrayList();
        for (Object element : issuanceSource) {
            Object item = element;
            Milestone milestone = (Milestone) item;
            String name = milestone.getName();
            String lowerName = name != null ? name.toLowerCase() : null;
            String lowerType = ImmMilestoneTypes.ISSUANCE.getValue().toLowerCase();

            if (Intrinsics.areEqual(lowerName, lowerType))
                issuanceMatches.add(element);
        }
        list = (List) issuanceMatches;
        if (list.size() != 1) {
            Logger2.logger.error("There was not exactly 1 milestones for milestone type " + ImmMilestoneTypes.ISSUANCE + " for status with id " + data.getId() + " and practiceStr type " + data.getPracticeType() + ".");
            return false;
        }
        // With all four counts at one, the result now depends only on the questionnaire list.
        return validateTaxQuestionnaire(data, mI, miles, qmiles);
    }

    /**
     * Requires exactly five milestones with one each of initiated, information request issues, in
     * preparation, submitted to authorities and certificate received. Five counts of one in a list
     * of five mean the list is exactly that set, in any order. On success it returns true
     * directly, without a questionnaire check.
     */
    private final boolean validateSocialSecurity(WrCoc data, List mI, List miles, List qmiles) {

        if (miles.size() != 5) {
            Logger2.logger.error("There were not exactly 5 milestones for status with id " + data.getId() + " and practiceStr type " + data.getPracticeType() + ".");
            return false;
        }

        Iterable initiatedSource = miles;
        Collection initiatedMatches = new ArrayList();
        for (Object element : initiatedSource) {
            Object item = element;
            Milestone milestone = (Milestone) item;
            String name = milestone.getName();
            // Same case-insensitive, null-tolerant comparison as in the immigration checks.
            String lowerName = name != null ? name.toLowerCase() : null;
            String lowerType = SocMilestoneTypes.INITIATED.getValue().toLowerCase();

            if (Intrinsics.areEqual(lowerName, lowerType))
                initiatedMatches.add(element);
        }
        List list = (List) initiatedMatches;
        // Worked case: five milestones in which initiated appears twice and certificate received
        // is absent pass the size check and then fail here with a count of 2, so the missing
        // certificate type is never reported.
        if (list.size() != 1) {
            Logger2.logger.error("There was not exactly 1 milestones for milestone type " + SocMilestoneTypes.INITIATED + " for status with id " + data.getId() + " and practiceStr type " + data.getPracticeType() + ".");
            return false;
        }

        Iterable informationRequestSource = miles;
        Collection informationRequestMatches = new ArrayList();
        for (Object element : informationRequestSource) {
            Object item = element;
            Milestone milestone = (Milestone) item;
            String name = milestone.getName();
            String lowerName = name != null ? name.toLowerCase() : null;
            String lowerType = SocMilestoneTypes.INFORMATION_REQUEST_ISSUES.getValue().toLowerCase();
            if (Intrinsics.areEqual(lowerName, lowerType))
                informationRequestMatches.add(element);
        }
        list = (List) informationRequestMatches;
        if (list.size() != 1) {
            Logger2.logger.error("There was not exactly 1 milestones for milestone type " + SocMilestoneTypes.INFORMATION_REQUEST_ISSUES + " for status with id " + data.getId() + " and practiceStr type " + data.getPracticeType() + ".");
            return false;
        }

        Iterable inPreparationSource = miles;
        Collection inPreparationMatches = new ArrayList();
        for (Object element : inPreparationSource) {
            Object item = element;
            Milestone milestone = (Milestone) item;
            String name = milestone.getName();
            String lowerName = name != null ? name.toLowerCase() : null;
            String lowerType = SocMilestoneTypes.IN_PREPARATION.getValue().toLowerCase();
            if (Intrinsics.areEqual(lowerName, lowerType))
                inPreparationMatches.add(element);
        }
        list = (List) inPreparationMatches;
        if (list.size() != 1) {
            Logger2.logger.error("There was not exactly 1 milestones for milestone type " + SocMilestoneTypes.IN_PREPARATION + " for status with id " + data.getId() + " and practiceStr type " + data.getPracticeType() + ".");
            return false;
        }

        Iterable submittedSource = miles;
        Collection submittedMatches = new ArrayList();
        for (Object element : submittedSource) {
            Object item = element;
            Milestone milestone = (Milestone) item;
            String name = milestone.getName();
            String lowerName = name != null ? name.toLowerCase() : null;
            String lowerType = SocMilestoneTypes.SUBMITTED_TO_AUTHORITIES.getValue().toLowerCase();
            if (Intrinsics.areEqual(lowerName, lowerType))
                submittedMatches.add(element);
        }
        list = (List) submittedMatches;
        if (list.size() != 1) {
            Logger2.logger.error("There was not exactly 1 milestones for milestone type " + SocMilestoneTypes.SUBMITTED_TO_AUTHORITIES + " for status with id " + data.getId() + " and practiceStr type " + data.getPracticeType() + ".");
            return false;
        }

        Iterable certificateSource = miles;
        Collection certificateMatches = new ArrayList();
        for (Object element : certificateSource) {
            Object item = element;
            Milestone milestone = (Milestone) item;
            String name = milestone.getName();
            String lowerName = name != null ? name.toLowerCase() : null;
            String lowerType = SocMilestoneTypes.CERTIFICATE_RECEIVED.getValue().toLowerCase();
            if (Intrinsics.areEqual(lowerName, lowerType))
                certificateMatches.add(element);
        }
        list = (List) certificateMatches;
        if (list.size() != 1) {
            Logger2.logger.error("There was not exactly 1 milestones for milestone type " + SocMilestoneTypes.CERTIFICATE_RECEIVED + " for status with id " + data.getId() + " and practiceStr type " + data.getPracticeType() + ".");
            return false;
        }
        // Reached only when each of the five social security types occurred exactly once.
        return true;
    }
}
