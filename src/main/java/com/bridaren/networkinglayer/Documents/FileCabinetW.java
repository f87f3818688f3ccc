/*
 * Sits at the top of the file cabinet tree that Gson builds from the "standard" and "employer"
 * keys. It holds a list of StandardFileCabinetW entries, each holding StandardFileW items, and a
 * list of EmployerFileCabinetW groups, each holding EmployerFileW items. Equality and hashing
 * cascade down this tree through List.equals and List.hashCode.
 */
package com.bridaren.networkinglayer.Documents;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class FileCabinetW {

    @SerializedName("standard")
    private final List<StandardFileCabinetW> standardFileCabinet;
    @SerializedName("employer")
    private final List<EmployerFileCabinetW> employerFileCabinet;

    /**
     * Both lists must be non-null and are stored as given; an empty list passes the check and
     * simply yields no entries.
     */
    public FileCabinetW(
            List<StandardFileCabinetW> standardFileCabinet,
            List<EmployerFileCabinetW> employerFileCabinet) {
        Intrinsics.checkNotNullParameter(standardFileCabinet, "standardFileCabinet");
        Intrinsics.checkNotNullParameter(employerFileCabinet, "employerFileCabinet");
        this.standardFileCabinet = standardFileCabinet;
        this.employerFileCabinet = employerFileCabinet;
    }

    public final List<EmployerFileCabinetW> getEmployerFileCabinet() {
        return this.employerFileCabinet;
    }

    public final List<StandardFileCabinetW> getStandardFileCabinet() {
        return this.standardFileCabinet;
    }

    public boolean equals( Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof FileCabinetW)) {
            return false;
        } else {
            FileCabinetW other = (FileCabinetW)o;
            if (!Intrinsics.areEqual(this.standardFileCabinet, other.standardFileCabinet)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.employerFileCabinet, other.employerFileCabinet);
            }
        }
    }

    public int hashCode() {
        // Combines the two list hashes in field order. With both lists empty, each List.hashCode
        // is 1, giving 1 * 31 + 1 = 32.
        return this.standardFileCabinet.hashCode() * 31 + this.employerFileCabinet.hashCode();
    }

    public String toString() {
         List standardFileCabinet = this.standardFileCabinet;
         List employerFileCabinet = this.employerFileCabinet;
        return "FileCabinetW(standardFileCabinet=" + standardFileCabinet + ", employerFileCabinet=" + employerFileCabinet + ")";
    }
}
