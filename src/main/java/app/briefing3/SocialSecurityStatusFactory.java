/*
 * Turns a social security case record and its milestone list into a CaseCard. The card carries a
 * stage, step index, status label, priority, certificate badge and four milestone cards.
 * createSocialSecurityStatus first resolves the stage from the statuses of four named milestones,
 * then derives every other field from that stage. The milestone cards are built in process order,
 * and each builder hands the next a flag that turns true once an earlier step is still open, so
 * later steps show as upcoming. Strings and colours come from the app-wide context fetched on each
 * call; the singleton keeps no state.
 */
package app.briefing3;

import kotlin.jvm.internal.Intrinsics;

import app.analytics3.DateFormatter;
import briefing.DateDetail;
import briefing.Priority;
import app.briefing4.MissingInfo;
import app.briefing4.WrCoc;
import app.casefiles.CaseCard;
import app.casefiles.IssuingStage;
import app.casefiles.Milestone;
import app.ui.StringIds;
import app.ui.StringRes;

import kotlin.Pair;
import formatting.AddressFormatter;
import service.ServiceType;

import android.content.Context;

import com.bridaren.shared.MyMobility;
import com.bridaren.wmodels.NeededByStatus.MilestoneProgressEnum;
import com.bridaren.wmodels.NeededByStatus.MissingInfoFromEnum;
import com.bridaren.wmodels.NeededByStatus.PracticeType;
import com.bridaren.wmodels.NeededByStatus.SocMilestoneTypes;

import java.util.List;
import java.util.NoSuchElementException;

import kotlin.NoWhenBranchMatchedException;

public final class SocialSecurityStatusFactory {
    public static final SocialSecurityStatusFactory INSTANCE = new SocialSecurityStatusFactory();

    private SocialSecurityStatusFactory() {
    }

    // The stage is the first of the four milestones that is not yet done.
    private final IssuingStage resolveMilestoneStage(WrCoc wr, List<MissingInfo> mI, List<app.briefing4.Milestone> miles,
                                                     List qmiles) {
        // All four milestones are looked up before any comparison, so a miles list lacking any one
        // of them throws NoSuchElementException even when an earlier step already decides the
        // stage. Only the first milestone of each type is read.
        final MilestoneProgressEnum infoRequestStatus = MilestoneProgressEnum.Companion.fromOrdinal(miles.stream().filter((app.briefing4.Milestone milestone)->
                SocMilestoneTypes.Companion.fromValue(milestone.getName()) == SocMilestoneTypes.INFORMATION_REQUEST_ISSUES).findFirst().orElseThrow(()->
                new NoSuchElementException("Collection contains no element matching the predicate.")).getStatus());
        final MilestoneProgressEnum preparationStatus = MilestoneProgressEnum.Companion.fromOrdinal(miles.stream().filter((app.briefing4.Milestone milestone)->
                SocMilestoneTypes.Companion.fromValue(milestone.getName()) == SocMilestoneTypes.IN_PREPARATION).findFirst().orElseThrow(()->
                new NoSuchElementException("Collection contains no element matching the predicate.")).getStatus());
        final MilestoneProgressEnum submittedStatus = MilestoneProgressEnum.Companion.fromOrdinal(miles.stream().filter((app.briefing4.Milestone milestone)->
                SocMilestoneTypes.Companion.fromValue(milestone.getName()) == SocMilestoneTypes.SUBMITTED_TO_AUTHORITIES).findFirst().orElseThrow(()->
                new NoSuchElementException("Collection contains no element matching the predicate.")).getStatus());
        final MilestoneProgressEnum certificateStatus = MilestoneProgressEnum.Companion.fromOrdinal(miles.stream().filter((app.briefing4.Milestone milestone)->
                SocMilestoneTypes.Companion.fromValue(milestone.getName()) == SocMilestoneTypes.CERTIFICATE_RECEIVED).findFirst().orElseThrow(()->
                new NoSuchElementException("Collection contains no element matching the predicate.")).getStatus());
        // Only DONE counts as finished; any other status stops the cascade at that step. Example:
        // information request DONE, preparation DONE and submission in any other status give
        // submittedToAuthorities, whatever the certificate status is.
        final MilestoneProgressEnum done = MilestoneProgressEnum.DONE;
        IssuingStage statusStage;
        if (infoRequestStatus != done) {
            statusStage = IssuingStage.gatheringInformation;
        } else {
            if (preparationStatus != done) {
                statusStage = IssuingStage.inPreparation;
            } else {
                if (submittedStatus != done) {
                    statusStage = IssuingStage.submittedToAuthorities;
                } else {
                    if (certificateStatus != done) {
                        statusStage = IssuingStage.issuingCertificate;
                    } else {
                        statusStage = IssuingStage.completed;
                    }
                }
            }
        }
        return statusStage;
    }

