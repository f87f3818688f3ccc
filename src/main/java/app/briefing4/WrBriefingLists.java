/*
 * Bundles sixteen lists of briefing and tax records into one object. The main constructor rejects
 * null and keeps each reference as given, without copying it. The no-argument constructor supplies
 * empty lists instead. Fields are raw List, and each getter returns its field under a typed List,
 * so the element type rests only on what callers passed in the matching constructor position.
 */
package app.briefing4;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class WrBriefingLists {
    /**
     * Raw type: nothing here checks element types, so an element of the wrong class surfaces as a
     * ClassCastException only when a caller reads it through the typed getter.
     */
    private final List wrTaxList;

    private final List wrImmList;

    private final List wrSocSecList;

    private final List wrBriefingList;

    private final List wrQuestionnaireMilestoneList;

    private final List wrMilestoneList;

    private final List wrMissingInfoList;

    private final List wrBriefingInfoList;

    private final List wrBriefingScheduleInfoList;

    private final List wrEFileList;

    private final List wrTaxReturnInfoFileList;

    private final List wrTaxReturnInfoList;

    private final List wrTaxReturnJurisList;

    private final List wrTaxReturnFilingDetailList;

    private final List wrTaxReturnTeqList;

    private final List wrTaxReturnHighlightList;

    /**
     * Arguments are positional and all of type List, so the compiler cannot catch two swapped
     * lists; keep every call in the same order as the parameters.
     */
    public WrBriefingLists(List wrTaxList, List wrImmList, List wrSocSecList, List wrBriefingList,
                           List wrQuestionnaireMilestoneList, List wrMilestoneList, List wrMissingInfoList,
                           List wrBriefingInfoList, List wrBriefingScheduleInfoList, List wrEFileList,
                           List wrTaxReturnInfoFileList, List wrTaxReturnInfoList, List wrTaxReturnJurisList,
                           List wrTaxReturnFilingDetailList, List wrTaxReturnTeqList, List wrTaxReturnHighlightList) {
        // Every list is passed to Intrinsics.checkNotNullParameter before any field is assigned.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(wrTaxList, "wrTaxList");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(wrImmList, "wrImmList");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(wrSocSecList, "wrSocSecList");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(wrBriefingList, "wrBriefingList");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(wrQuestionnaireMilestoneList, "wrQuestionnaireMilestoneList");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(wrMilestoneList, "wrMilestoneList");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(wrMissingInfoList, "wrMissingInfoList");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(wrBriefingInfoList, "wrBriefingInfoList");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(wrBriefingScheduleInfoList, "wrBriefingScheduleInfoList");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(wrEFileList, "wrEFileList");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(wrTaxReturnInfoFileList, "wrTaxReturnInfoFileList");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(wrTaxReturnInfoList, "wrTaxReturnInfoList");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(wrTaxReturnJurisList, "wrTaxReturnJurisList");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(wrTaxReturnFilingDetailList, "wrTaxReturnFilingDetailList");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(wrTaxReturnTeqList, "wrTaxReturnTeqList");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(wrTaxReturnHighlightList, "wrTaxReturnHighlightList");
        // Each field is final and set once, only after all sixteen checks have passed, so a null
        // argument means no object is returned.
        this.wrTaxList = wrTaxList;
        this.wrImmList = wrImmList;
        this.wrSocSecList = wrSocSecList;
        this.wrBriefingList = wrBriefingList;
        this.wrQuestionnaireMilestoneList = wrQuestionnaireMilestoneList;
        this.wrMilestoneList = wrMilestoneList;
        this.wrMissingInfoList = wrMissingInfoList;
        this.wrBriefingInfoList = wrBriefingInfoList;
        this.wrBriefingScheduleInfoList = wrBriefingScheduleInfoList;
        this.wrEFileList = wrEFileList;
        this.wrTaxReturnInfoFileList = wrTaxReturnInfoFileList;
        this.wrTaxReturnInfoList = wrTaxReturnInfoList;
        this.wrTaxReturnJurisList = wrTaxReturnJurisList;
        this.wrTaxReturnFilingDetailList = wrTaxReturnFilingDetailList;
        this.wrTaxReturnTeqList = wrTaxReturnTeqList;
        this.wrTaxReturnHighlightList = wrTaxReturnHighlightList;
    }

    /**
     * Fills each of the sixteen slots with its own call to kotlin.collections.CollectionsKt.emptyList(), in the same positional
     * order as the main constructor.
     */
    public WrBriefingLists() {
        // Yields an object whose sixteen getters all return empty lists, so callers can iterate
        // any of them without a null check.
        this(kotlin.collections.CollectionsKt.emptyList(), kotlin.collections.CollectionsKt.emptyList(), kotlin.collections.CollectionsKt.emptyList(),
                kotlin.collections.CollectionsKt.emptyList(), kotlin.collections.CollectionsKt.emptyList(), kotlin.collections.CollectionsKt.emptyList(),
                kotlin.collections.CollectionsKt.emptyList(), kotlin.collections.CollectionsKt.emptyList(), kotlin.collections.CollectionsKt.emptyList(),
                kotlin.collections.CollectionsKt.emptyList(), kotlin.collections.CollectionsKt.emptyList(), kotlin.collections.CollectionsKt.emptyList(),
                kotlin.collections.CollectionsKt.emptyList(), kotlin.collections.CollectionsKt.emptyList(), kotlin.collections.CollectionsKt.emptyList(),
                kotlin.collections.CollectionsKt.emptyList());
    }


    /**
     * Returns the list passed eighth to the main constructor.
     */
    public final List<WrBriefingInfo> getBriefingInfoList() {
        return this.wrBriefingInfoList;
    }

    /**
     * Returns the list passed fourth to the main constructor.
     */
    public final List<WrBriefing> getBriefingList() {
        return this.wrBriefingList;
    }

    /**
     * Returns the list passed ninth to the main constructor.
     */
    public final List<WrBriefingScheduleInfo> getBriefingScheduleInfoList() {
        return this.wrBriefingScheduleInfoList;
    }

    /**
     * Returns the list passed tenth to the main constructor.
     */
    public final List<TaxEFile> getEFileList() {
        return this.wrEFileList;
    }

    /**
     * Returns the list passed second to the main constructor.
     */
    public final List<ImmRecord> getImmList() {
        return this.wrImmList;
    }

    /**
     * Returns the list passed sixth to the main constructor.
     */
    public final List<Milestone> getMilestoneList() {
        return this.wrMilestoneList;
    }

    /**
     * Returns the list passed seventh to the main constructor.
     */
    public final List<MissingInfo> getMissingInfoList() {
        return this.wrMissingInfoList;
    }

    /**
     * Returns the list passed fifth to the main constructor.
     */
    public final List<QuestionnaireMilestone2> getQuestionnaireMilestoneList() {
        return this.wrQuestionnaireMilestoneList;
    }

    /**
     * Returns the list passed third to the main constructor.
     */
    public final List<WrCoc> getSocSecList() {
        return this.wrSocSecList;
    }

    /**
     * Returns the list passed first to the main constructor.
     */
    public final List<TaxInfo> getTaxList() {
        return this.wrTaxList;
    }

    /**
     * Returns the list passed fourteenth to the main constructor.
     */
    public final List<TaxReturnInfoFilingDetails> getTaxReturnFilingDetailList() {
        return this.wrTaxReturnFilingDetailList;
    }

    /**
     * Returns the list passed sixteenth, which is last, to the main constructor.
     */
    public final List<TaxReturnInfoHighlights> getTaxReturnHighlightList() {
        return this.wrTaxReturnHighlightList;
    }

    /**
     * Returns the list passed eleventh to the main constructor.
     */
    public final List<TaxReturnInfoFiles> getTaxReturnInfoFileList() {
        return this.wrTaxReturnInfoFileList;
    }

    /**
     * Returns the list passed twelfth to the main constructor.
     */
    public final List<TaxReturnInfo2> getTaxReturnInfoList() {
        return this.wrTaxReturnInfoList;
    }

    /**
     * Returns the list passed thirteenth to the main constructor.
     */
    public final List<TaxReturnJurisdictions> getTaxReturnJurisList() {
        return this.wrTaxReturnJurisList;
    }

    /**
     * Returns the list passed fifteenth to the main constructor.
     */
    public final List<TaxReturnInfoTeq> getTaxReturnTeqList() {
        return this.wrTaxReturnTeqList;
    }
}
