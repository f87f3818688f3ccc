/*
 * Employer record of id, name and an int active value, set only by the constructor, with
 * value-based equality, hashing and a readable toString.
 */
package fcdata;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * Employers
 *
 */

public final class FcEmployer {
    private int active;
    public final int getActive() {
        return this.active;
    }

    @NotNull
    private String employerId;
    @NotNull
    public final String getEmployerId() {
        return this.employerId;
    }

    @NotNull
    private String employerName;
    @NotNull
    public final String getEmployerName() {
        return this.employerName;
    }

    /**
     * Rejects a null id or name; active is stored as given, with no range check.
     */
    public FcEmployer(@NotNull String id, @NotNull String name, final int active) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(name, "name");
        this.employerId = id;
        this.employerName = name;
        this.active = active;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof FcEmployer)) {
            return false;
        }

        FcEmployer that = (FcEmployer) other;
        // Compares id, then name, then active, and returns false at the first difference; the same
        // three fields feed hashCode, which keeps equals and hashCode consistent.
        if (!Intrinsics.areEqual(employerId, that.employerId)) {
            return false;
        } else if (!Intrinsics.areEqual(employerName, that.employerName)) {
            return false;
        } else {
            return active == that.active;
        }
    }

    @Override
    public int hashCode() {
        // Folds the fields with multiplier 31. Integer.hashCode of an int is the int itself, so
        // active 1 adds exactly 1 to 31 times the running id-and-name result. Overflow wraps
        // silently.
        int result = this.employerId.hashCode();
        result = result * 31 + this.employerName.hashCode();
        result = result * 31 + Integer.hashCode(this.active);
        return result;
    }

    @NotNull
    public String toString() {
        String id = this.employerId;
        String name = this.employerName;
        int active = this.active;
        return "FcEmployer(id=" + id + ", name=" + name + ", active=" + active + ")";
    }

}
