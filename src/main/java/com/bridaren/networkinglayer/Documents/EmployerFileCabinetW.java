/*
 * Groups the files Gson reads for one client under the "clientName", "isClientActive" and "files"
 * keys, and forms one element of FileCabinetW's employer list. Its equality and hash reach each
 * EmployerFileW through the list's own equals and hashCode. Two cabinets therefore match only when
 * their file lists hold equal files in the same order.
 */
package com.bridaren.networkinglayer.Documents;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class EmployerFileCabinetW {
    @SerializedName("clientName")
    private final String clientName;
    @SerializedName("isClientActive")
    private final boolean isClientActive;
    /**
     * The constructor keeps the list passed in and makes no copy, so changes made through the
     * caller's reference show up through getEmployerFiles.
     */
    @SerializedName("files")
    private final List<EmployerFileW> employerFilesW;

    public EmployerFileCabinetW( String clientName, boolean isClientActive, List<EmployerFileW> employerFilesW) {
        Intrinsics.checkNotNullParameter(clientName, "clientName");
        Intrinsics.checkNotNullParameter(employerFilesW, "employerFilesW");

        this.clientName = clientName;
        this.isClientActive = isClientActive;
        this.employerFilesW = employerFilesW;
    }

    public final String getClientName() {
        return this.clientName;
    }

    public final List<EmployerFileW> getEmployerFiles() {
        return this.employerFilesW;
    }

    public final boolean isClientActive() {
        return this.isClientActive;
    }

    public boolean equals( Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof EmployerFileCabinetW)) {
            return false;
        } else {
             EmployerFileCabinetW other = (EmployerFileCabinetW)o;
            if (!Intrinsics.areEqual(this.clientName, other.clientName)) {
                return false;
            } else if (this.isClientActive != other.isClientActive) {
                return false;
            } else {
                return Intrinsics.areEqual(this.employerFilesW, other.employerFilesW);
            }
        }
    }

    public int hashCode() {
        // Folds clientName, then the active flag, then the list hash, in equals' field order and
        // multiplying by 31 at each step; Boolean.hashCode gives 1231 for true and 1237 for false.
        return (this.clientName.hashCode() * 31 + Boolean.hashCode(this.isClientActive)) * 31 + this.employerFilesW.hashCode();
    }

    public String toString() {
        String clientName = this.clientName;
        boolean isClientActive = this.isClientActive;
         List employerFilesW = this.employerFilesW;
        return "EmployerFileCabinetW(clientName=" + clientName + ", isClientActive=" + isClientActive + ", employerFilesW=" + employerFilesW + ")";
    }
}
