/*
 * Checks parsed status response objects for required fields, logging one error that names the
 * status id and practice type for the first problem found and returning false, or returning true
 * when everything passes. validateStatusBase checks the shared top-level fields.
 * validateMissingInfoList walks a missing-info list through checkMissingInfo.
 * validateQuestionnaire checks a questionnaire's due date and its three milestones, each through
 * checkQuestionnaireMilestone. The class keeps no state, so callers use the single shared instance
 * and may call the public checks in any order.
 */
package validation;

import kotlin.collections.CollectionsKt;

import status.MissingInfoStatus;
import logging.Logger;

import com.bridaren.networkinglayer.Status.ResponseModels.Questionnaire;
import com.bridaren.networkinglayer.Status.ResponseModels.QuestionnaireMilestone;
import com.bridaren.wmodels.NeededByStatus.MissingInformation;
import com.bridaren.wmodels.NeededByStatus.PracticeType;
import com.bridaren.wmodels.NeededByStatus.QuestionaireMilestoneTypes;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper for general/common Status model objects validation exercises.
 */
public final class StatusValidator {

    /**
     * Single shared instance; the private constructor below stops other code from creating more,
     * and since the class has no fields, callers share nothing mutable.
     */
    public static final StatusValidator instance = new StatusValidator();
    private StatusValidator() { }
    
    /**
     * Checks one missing-info entry field by field in the order id, pending, from, since, stopping
     * at the first null. index is only used in the log text, so the caller passes the entry's
     * zero-based position. The entry itself must be non-null, or the first getter throws a
     * NullPointerException.
     */
    private boolean checkMissingInfo(MissingInformation missingInfo, int index, Long statusId, PracticeType type) {
        if (missingInfo.getId() == null) {
            Logger.Companion.error("Missing info for status with id " + statusId + " and practiceStr type " + type + " is invalid, " + index + "th missing info had 'id' parsed as null.");
            return false;
        }
        if (missingInfo.getPending() == null) {
            Logger.Companion.error("Missing info for status with id " + statusId + " and practiceStr type " + type + " is invalid, " + index + "th missing info had 'pending' parsed as null.");
            return false;
        }
        if (missingInfo.getFrom() == null) {
            Logger.Companion.error("Missing info for status with id " + statusId + " and practiceStr type " + type + " is invalid, " + index + "th missing info had 'from' parsed as null.");
            return false;
        }
        if (missingInfo.getSince() == null) {
            Logger.Companion.error("Missing info for status with id " + statusId + " and practiceStr type " + type + " is invalid, " + index + "th missing info had 'since' parsed as null.");
            return false;
        }
        return true;
    }
    
    /**
     * Requires both name and status on a milestone. The caller only passes milestones it has
     * already picked out by name, so this rejects one whose status was parsed as null.
     */
    private boolean checkQuestionnaireMilestone(QuestionnaireMilestone milestone, Long statusId, PracticeType type) {
        if (milestone.getName() == null) {
            Logger.Companion.error("Questionaire milestone of milestone type " + milestone.getName() + " is invalid, for status with id " + statusId + " and practiceStr type " + type + ".");
            return false;
        }
        if (milestone.getStatus() == null) {
            Logger.Companion.error("Questionaire milestone of milestone type " + milestone.getName() + " is invalid, for status with id " + statusId + " and practiceStr type " + type + ".");
            return false;
        }
        return true;
    }

    /**
     * A null list is invalid, but an empty one is accepted. Otherwise entries are checked front to
     * back, and the first failing one ends the walk: for three entries where the second lacks
     * 'pending', the log reports index 1 and the third is never checked.
     */
    public boolean validateMissingInfoList(List<MissingInformation> missingInfos, Long statusId, PracticeType type) {
        if (missingInfos == null) {
            Logger.Companion.error("Missing info for status with id " + statusId + " and practiceStr type " + type + " is invalid, it was parsed as null.");
            return false;
        }
        // n is the last valid index, so i <= n visits every entry; with an empty list n is -1, the
        // body never runs and true is returned.
        for (int i = 0, n = missingInfos.size() - 1; i <= n; ++i) {
            if (!checkMissingInfo(missingInfos.get(i), i, statusId, type)) return false;
        }
        return true;
    }
    