    /**
     * Gathering maps to 0 and preparation to 1. Submitted, issuing certificate and completed all
     * share 2, so the index has three positions; any other stage gives -1. Example:
     * issuingCertificate gives 2, the same as submittedToAuthorities.
     */
    private final int toStepIndex(IssuingStage stage) {
        return (stage == IssuingStage.gatheringInformation)?0:((stage == IssuingStage.inPreparation)?1:((stage == IssuingStage.submittedToAuthorities)?2:((stage != IssuingStage.completed && stage != IssuingStage.issuingCertificate)?-1:2)));
    }

    /**
     * Returns empty text in the open colour for every stage but completed. Only a completed case
     * gets the issued prefix plus the certificate milestone's formatted done date, in the
     * completed colour.
     */
    private final DateDetail buildCertificateBadge(IssuingStage stage, List<app.briefing4.Milestone> miles) {
        final Context session = MyMobility.Companion.getAppContext();
        String badgeText = "";
        int color = session.getColor(StringRes.status_open);
        if (stage == IssuingStage.completed) {
            app.briefing4.Milestone completedCertificateMilestoneStream = miles.stream().filter((app.briefing4.Milestone milestone)->
                    SocMilestoneTypes.Companion.fromValue(milestone.getName()) == SocMilestoneTypes.CERTIFICATE_RECEIVED).findFirst().orElseThrow(()->
                    new NoSuchElementException("Collection contains no element matching the predicate."));
            final String prefix = session.getString(StringIds.certificate_issued_prefix);
            final String dayDateText = DateFormatter.instance.formatDays(completedCertificateMilestoneStream.getDoneDate(), session.getString(StringIds.date_display_format), session);
            color = session.getColor(StringRes.status_completed);
            badgeText = prefix + " " + dayDateText;
        }
        return new DateDetail(badgeText, color);
    }

    /**
     * Starts the chain of milestone cards. By default the card shows the done title, formatted
     * done date and completed message. While the stage is gathering information it switches to the
     * open title, open detail and in-progress message. The returned Boolean tells the preparation
     * card that it follows an open step.
     */
    private final Pair<Milestone, Boolean> buildInfoRequestCard(IssuingStage stage, List<app.briefing4.Milestone> miles) {
        final Context session = MyMobility.Companion.getAppContext();
        final app.briefing4.Milestone informationRequestStream = miles.stream().filter((app.briefing4.Milestone milestone)->
                SocMilestoneTypes.Companion.fromValue(milestone.getName()) == SocMilestoneTypes.INFORMATION_REQUEST_ISSUES).findFirst().orElseThrow(()->
                new NoSuchElementException("Collection contains no element matching the predicate."));
        // True only while gathering information; it marks this card as the current step and is
        // also returned as the flag for the next card.
        final Boolean siteLoggingEnabledStream = stage == IssuingStage.gatheringInformation;
        final String doneTitle = session.getString(StringIds.info_request_done_title);
        Intrinsics.checkNotNullExpressionValue(doneTitle, "getString(...)");
        String title = doneTitle;
        String dayText = DateFormatter.instance.formatDays(informationRequestStream.getDoneDate(), session.getString(StringIds.date_display_format), session);
        String message = session.getString(StringIds.milestone_completed);
        Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
        if (siteLoggingEnabledStream) {
            title = session.getString(StringIds.info_request_open_title);
            dayText = session.getString(StringIds.info_request_open_detail);
            message = session.getString(StringIds.milestone_in_progress);
        }
        return new Pair<>(new Milestone(title, dayText, message, siteLoggingEnabledStream), siteLoggingEnabledStream);
    }

