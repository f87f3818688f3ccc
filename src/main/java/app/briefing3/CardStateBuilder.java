/*
 * Turns an ImmRecord and its milestone and questionnaire-milestone lists into one NeededByItem for
 * display. resolveStatus first derives a single ProcessStatus from milestone progress. That status
 * then drives the progress step, the description text, the dated status label, the priority and
 * five milestone cards. The cards are built in a fixed chain (questionnaire, assessment,
 * preparation, submission, issuance), and each card receives the visibility flag returned by the
 * one before it. Every text and color is read through the application context from MyMobility, so
 * that context must exist before any method here runs. Each milestone lookup takes the first list
 * entry whose name maps to the wanted type, and uses -1 when no entry matches.
 */
package app.briefing3;

import app.analytics3.DateFormatter;
import app.briefing4.ImmRecord;
import app.briefing4.Milestone;
import app.briefing4.QuestionnaireMilestone2;
import app.casefiles.NeededByItem;
import app.casefiles.ProcessStatus;
import kotlin.Pair;
import formatting.AddressFormatter;
import statustypes.ImmigrationSection;
import service.ServiceType;
import app.ui.StringIds;
import app.ui.StringRes;

import briefing.DateDetail;
import briefing.Priority;

import android.content.Context;

import com.bridaren.shared.MyMobility;
import com.bridaren.wmodels.NeededByStatus.ImmMilestoneTypes;
import com.bridaren.wmodels.NeededByStatus.MilestoneProgressEnum;
import com.bridaren.wmodels.NeededByStatus.QuestionaireMilestoneTypes;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import kotlin.NoWhenBranchMatchedException;

/**
 * Builds [NeededByItem] display state from raw domain objects.
 */
public final class CardStateBuilder {

    /**
     * Shared singleton; the class declares no other fields, so one instance can serve every
     * caller.
     */
    public static final CardStateBuilder instance = new CardStateBuilder();

    /**
     * Private so that callers go through instance.
     */
    private CardStateBuilder() {
    }

    /**
     * Computes the status once and hands that same value to every helper, so the progress step,
     * text, label, priority and cards always describe one status. The record supplies the id, type
     * codes, year, country code and dates; the lists are only searched, never changed.
     */
    public final NeededByItem buildCardState(
            final ImmRecord wr,
            final List<?> mI,
            final List<Milestone> miles,
            final List<QuestionnaireMilestone2> qmiles
    ) {
        // Must run first, because every later step branches on this status.
        ProcessStatus todoProcStatus = resolveStatus(wr, mI, miles, qmiles);
        final int progressState = progressIndex(todoProcStatus);
        final String processDescription = statusDescription(todoProcStatus, miles);
        final boolean isclosed = true;

        // The record's visibleBool value is the date that gets formatted into the planned text for
        // the two questionnaire states; the completed state reads its date from the submission
        // milestone instead.
        final DateDetail statusl = buildStatusLabel(todoProcStatus, wr.getVisibleBool(), wr.getEstCompletionDate(), miles);
        // priority computed from status
        final Priority priority = priorityFor(todoProcStatus);
        final String title = StatusTextFormatter.instance.formatWithCountry(wr.getCountryCode(), wr.getYear(), wr.getPrimaryService());
        // The Pairs are raw kotlin.Pair, so both halves are cast. The order of these calls
        // matters, because each Boolean is the showCard input of the next card. Example: for
        // questionnaireNotStarted the questionnaire card returns true, so the assessment card is
        // visible with a blank status and returns true, and the true flag then carries on through
        // preparation and submission to issuance.
        Pair questPair = questionnaireCard(todoProcStatus, wr.getVisibleBool(), miles, qmiles);
        app.casefiles.Milestone cardQuest = (app.casefiles.Milestone) questPair.getFirst();
        final boolean showQuest = ((Boolean) questPair.getSecond()).booleanValue();
        // With status inPreparation the questionnaire flag is false, so this card stays hidden.
        // The preparation card then turns visible on its own status and passes true on to
        // submission and issuance.
        Pair assessPair = assessmentCard(todoProcStatus, miles, showQuest);
        app.casefiles.Milestone cardAssess = (app.casefiles.Milestone) assessPair.getFirst();
        final boolean showAssess = ((Boolean) assessPair.getSecond()).booleanValue();
        Pair prepPair = preparationCard(todoProcStatus, miles, showAssess);
        app.casefiles.Milestone cardPrep = (app.casefiles.Milestone) prepPair.getFirst();
        final boolean showPrep = ((Boolean) prepPair.getSecond()).booleanValue();
        Pair subPair = submissionCard(todoProcStatus, showPrep, miles);
        app.casefiles.Milestone cardSubmit = (app.casefiles.Milestone) subPair.getFirst();
        final boolean showSubmit = ((Boolean) subPair.getSecond()).booleanValue();
        app.casefiles.Milestone cardIssue = issuanceCard(todoProcStatus, miles, showSubmit);
        int id = wr.getId();
        // The service type is looked up by value, while the practice type and missing-info source
        // are looked up by ordinal from the record's integer codes.
        ServiceType service = ServiceType.Companion.fromValue(wr.getTypeOfService());
        com.bridaren.wmodels.NeededByStatus.PracticeType practice = com.bridaren.wmodels.NeededByStatus.PracticeType.Companion.fromOrdinal(wr.getPracticeType());
        com.bridaren.wmodels.NeededByStatus.MissingInfoFromEnum missiningfor = com.bridaren.wmodels.NeededByStatus.MissingInfoFromEnum.Companion.fromOrdinal(wr.getJointBriefingCode());
        int year = wr.getYear();
        final String address = AddressFormatter.instance.formatAddress(wr.getCountryCode());
        // A null formatted address becomes an empty string, so NeededByItem always receives a
        // non-null address.
        final String address1 = address != null ? address : "";
        return new NeededByItem(id, service, practice, title, processDescription, isclosed, priority, missiningfor, progressState, todoProcStatus, statusl, cardQuest, cardAssess, cardPrep, cardSubmit, cardIssue, year, address1);
    }

