/*
 * Builds two kinds of briefing card from a case record. The first is a reminder that a
 * questionnaire is due. It turns a day count on the record into a date, formats it, and fills the
 * title, detail and message from string resources with the year, formatted address, practice type
 * and date. The second is a missing-information status card. It gets its milestone from the tax or
 * immigration builder, chosen by the record's runtime class, and adds a summary of the assignee
 * items in the missing-info list. Both cards are HIGH priority.
 */
package app.briefing3;

import kotlin.jvm.internal.Intrinsics;

import app.actionitem.ReminderActionItem;
import app.analytics3.DateFormatter;
import briefing.CardType;
import app.briefing4.ImmRecord;
import app.briefing4.MissingInfo;
import app.briefing4.TaxInfo;
import app.briefing4.WrBriefingBase;
import app.casefiles.CaseStage;
import app.casefiles.Milestone;
import app.casefiles.NeededByBasic;
import app.casefiles.ProcessStatus;
import app.ui.StringIds;

import formatting.AddressFormatter;
import service.ServiceType;

import android.content.Context;

import com.bridaren.shared.MyMobility;
import com.bridaren.wmodels.NeededByStatus.MissingInfoFromEnum;
import com.bridaren.wmodels.NeededByStatus.PracticeType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.joda.time.LocalDateTime;

public final class StatusCardFactory {
    public static final StatusCardFactory INSTANCE = new StatusCardFactory();

    private StatusCardFactory() {
    }

    /**
     * The int cast truncates the Float day count toward zero, so 3.9 becomes 3 before
     * DateFormatter.dateAfterDays turns it into a date.
     */
    public final ReminderActionItem createQuestionnaireDueCard(final WrBriefingBase wr, final boolean shortTitle) {
        Intrinsics.checkNotNullParameter(wr, "wr");
        final Context session = MyMobility.Companion.getAppContext();
        final PracticeType fromOrdinal = PracticeType.Companion.fromOrdinal(wr.getPracticeType());
        final String format = AddressFormatter.instance.format(wr.getCountryCode());
        // The nullable Float from getVisibleBool is used as the number of days to the due date.
        final Float dueDays = wr.getVisibleBool();
        LocalDateTime localDateTime = null;
        if (dueDays != null) {
            final int days = (int) dueDays.floatValue();
            localDateTime = DateFormatter.instance.dateAfterDays(days);
        }
        // A null count leaves localDateTime null, and this check then throws, so the record must
        // supply a value.
        Intrinsics.checkNotNull(localDateTime);
        final String datePattern = session.getString(StringIds.date_display_format);
        Intrinsics.checkNotNullExpressionValue(datePattern, "getString(...)");
        final String formatDate = DateFormatter.instance.formatDate(localDateTime, datePattern, session);
        String title;
        // A short title uses the practice-type format with the practice type and the date.
        // Otherwise the title is the full due message with year, address, practice type and date.
        if (shortTitle) {
            final String titleFormat = session.getString(StringIds.practice_type_title_format);
            Intrinsics.checkNotNullExpressionValue(titleFormat, "getString(...)");
            final Object[] titleArgs = new Object[2];
            titleArgs[0] = fromOrdinal.toString();

            titleArgs[1] = formatDate;
            final String shortText = String.format(titleFormat, Arrays.copyOf(titleArgs, titleArgs.length));
            Intrinsics.checkNotNullExpressionValue(shortText, "format(...)");
            title = shortText;
        }
        else {
            final String longFormat = session.getString(StringIds.questionnaire_due_message);
            Intrinsics.checkNotNullExpressionValue(longFormat, "getString(...)");
            final Object[] longArgs = new Object[4];
            longArgs[0] = wr.getYear();
            longArgs[1] = format;
            longArgs[2] = fromOrdinal.toString();
            longArgs[3] = formatDate;
            final String longText = String.format(longFormat, Arrays.copyOf(longArgs, longArgs.length));
            Intrinsics.checkNotNullExpressionValue(longText, "format(...)");
            title = longText;
        }
        final String formatByPracticeType = StatusTextFormatter.instance.formatByPracticeType(wr.getYear(), wr.getCountryCode(), wr.getPracticeType(), wr.getPrimaryService(), wr.isActive());
        final String detailFormat = session.getString(StringIds.questionnaire_due_detail);
        Intrinsics.checkNotNullExpressionValue(detailFormat, "getString(...)");
        final Object[] detailArgs = new Object[4];
        detailArgs[0] = wr.getYear();
        detailArgs[1] = format;
        detailArgs[2] = fromOrdinal.toString();
        detailArgs[3] = formatDate;
        final String detail = String.format(detailFormat, Arrays.copyOf(detailArgs, detailArgs.length));
        Intrinsics.checkNotNullExpressionValue(detail, "format(...)");
        // The message uses the same resource and arguments as the long title, so with shortTitle
        // false the two strings are equal.
        final String messageFormat = session.getString(StringIds.questionnaire_due_message);
        Intrinsics.checkNotNullExpressionValue(messageFormat, "getString(...)");
        final Object[] messageArgs = new Object[4];
        messageArgs[0] = wr.getYear();
        messageArgs[1] = format;
        messageArgs[2] = fromOrdinal.toString();
        messageArgs[3] = formatDate;
        final String message = String.format(messageFormat, Arrays.copyOf(messageArgs, messageArgs.length));
        Intrinsics.checkNotNullExpressionValue(message, "format(...)");
        // The due time is passed as epoch milliseconds of the local date-time, taken in the
        // default time zone by Joda's toDateTime.
        return new ReminderActionItem(wr.getId(), CardType.QUESTIONNAIRE_DUE_DATE, ServiceType.Companion.fromOrdinal(wr.getTypeOfService()), fromOrdinal, briefing.Priority.HIGH, formatByPracticeType, title, detail, message, localDateTime.toDateTime().getMillis(), shortTitle, false);
    }

