/*
 * Validates a tax service status. validateTaxStatus checks the practice type, country extra info
 * and tax year, then returns success early once the tax return dashboard is published; otherwise
 * it goes on to the tax period, the milestone list and the document deliverables. The milestone
 * list goes through validateTaxMilestones, which requires exactly one milestone for each of three
 * tax return names and hands each match to validateMilestone. Each check stops at the first
 * problem and returns false, and all but the tax period check log an error. The class keeps no
 * state and is used through its single shared instance.
 */
package validation;

import models.Milestone;
import kotlin.collections.CollectionsKt;
import logging.Logger;

import com.bridaren.networkinglayer.Status.ResponseModels.TaxMilestone;
import com.bridaren.networkinglayer.Status.ResponseModels.TaxServiceStatus;
import com.bridaren.wmodels.NeededByStatus.PracticeType;
import com.bridaren.wmodels.NeededByStatus.TaxMilestoneTypes;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper for Tax Status model objects validation exercises.
 */
public final class TaxStatusValidator {

    /**
     * Shared instance with no state; the private constructor keeps it the only one.
     */
    public static final TaxStatusValidator instance = new TaxStatusValidator();
    private TaxStatusValidator() { }

    /**
     * Requires exactly three milestones, named once each as the in-process, delivered and
     * completed tax return types, each with a non-null name and status. Names are matched
     * regardless of case by lowering both sides, so a value that differs from the type's value
     * only in case still counts.
     */
    private boolean validateTaxMilestones(List<TaxMilestone> milestones, Long statusId, PracticeType type) {
        if (milestones == null) {
            Logger.Companion.error("Tax service milestones are invalid of service with id " + statusId + " and practiceStr type " + type + ", the list was parsed as null.");
            return false;
        }

        if (milestones.size() != 3) {
            Logger.Companion.error("There were not exactly 3 milestones for status with id " + statusId + " and practiceStr type " + type + ".");
            return false;
        }

        List<TaxMilestone> inProcessList = new ArrayList<>();
        for (TaxMilestone t : milestones) {
            String name = t.getName();
            // A null name stays null and never matches, since equals(null) is false. With only
            // three entries, one unnamed milestone leaves at least one type with a count of 0.
            String lowerName = name != null ? name.toLowerCase() : null;
            if (TaxMilestoneTypes.TAX_RETURN_IN_PROCESS.getValue().toLowerCase().equals(lowerName)) {
                inProcessList.add(t);
            }
        }
        if (inProcessList.size() != 1) {
            Logger.Companion.error("There was not exactly 1 milestones for milestone type " + TaxMilestoneTypes.TAX_RETURN_IN_PROCESS + " for status with id " + statusId + " and practiceStr type " + type + ".");
            return false;
        }
        // The single match goes on to the common name and status check; validateMilestone takes
        // the Milestone type, which TaxMilestone is passed as.
        if (!validateMilestone(CollectionsKt.first(inProcessList), statusId, type)) return false;

        List<TaxMilestone> deliveredList = new ArrayList<>();
        for (TaxMilestone t : milestones) {
            String name = t.getName();
            String lowerName = name != null ? name.toLowerCase() : null;
            if (TaxMilestoneTypes.TAX_RETURN_DELIVERED.getValue().toLowerCase().equals(lowerName)) {
                deliveredList.add(t);
            }
        }
        if (deliveredList.size() != 1) {
            Logger.Companion.error("There was not exactly 1 milestones for milestone type " + TaxMilestoneTypes.TAX_RETURN_DELIVERED + " for status with id " + statusId + " and practiceStr type " + type + ".");
            return false;
        }
        if (!validateMilestone(CollectionsKt.first(deliveredList), statusId, type)) return false;

        List<TaxMilestone> completedList = new ArrayList<>();
        for (TaxMilestone t : milestones) {
            String name = t.getName();
            String lowerName = name != null ? name.toLowerCase() : null;
            if (TaxMilestoneTypes.TAX_RETURN_COMPLETED.getValue().toLowerCase().equals(lowerName)) {
                completedList.add(t);
            }
        }
        if (completedList.size() != 1) {
            Logger.Companion.error("There was not exactly 1 milestones for milestone type " + TaxMilestoneTypes.TAX_RETURN_COMPLETED + " for status with id " + statusId + " and practiceStr type " + type + ".");
            return false;
        }
        if (!validateMilestone(CollectionsKt.first(completedList), statusId, type)) return false;

        return true;
    }

