/*
 * Validates a social security service status received from the network layer. validate requires
 * the SOCIAL_SECURITY practice type and then calls checkMilestones. checkMilestones requires
 * exactly five milestones and exactly one named for each of INITIATED, INFORMATION_REQUEST_ISSUES,
 * IN_PREPARATION, SUBMITTED_TO_AUTHORITIES and CERTIFICATE_RECEIVED, and each must pass
 * TaxStatusValidator.validateMilestone. Unlike ImmigrationStatusValidator, it does not check a
 * current-work status. The first failure logs the service id and practice type and returns false.
 */
package status.milestones;

import validation.TaxStatusValidator;

import models.Milestone;

import com.bridaren.networkinglayer.Status.ResponseModels.SocMilestone;
import com.bridaren.networkinglayer.Status.ResponseModels.SocServiceStatus;
import com.bridaren.wmodels.NeededByStatus.PracticeType;
import com.bridaren.wmodels.NeededByStatus.SocMilestoneTypes;

import kotlin.collections.CollectionsKt;

import logging.LogWriter;
import logging.Logger2;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class SocialSecurityStatusValidator {
    /**
     * Single shared instance; the private constructor prevents any other.
     */
    public static final SocialSecurityStatusValidator instance = new SocialSecurityStatusValidator();

    private SocialSecurityStatusValidator() {
    }

    /**
     * There are five entries and five required types, each matched exactly once. So when the five
     * type values differ, every entry must carry one of those names, in any order and letter case.
     * Example: a list of five where two entries share the INITIATED name gives a count of 2 at the
     * first filter and fails there, before any later type is examined.
     */
    private final boolean checkMilestones(List<SocMilestone> list, Long serviceID, PracticeType practiceType) {
        if (list == null) {
            LogWriter logger2 = Logger2.logger;
            logger2.error("Soc service milestones are invalid of service with id " + serviceID + " and practiceStr type " + practiceType + ", the list was parsed as null.");
            return false;
        }
        // A null list, or any size other than five, fails before any names are compared.
        if (list.size() != 5) {
            LogWriter logger22 = Logger2.logger;
            logger22.error("There were not exactly 5 milestones for status with id " + serviceID + " and practiceStr type " + practiceType + ".");
            return false;
        }
        Iterable iterable = list;
        Collection arrayList = new ArrayList();
        Iterator it = iterable.iterator();
        // Lower-cases both the milestone name and the INITIATED value before comparing them; a
        // null name never matches.
        while (true) {
            boolean z = false;
            if (!it.hasNext()) {
                break;
            }
            Object next = it.next();
            String lowerCase = ((SocMilestone) next).getName();
            if (lowerCase != null) {
                lowerCase = lowerCase.toLowerCase();
                Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
            }
            String lowerCase2 = SocMilestoneTypes.INITIATED.getValue().toLowerCase();
            Intrinsics.checkNotNullExpressionValue(lowerCase2, "toLowerCase(...)");
            if (Intrinsics.areEqual(lowerCase, lowerCase2)) {
                z = true;
            }
            if (z) {
                arrayList.add(next);
            }
        }
        List list2 = (List) arrayList;
        // Zero or repeated matches fail; with exactly one match, single below returns it without
        // throwing.
        if (list2.size() != 1) {
            LogWriter logger23 = Logger2.logger;
            logger23.error("There was not exactly 1 milestones for milestone type " + SocMilestoneTypes.INITIATED + " for status with id " + serviceID + " and practiceStr type " + practiceType + ".");
            return false;
        }
        // The matched milestone is cast to Milestone and checked by the shared TaxStatusValidator;
        // a false result stops validation at once.
        if (!TaxStatusValidator.instance.validateMilestone((Milestone) CollectionsKt.single(list2), serviceID, practiceType)) {
            return false;
        }
        Iterable iterable2 = list;
        Collection arrayList2 = new ArrayList();
        Iterator it2 = iterable2.iterator();
        // Same case-insensitive filter, for INFORMATION_REQUEST_ISSUES.
        while (true) {
            boolean z2 = false;
            if (!it2.hasNext()) {
                break;
            }
            Object next2 = it2.next();
            String lowerCase3 = ((SocMilestone) next2).getName();
            if (lowerCase3 != null) {
                lowerCase3 = lowerCase3.toLowerCase();
                Intrinsics.checkNotNullExpressionValue(lowerCase3, "toLowerCase(...)");
            }
            String lowerCase4 = SocMilestoneTypes.INFORMATION_REQUEST_ISSUES.getValue().toLowerCase();
            Intrinsics.checkNotNullExpressionValue(lowerCase4, "toLowerCase(...)");
            if (Intrinsics.areEqual(lowerCase3, lowerCase4)) {
                z2 = true;
            }
            if (z2) {
                arrayList2.add(next2);
            }
        }
        List list3 = (List) arrayList2;
        // A missing or duplicated information-request milestone fails before its content is
        // checked.
        if (list3.size() != 1) {
            LogWriter logger24 = Logger2.logger;
            logger24.error("There was not exactly 1 milestones for milestone type " + SocMilestoneTypes.INFORMATION_REQUEST_ISSUES + " for status with id " + serviceID + " and practiceStr type " + practiceType + ".");
            return false;
        }
        if (!TaxStatusValidator.instance.validateMilestone((Milestone) CollectionsKt.single(list3), serviceID, practiceType)) {
            return false;
        }
        Iterable iterable3 = list;
        Collection arrayList3 = new ArrayList();
        Iterator it3 = iterable3.iterator();
        // Same filter, for IN_PREPARATION.
        while (true) {
            boolean z3 = false;
            if (!it3.hasNext()) {
                break;
            }
            Object next3 = it3.next();
            String lowerCase5 = ((SocMilestone) next3).getName();
            if (lowerCase5 != null) {
                lowerCase5 = lowerCase5.toLowerCase();
                Intrinsics.checkNotNullExpressionValue(lowerCase5, "toLowerCase(...)");
            }
            String lowerCase6 = SocMilestoneTypes.IN_PREPARATION.getValue().toLowerCase();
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
            logger25.error("There was not exactly 1 milestones for milestone type " + SocMilestoneTypes.IN_PREPARATION + " for status with id " + serviceID + " and practiceStr type " + practiceType + ".");
            return false;
        }
        if (!TaxStatusValidator.instance.validateMilestone((Milestone) CollectionsKt.single(list4), serviceID, practiceType)) {
            return false;
        }
        Iterable iterable4 = list;
        Collection arrayList4 = new ArrayList();
        Iterator it4 = iterable4.iterator();
        // Same filter, for SUBMITTED_TO_AUTHORITIES.
        while (true) {
            boolean z4 = false;
            if (!it4.hasNext()) {
                break;
            }
            Object next4 = it4.next();
            String lowerCase7 = ((SocMilestone) next4).getName();
            if (lowerCase7 != null) {
                lowerCase7 = lowerCase7.toLowerCase();
                Intrinsics.checkNotNullExpressionValue(lowerCase7, "toLowerCase(...)");
            }
            String lowerCase8 = SocMilestoneTypes.SUBMITTED_TO_AUTHORITIES.getValue().toLowerCase();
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
            logger26.error("There was not exactly 1 milestones for milestone type " + SocMilestoneTypes.SUBMITTED_TO_AUTHORITIES + " for status with id " + serviceID + " and practiceStr type " + practiceType + ".");
            return false;
        }
        if (!TaxStatusValidator.instance.validateMilestone((Milestone) CollectionsKt.single(list5), serviceID, practiceType)) {
            return false;
        }
        Iterable iterable5 = list;
        Collection arrayList5 = new ArrayList();
        Iterator it5 = iterable5.iterator();
        // Last filter, for CERTIFICATE_RECEIVED; the shared check's result below becomes the
        // method's result.
        while (true) {
            boolean z5 = false;
            if (!it5.hasNext()) {
                break;
            }
            Object next5 = it5.next();
            String lowerCase9 = ((SocMilestone) next5).getName();
            if (lowerCase9 != null) {
                lowerCase9 = lowerCase9.toLowerCase();
                Intrinsics.checkNotNullExpressionValue(lowerCase9, "toLowerCase(...)");
            }
            String lowerCase10 = SocMilestoneTypes.CERTIFICATE_RECEIVED.getValue().toLowerCase();
            Intrinsics.checkNotNullExpressionValue(lowerCase10, "toLowerCase(...)");
            if (Intrinsics.areEqual(lowerCase9, lowerCase10)) {
                z5 = true;
            }
            if (z5) {
                arrayList5.add(next5);
            }
        }
        List list6 = (List) arrayList5;
        if (list6.size() != 1) {
            LogWriter logger27 = Logger2.logger;
            logger27.error("There was not exactly 1 milestones for milestone type " + SocMilestoneTypes.CERTIFICATE_RECEIVED + " for status with id " + serviceID + " and practiceStr type " + practiceType + ".");
            return false;
        }
        return TaxStatusValidator.instance.validateMilestone((Milestone) CollectionsKt.single(list6), serviceID, practiceType);
    }

    /**
     * A null argument makes checkNotNullParameter throw instead of returning false.
     */
    public final boolean validate(SocServiceStatus socStatusW) {
        Intrinsics.checkNotNullParameter(socStatusW, "socStatusW");
        // A wrong practice type is rejected before the milestones are read, so a mislabelled
        // status never reaches TaxStatusValidator.
        if (socStatusW.getPracticeType() != PracticeType.SOCIAL_SECURITY) {
            LogWriter logger2 = Logger2.logger;
            logger2.error("Soc service with id " + socStatusW.getId() + " and practiceStr type " + socStatusW.getPracticeType() + " practiceStr type was of invalid type. Must always be sent as 'social security' for Soc statuses.");
            return false;
        }
        if (!checkMilestones(socStatusW.getMilestones(), socStatusW.getId(), socStatusW.getPracticeType())) {
            return false;
        }
        return true;
    }
}