    /**
     * containsCompleted is true when an earlier step is still open; the card then shows the open
     * title, an empty date and the upcoming message. When the stage is inPreparation, the second
     * block sets the open detail and in-progress message instead. As called from
     * createSocialSecurityStatus, the two conditions never hold together, because an incoming true
     * means the stage is gathering information.
     */
    private final Pair<Milestone, Boolean> buildPreparationCard(IssuingStage stage,
                                                                boolean containsCompleted, List<app.briefing4.Milestone> miles) {
        final Context session = MyMobility.Companion.getAppContext();
        final app.briefing4.Milestone preparationStream = miles.stream().filter((app.briefing4.Milestone milestone)->
                SocMilestoneTypes.Companion.fromValue(milestone.getName()) == SocMilestoneTypes.IN_PREPARATION).findFirst().orElseThrow(()->
                new NoSuchElementException("Collection contains no element matching the predicate."));
        // Passed on to the submitted card and true if an earlier step or this one is open, so
        // every later card shows as upcoming. Example: stage inPreparation takes false in and
        // gives true out.
        boolean completedStream = containsCompleted || stage == IssuingStage.inPreparation;
        String title = session.getString(StringIds.preparation_done_title);
        Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
        // The done date is formatted first and kept only when neither block below replaces it.
        String dayText = DateFormatter.instance.formatDays(preparationStream.getDoneDate(), session.getString(StringIds.date_display_format), session);
        String message = session.getString(StringIds.milestone_completed);
        Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
        if (containsCompleted) {
            title = session.getString(StringIds.preparation_open_title);
            message = session.getString(StringIds.milestone_upcoming);
            dayText = "";
        }
        if (stage == IssuingStage.inPreparation) {
            title = session.getString(StringIds.preparation_open_title);
            dayText = session.getString(StringIds.preparation_open_detail);
            message = session.getString(StringIds.milestone_in_progress);
        }
        return new Pair<>(new Milestone(title, dayText, message, stage == IssuingStage.inPreparation), completedStream);
    }

    /**
     * Follows the preparation card's pattern for the submission step: done text by default,
     * upcoming with an empty date when an earlier step is open, and in progress with the open
     * detail when the stage is submittedToAuthorities. The title resource is the same in all three
     * cases; only the date text and message change.
     */
    private final Pair<Milestone, Boolean> buildSubmittedCard(final IssuingStage issuingStage, final boolean containsCompleted, final List<app.briefing4.Milestone> list) {
        final Context session = MyMobility.Companion.getAppContext();
        final app.briefing4.Milestone submitted = list.stream().filter((app.briefing4.Milestone milestone) -> SocMilestoneTypes.Companion.fromValue(milestone.getName()) == SocMilestoneTypes.SUBMITTED_TO_AUTHORITIES).findFirst().orElseThrow(() -> new NoSuchElementException("Collection contains no element matching the predicate."));
        // Becomes the certificate card's flag; with stage inPreparation the incoming true passes
        // straight through.
        final boolean laterStagesUpcoming = containsCompleted || issuingStage == IssuingStage.submittedToAuthorities;
        String text = (String)session.getString(StringIds.submitted_title);
        Intrinsics.checkNotNullExpressionValue(text, "getString(...)");
        final String submittedTitle = text;
        String dayText = DateFormatter.instance.formatDays(submitted.getDoneDate(), session.getString(StringIds.date_display_format), session);
        final String completedMessage = session.getString(StringIds.milestone_completed);
        Intrinsics.checkNotNullExpressionValue(completedMessage, "getString(...)");
        text = completedMessage;
        String title = submittedTitle;
        String message = text;
        if (containsCompleted) {
            title = session.getString(StringIds.submitted_title);
            dayText = "";
            message = session.getString(StringIds.milestone_upcoming);
        }
        if (issuingStage == IssuingStage.submittedToAuthorities) {
            title = session.getString(StringIds.submitted_title);
            dayText = session.getString(StringIds.submitted_open_detail);
            message = session.getString(StringIds.milestone_in_progress);
        }
        return new Pair<>(new Milestone(title, dayText, message, issuingStage == IssuingStage.submittedToAuthorities), laterStagesUpcoming);
    }