    /**
     * Maps a [ProcessStatus] to its progress step (0..3), or -1 when it has none.
     */
    private final int progressIndex(ProcessStatus status) {
        // All three early states share step 0. inPreparation maps to 1, submittedToAuthorities to
        // 2 and completed to 3. Any other status, for example issuing, inAssessment or
        // questionnaireOverdue, falls through to -1.
        if (status != ProcessStatus.questionnaireNotStarted && status != ProcessStatus.questionnaireStarted && status != ProcessStatus.gatheringInformation) {
            if (status == ProcessStatus.inPreparation) {
                return 1;
            }
            if (status == ProcessStatus.submittedToAuthorities) {
                return 2;
            }
            return status == ProcessStatus.completed ? 3 : -1;
        } else {
            return 0;
        }
    }

    /**
     * Chooses one string resource per status by comparing identities in turn. inAssessment,
     * questionnaireOverdue and any other unlisted status all fall to the final d9 text.
     */
    private final String statusDescription(ProcessStatus todoProcStatus, List<Milestone> miles) {
        Context context = MyMobility.Companion.getAppContext();
        String description;
        if (todoProcStatus == ProcessStatus.gatheringInformation) {
            description = context.getString(StringIds.J4);
            return description;
        } else {
            if (todoProcStatus == ProcessStatus.questionnaireNotStarted) {
                description = context.getString(StringIds.O4);
                return description;
            } else if (todoProcStatus == ProcessStatus.questionnaireStarted) {
                description = context.getString(StringIds.P4);
                return description;
            } else if (todoProcStatus == ProcessStatus.inPreparation) {
                description = context.getString(StringIds.M4);
                return description;
            } else if (todoProcStatus == ProcessStatus.submittedToAuthorities) {
                description = context.getString(StringIds.N4);
                return description;
            } else if (todoProcStatus == ProcessStatus.issuing) {
                description = context.getString(StringIds.L4);
                return description;
            } else if (todoProcStatus == ProcessStatus.completed) {
                description = context.getString(StringIds.K4);
                return description;
            } else {
                description = context.getString(StringIds.d9);
                return description;
            }
        }
    }

