/*
 * Keeps up to three DayItem slots for a day, where the first is always present and the second and
 * third may be null. countLocations reports how many slots are filled, DayInfoModel uses that
 * count to choose a slot, and all three slots can be replaced through setters. Equality and
 * hashing cover all three slots in order.
 */
package app.melrerio;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class LocationsSet {
    private DayItem first;
    private DayItem second;
    private DayItem third;

    public LocationsSet(DayItem dayFirst, DayItem daySecond, DayItem dayThird) {
        Intrinsics.checkNotNullParameter(dayFirst, "first");
        this.first = dayFirst;
        this.second = daySecond;
        this.third = dayThird;
    }

    public LocationsSet() {
        // Mask 127 turns every argument into its default, so the first slot is an empty DayItem
        // for which isEmpty is true; the null locationId is replaced by "" before the null check.
        this(new DayItem(0.0D, null, null, 0, 0.0D, null, 0, 127, (DefaultConstructorMarker)null), (DayItem)null, (DayItem)null);
    }

    public final int countLocations() {
        // Starts at 1 because first is never null; second and third each add one, so second null
        // with third set gives 2.
        int count = 1;
        if (this.second != null)
            ++count;
        if (this.third != null) {
            return count + 1;
        }
        return count;
    }

    public final DayItem getFirst() {
        return this.first;
    }

    public final DayItem getSecond() {
        return this.second;
    }

    public final DayItem getThird() {
        return this.third;
    }

    public final void setFirst(DayItem dItem) {
        Intrinsics.checkNotNullParameter(dItem, "<set-?>");
        this.first = dItem;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof LocationsSet)) {
            return false;
        } else {
            LocationsSet other = (LocationsSet)o;
            if (!Intrinsics.areEqual(this.first, other.first)) {
                return false;
            } else if (!Intrinsics.areEqual(this.second, other.second)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.third, other.third);
            }
        }
    }


    /**
     * Accepts null, which clears the slot and lowers countLocations.
     */
    public final void setSecond(DayItem item) {

        this.second = item;
    }

    public final void setThird(DayItem item) {

        this.third = item;
    }

    public int hashCode() {
        int thirdHash = 0;
        int secondHash;
        int result = this.first.hashCode();
        int prime = 31;
        DayItem item = this.second;
        if (item == null) {
            secondHash = 0;
        } else {
            secondHash = item.hashCode();
        }

        // Gives ((first * 31 + second) * 31) + third, with 0 for a null slot, matching the slot
        // order used in equals.
        result = (result * prime + secondHash) * prime;
        item = this.third;
        if (item != null) {
            thirdHash = item.hashCode();
        }

        return result + thirdHash;
    }

    public String toString() {
        return "LocationsSet(first=" + this.first + ", second=" + this.second + ", third=" + this.third + ")";
    }
}