    /**
     * Earlier stages rank higher. Gathering information and preparation are MED, submitted and
     * issuing certificate are LOW, and completed is VERY_LOW.
     */
    private final Priority toPriority(final IssuingStage issuingStage) {
        briefing.Priority priority = null;
        switch (issuingStage) {
            case completed:
                priority=Priority.VERY_LOW;
                break;
            case issuingCertificate:
                priority=Priority.LOW;
                break;
            case submittedToAuthorities:
                priority=Priority.LOW;
                break;
            case inPreparation:
                priority=Priority.MED;
                break;
            case gatheringInformation:
                priority=Priority.MED;
                break;
            // Reached only by an IssuingStage value not listed above, matching the exception of an
            // exhaustive Kotlin when.
            default:
                throw new NoWhenBranchMatchedException();
        }
        return priority;
    }

    /**
     * Starts from the fallback string and swaps in the label of whichever of the five stages
     * matches; any other stage keeps the fallback.
     */
    private final String toStatusLabel(IssuingStage stage) {
        final Context session = MyMobility.Companion.getAppContext();
        String label = session.getString(StringIds.status_fallback);
        if (stage == IssuingStage.gatheringInformation) {
            label = session.getString(StringIds.status_gathering_information);
            Intrinsics.checkNotNullExpressionValue(label, "getString(...)");
        }
        else if (stage == IssuingStage.inPreparation) {
            label = session.getString(StringIds.status_in_preparation);
            Intrinsics.checkNotNullExpressionValue(label, "getString(...)");
        }
        else if (stage == IssuingStage.submittedToAuthorities) {
            label = session.getString(StringIds.status_submitted_to_authorities);
            Intrinsics.checkNotNullExpressionValue(label, "getString(...)");
        }
        else if (stage == IssuingStage.issuingCertificate) {
            label = session.getString(StringIds.status_issuing_certificate);
            Intrinsics.checkNotNullExpressionValue(label, "getString(...)");
        }
        else if (stage == IssuingStage.completed) {
            label = session.getString(StringIds.status_completed);
            Intrinsics.checkNotNullExpressionValue(label, "getString(...)");
        }
        return label;
    }

