package com.bridaren.networkinglayer.Calendar;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

public final class WorkdayPrefImport {
    @SerializedName("id")
    private final String id;
    @SerializedName("work_default")
    private final boolean workDefault;

    /**
     * id is passed to Intrinsics.checkNotNullParameter before it is stored; workDefault is a primitive, so it is never null.
     */
    public WorkdayPrefImport(String id, boolean workDefault) {
        Intrinsics.checkNotNullParameter(id, "id");
        this.id = id;
        this.workDefault = workDefault;
    }

    public final String getId() {
        return this.id;
    }

    public final boolean getWorkDefault() {
        return this.workDefault;
    }
}
