/*
 * Holds one cached location entry as a mutable object: record id and UTC time as doubles, a
 * nullable day id, a required location id string, month, hour and year as ints, and a nullable
 * entry date and minute. equals and hashCode cover all nine fields. The no-argument constructor,
 * used by LocationCacheDao when reading rows, fills defaults through the mask constructor and sets
 * the entry date to the current time. The location id is checked for null both in the main
 * constructor and in its setter.
 */
package app.fm;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Date;

import org.joda.time.DateTime;

public final class FmLocationCacheEntity {

    /**
     * Nullable; LocationCacheDao writes it to DAY_ID, and deleteByDayId matches rows on that
     * column.
     */
    private Double dayId;

    /**
     * Stored as epoch milliseconds through DateConverter; null is stored as SQL NULL.
     */
    private Date entryDate;

    private int hourId;

    private String locationId;

    private Integer minuteId;

    private int monthId;

    /**
     * Kept as a double; LocationCacheDao.findOlderThan compares it against a long bound in SQL.
     */
    private double recordId;
    private double utcTime;

    private int yearId;

    public FmLocationCacheEntity() {
        // Mask 511 sets all nine bits, giving 0.0, 0.0, null, an empty location id, 0, 0, 0, the
        // current time and null; the empty string lets the location id null check pass.
        this(0.0d, 0.0d, null, null, 0, 0, 0, null, null, 511, null);
    }

    public FmLocationCacheEntity(double recordId, double utcTime, Double dayId, String locationId, int monthId, int hourId, int yearId, Date entryDate, Integer minuteId) {
        // Rejects a null location id with an exception, so the field starts out non-null.
        Intrinsics.checkNotNullParameter(locationId, "locationId");
        this.recordId = recordId;
        this.utcTime = utcTime;
        this.dayId = dayId;
        this.locationId = locationId;
        this.monthId = monthId;
        this.hourId = hourId;
        this.yearId = yearId;
        this.entryDate = entryDate;
        this.minuteId = minuteId;
    }

    // Each set bit of mask replaces the matching argument with its default value
    public FmLocationCacheEntity(double recordId, double utcTime, Double dayId, String locationId, int monthId, int hourId, int yearId, Date entryDate, Integer minuteId, int mask, DefaultConstructorMarker marker) {
        // Example: a mask of 128 keeps every argument except entryDate, which becomes the current
        // time at construction; the bits for utcTime and yearId are written with == 0 but behave
        // the same as the others.
        this((mask & 1) != 0 ? 0.0d : recordId, (mask & 2) == 0 ? utcTime : 0.0d, (mask & 4) != 0 ? null : dayId, (mask & 8) != 0 ? "" : locationId, (mask & 16) != 0 ? 0 : monthId, (mask & 32) != 0 ? 0 : hourId, (mask & 64) == 0 ? yearId : 0, (mask & 128) != 0 ? DateTime.now().toDate() : entryDate, (mask & 256) != 0 ? null : minuteId);
    }

    public final double getRecordId() {
        return this.recordId;
    }

    public final void setRecordId(double recordId) {
        this.recordId = recordId;
    }

    public final double getUtcTime() {
        return this.utcTime;
    }

    public final void setUtcTime(double utcTime) {
        this.utcTime = utcTime;
    }

    public final Double getDayId() {
        return this.dayId;
    }

    public final void setDayId(Double dayId) {
        this.dayId = dayId;
    }

    public final String getLocationId() {
        return this.locationId;
    }

    public final void setLocationId(String locationId) {
        // The setter applies the same null check as the constructor.
        Intrinsics.checkNotNullParameter(locationId, "<set-?>");
        this.locationId = locationId;
    }

    public final int getMonthId() {
        return this.monthId;
    }

    public final void setMonthId(int monthId) {
        this.monthId = monthId;
    }

    public final int getHourId() {
        return this.hourId;
    }

    public final void setHourId(int hourId) {
        this.hourId = hourId;
    }

    public final int getYearId() {
        return this.yearId;
    }

    public final void setYearId(int yearId) {
        this.yearId = yearId;
    }

    public final Date getEntryDate() {
        return this.entryDate;
    }

    public final void setEntryDate(Date entryDate) {
        this.entryDate = entryDate;
    }

    public final Integer getMinuteId() {
        return this.minuteId;
    }

    public final void setMinuteId(Integer minuteId) {
        this.minuteId = minuteId;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FmLocationCacheEntity)) {
            return false;
        }
        FmLocationCacheEntity entity = (FmLocationCacheEntity) other;
        // Double.compare treats NaN as equal to NaN, and Date equality compares the millisecond
        // values, so two entries loaded from the same row compare equal.
        return Double.compare(this.recordId, entity.recordId) == 0 && Double.compare(this.utcTime, entity.utcTime) == 0 && Intrinsics.areEqual(this.dayId, entity.dayId) && Intrinsics.areEqual(this.locationId, entity.locationId) && this.monthId == entity.monthId && this.hourId == entity.hourId && this.yearId == entity.yearId && Intrinsics.areEqual(this.entryDate, entity.entryDate) && Intrinsics.areEqual(this.minuteId, entity.minuteId);
    }

    @Override
    public int hashCode() {
        int hashCode = ((Double.hashCode(this.recordId) * 31) + Double.hashCode(this.utcTime)) * 31;
        Double dayId = this.dayId;
        // locationId is hashed without a null guard, relying on the constructor and setter checks.
        int hashCode2 = (((((((((hashCode + (dayId == null ? 0 : dayId.hashCode())) * 31) + this.locationId.hashCode()) * 31) + Integer.hashCode(this.monthId)) * 31) + Integer.hashCode(this.hourId)) * 31) + Integer.hashCode(this.yearId)) * 31;
        Date entryDate = this.entryDate;
        int hashCode3 = (hashCode2 + (entryDate == null ? 0 : entryDate.hashCode())) * 31;
        Integer minuteId = this.minuteId;
        return hashCode3 + (minuteId != null ? minuteId.hashCode() : 0);
    }

    @Override
    public String toString() {
        // The text begins with "FmLocationCacheTable" rather than the class name.
        return "FmLocationCacheTable(recordId=" + this.recordId + ", utcTime=" + this.utcTime + ", dayId=" + this.dayId + ", locationId=" + this.locationId + ", monthId=" + this.monthId + ", hourId=" + this.hourId + ", yearId=" + this.yearId + ", entryDate=" + this.entryDate + ", minuteId=" + this.minuteId + ")";
    }
}
