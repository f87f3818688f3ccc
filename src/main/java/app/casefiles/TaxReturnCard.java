/*
 * Holds one tax-return card that a briefing DateTask consumer reads and that Android passes
 * between components as a Parcel. The DateTask overrides return stored fields: cardId as sort
 * order, flagged as completion, serviceType as status, countryString as subtitle and stepCount as
 * days left. Further getters expose the country, selections, milestones and other card data.
 * isSpouseTaxReturn derives a flag from countryCode and category. writeToParcel and
 * TaxReturnCardCreator.createFromParcel share one field order, including a marker-then-value
 * encoding for the nullable optionalFlag and inline Milestone records.
 */
package app.casefiles;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.text.StringsKt;

import briefing.DateDetail;
import briefing.DateTask;
import briefing.Priority;

import com.bridaren.wmodels.NeededByStatus.ESignCardType;
import com.bridaren.wmodels.NeededByStatus.MissingInfoFromEnum;
import com.bridaren.wmodels.NeededByStatus.PracticeType;

import java.util.List;

import service.ServiceType;

public final class TaxReturnCard extends DateTask implements Parcelable {
    /**
     * Android finds this public static field by name when it rebuilds a TaxReturnCard from a
     * Parcel.
     */
    public static final Parcelable.Creator<TaxReturnCard> CREATOR = new TaxReturnCardCreator();
    private int cardId;
    private ServiceType serviceType;
    private PracticeType practiceType;
    private String title;
    private String subTitle;
    private Priority priority;
    private boolean flagged;
    private MissingInfoFromEnum missingInfoStatus;
    private ESignCardType eFileStatusProgress;
    private List<String> selections;
    private String label;
    /**
     * Boxed so that it can be null; the parcel code encodes that case separately.
     */
    private Boolean optionalFlag;
    private int sortOrder;
    private CaseStage stage;
    private String countryCode;
    private List<String> taxReturnJurisList;
    private DateDetail extraInfo;
    private Milestone milestoneQuestionnaire;
    private Milestone milestoneInProcess;
    private Milestone milestoneDelivered;
    private Milestone milestoneCompleted;
    private boolean active;
    private int stepCount;
    /**
     * The only final instance field; getSubtitle reports it.
     */
    private final String countryString;
    private int sequenceNumber;
    private String category;

    /**
     * selections, label, optionalFlag, dateDetail and category are not passed to Intrinsics.checkNotNullParameter. The parcel
     * code carries a null through for each of them.
     */
    public TaxReturnCard(int cardId, ServiceType serviceType, PracticeType practiceType, String title, String subTitle, Priority priority, boolean flagged, MissingInfoFromEnum missingInfoFromEnum, ESignCardType eFileStatusProgress, List<String> selections, String label, Boolean optionalFlag, int sortOrder, CaseStage caseStage, String countryCode, List<String> taxReturnJurisList, DateDetail dateDetail, Milestone milestoneQuestionnaire, Milestone milestoneInProcess, Milestone milestoneDelivered, Milestone milestoneCompleted, boolean active, int stepCount, String countryString, int sequenceNumber, String category) {
        // All null checks run before any assignment; the quoted strings are the names reported in
        // a failure.
        Intrinsics.checkNotNullParameter(serviceType, "typeOfService");
        Intrinsics.checkNotNullParameter(practiceType, "practiceType");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(subTitle, "subTitle");
        Intrinsics.checkNotNullParameter(priority, "priority");
        Intrinsics.checkNotNullParameter(missingInfoFromEnum, "missingInfoStatus");
        Intrinsics.checkNotNullParameter(eFileStatusProgress, "eFileStatusProgress");
        Intrinsics.checkNotNullParameter(caseStage, "status");
        Intrinsics.checkNotNullParameter(countryCode, "countryCode");
        Intrinsics.checkNotNullParameter(taxReturnJurisList, "taxReturnJurisList");
        Intrinsics.checkNotNullParameter(milestoneQuestionnaire, "milestoneQuestionnaire");
        Intrinsics.checkNotNullParameter(milestoneInProcess, "milestoneInProcess");
        Intrinsics.checkNotNullParameter(milestoneDelivered, "milestoneDelivered");
        Intrinsics.checkNotNullParameter(milestoneCompleted, "milestoneCompleted");
        Intrinsics.checkNotNullParameter(countryString, "countryString");
        this.cardId = cardId;
        this.serviceType = serviceType;
        this.practiceType = practiceType;
        this.title = title;
        this.subTitle = subTitle;
        this.priority = priority;
        this.flagged = flagged;
        this.missingInfoStatus = missingInfoFromEnum;
        this.eFileStatusProgress = eFileStatusProgress;
        this.selections = selections;
        this.label = label;
        this.optionalFlag = optionalFlag;
        this.sortOrder = sortOrder;
        this.stage = caseStage;
        this.countryCode = countryCode;
        this.taxReturnJurisList = taxReturnJurisList;
        this.extraInfo = dateDetail;
        this.milestoneQuestionnaire = milestoneQuestionnaire;
        this.milestoneInProcess = milestoneInProcess;
        this.milestoneDelivered = milestoneDelivered;
        this.milestoneCompleted = milestoneCompleted;
        this.active = active;
        this.stepCount = stepCount;
        this.countryString = countryString;
        this.sequenceNumber = sequenceNumber;
        this.category = category;
    }

