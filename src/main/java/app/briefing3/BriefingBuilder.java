/*
 * Turns one briefing record into an appointment card for the briefing scheduler, in either a
 * scheduled or an unscheduled form. createBriefing checks its four arguments and passes them to
 * buildActionItem. buildActionItem joins the schedule and info lists to the briefing by id and
 * drops briefings whose appointment time has passed. It then builds the card text from localized
 * strings. getCountryNames and filterById collect the country names of the briefing and of any
 * linked briefings, and the object keeps no state of its own.
 */
package app.briefing3;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import com.bridaren.shared.MyMobility;
import com.bridaren.wmodels.NeededByStatus.PracticeType;

import app.analytics3.CalendarHelper;
import app.analytics3.DateFormatter;
import app.analytics3.DateParser;
import app.analytics3.DateUtils;
import app.analytics3.LocationTypeHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;

import org.joda.time.DateTime;
import org.joda.time.LocalDateTime;
import org.joda.time.base.AbstractInstant;

import formatting.AddressFormatter;

import service.ServiceType;

import schedule.ScheduleStatus;

import briefing.CardType;
import briefing.Priority;
import briefing.Task;

import app.actionitem.AppointmentActionItem;
import app.briefing4.WrBriefing;
import app.briefing4.WrBriefingInfo;
import app.briefing4.WrBriefingScheduleInfo;
import app.ui.StringIds;

public final class BriefingBuilder {

    public static final BriefingBuilder INSTANCE = new BriefingBuilder();

    private BriefingBuilder() {
    }