    /**
     * Picks the questionnaire milestone by runtime class. TaxInfo goes to the tax mapper with the
     * questionnaireOverdue stage, and ImmRecord to the immigration builder with the
     * questionnaireOverdue status; both are also given the record's visible value. Any other class
     * throws.
     */
    private final Milestone buildMissingInfoCard(final WrBriefingBase wrBriefingBase, final List miles, final List qmiles) {
        try {
            Milestone milestone;
            if (wrBriefingBase instanceof TaxInfo) {
                milestone = (Milestone) CardStatusMapper.INSTANCE.buildQuestionnaireSummary(CaseStage.questionnaireOverdue, qmiles, ((TaxInfo)wrBriefingBase).getVisibleBool()).getFirst();
            }
            else {
                if (!(wrBriefingBase instanceof ImmRecord)) {
                    throw new Exception("When creating misssing info status card wr was not of type tax or imm");
                }
                milestone = (Milestone) CardStateBuilder.instance.questionnaireCard(ProcessStatus.questionnaireOverdue, ((ImmRecord)wrBriefingBase).getVisibleBool(), miles, qmiles).getFirst();
            }
            // The card is always marked not completed, whatever the builder returned.
            milestone.setCompleted(false);
            return milestone;
        }
        catch (final Throwable thrown) {
            // The catch covers the checked Exception above as well as errors from the builders;
            // rethrow passes each throwable on unchanged without a throws clause.
            throw rethrow(thrown);
        }
    }

    // When assignee items exist in both states, the state-0 count wins.
    private final String buildAssigneeSummary(final Context context, final List<MissingInfo> list) {
        // Counts only items missing from the assignee, split by pending value 0 or 1. Example: 2
        // assignee items pending 0 and 3 pending 1 give the state-zero text with 2. No pending-0
        // items and 3 pending 1 give the state-one text with 3. No assignee items, or only other
        // pending values, give an empty string.
        final Collection<Object> stateZeroItems = new ArrayList<Object>();
        for (final Object item : list) {
            final MissingInfo missingInfo = (MissingInfo)item;
            if (missingInfo.getMissingFrom() == MissingInfoFromEnum.ASSIGNEE.ordinal() && missingInfo.getPending() == 0) {
                stateZeroItems.add(item);
            }
        }
        String summary;
        if (stateZeroItems.size() <= 0) {
            summary = "";
        }
        else {
            final String stateZeroFormat = context.getString(StringIds.assignee_state_zero_count);
            Intrinsics.checkNotNullExpressionValue(stateZeroFormat, "getString(...)");
            final Collection<Object> countedStateZero = new ArrayList<Object>();
            for (final Object item : list) {
                if (((MissingInfo)item).getMissingFrom() == MissingInfoFromEnum.ASSIGNEE.ordinal() && ((MissingInfo)item).getPending() == 0) {
                    countedStateZero.add(item);
                }
            }
            final Object[] stateZeroArgs = new Object[1];
            stateZeroArgs[0] = countedStateZero.size();
            final String stateZeroText = String.format(stateZeroFormat, Arrays.copyOf(stateZeroArgs, stateZeroArgs.length));
            Intrinsics.checkNotNullExpressionValue(stateZeroText, "format(...)");
            summary = stateZeroText;
        }
        // stateOneSummary falls back to the state-zero summary when no pending-1 items exist.
        final Collection<Object> stateOneItems = new ArrayList<Object>();
        for (final Object item : list) {
            if (((MissingInfo)item).getMissingFrom() == MissingInfoFromEnum.ASSIGNEE.ordinal() && ((MissingInfo)item).getPending() == 1) {
                stateOneItems.add(item);
            }
        }
        String stateOneSummary;
        if (stateOneItems.size() <= 0) {
            stateOneSummary = summary;
        }
        else {
            final String stateOneFormat = context.getString(StringIds.assignee_state_one_count);
            Intrinsics.checkNotNullExpressionValue(stateOneFormat, "getString(...)");
            final Collection<Object> countedStateOne = new ArrayList<Object>();
            for (final Object item : list) {
                if (((MissingInfo)item).getMissingFrom() == MissingInfoFromEnum.ASSIGNEE.ordinal() && ((MissingInfo)item).getPending() == 1) {
                    countedStateOne.add(item);
                }
            }
            final Object[] stateOneArgs = new Object[1];
            stateOneArgs[0] = countedStateOne.size();
            final String stateOneText = String.format(stateOneFormat, Arrays.copyOf(stateOneArgs, stateOneArgs.length));
            Intrinsics.checkNotNullExpressionValue(stateOneText, "format(...)");
            stateOneSummary = stateOneText;
        }
        final Collection<Object> stateZeroAgain = new ArrayList<Object>();
        for (final Object item : list) {
            if (((MissingInfo)item).getMissingFrom() == MissingInfoFromEnum.ASSIGNEE.ordinal() && ((MissingInfo)item).getPending() == 0) {
                stateZeroAgain.add(item);
            }
        }
        String result;
        // When state-zero items exist, both inner paths end in the state-zero text. With pending-1
        // items also present it is rebuilt from the same format; otherwise stateOneSummary already
        // holds it.
        if (stateZeroAgain.size() > 0) {
            final Collection<Object> stateOneAgain = new ArrayList<Object>();
            for (final Object item : list) {
                if (((MissingInfo)item).getMissingFrom() == MissingInfoFromEnum.ASSIGNEE.ordinal() && ((MissingInfo)item).getPending() == 1) {
                    stateOneAgain.add(item);
                }
            }
            result = stateOneSummary;
            if (stateOneAgain.size() > 0) {
                final String bothFormat = context.getString(StringIds.assignee_state_zero_count);
                Intrinsics.checkNotNullExpressionValue(bothFormat, "getString(...)");
                final Collection<Object> countedBoth = new ArrayList<Object>();
                for (final Object item : list) {
                    if (((MissingInfo)item).getMissingFrom() == MissingInfoFromEnum.ASSIGNEE.ordinal() && ((MissingInfo)item).getPending() == 0) {
                        countedBoth.add(item);
                    }
                }
                final Object[] bothArgs = new Object[1];
                bothArgs[0] = countedBoth.size();
                final String bothText = String.format(bothFormat, Arrays.copyOf(bothArgs, bothArgs.length));
                Intrinsics.checkNotNullExpressionValue(bothText, "format(...)");
                result = bothText;
            }
        }
        else {
            result = stateOneSummary;
        }
        return result;
    }

