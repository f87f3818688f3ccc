package com.bridaren.networkinglayer.Calendar;

import T7.m_2;

import e3.c_2;

public final class WorkdayPrefImport {
    @c_2("id")
    private final String id;
    @c_2("work_default")
    private final boolean workDefault;

    /**
     * id is passed to m_2.f before it is stored; workDefault is a primitive, so it is never null.
     */
    public WorkdayPrefImport(String id, boolean workDefault) {
        m_2.f(id, "id");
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