    /**
     * Builds a Planned or Done detail label, color-tagged.
     */
    private final DateDetail buildStatusLabel(ProcessStatus todoProcStatus, Float visibleBool, Float estDate, List<Milestone> miles) {
        // The label starts with an empty text and color R. Only the two questionnaire states and
        // completed ever set text; the other statuses keep "" and at most change color.
        Context context = MyMobility.Companion.getAppContext();
        int labelColor = context.getColor(StringRes.R);
        String todoPlanned = "";
        String estDateText;
        String estCompletionDateString;
        // For questionnaireNotStarted and questionnaireStarted, the text is the m9 prefix, a space
        // and the days formatted from visibleBool, shown in color Q.
        if (todoProcStatus != ProcessStatus.questionnaireNotStarted && todoProcStatus != ProcessStatus.questionnaireStarted) {
            estDateText = "";
        } else {
            estCompletionDateString = context.getString(StringIds.m9);
            String formatted = DateFormatter.instance.formatDays(visibleBool, context.getString(StringIds.s1), context);
            estDateText = estCompletionDateString + " " + formatted;
            todoPlanned = estDateText;
            labelColor = context.getColor(StringRes.Q);
        }

        // These three states change only the color, to S; their text stays empty because none of
        // them entered the branch above.
        if (todoProcStatus == ProcessStatus.gatheringInformation || todoProcStatus == ProcessStatus.inPreparation || todoProcStatus == ProcessStatus.issuing) {
            labelColor = context.getColor(StringRes.S);
        }

        // A completed case shows the t4 prefix plus the submission milestone's done date, and
        // resets the color to R.
        if (todoProcStatus == ProcessStatus.completed) {
            // done date of the submission milestone, -1 when there is none
            Float doneDate;
            Milestone it;
            try {
                // This is a hand-written first-match search: the loop breaks on the first
                // SUBMISSION entry, and otherwise throws NoSuchElementException when the iterator
                // runs out. The catch below turns that into the date -1.
                Iterator iterator = ((Iterable) miles).iterator();

                while (true) {
                    if (iterator.hasNext()) {
                        Object element = iterator.next();
                        it = (Milestone) element;
                        if (ImmMilestoneTypes.Companion.fromValue(it.getName()) != ImmMilestoneTypes.SUBMISSION) {
                            continue;
                        }
                        break;
                    }

                    throw new NoSuchElementException("Collection contains no element matching the predicate.");
                }

                doneDate = it.getDoneDate();
            } catch (NoSuchElementException e) {
                doneDate = -1.0F;
            }

            estCompletionDateString = context.getString(StringIds.t4);
            estDateText = DateFormatter.instance.formatDays(doneDate, context.getString(StringIds.s1), context);
            String label = estCompletionDateString + " " + estDateText;
            todoPlanned = label;
            labelColor = context.getColor(StringRes.R);
        }

        // The label text and the color resolved above are packed into one DateDetail.
        return new DateDetail(todoPlanned, labelColor);
    }

    /**
     * Builds the assessment card. Returns (card, flag passed on to the preparation card).
     */
    private final Pair assessmentCard(ProcessStatus todoProcStatus, List<Milestone> miles, boolean showCard) {
        // The card defaults to a done view built from the first ASSESSMENT milestone's done date,
        // or from -1 when there is none. The two blocks below then override it, in order.
        Context context = MyMobility.Companion.getAppContext();

        Float doneDate;
        Milestone it;
        try {
            Iterator iterator = ((Iterable) miles).iterator();

            while (true) {
                if (iterator.hasNext()) {
                    Object element = iterator.next();
                    it = (Milestone) element;
                    if (ImmMilestoneTypes.Companion.fromValue(it.getName()) != ImmMilestoneTypes.ASSESSMENT) {
                        continue;
                    }
                    break;
                }

                throw new NoSuchElementException("Collection contains no element matching the predicate.");
            }

            doneDate = it.getDoneDate();
        } catch (NoSuchElementException e) {
            doneDate = -1.0F;
        }

        // Default state: title r4, the formatted done date, button label a9, button hidden, and
        // visibility taken from the previous card's flag.
        String cardTitle = context.getString(StringIds.r4);
        String statusStr = DateFormatter.instance.formatDays(doneDate, context.getString(StringIds.s1), context);
        String btnLabel = context.getString(StringIds.a9);
        boolean showButton = false;
        boolean visible = showCard;
        String title;
        // When the previous card was shown, this one becomes visible as an upcoming step. The
        // status text is cleared and the button label switches to b9, but showButton stays false.
        if (showCard) {
            title = context.getString(StringIds.r4);
            btnLabel = context.getString(StringIds.b9);
            cardTitle = title;
            statusStr = "";
            visible = true;
        }

        // Checked after the showCard block, so it wins when both apply. Only the inAssessment
        // state puts the s4 status text here and shows the button.
        if (todoProcStatus == ProcessStatus.inAssessment) {
            title = context.getString(StringIds.r4);
            String status = context.getString(StringIds.s4);
            cardTitle = title;
            statusStr = status;
            btnLabel = context.getString(StringIds.b9);
            showButton = true;
            visible = true;
        }

        // visible is true if the flag came in true or the status is inAssessment; the preparation
        // card receives this value.
        return new Pair(new app.casefiles.Milestone(cardTitle, statusStr, btnLabel, showButton), visible);
    }