    /**
     * Checks a questionnaire in a fixed order: presence, due date, milestone list, list size, then
     * exactly one milestone of each type NOTIFIED, IN_PROCESS and SUBMITTED, each with a status.
     * Only the first failure is logged.
     */
    public boolean validateQuestionnaire(Questionnaire questionnaire, Long statusId, PracticeType type) {

        // 1. If its NULL.
        if (questionnaire == null) {
            // Only the immigration practice type may omit the questionnaire, and this is logged at
            // info level and accepted; every other type, including a null type, fails.
            if (type == PracticeType.IMMIGRATION) {
                Logger.Companion.info("Immigration questionnaire milestones was null for status with id " + statusId + " but this is valid! So it was continued to be processed.");
                return true;
            } else {
                Logger.Companion.error("Questionaire for status with id " + statusId + " and practiceStr type " + type + " is invalid, it was parsed as null.");
                return false;
            }
        }
        
        // 2. If its not null, first check that the due date is present.
        if (questionnaire.getDueDate() == null) {
            Logger.Companion.error("Questionaire for status with id " + statusId + " and practiceStr type " + type + " is invalid, due date was parsed as null.");
            return false;
        }
        
        // 3. Then lets validate the milestones array, which must not be null.
        if (questionnaire.getMilestones() == null) {
            Logger.Companion.error("Questionaire for status with id " + statusId + " and practiceStr type " + type + " is invalid, milestone array object was parsed as null.");
            return false;
        }
        
        // 4. lets validate the milestones array's milestones...
        // THERE SHOULD BE ONLY ONE 'NOTIFIED', 'IN_PROCESS', 'SUBMITTED' milestone.
        //                                      exactly 3 milestones.
        if (questionnaire.getMilestones().size() != 3) {
            Logger.Companion.error("There were not exactly 3 questionaire milestones  for status with id " + statusId + " and practiceStr type " + type + ".");
            return false;
        }
        // Together with the size check above, requiring each of the three types exactly once means
        // the list holds NOTIFIED, IN_PROCESS and SUBMITTED once each in some order. For example
        // [NOTIFIED, NOTIFIED, SUBMITTED] passes the size check but fails here with a NOTIFIED
        // count of 2. Names are compared by reference with ==.
        List<QuestionnaireMilestone> notifiedMilestone = new ArrayList<>();
        for (QuestionnaireMilestone m : questionnaire.getMilestones()) {
            if (m.getName() == QuestionaireMilestoneTypes.NOTIFIED) {
                notifiedMilestone.add(m);
            }
        }
        if (notifiedMilestone.size() != 1) {
            Logger.Companion.error("There was not exactly 1 questionaire milestones for milestone type " + QuestionaireMilestoneTypes.NOTIFIED + " for status with id " + statusId + " and practiceStr type " + type + ".");
            return false;
        }
        // CollectionsKt.first takes the single matched milestone, which the size check has just
        // guaranteed exists, and its status must then be non-null.
        if (!checkQuestionnaireMilestone(CollectionsKt.first(notifiedMilestone), statusId, type)) return false;
        List<QuestionnaireMilestone> inProccessMilestone = new ArrayList<>();
        for (QuestionnaireMilestone m : questionnaire.getMilestones()) {
            if (m.getName() == QuestionaireMilestoneTypes.IN_PROCESS) {
                inProccessMilestone.add(m);
            }
        }
        if (inProccessMilestone.size() != 1) {
            Logger.Companion.error("There was not exactly 1 questionaire milestones for milestone type " + QuestionaireMilestoneTypes.IN_PROCESS + " for status with id " + statusId + " and practiceStr type " + type + ".");
            return false;
        }
        // Same step for IN_PROCESS, reached only after NOTIFIED fully passed.
        if (!checkQuestionnaireMilestone(CollectionsKt.first(inProccessMilestone), statusId, type)) return false;
        List<QuestionnaireMilestone> submittedMilestone = new ArrayList<>();
        for (QuestionnaireMilestone m : questionnaire.getMilestones()) {
            if (m.getName() == QuestionaireMilestoneTypes.SUBMITTED) {
                submittedMilestone.add(m);
            }
        }
        if (submittedMilestone.size() != 1) {
            Logger.Companion.error("There was not exactly 1 questionaire milestones for milestone type " + QuestionaireMilestoneTypes.SUBMITTED + " for status with id " + statusId + " and practiceStr type " + type + ".");
            return false;
        }
        if (!checkQuestionnaireMilestone(CollectionsKt.first(submittedMilestone), statusId, type)) return false;
        
        return true;
    }

    /**
     * Checks the top-level fields shared by statuses in the order id, name, practice type, primary
     * service, country code, stopping at the first null. statusBase itself must be non-null; a
     * null argument throws NullPointerException on the first getter.
     */
    public boolean validateStatusBase(MissingInfoStatus statusBase) {
        if (statusBase.getId() == null) {
            Logger.Companion.error("Status with id " + statusBase.getId() + " and practiceStr type " + statusBase.getPracticeType() + " was not valid, id was parsed as null.");
            return false;
        }
        if (statusBase.getName() == null) {
            Logger.Companion.error("Status with id " + statusBase.getId() + " and practiceStr type " + statusBase.getPracticeType() + " was not valid, name was parsed as null.");
            return false;
        }
        if (statusBase.getPracticeType() == null) {
            Logger.Companion.error("Status with id " + statusBase.getId() + " and practiceStr type " + statusBase.getPracticeType() + " was not valid, type  was parsed as null.");
            return false;
        }
        if (statusBase.getPrimaryService() == null) {
            Logger.Companion.error("Status with id " + statusBase.getId() + " and practiceStr type " + statusBase.getPracticeType() + " was not valid, primaryService was parsed as null.");
            return false;
        }
        if (statusBase.getCountryCode() == null) {
            Logger.Companion.error("Status with id " + statusBase.getId() + " and practiceStr type " + statusBase.getPracticeType() + " was not valid, country code was parsed as null.");
            return false;
        }
        return true;
    }

}