    /**
     * Unlike the other checks this logs nothing, so a false result from it leaves no error entry
     * explaining the rejection.
     */
    private boolean checkTaxReturnInfo(TaxServiceStatus taxStatus) {
        // A missing tax period is accepted; a present one needs a start date.
        if (taxStatus.getTaxPeriod() == null) return true;
        return taxStatus.getTaxPeriod().getStartDate() != null;
    }

    /**
     * Validates milestone common fields.
     * @return 'false' if milestone model object is not valid, 'true' otherwise.
     */
    public boolean validateMilestone(Milestone milestone, Long statusId, PracticeType type) {
        // Checks name, then status, stopping at the first null; the milestone itself must be
        // non-null, or the first getter throws a NullPointerException.
        if (milestone.getName() == null) {
            Logger.Companion.error("Tax service milestones are invalid, for milestone type " + TaxMilestoneTypes.TAX_RETURN_COMPLETED + " for status with id " + statusId + " and practiceStr type " + type + " name was parsed as null.");
            return false;
        }

        if (milestone.getStatus() == null) {
            Logger.Companion.error("Tax service milestones are invalid, for milestone type " + TaxMilestoneTypes.TAX_RETURN_COMPLETED + " for status with id " + statusId + " and practiceStr type " + type + " status was parsed as null.");
            return false;
        }

        return true;
    }

    /**
     * Validates a tax service status.
     *
     * @return 'false' if status model objects is not valid, 'true' otherwise.
     */
    public boolean validateTaxStatus(TaxServiceStatus taxStatus) {
        // The practice type must be exactly TAX; a null practice type also fails here, and the log
        // then shows null.
        if (taxStatus.getPracticeType() != PracticeType.TAX) {
            Logger.Companion.error("Tax service with id " + taxStatus.getId() + " and practiceStr type " + taxStatus.getPracticeType() + " practiceStr type was of invalid type. Must always be sent as 'tax' for Tax statuses.");
            return false;
        }

        if (taxStatus.getCountryExtraInfo() == null) {
            Logger.Companion.error("Tax service with id " + taxStatus.getId() + " and practiceStr type " + taxStatus.getPracticeType() + " countryExtraInfo enum was parsed as null.");
            return false;
        }

        if (taxStatus.getTaxYear() == null) {
            Logger.Companion.error("Tax service with id " + taxStatus.getId() + " and practiceStr type " + taxStatus.getPracticeType() + " yearId was parsed as null.");
            return false;
        }

        // Once the dashboard is published, the remaining fields are not validated.
        if (Boolean.TRUE.equals(taxStatus.getTaxReturnInfo() != null ? taxStatus.getTaxReturnInfo().getIsDashboardPublished() : null)) {
            // Boolean.TRUE.equals treats both missing tax return info and a null flag as not
            // published, so only an explicit true skips the tax period, milestone and deliverables
            // checks.
            return true;
        }

        // The remaining checks run in the order tax period, milestones, deliverables, and the
        // first failure ends validation.
        if (!checkTaxReturnInfo(taxStatus)) return false;

        // The status id and practice type are passed along only for the log messages.
        if (!validateTaxMilestones(taxStatus.getMilestones(), taxStatus.getId(), taxStatus.getPracticeType())) return false;

        if (taxStatus.getDocumentDeliverables() == null) {
            Logger.Companion.error("Tax service  with id " + taxStatus.getId() + " and practiceStr type " + taxStatus.getPracticeType() + " documentDeliverables was parsed as null.");
            return false;
        }

        return true;
    }
}