    /**
     * Returns cardId rather than the sortOrder field.
     */
    @Override // briefing.DateTask
    public int getSortOrder() {
        return this.cardId;
    }

    @Override // briefing.DateTask
    public PracticeType getPracticeType() {
        return this.practiceType;
    }

    @Override // briefing.DateTask
    public Priority getPriority() {
        return this.priority;
    }

    @Override // briefing.DateTask
    public boolean isCompleted() {
        return this.flagged;
    }

    @Override // briefing.DateTask
    public String getTitle() {
        return this.title;
    }

    /**
     * DateTask status is the ServiceType, while the CaseStage lives in stage.
     */
    @Override // briefing.DateTask
    public ServiceType getStatus() {
        return this.serviceType;
    }

    /**
     * The DateTask subtitle is countryString; getSubTitle below returns the subTitle field
     * instead.
     */
    @Override // briefing.DateTask
    public String getSubtitle() {
        return this.countryString;
    }

    @Override // briefing.DateTask
    public int getDaysLeft() {
        return this.stepCount;
    }

    /**
     * Returns extraInfo, which the constructor lets be null.
     */
    @Override // briefing.DateTask
    public DateDetail getDateDetail() {
        return this.extraInfo;
    }

    public final String getCountryCode() {
        return this.countryCode;
    }

    public final List<String> getSelections() {
        return this.selections;
    }

    public final ESignCardType getEFileStatusProgress() {
        return this.eFileStatusProgress;
    }

    public final Boolean getOptionalFlag() {
        return this.optionalFlag;
    }

    /**
     * The milestone getters return the stored objects, so a caller's setCompleted changes this
     * card.
     */
    public final Milestone getMilestoneCompleted() {
        return this.milestoneCompleted;
    }

    public final Milestone getMilestoneDelivered() {
        return this.milestoneDelivered;
    }

    public final Milestone getMilestoneInProcess() {
        return this.milestoneInProcess;
    }

    public final Milestone getMilestoneQuestionnaire() {
        return this.milestoneQuestionnaire;
    }

    /**
     * Returns the subTitle field itself, which getSubtitle does not.
     */
    public String getSubTitle() {
        return this.subTitle;
    }

    public final String getLabel() {
        return this.label;
    }

    public final List<String> getTaxReturnJurisList() {
        return this.taxReturnJurisList;
    }

