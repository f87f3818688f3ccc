package schedule;

/** Whether a briefing appointment has been booked. */
public enum ScheduleStatus {
    SCHEDULED,
    NOT_SCHEDULED
}