    /**
     * Works the same way as assessmentCard, but for the first PREPARATION milestone, the w4 title
     * and the x4 in-progress text. It returns visible as the flag the submission card receives.
     */
    private final Pair preparationCard(ProcessStatus todoProcStatus, List<Milestone> miles, boolean showCard) {
        Context context = MyMobility.Companion.getAppContext();
        Float doneDate;
        Milestone it;
        try {

            Iterator iterator = ((Iterable) miles).iterator();

            while (true) {
                if (iterator.hasNext()) {
                    Object element = iterator.next();
                    it = (Milestone) element;
                    if (ImmMilestoneTypes.Companion.fromValue(it.getName()) != ImmMilestoneTypes.PREPARATION) {
                        continue;
                    }
                    break;
                }

                throw new NoSuchElementException("Collection contains no element matching the predicate.");
            }

            doneDate = it.getDoneDate();
        } catch (NoSuchElementException e) {
            doneDate = -1.0F;
        }

        String cardTitle = context.getString(StringIds.w4);
        // The done date is -1 when no PREPARATION milestone exists; it is formatted with the same
        // s1 unit text as the other cards.
        String statusStr = DateFormatter.instance.formatDays(doneDate, context.getString(StringIds.s1), context);
        String btnLabel = context.getString(StringIds.a9);
        boolean showButton = false;
        boolean visible = showCard;
        if (showCard) {
            String title = context.getString(StringIds.w4);
            btnLabel = context.getString(StringIds.b9);
            cardTitle = title;
            statusStr = "";
            visible = true;
        }

        // Applied after the showCard block, so inPreparation always ends with the button shown and
        // the card visible, whatever flag came in.
        if (todoProcStatus == ProcessStatus.inPreparation) {
            String title = context.getString(StringIds.w4);
            String status = context.getString(StringIds.x4);
            cardTitle = title;
            statusStr = status;
            btnLabel = context.getString(StringIds.b9);
            showButton = true;
            visible = true;
        }

        return new Pair(new app.casefiles.Milestone(cardTitle, statusStr, btnLabel, showButton), visible);
    }

    /**
     * The parameter order here is (status, flag, list), unlike the assessment and preparation
     * cards. This card reads the first SUBMISSION milestone's done date, or -1 when there is none.
     */
    private final Pair submissionCard(ProcessStatus todoProcStatus, boolean showCard, List<Milestone> miles) {
        Context context = MyMobility.Companion.getAppContext();
        Float doneDate;
        Milestone it;
        try {

            Iterator iterator = ((Iterable) miles).iterator();

            while (true) {
                if (iterator.hasNext()) {
                    Object element = iterator.next();
                    it = (Milestone) element;
                    if (ImmMilestoneTypes.Companion.fromValue(it.getName()) != ImmMilestoneTypes.SUBMISSION) {
                        continue;
                    }
                    break;
                }

                throw new NoSuchElementException("Collection contains no element matching the predicate.");
            }

            doneDate = it.getDoneDate();
        } catch (NoSuchElementException e) {
            doneDate = -1.0F;
        }

        // Default and upcoming views both use the G4 title; only the active state below switches
        // to H4.
        String cardTitle = context.getString(StringIds.G4);
        String statusStr = DateFormatter.instance.formatDays(doneDate, context.getString(StringIds.s1), context);
        String btnLabel = context.getString(StringIds.a9);
        boolean showButton = false;
        boolean visible = showCard;
        if (showCard) {
            String title = context.getString(StringIds.G4);
            btnLabel = context.getString(StringIds.b9);
            cardTitle = title;
            statusStr = "";
            visible = true;
        }

        // In submittedToAuthorities the title changes to H4 and the status to I4, and the button
        // is shown. The visible flag returned here is what issuanceCard receives.
        if (todoProcStatus == ProcessStatus.submittedToAuthorities) {
            String title = context.getString(StringIds.H4);
            String status = context.getString(StringIds.I4);
            cardTitle = title;
            statusStr = status;
            btnLabel = context.getString(StringIds.b9);
            showButton = true;
            visible = true;
        }

        return new Pair(new app.casefiles.Milestone(cardTitle, statusStr, btnLabel, showButton), visible);
    }