    /**
     * The stage is resolved once, and every later value comes from it. The four milestone cards
     * must be built in this order because each takes the previous card's Boolean as its
     * containsCompleted argument. Example: with stage submittedToAuthorities the flags run false,
     * false, true. The information and preparation cards then show done dates, the submission card
     * shows in progress and the certificate card shows as upcoming.
     */
    public final CaseCard createSocialSecurityStatus(final WrCoc wr, final List<MissingInfo> mI, final List<app.briefing4.Milestone> miles, final List qmiles) {
        Intrinsics.checkNotNullParameter(wr, "wr");
        Intrinsics.checkNotNullParameter(mI, "mI");
        Intrinsics.checkNotNullParameter(miles, "miles");
        Intrinsics.checkNotNullParameter(qmiles, "qmiles");
        final IssuingStage resolveMilestoneStage = this.resolveMilestoneStage(wr, mI, miles, qmiles);
        final int stepIndex = this.toStepIndex(resolveMilestoneStage);
        final String statusLabel = this.toStatusLabel(resolveMilestoneStage);
        final DateDetail buildCertificateBadge = this.buildCertificateBadge(resolveMilestoneStage, miles);
        final Priority priority = this.toPriority(resolveMilestoneStage);
        final String formatCountryLabel = StatusTextFormatter.instance.formatCountryLabel(wr.getCountryCode());
        final Pair<Milestone, Boolean> buildInfoRequestCard = this.buildInfoRequestCard(resolveMilestoneStage, miles);
        final Milestone infoRequestCard = buildInfoRequestCard.getFirst();
        final Pair<Milestone, Boolean> buildPreparationCard = this.buildPreparationCard(resolveMilestoneStage, buildInfoRequestCard.getSecond(), miles);
        final Milestone preparationCard = buildPreparationCard.getFirst();
        final Pair<Milestone, Boolean> buildSubmittedCard = this.buildSubmittedCard(resolveMilestoneStage, buildPreparationCard.getSecond(), miles);
        final Milestone submittedCard = buildSubmittedCard.getFirst();
        final Milestone buildCertificateCard = this.buildCertificateCard(resolveMilestoneStage, buildSubmittedCard.getSecond(), miles);
        final int id = wr.getId();
        final ServiceType serviceType = ServiceType.Companion.fromOrdinal(wr.getTypeOfService());
        final PracticeType practiceType = PracticeType.Companion.fromOrdinal(wr.getPracticeType());
        final MissingInfoFromEnum missingInfoFrom = MissingInfoFromEnum.Companion.fromOrdinal(wr.getMissingInfoStatus());
        final String format = AddressFormatter.instance.format(wr.getCountryCode());
        String countryText = "";
        // The address formatter may return null; the card then gets an empty country text.
        if (format != null) {
            countryText = format;
        }
        return new CaseCard(id, serviceType, practiceType, formatCountryLabel, statusLabel, true, priority, missingInfoFrom, stepIndex, resolveMilestoneStage, buildCertificateBadge, infoRequestCard, preparationCard, submittedCard, buildCertificateCard, Integer.MAX_VALUE, countryText);
    }

    /**
     * As the last card in the chain, this builder returns only the Milestone, with no flag. The
     * card is in progress only at issuingCertificate. When an earlier step is open it shows the
     * upcoming title and message with an empty date. Otherwise, as for completed cases, it shows
     * the done title with the certificate's formatted done date.
     */
    private final Milestone buildCertificateCard(IssuingStage stage,
                                                 boolean containsCompleted, List<app.briefing4.Milestone> miles) {
        final Context session = MyMobility.Companion.getAppContext();
        app.briefing4.Milestone completedCertificateMilestoneStream = miles.stream().filter((app.briefing4.Milestone milestone)->
                SocMilestoneTypes.Companion.fromValue(milestone.getName()) == SocMilestoneTypes.CERTIFICATE_RECEIVED).findFirst().orElseThrow(()->
                new NoSuchElementException("Collection contains no element matching the predicate."));
        final boolean stageStream = stage == IssuingStage.issuingCertificate;
        String title = session.getString(StringIds.certificate_done_title);
        Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
        String dayText = DateFormatter.instance.formatDays(completedCertificateMilestoneStream.getDoneDate(), session.getString(StringIds.date_display_format), session);
        String message = session.getString(StringIds.milestone_completed);
        Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
        if (containsCompleted) {
            title = session.getString(StringIds.certificate_upcoming_title);
            dayText = "";
            message = session.getString(StringIds.milestone_upcoming);
        }
        // Checked last, so the in-progress text wins over the upcoming text.
        if (stageStream) {
            title = session.getString(StringIds.certificate_open_title);
            dayText = session.getString(StringIds.certificate_open_detail);
            message = session.getString(StringIds.milestone_in_progress);
        }
        return new Milestone(title, dayText, message, stageStream);
    }
}