    /**
     * Assembles the missing-info card from the practice-type title, the overdue questionnaire
     * milestone and the assignee summary, at HIGH priority. A record that is neither TaxInfo nor
     * ImmRecord throws from buildMissingInfoCard before the card is created.
     */
    public final NeededByBasic createMissingInfoStatus(final WrBriefingBase wrBriefingBase, final List<MissingInfo> list, final List miles, final List qmiles) {
        Intrinsics.checkNotNullParameter(wrBriefingBase, "wr");
        Intrinsics.checkNotNullParameter(list, "mI");
        Intrinsics.checkNotNullParameter(miles, "miles");
        Intrinsics.checkNotNullParameter(qmiles, "qmiles");
        final Context session = MyMobility.Companion.getAppContext();
        final PracticeType practiceType = PracticeType.Companion.fromOrdinal(wrBriefingBase.getPracticeType());
        final String formatByPracticeType = StatusTextFormatter.instance.formatByPracticeType(wrBriefingBase.getYear(), wrBriefingBase.getCountryCode(), wrBriefingBase.getPracticeType(), wrBriefingBase.getPrimaryService(), wrBriefingBase.isActive());
        final String missingInfoTitle = session.getString(StringIds.missing_info_title);
        Intrinsics.checkNotNullExpressionValue(missingInfoTitle, "getString(...)");
        final String titleFormat = session.getString(StringIds.practice_type_title_format);
        Intrinsics.checkNotNullExpressionValue(titleFormat, "getString(...)");
        final Object[] args = new Object[1];
        args[0] = practiceType.toString();
        final String practiceTitle = String.format(titleFormat, Arrays.copyOf(args, args.length));
        Intrinsics.checkNotNullExpressionValue(practiceTitle, "format(...)");
        final Milestone missingInfoCard = this.buildMissingInfoCard(wrBriefingBase, miles, qmiles);
        final String assigneeSummary = this.buildAssigneeSummary(session, list);
        // The missing-info source is the record's joint briefing code decoded by ordinal, and the
        // year is passed again as a field of its own.
        return new NeededByBasic(wrBriefingBase.getId(), ServiceType.Companion.fromOrdinal(wrBriefingBase.getTypeOfService()), practiceType, formatByPracticeType, briefing.Priority.HIGH, missingInfoTitle, false, MissingInfoFromEnum.Companion.fromOrdinal(wrBriefingBase.getJointBriefingCode()), practiceTitle, assigneeSummary, missingInfoCard, wrBriefingBase.getYear(), "");
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        // The cast to the type parameter is unchecked and erased, so the original throwable is
        // thrown as it is. The declared RuntimeException return type only lets callers write throw
        // rethrow(...).
        throw (T) thrown;
    }
}