    /**
     * This is the last card in the chain, so it returns only the card and no flag. The last
     * constructor argument is false on every path, so its button stays hidden even in the issuing
     * state; only the texts change.
     */
    private final app.casefiles.Milestone issuanceCard(ProcessStatus todoProcStatus, List<Milestone> miles, boolean showCard) {
        Context context = MyMobility.Companion.getAppContext();
        String cardTitle;
        String statusStr;
        String btnLabel;

        Float doneDate;
        try {
            Iterator iterator = ((Iterable) miles).iterator();

            Milestone it;
            while (true) {
                if (iterator.hasNext()) {
                    Object element = iterator.next();
                    it = (Milestone) element;
                    // Looks for the first ISSUANCE milestone; its done date, or -1, feeds the
                    // default status text.
                    if (ImmMilestoneTypes.Companion.fromValue(it.getName()) != ImmMilestoneTypes.ISSUANCE) {
                        continue;
                    }
                    break;
                }

                throw new NoSuchElementException("Collection contains no element matching the predicate.");
            }

            doneDate = it.getDoneDate();
        } catch (NoSuchElementException e) {
            doneDate = -1.0F;
        }

        cardTitle = context.getString(StringIds.u4);
        statusStr = DateFormatter.instance.formatDays(doneDate, context.getString(StringIds.s1), context);
        btnLabel = context.getString(StringIds.a9);
        // When the previous card was shown, the status text is blanked and the label switches to
        // b9. Unlike the other cards, no visibility is tracked.
        if (showCard) {
            cardTitle = context.getString(StringIds.u4);
            btnLabel = context.getString(StringIds.b9);
            statusStr = "";
        }

        // issuing overrides both earlier settings with the v4 in-progress text.
        if (todoProcStatus == ProcessStatus.issuing) {
            cardTitle = context.getString(StringIds.u4);
            statusStr = context.getString(StringIds.v4);
            btnLabel = context.getString(StringIds.b9);
        }

        return new app.casefiles.Milestone(cardTitle, statusStr, btnLabel, false);
    }

