/*
 * Holds one config row as a mutable object: an int id, a float start time, a nullable float end
 * time, an int enabled flag and a nullable key. equals and hashCode compare all five fields, so
 * two instances with the same stored values are interchangeable. The no-argument constructor,
 * which FmConfigDao.getAll uses before filling each field from the cursor, goes through the mask
 * constructor with every bit set.
 */
package app.fm;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class FmConfigEntity {
    private int id;
    private float startDate;
    private Float endDate;
    private int fmIsEnable;
    private String key;

    public FmConfigEntity() {
        // Mask 31 is binary 11111, which sets all five bits, so every argument is replaced: id 0,
        // startDate 0.0F, endDate null, fmIsEnable 0, key null.
        this(0, 0.0F, null, 0, null, 31, null);
    }

    public FmConfigEntity(int id, float startDate, Float endDate, int fmIsEnable, String key) {
        this.id = id;
        this.startDate = startDate;
        this.endDate = endDate;
        this.fmIsEnable = fmIsEnable;
        this.key = key;
    }

    // Each set bit of mask replaces the matching argument with its default value
    public FmConfigEntity(int id, float startDate, Float endDate, int fmIsEnable, String key, int mask,
            DefaultConstructorMarker marker) {
        // Example: a mask of 4 keeps id, startDate, fmIsEnable and key as passed and replaces only
        // endDate with null; the fmIsEnable test is written with == 0 but gives the same result as
        // the other bits.
        this((mask & 1) != 0 ? 0 : id, (mask & 2) != 0 ? 0.0F : startDate, (mask & 4) != 0 ? null : endDate,
                (mask & 8) == 0 ? fmIsEnable : 0, (mask & 0x10) != 0 ? null : key);
    }

    public final int getId() {
        return this.id;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final float getStartDate() {
        return this.startDate;
    }

    public final void setStartDate(float startDate) {
        this.startDate = startDate;
    }

    public final Float getEndDate() {
        return this.endDate;
    }

    public final void setEndDate(Float endDate) {
        this.endDate = endDate;
    }

    public final int getFmIsEnable() {
        return this.fmIsEnable;
    }

    public final void setFmIsEnable(int fmIsEnable) {
        this.fmIsEnable = fmIsEnable;
    }

    public final String getKey() {
        return this.key;
    }

    public final void setKey(String key) {
        this.key = key;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FmConfigEntity)) {
            return false;
        }
        FmConfigEntity entity = (FmConfigEntity) other;
        if (this.id != entity.id) {
            return false;
        }
        // Float.compare is used instead of == so that NaN equals NaN and 0.0 differs from -0.0,
        // which keeps equals consistent with hashCode.
        if (Float.compare(this.startDate, entity.startDate) != 0) {
            return false;
        }
        // Intrinsics.areEqual is a null-safe equals: two null end dates count as equal, and a null
        // is never equal to a non-null value.
        if (!Intrinsics.areEqual(this.endDate, entity.endDate)) {
            return false;
        }
        if (this.fmIsEnable != entity.fmIsEnable) {
            return false;
        }
        if (!Intrinsics.areEqual(this.key, entity.key)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Each field is folded in with a multiplier of 31 in the order that equals checks them,
        // and a null field contributes 0, so instances that are equal always get the same hash.
        int hashCode = (Integer.hashCode(this.id) * 31 + Float.hashCode(this.startDate)) * 31;
        Float endDate = this.endDate;
        int hashCode2 = ((hashCode + (endDate == null ? 0 : endDate.hashCode())) * 31
                + Integer.hashCode(this.fmIsEnable)) * 31;
        String key = this.key;
        return hashCode2 + (key != null ? key.hashCode() : 0);
    }

    @Override
    public String toString() {
        // The text begins with "FmConfigTable" rather than the class name, so logs show that
        // label.
        return "FmConfigTable(id=" + this.id + ", startDate=" + this.startDate + ", endDate=" + this.endDate
                + ", fmIsEnable=" + this.fmIsEnable + ", key=" + this.key + ")";
    }
}
