/*
 * Abstract BaseStatus subtype that declares six getters for subclasses and adds one check derived
 * from country code and name.
 */
package app.briefing4;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

public abstract class WrBriefingBase extends BaseStatus {

    public abstract String getPrimaryService();

    public abstract int getBriefingType();

    public abstract int getJointBriefingCode();

    public abstract Float getVisibleBool();

    public abstract int getYear();

    public abstract boolean isActive();

    public final boolean isCanadianSpouseReturn() {
        // The name is searched case-sensitively, and only when the country code equals "CA"
        // exactly.
        return (Intrinsics.areEqual(this.getCountryCode(), "CA")) && (StringsKt.contains(this.getName(),
                "Tax Return - Spouse", false));
    }
}
