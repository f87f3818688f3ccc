/*
 * Validates an immigration service status received from the network layer. validate checks that
 * the practice type is IMMIGRATION and that the current-work status is present, then calls
 * checkMilestones. checkMilestones requires exactly six milestones, with exactly one named for
 * each of the ASSESSMENT, PREPARATION, SUBMISSION and ISSUANCE types, and each of those four must
 * pass TaxStatusValidator.validateMilestone. Each failure logs an error with the service id and
 * practice type and returns false at once. The singleton keeps no state between calls.
 */
package status.milestones;

import validation.TaxStatusValidator;

import models.Milestone;

import com.bridaren.networkinglayer.Status.ResponseModels.ImmMilestone;
import com.bridaren.networkinglayer.Status.ResponseModels.ImmServiceStatus;
import com.bridaren.wmodels.NeededByStatus.ImmMilestoneTypes;
import com.bridaren.wmodels.NeededByStatus.PracticeType;

import kotlin.collections.CollectionsKt;

import logging.LogWriter;
import logging.Logger2;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class ImmigrationStatusValidator {
    /**
     * Single shared instance; the private constructor prevents any other.
     */
    public static final ImmigrationStatusValidator instance = new ImmigrationStatusValidator();

    private ImmigrationStatusValidator() {
    }

    /**
     * Runs its checks in a fixed order and stops at the first failure, so only that failure is
     * logged here. Only four of the six entries are matched by name; the other two may carry any
     * name, including null. Example: in a list of six where two entries carry the ASSESSMENT name
     * in different letter cases, the first filter counts 2 and the method fails there, before
     * PREPARATION is examined.
     */
    private final boolean checkMilestones(List<ImmMilestone> list, Long serviceID, PracticeType practiceType) {
        if (list == null) {
            LogWriter logger2 = Logger2.logger;
            logger2.error("Immigration service milestones are invalid of service with id " + serviceID + " and practiceStr type " + practiceType + ", the list was parsed as null.");
            return false;
        }
        // The size check comes first, so a list of five fails even when all four required types
        // are present.
        if (list.size() != 6) {
            LogWriter logger22 = Logger2.logger;
            logger22.error("There were not exactly 6 milestones for status with id " + serviceID + " and practiceStr type " + practiceType + ".");
            return false;
        }
        Iterable iterable = list;
        Collection arrayList = new ArrayList();
        Iterator it = iterable.iterator();
        // Collects every milestone whose lower-cased name equals the lower-cased ASSESSMENT value,
        // so letter case does not matter. A null name stays null and never matches.
        while (true) {
            boolean z = false;
            if (!it.hasNext()) {
                break;
            }
            Object next = it.next();
            String lowerCase = ((ImmMilestone) next).getName();
            if (lowerCase != null) {
                lowerCase = lowerCase.toLowerCase();
                Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
            }
            String lowerCase2 = ImmMilestoneTypes.ASSESSMENT.getValue().toLowerCase();
            Intrinsics.checkNotNullExpressionValue(lowerCase2, "toLowerCase(...)");
            if (Intrinsics.areEqual(lowerCase, lowerCase2)) {
                z = true;
            }
            if (z) {
                arrayList.add(next);
            }
        }
        List list2 = (List) arrayList;
        // Zero matches and duplicates are both rejected; with exactly one match, single below
        // returns it without throwing.
        if (list2.size() != 1) {
            LogWriter logger23 = Logger2.logger;
            logger23.error("There was not exactly 1 milestones for milestone type " + ImmMilestoneTypes.ASSESSMENT + " for status with id " + serviceID + " and practiceStr type " + practiceType + ".");
            return false;
        }
        // The matched milestone is cast to Milestone and checked by the shared TaxStatusValidator;
        // a false result ends validation with no further log from this class.
        if (!TaxStatusValidator.instance.validateMilestone((Milestone) CollectionsKt.single(list2), serviceID, practiceType)) {
            return false;
        }
        Iterable iterable2 = list;
        Collection arrayList2 = new ArrayList();
        Iterator it2 = iterable2.iterator();
        // Same case-insensitive filter, for the PREPARATION type.
        while (true) {
            boolean z2 = false;
            if (!it2.hasNext()) {
                break;
            }
            Object next2 = it2.next();
            String lowerCase3 = ((ImmMilestone) next2).getName();
            if (lowerCase3 != null) {
                lowerCase3 = lowerCase3.toLowerCase();
                Intrinsics.checkNotNullExpressionValue(lowerCase3, "toLowerCase(...)");
            }
            String lowerCase4 = ImmMilestoneTypes.PREPARATION.getValue().toLowerCase();
            Intrinsics.checkNotNullExpressionValue(lowerCase4, "toLowerCase(...)");
            if (Intrinsics.areEqual(lowerCase3, lowerCase4)) {
                z2 = true;
            }
            if (z2) {
                arrayList2.add(next2);
            }
        }
        List list3 = (List) arrayList2;
        // A missing or repeated preparation milestone fails before its content is checked.
        if (list3.size() != 1) {
            LogWriter logger24 = Logger2.logger;
            logger24.error("There was not exactly 1 milestones for milestone type " + ImmMilestoneTypes.PREPARATION + " for status with id " + serviceID + " and practiceStr type " + practiceType + ".");
            return false;
        }
        if (!TaxStatusValidator.instance.validateMilestone((Milestone) CollectionsKt.single(list3), serviceID, practiceType)) {
            return false;
        }
        Iterable iterable3 = list;
        Collection arrayList3 = new ArrayList();
        Iterator it3 = iterable3.iterator();
        // Same filter, for the SUBMISSION type.
        while (true) {
            boolean z3 = false;
            if (!it3.hasNext()) {
                break;
            }
            Object next3 = it3.next();
            String lowerCase5 = ((ImmMilestone) next3).getName();
            if (lowerCase5 != null) {
                lowerCase5 = lowerCase5.toLowerCase();
                Intrinsics.checkNotNullExpressionValue(lowerCase5, "toLowerCase(...)");
            }
            String lowerCase6 = ImmMilestoneTypes.SUBMISSION.getValue().toLowerCase();
            Intrinsics.checkNotNullExpressionValue(lowerCase6, "toLowerCase(...)");
            if (Intrinsics.areEqual(lowerCase5, lowerCase6)) {
                z3 = true;
            }
            if (z3) {
                arrayList3.add(next3);
            }
        }
        List list4 = (List) arrayList3;
        if (list4.size() != 1) {
            LogWriter logger25 = Logger2.logger;
            logger25.error("There was not exactly 1 milestones for milestone type " + ImmMilestoneTypes.SUBMISSION + " for status with id " + serviceID + " and practiceStr type " + practiceType + ".");
            return false;
        }
        if (!TaxStatusValidator.instance.validateMilestone((Milestone) CollectionsKt.single(list4), serviceID, practiceType)) {
            return false;
        }
        Iterable iterable4 = list;
        Collection arrayList4 = new ArrayList();
        Iterator it4 = iterable4.iterator();
        // Last filter, for the ISSUANCE type; its validateMilestone result becomes the method's
        // result.
        while (true) {
            boolean z4 = false;
            if (!it4.hasNext()) {
                break;
            }
            Object next4 = it4.next();
            String lowerCase7 = ((ImmMilestone) next4).getName();
            if (lowerCase7 != null) {
                lowerCase7 = lowerCase7.toLowerCase();
                Intrinsics.checkNotNullExpressionValue(lowerCase7, "toLowerCase(...)");
            }
            String lowerCase8 = ImmMilestoneTypes.ISSUANCE.getValue().toLowerCase();
            Intrinsics.checkNotNullExpressionValue(lowerCase8, "toLowerCase(...)");
            if (Intrinsics.areEqual(lowerCase7, lowerCase8)) {
                z4 = true;
            }
            if (z4) {
                arrayList4.add(next4);
            }
        }
        List list5 = (List) arrayList4;
        if (list5.size() != 1) {
            LogWriter logger26 = Logger2.logger;
            logger26.error("There was not exactly 1 milestones for milestone type " + ImmMilestoneTypes.ISSUANCE + " for status with id " + serviceID + " and practiceStr type " + practiceType + ".");
            return false;
        }
        return TaxStatusValidator.instance.validateMilestone((Milestone) CollectionsKt.single(list5), serviceID, practiceType);
    }

    /**
     * A null argument makes checkNotNullParameter throw instead of returning false; every other
     * failure logs and returns false.
     */
    public final boolean validate(ImmServiceStatus immStatusW) {
        Intrinsics.checkNotNullParameter(immStatusW, "immStatusW");
        // The practice type is checked first, so a status from another practice is rejected before
        // its milestones are read.
        if (immStatusW.getPracticeType() != PracticeType.IMMIGRATION) {
            LogWriter logger2 = Logger2.logger;
            logger2.error("Immigration service with id " + immStatusW.getId() + " and practiceStr type " + immStatusW.getPracticeType() + " practiceStr type was of invalid type. Must always be sent as 'immigration' for immigration statuses.");
            return false;
        }
        // Only the presence of the current-work status is checked; its value is not inspected
        // here.
        if (immStatusW.getStatusOfCurrentWork() == null) {
            LogWriter logger22 = Logger2.logger;
            logger22.error("Immigration service with id " + immStatusW.getId() + " and practiceStr type " + immStatusW.getPracticeType() + " status was parsed as null.");
            return false;
        }
        if (!checkMilestones(immStatusW.getMilestones(), immStatusW.getId(), immStatusW.getPracticeType())) {
            return false;
        }
        return true;
    }
}