    /**
     * status→priority.
     * CRITICAL — questionnaire overdue
     * HIGH     — questionnaire not started
     * MED      — gathering, questionnaire started, assessment, preparation
     * LOW      — submitted to authorities, issuing
     * VERY LOW — completed
     */
    private final Priority priorityFor(ProcessStatus status) {
        // A switch over the enum; any constant not listed in a case throws
        // NoWhenBranchMatchedException, and a null status would fail at the switch itself.
        // Example: inAssessment shares MED with the questionnaireStarted group, while issuing
        // shares LOW with submittedToAuthorities.
        Priority priority;
        switch (status) {
            case questionnaireNotStarted:
                priority = Priority.HIGH;
                break;
            case questionnaireStarted:
            case gatheringInformation:
            case inAssessment:
            case inPreparation:
                priority = Priority.MED;
                break;
            case questionnaireOverdue:
                priority = Priority.CRITICAL;
                break;
            case submittedToAuthorities:
            case issuing:
                priority = Priority.LOW;
                break;
            case completed:
                priority = Priority.VERY_LOW;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        return priority;
    }

    /**
     * Derives the process status from the milestone and questionnaire milestone progress.
     * A missing milestone counts as progress -1.
     */
    public final ProcessStatus resolveStatus(ImmRecord wr, List<?> mI, List<Milestone> miles, List<QuestionnaireMilestone2> qmiles) {
        // Both branches below overwrite this start value. submittedStatus keeps -1 unless a
        // SUBMITTED questionnaire milestone is found in the non-questionnaire branch.
        ProcessStatus status = ProcessStatus.questionnaireNotStarted;
        int submittedStatus = -1;

        // Each progress value is typed Object because it holds either a MilestoneProgressEnum or
        // the Integer -1. The later comparisons with DONE are reference checks, so a missing
        // milestone (-1) never counts as DONE.
        Object initiationProgress;
        try {
            MilestoneProgressEnum.Companion progressEnum = MilestoneProgressEnum.Companion;
            Iterator iterator = ((Iterable) miles).iterator();

            Object found;
            while (true) {
                if (iterator.hasNext()) {
                    Object element = iterator.next();
                    Milestone it = (Milestone) element;
                    if (ImmMilestoneTypes.Companion.fromValue(it.getName()) != ImmMilestoneTypes.INITIATION) {
                        continue;
                    }

                    found = element;
                    break;
                }

                throw new NoSuchElementException("Collection contains no element matching the predicate.");
            }

            // The milestone's integer status is read as an ordinal of MilestoneProgressEnum.
            initiationProgress = progressEnum.fromOrdinal(((Milestone) found).getStatus());
        } catch (NoSuchElementException e) {
            initiationProgress = -1;
        }

        Object assessmentProgress;
        try {

            MilestoneProgressEnum.Companion progressEnum = MilestoneProgressEnum.Companion;
            Iterator iterator = ((Iterable) miles).iterator();

            Object found;
            while (true) {
                if (iterator.hasNext()) {
                    Object element = iterator.next();
                    Milestone it = (Milestone) element;
                    if (ImmMilestoneTypes.Companion.fromValue(it.getName()) != ImmMilestoneTypes.ASSESSMENT) {
                        continue;
                    }

                    found = element;
                    break;
                }

                throw new NoSuchElementException("Collection contains no element matching the predicate.");
            }

            // The same first-match search as above, repeated for ASSESSMENT, then for PREPARATION,
            // SUBMISSION and ISSUANCE below; each one falls back to -1 independently.
            assessmentProgress = progressEnum.fromOrdinal(((Milestone) found).getStatus());
        } catch (NoSuchElementException e) {
            assessmentProgress = -1;
        }

        Object preparationProgress;
        try {
            MilestoneProgressEnum.Companion progressEnum = MilestoneProgressEnum.Companion;
            Iterator iterator = ((Iterable) miles).iterator();

            Object found;
            while (true) {
                if (iterator.hasNext()) {
                    Object element = iterator.next();
                    Milestone it = (Milestone) element;
                    if (ImmMilestoneTypes.Companion.fromValue(it.getName()) != ImmMilestoneTypes.PREPARATION) {
                        continue;
                    }

                    found = element;
                    break;
                }

                throw new NoSuchElementException("Collection contains no element matching the predicate.");
            }

            preparationProgress = progressEnum.fromOrdinal(((Milestone) found).getStatus());
        } catch (NoSuchElementException e) {
            preparationProgress = -1;
        }

        Object submissionProgress;
        try {


            MilestoneProgressEnum.Companion progressEnum = MilestoneProgressEnum.Companion;
            Iterator iterator = ((Iterable) miles).iterator();

            Object found;
            while (true) {
                if (iterator.hasNext()) {
                    Object element = iterator.next();
                    Milestone it = (Milestone) element;
                    if (ImmMilestoneTypes.Companion.fromValue(it.getName()) != ImmMilestoneTypes.SUBMISSION) {
                        continue;
                    }

                    found = element;
                    break;
                }

                throw new NoSuchElementException("Collection contains no element matching the predicate.");
            }

            submissionProgress = progressEnum.fromOrdinal(((Milestone) found).getStatus());
        } catch (NoSuchElementException e) {
            submissionProgress = -1;
        }

        Object issuanceProgress;
        try {

            MilestoneProgressEnum.Companion progressEnum = MilestoneProgressEnum.Companion;
            Iterator iterator = ((Iterable) miles).iterator();

            Object found;
            while (true) {
                if (iterator.hasNext()) {
                    Object element = iterator.next();
                    Milestone it = (Milestone) element;
                    if (ImmMilestoneTypes.Companion.fromValue(it.getName()) != ImmMilestoneTypes.ISSUANCE) {
                        continue;
                    }

                    found = element;
                    break;
                }

                throw new NoSuchElementException("Collection contains no element matching the predicate.");
            }

            issuanceProgress = progressEnum.fromOrdinal(((Milestone) found).getStatus());
        } catch (NoSuchElementException e) {
            issuanceProgress = -1;
        }

        // Questionnaire-type briefings are decided only by the IN_PROCESS and SUBMITTED
        // questionnaire milestones; the five milestone progress values computed above are ignored
        // on this path.
        if (ImmigrationSection.fromOrdinal(wr.getBriefingType()) == ImmigrationSection.ON_QUESTIONAIRE) {
            QuestionnaireMilestone2 inProcess;
            try {

                Iterator iterator = ((Iterable) qmiles).iterator();

                Object found;
                while (true) {
                    if (iterator.hasNext()) {
                        Object element = iterator.next();
                        QuestionnaireMilestone2 it = (QuestionnaireMilestone2) element;
                        if (QuestionaireMilestoneTypes.Companion.fromValue(it.getName()) != QuestionaireMilestoneTypes.IN_PROCESS) {
                            continue;
                        }

                        found = element;
                        break;
                    }

                    throw new NoSuchElementException("Collection contains no element matching the predicate.");
                }

                inProcess = (QuestionnaireMilestone2) found;
            } catch (NoSuchElementException e) {
                // When no IN_PROCESS entry exists, a freshly constructed QuestionnaireMilestone2
                // is used instead, so the status check below always has an object to read.
                inProcess = new QuestionnaireMilestone2(0, null, 0, null, 0, 31, null);
            }

            QuestionnaireMilestone2 submitted;
            try {
                Iterator iterator = ((Iterable) qmiles).iterator();

                Object found;
                while (true) {
                    if (iterator.hasNext()) {
                        Object element = iterator.next();
                        QuestionnaireMilestone2 it = (QuestionnaireMilestone2) element;
                        if (QuestionaireMilestoneTypes.Companion.fromValue(it.getName()) != QuestionaireMilestoneTypes.SUBMITTED) {
                            continue;
                        }

                        found = element;
                        break;
                    }

                    throw new NoSuchElementException("Collection contains no element matching the predicate.");
                }

                submitted = (QuestionnaireMilestone2) found;
            } catch (NoSuchElementException e) {
                // The same fallback is used for a missing SUBMITTED entry.
                submitted = new QuestionnaireMilestone2(0, null, 0, null, 0, 31, null);
            }

            // If IN_PROCESS is NOT_STARTED the result is questionnaireNotStarted. Otherwise a DONE
            // SUBMITTED entry jumps straight to inPreparation, and anything else gives
            // questionnaireStarted. Example: IN_PROCESS started and SUBMITTED not done gives
            // questionnaireStarted.
            status = MilestoneProgressEnum.Companion.fromOrdinal(inProcess.getStatus()) == MilestoneProgressEnum.NOT_STARTED ? ProcessStatus.questionnaireNotStarted : (MilestoneProgressEnum.Companion.fromOrdinal(submitted.getStatus()) == MilestoneProgressEnum.DONE ? ProcessStatus.inPreparation : ProcessStatus.questionnaireStarted);
        } else {
            MilestoneProgressEnum submittedProgress;
            // An empty questionnaire list counts as NOT_STARTED without searching; otherwise the
            // first SUBMITTED entry's status ordinal is used.
            if (((Collection) qmiles).size() == 0) {
                submittedProgress = MilestoneProgressEnum.NOT_STARTED;
            } else {
                MilestoneProgressEnum.Companion progressEnum = MilestoneProgressEnum.Companion;

                try {
                    Iterator iterator = ((Iterable) qmiles).iterator();

                    Object found;
                    while (true) {
                        if (iterator.hasNext()) {
                            Object element = iterator.next();
                            QuestionnaireMilestone2 it = (QuestionnaireMilestone2) element;
                            if (QuestionaireMilestoneTypes.Companion.fromValue(it.getName()) != QuestionaireMilestoneTypes.SUBMITTED) {
                                continue;
                            }

                            found = element;
                            break;
                        }

                        throw new NoSuchElementException("Collection contains no element matching the predicate.");
                    }

                    submittedStatus = ((QuestionnaireMilestone2) found).getStatus();
                } catch (NoSuchElementException e) {
                    // no submitted milestone: status stays -1
                }

                // If no SUBMITTED entry was found, the ordinal passed here is the initial -1.
                submittedProgress = progressEnum.fromOrdinal(submittedStatus);
            }

            // The base state is gatheringInformation, and it moves to inAssessment once either the
            // questionnaire is submitted or initiation is DONE. Each later DONE milestone then
            // overrides the result in stage order, so the latest finished stage wins. Example:
            // assessment and preparation DONE with submission not DONE gives
            // submittedToAuthorities. The checks are independent, so issuance DONE alone already
            // gives completed.
            status = submittedProgress != MilestoneProgressEnum.DONE && initiationProgress != MilestoneProgressEnum.DONE ? ProcessStatus.gatheringInformation : ProcessStatus.inAssessment;
            if (assessmentProgress == MilestoneProgressEnum.DONE) {
                status = ProcessStatus.inPreparation;
            }

            if (preparationProgress == MilestoneProgressEnum.DONE) {
                status = ProcessStatus.submittedToAuthorities;
            }

            if (submissionProgress == MilestoneProgressEnum.DONE) {
                status = ProcessStatus.issuing;
            }

            if (issuanceProgress == MilestoneProgressEnum.DONE) {
                status = ProcessStatus.completed;
            }
        }
        return status;
    }


    /**
     * Builds the questionnaire card. Returns (card, whether the card is shown).
     */
    public final Pair questionnaireCard(ProcessStatus cardStatus, Float estDate, List<Milestone> miles, List<QuestionnaireMilestone2> qmiles) {
        // The estimated date is formatted once as dateStr for the not-started and overdue texts;
        // the default card text instead shows a done date.
        Context context = MyMobility.Companion.getAppContext();
        String dateStr = DateFormatter.instance.formatDays(estDate, context.getString(StringIds.s1), context);
        Float assessmentDate;
        String cardTitle;
        String statusStr;
        String btnLabel;
        // The default status text uses the first ASSESSMENT milestone's done date, or -1 when
        // there is none.
        try {
            Iterator iterator = ((Iterable) miles).iterator();

            Object found;
            while (true) {
                if (iterator.hasNext()) {
                    Object element = iterator.next();
                    Milestone it = (Milestone) element;
                    if (ImmMilestoneTypes.Companion.fromValue(it.getName()) != ImmMilestoneTypes.ASSESSMENT) {
                        continue;
                    }

                    found = element;
                    break;
                }

                throw new NoSuchElementException("Collection contains no element matching the predicate.");
            }

            assessmentDate = ((Milestone) found).getDoneDate();
        } catch (NoSuchElementException e) {
            assessmentDate = -1.0F;
        }

        cardTitle = context.getString(StringIds.z4);
        String unitText = context.getString(StringIds.s1);
        statusStr = DateFormatter.instance.formatDays(assessmentDate, unitText, context);
        btnLabel = context.getString(StringIds.a9);

        // A non-empty questionnaire list replaces that default with the C4 title and the first
        // SUBMITTED questionnaire milestone's done date, also -1 when missing.
        if (((Collection) qmiles).size() != 0) {
            Float submittedDate;
            try {
                Iterator iterator = ((Iterable) qmiles).iterator();

                Object found;
                while (true) {
                    if (iterator.hasNext()) {
                        Object element = iterator.next();
                        QuestionnaireMilestone2 it = (QuestionnaireMilestone2) element;
                        if (QuestionaireMilestoneTypes.Companion.fromValue(it.getName()) != QuestionaireMilestoneTypes.SUBMITTED) {
                            continue;
                        }

                        found = element;
                        break;
                    }

                    throw new NoSuchElementException("Collection contains no element matching the predicate.");
                }

                submittedDate = ((QuestionnaireMilestone2) found).getDoneDate();
            } catch (NoSuchElementException e) {
                submittedDate = -1.0F;
            }

            cardTitle = context.getString(StringIds.C4);
            String submittedUnitText = context.getString(StringIds.s1);
            statusStr = DateFormatter.instance.formatDays(submittedDate, submittedUnitText, context);
            btnLabel = context.getString(StringIds.a9);
        }

        // Only the four statuses handled below make the card visible and show its button. Any
        // other status returns the default done view with showCard false, which the assessment
        // card then receives as its flag.
        boolean showCard = false;
        boolean showButton = false;
        // Not started: the A4 title and the E4 prefix with the estimated date, plus the c9 action
        // label.
        if (cardStatus == ProcessStatus.questionnaireNotStarted) {
            cardTitle = context.getString(StringIds.A4);
            statusStr = context.getString(StringIds.E4) + " " + dateStr;
            btnLabel = context.getString(StringIds.c9);
            showButton = true;
            showCard = true;

        }
        // Overdue uses the same date text as not started, but with its own title i9 and button
        // label G5.
        if (cardStatus == ProcessStatus.questionnaireOverdue) {
            cardTitle = context.getString(StringIds.i9);
            statusStr = context.getString(StringIds.E4) + " " + dateStr;
            btnLabel = context.getString(StringIds.G5);
            showButton = true;
            showCard = true;

        }

        // Started: the F4 prefix with the estimated date, formatted again from estDate with the
        // same unit text.
        if (cardStatus == ProcessStatus.questionnaireStarted) {
            cardTitle = context.getString(StringIds.B4);
            statusStr = context.getString(StringIds.F4) + " " + DateFormatter.instance.formatDays(estDate, context.getString(StringIds.s1), context);
            btnLabel = context.getString(StringIds.c9);
            showButton = true;
            showCard = true;

        }

        // Gathering: a fixed D4 status with no date, but still a visible card with the c9 button.
        if (cardStatus == ProcessStatus.gatheringInformation) {
            cardTitle = context.getString(StringIds.y4);
            statusStr = context.getString(StringIds.D4);
            btnLabel = context.getString(StringIds.c9);
            showButton = true;
            showCard = true;

        }

        // The second value is the visibility flag that buildCardState passes into assessmentCard.
        return new Pair(new app.casefiles.Milestone(cardTitle, statusStr, btnLabel, showButton), showCard);
    }


}