    /**
     * Example: countryCode "CA" with category "Tax Return - Spouse 2" gives true. The match is
     * case-sensitive because ignoreCase is false, so "tax return - spouse" gives false. Any other
     * country code also gives false.
     */
    public final boolean isSpouseTaxReturn() {
        // countryCode must equal "CA". Because && short-circuits, the contains test of category
        // against "Tax Return - Spouse" only runs in that case, and only when category is set.
        return Intrinsics.areEqual(this.countryCode, "CA") && this.category != null && StringsKt.contains(this.category, "Tax Return - Spouse", false);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int optionalValue;
        // Every write below has a matching read at the same position in createFromParcel;
        // inserting or reordering one write shifts all later reads.
        Intrinsics.checkNotNullParameter(parcel, "dest");
        parcel.writeInt(this.cardId);
        // Enum values go out as name() and come back through valueOf, which throws for a name the
        // enum no longer has.
        parcel.writeString(this.serviceType.name());
        parcel.writeString(this.practiceType.name());
        parcel.writeString(this.title);
        parcel.writeString(this.subTitle);
        parcel.writeString(this.priority.name());
        parcel.writeInt(this.flagged ? 1 : 0);
        parcel.writeString(this.missingInfoStatus.name());
        parcel.writeString(this.eFileStatusProgress.name());
        // writeStringList stores a null list as a -1 length, and createStringArrayList turns that
        // back into null.
        parcel.writeStringList(this.selections);
        parcel.writeString(this.label);
        // Nullable Boolean: 0 when absent, otherwise a 1 marker followed by the value.
        Boolean optional = this.optionalFlag;
        // The reader stops after a first 0 and otherwise reads a second int. So null takes one
        // int, while FALSE takes two (1 then 0).
        if (optional == null) {
            optionalValue = 0;
        } else {
            parcel.writeInt(1);
            optionalValue = optional.booleanValue() ? 1 : 0;
        }
        parcel.writeInt(optionalValue);
        parcel.writeInt(this.sortOrder);
        parcel.writeString(this.stage.name());
        parcel.writeString(this.countryCode);
        parcel.writeStringList(this.taxReturnJurisList);
        // writeParcelable adds the class name and allows a null extraInfo; the reader passes this
        // class's loader to resolve it.
        parcel.writeParcelable(this.extraInfo, flags);
        // Milestones go inline with no null marker, so all four must be non-null, as the
        // constructor demands, and they are read back through Milestone.CREATOR directly.
        this.milestoneQuestionnaire.writeToParcel(parcel, flags);
        this.milestoneInProcess.writeToParcel(parcel, flags);
        this.milestoneDelivered.writeToParcel(parcel, flags);
        this.milestoneCompleted.writeToParcel(parcel, flags);
        parcel.writeInt(this.active ? 1 : 0);
        parcel.writeInt(this.stepCount);
        parcel.writeString(this.countryString);
        parcel.writeInt(this.sequenceNumber);
        // category is written last and may be null; readString returns that null, and
        // isSpouseTaxReturn then gives false.
        parcel.writeString(this.category);
    }

    public final int getSequenceNumber() {
        return this.sequenceNumber;
    }

    /**
     * Raw creator that rebuilds a card by reading in the writeToParcel order.
     */
    public static final class TaxReturnCardCreator implements Parcelable.Creator {
        @Override // android.os.Parcelable.Creator
        public final TaxReturnCard createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Arguments are evaluated left to right, so the reads run in parameter order, which
            // matches the write order. Example: after the label string comes the optionalFlag
            // marker int. A 0 yields null with no further read; otherwise one more int becomes the
            // Boolean. An enum name read as null makes valueOf throw.
            return new TaxReturnCard(parcel.readInt(), ServiceType.valueOf(parcel.readString()), PracticeType.valueOf(parcel.readString()), parcel.readString(), parcel.readString(), Priority.valueOf(parcel.readString()), parcel.readInt() != 0, MissingInfoFromEnum.valueOf(parcel.readString()), ESignCardType.valueOf(parcel.readString()), parcel.createStringArrayList(), parcel.readString(), parcel.readInt() == 0 ? null : Boolean.valueOf(parcel.readInt() != 0), parcel.readInt(), CaseStage.valueOf(parcel.readString()), parcel.readString(), parcel.createStringArrayList(), (DateDetail) parcel.readParcelable(TaxReturnCard.class.getClassLoader()), Milestone.CREATOR.createFromParcel(parcel), Milestone.CREATOR.createFromParcel(parcel), Milestone.CREATOR.createFromParcel(parcel), Milestone.CREATOR.createFromParcel(parcel), parcel.readInt() != 0, parcel.readInt(), parcel.readString(), parcel.readInt(), parcel.readString());
        }

        @Override // android.os.Parcelable.Creator
        public final TaxReturnCard[] newArray(int size) {
            return new TaxReturnCard[size];
        }
    }
}