    /**
     * Returns null when the first matching schedule lies in the past, and otherwise returns a
     * card. The briefing id joins the three lists: only the first schedule row and the first info
     * row with that id are used. A missing schedule row is the only thing that makes the status
     * NOT_SCHEDULED.
     */
    private final AppointmentActionItem buildActionItem(WrBriefing wrBriefing, List<WrBriefingScheduleInfo> scheduleInfoList, List<WrBriefingInfo> briefingInfoList, List<WrBriefing> briefingStatuses) {
        Context context = MyMobility.Companion.getAppContext();
        WrBriefingScheduleInfo scheduleInfo = null;
        for (WrBriefingScheduleInfo candidate : scheduleInfoList) {
            if (candidate.getId() == wrBriefing.getId()) {
                scheduleInfo = candidate;
                break;
            }
        }
        WrBriefingInfo briefingInfo = null;
        for (WrBriefingInfo candidate : briefingInfoList) {
            if (candidate.getId() == wrBriefing.getId()) {
                briefingInfo = candidate;
                break;
            }
        }
        ScheduleStatus scheduleStatus = scheduleInfo != null ? ScheduleStatus.SCHEDULED : ScheduleStatus.NOT_SCHEDULED;
        String formattedDate;
        if (scheduleStatus == ScheduleStatus.SCHEDULED) {
            ArrayList<WrBriefingScheduleInfo> matchingSchedules = new ArrayList<>();
            for (WrBriefingScheduleInfo candidate : scheduleInfoList) {
                if (candidate.getId() == wrBriefing.getId()) {
                    matchingSchedules.add(candidate);
                }
            }
            // When a schedule row was found, this list holds at least that row, so its first
            // element is the row already picked above.
            if (matchingSchedules.size() > 0) {
                String scheduledDate = ((WrBriefingScheduleInfo) CollectionsKt.first(matchingSchedules)).getScheduledDate();
                AbstractInstant instant = DateUtils.instance.parseApiDate(scheduledDate);
                // Appointments that already took place get no card
                if (instant != null && instant.isBeforeNow()) {
                    return null;
                }
                // Reaching this point means the date is not in the past or parseApiDate returned
                // null; an unparsable date string still goes on to the formatter.
                formattedDate = DateUtils.formatApiDate$default(DateUtils.instance, context, scheduledDate, null, 4, null);
            } else {
                formattedDate = null;
            }
        } else {
            formattedDate = null;
        }
        // The title comes from the country code, practice type and briefing type, whatever the
        // schedule status.
        String title = StatusTextFormatter.instance.formatPracticeTypeLabel(wrBriefing.getCountryCode(), wrBriefing.getPracticeType(), wrBriefing.getBriefingType());
        // Computed for both statuses, but the message uses it only in the unscheduled case; the
        // card itself always receives it.
        List<String> countryNames = getCountryNames(wrBriefing.getJointBriefingCodeValue(), wrBriefing.getCountryCode(), briefingStatuses);
        PracticeType.Companion companion = PracticeType.Companion;
        PracticeType practiceType = companion.fromOrdinal(wrBriefing.getPracticeType());
        String message;
        String dateText;
        switch (scheduleStatus) {
            case SCHEDULED: {
                // A scheduled briefing whose date formatting gave no result gets the shorter
                // message, which names only the practice type and has no date text.
                if (formattedDate == null) {
                    String string = context.getString(StringIds.briefingScheduledWithoutDate);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                    message = String.format(string, Arrays.copyOf(new Object[]{practiceType.toString()}, 1));
                    Intrinsics.checkNotNullExpressionValue(message, "format(...)");
                    dateText = "";
                    break;
                }
                DateUtils dateParser = DateUtils.instance;
                String scheduledDate = scheduleInfo != null ? scheduleInfo.getScheduledDate() : null;
                if (scheduledDate == null) {
                    scheduledDate = "";
                }
                // If the date does not parse, scheduledTime and millis are null. Joda's
                // LocalDateTime reads a null instant as the current time, and the time range also
                // falls back to now, so the text shows the present moment instead of failing.
                DateTime scheduledTime = dateParser.parseApiDate(scheduledDate);
                DateFormatter.Formatter dateFormatter = DateFormatter.instance;
                Long millis = scheduledTime != null ? Long.valueOf(scheduledTime.getMillis()) : null;
                LocalDateTime localDateTime = new LocalDateTime(millis);
                String datePattern = context.getString(StringIds.briefingDatePattern);
                Intrinsics.checkNotNullExpressionValue(datePattern, "getString(...)");
                // The date text is the pattern-formatted date, the CalendarHelper time range and
                // the time-zone initials, joined by single spaces in that order.
                dateText = dateFormatter.formatDate(localDateTime, datePattern, context) + " " + CalendarHelper.formatTimeRange(scheduledTime == null ? new DateTime() : scheduledTime) + " " + DateParser.instance.getTimeZoneInitials();
                LocationTypeHelper locationTypeHelper = LocationTypeHelper.INSTANCE;
                String locationType = scheduleInfo != null ? scheduleInfo.getBriefingMethodName() : null;
                if (locationType == null) {
                    locationType = "";
                }
                String country = briefingInfo != null ? briefingInfo.getOtherBriefingMethodName() : null;
                if (country == null) {
                    country = "";
                }
                // The location label is built from the schedule row's briefing method name and the
                // info row's other method name; each becomes an empty string when missing.
                String locationDescription = locationTypeHelper.getLocationTypeLabel(context, locationType, country);
                String locationDetails = scheduleInfo != null ? scheduleInfo.getBriefingMethodDetails() : null;
                String string3 = context.getString(StringIds.briefingScheduled);
                Intrinsics.checkNotNullExpressionValue(string3, "getString(...)");
                // The colon is appended to the location label here, so the string resource
                // receives it as part of its second argument; locationDetails is passed as is and
                // may be null.
                message = String.format(string3, Arrays.copyOf(new Object[]{dateText, locationDescription + ":", locationDetails}, 3));
                Intrinsics.checkNotNullExpressionValue(message, "format(...)");
                break;
            }
            case NOT_SCHEDULED: {
                String string = context.getString(StringIds.briefingNotScheduled);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                // The practice type fills the first two placeholders and the joined country names
                // fill the third.
                message = String.format(string, Arrays.copyOf(new Object[]{practiceType.toString(), practiceType.toString(), LocationTypeHelper.INSTANCE.joinCountries(countryNames)}, 3));
                Intrinsics.checkNotNullExpressionValue(message, "format(...)");
                dateText = "";
                break;
            }
            default:
                throw new NoWhenBranchMatchedException();
        }
        Priority priority;
        switch (scheduleStatus) {
            case SCHEDULED:
                priority = Priority.LOW;
                break;
            case NOT_SCHEDULED:
                priority = Priority.MED;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        int briefingId = wrBriefing.getId();
        ServiceType serviceType = ServiceType.Companion.fromValue(wrBriefing.getTypeOfService());
        PracticeType fromOrdinal = companion.fromOrdinal(wrBriefing.getPracticeType());
        CardType cardType = CardType.BRIEFING_SCHEDULER;
        // The card's country and details come from the info row's other briefing method name and
        // office address, and the raw API date string is kept as well; each falls back to an empty
        // string.
        String country = briefingInfo != null ? briefingInfo.getOtherBriefingMethodName() : null;
        if (country == null) {
            country = "";
        }
        String details = briefingInfo != null ? briefingInfo.getOfficeAddress() : null;
        if (details == null) {
            details = "";
        }
        String scheduledDate = scheduleInfo != null ? scheduleInfo.getScheduledDate() : null;
        String scheduledDateText = scheduledDate == null ? "" : scheduledDate;
        // The last argument is the length of the date text. It is 0 on the unscheduled path and on
        // the scheduled path without a formatted date.
        return new AppointmentActionItem(scheduleStatus, briefingId, serviceType, fromOrdinal, title, priority, false, cardType, message, countryNames, country, details, scheduledDateText, dateText.length());
    }

    /**
     * Returns the briefing's own formatted country name first, then the names of every briefing
     * whose id equals linkedBriefingId, with duplicates removed in first-seen order. For example,
     * own code "US" and linked id "7" matching briefings coded "US" and "CA" yield the US name,
     * then the CA name. An empty linkedBriefingId skips the lookup; a non-numeric one makes
     * Integer.parseInt throw NumberFormatException.
     */
    private final List<String> getCountryNames(String linkedBriefingId, String countryCode, List<WrBriefing> briefings) {
        ArrayList arrayList = new ArrayList();
        String countryName = AddressFormatter.INSTANCE.format(countryCode);
        // A null formatter result becomes an empty string, so the list can contain an empty name.
        arrayList.add(countryName == null ? "" : countryName);
        if (linkedBriefingId.length() > 0) {
            Iterator<WrBriefing> it = filterById(Integer.parseInt(linkedBriefingId), briefings).iterator();
            while (it.hasNext()) {
                String linkedCountryName = AddressFormatter.INSTANCE.format(it.next().getCountryCode());
                if (linkedCountryName == null) {
                    linkedCountryName = "";
                }
                arrayList.add(linkedCountryName);
            }
        }
        return CollectionsKt.distinct(arrayList);
    }

    /**
     * Keeps every briefing with the given id in input order, or returns an empty list if none
     * match.
     */
    private final List<WrBriefing> filterById(int id, List<WrBriefing> briefings) {
        ArrayList arrayList = new ArrayList();
        for (Object obj : briefings) {
            if (((WrBriefing) obj).getId() == id) {
                arrayList.add(obj);
            }
        }
        return arrayList;
    }

    /**
     * Public entry point. A null result means the briefing's scheduled time has already passed and
     * no card was built.
     */
    public final Task createBriefing(WrBriefing wrBriefing, List<WrBriefingScheduleInfo> wrBriefingScheduleInfoList, List<WrBriefingInfo> briefInfo, List<WrBriefing> briefingStatuses) {
        Intrinsics.checkNotNullParameter(wrBriefing, "wrBriefing");
        Intrinsics.checkNotNullParameter(wrBriefingScheduleInfoList, "wrBriefingScheduleInfoList");
        Intrinsics.checkNotNullParameter(briefInfo, "briefInfo");
        Intrinsics.checkNotNullParameter(briefingStatuses, "briefingStatuses");
        return buildActionItem(wrBriefing, wrBriefingScheduleInfoList, briefInfo, briefingStatuses);
    }
}
