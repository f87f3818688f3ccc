/*
 * Holds one case card that a briefing DateTask consumer reads and that Android passes between
 * components as a Parcel. The constructor rejects null for each object argument except dateDetail.
 * The DateTask overrides return stored fields directly: cardId as sort order, flagged as
 * completion, serviceType as status, countryString as subtitle and stepCount as days left.
 * writeToParcel and CaseCardCreator.createFromParcel share one fixed field order, and Milestone's
 * own parcel code carries the four Milestone objects inline, so a change on one side must be
 * mirrored on the other.
 */
package app.casefiles;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

import briefing.DateDetail;
import briefing.DateTask;
import briefing.Priority;

import com.bridaren.wmodels.NeededByStatus.MissingInfoFromEnum;
import com.bridaren.wmodels.NeededByStatus.PracticeType;

import service.ServiceType;

public final class CaseCard extends DateTask implements Parcelable {
    /**
     * Android locates this public static field by name to rebuild a CaseCard from a Parcel.
     */
    public static final Parcelable.Creator<CaseCard> CREATOR = new CaseCardCreator();
    private int cardId;
    private ServiceType serviceType;
    private PracticeType practiceType;
    private String title;
    private String subTitle;
    private boolean flagged;
    private Priority priority;
    private MissingInfoFromEnum missingInfoStatus;
    private int progress;
    private IssuingStage status;
    private DateDetail dateDetail;
    private Milestone milestoneGatherInfo;
    private Milestone milestoneInProcess;
    private Milestone milestoneSubmitToAuthorities;
    private Milestone milestoneIssued;
    private int stepCount;
    /**
     * The only final instance field; it is set once and reported as the subtitle.
     */
    private final String countryString;

    /**
     * dateDetail is the one object parameter not passed to Intrinsics.checkNotNullParameter. writeParcelable and
     * readParcelable carry a null for it, so getDateDetail may return null.
     */
    public CaseCard(int cardId, ServiceType serviceType, PracticeType practiceType, String title, String subTitle, boolean flagged, Priority priority, MissingInfoFromEnum missingInfoFromEnum, int progress, IssuingStage issuingStage, DateDetail dateDetail, Milestone milestoneGatherInfo, Milestone milestoneInProcess, Milestone milestoneSubmitToAuthorities, Milestone milestoneIssued, int stepCount, String countryString) {
        // Every check runs before any assignment, so a null argument stops construction before any
        // field is set; the quoted string is the name reported in the failure.
        Intrinsics.checkNotNullParameter(serviceType, "typeOfService");
        Intrinsics.checkNotNullParameter(practiceType, "practiceType");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(subTitle, "subTitle");
        Intrinsics.checkNotNullParameter(priority, "priority");
        Intrinsics.checkNotNullParameter(missingInfoFromEnum, "missingInfoStatus");
        Intrinsics.checkNotNullParameter(issuingStage, "status");
        Intrinsics.checkNotNullParameter(milestoneGatherInfo, "milestoneGatherInfo");
        Intrinsics.checkNotNullParameter(milestoneInProcess, "milestoneInProcess");
        Intrinsics.checkNotNullParameter(milestoneSubmitToAuthorities, "milestoneSubmitToAuthorities");
        Intrinsics.checkNotNullParameter(milestoneIssued, "milestoneIssued");
        Intrinsics.checkNotNullParameter(countryString, "countryString");
        this.cardId = cardId;
        this.serviceType = serviceType;
        this.practiceType = practiceType;
        this.title = title;
        this.subTitle = subTitle;
        this.flagged = flagged;
        this.priority = priority;
        this.missingInfoStatus = missingInfoFromEnum;
        this.progress = progress;
        this.status = issuingStage;
        this.dateDetail = dateDetail;
        this.milestoneGatherInfo = milestoneGatherInfo;
        this.milestoneInProcess = milestoneInProcess;
        this.milestoneSubmitToAuthorities = milestoneSubmitToAuthorities;
        this.milestoneIssued = milestoneIssued;
        this.stepCount = stepCount;
        this.countryString = countryString;
    }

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

    /**
     * Completion comes from flagged alone; the milestones' own completed flags do not feed into
     * it.
     */
    @Override // briefing.DateTask
    public boolean isCompleted() {
        return this.flagged;
    }

    @Override // briefing.DateTask
    public String getTitle() {
        return this.title;
    }

    /**
     * Status as seen through DateTask is the ServiceType, not the IssuingStage kept in status.
     */
    @Override // briefing.DateTask
    public ServiceType getStatus() {
        return this.serviceType;
    }

    /**
     * The DateTask subtitle is countryString, not subTitle.
     */
    @Override // briefing.DateTask
    public String getSubtitle() {
        return this.countryString;
    }

    @Override // briefing.DateTask
    public int getDaysLeft() {
        return this.stepCount;
    }

    @Override // briefing.DateTask
    public DateDetail getDateDetail() {
        return this.dateDetail;
    }

    /**
     * The milestone getters return the stored objects, so a caller's Milestone.setCompleted
     * changes this card's state.
     */
    public final Milestone getMilestoneGatherInfo() {
        return this.milestoneGatherInfo;
    }

    public final Milestone getMilestoneInProcess() {
        return this.milestoneInProcess;
    }

    public final Milestone getMilestoneIssued() {
        return this.milestoneIssued;
    }

    public final Milestone getMilestoneSubmitToAuthorities() {
        return this.milestoneSubmitToAuthorities;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "dest");
        // From here on the order is a wire format: createFromParcel reads the same values in the
        // same sequence, and moving one write misaligns every read after it.
        parcel.writeInt(this.cardId);
        // Enums travel as name() and come back through valueOf, which throws if the name no longer
        // matches a constant.
        parcel.writeString(this.serviceType.name());
        parcel.writeString(this.practiceType.name());
        parcel.writeString(this.title);
        parcel.writeString(this.subTitle);
        // Written as 1 or 0; the reader treats any nonzero int as true.
        parcel.writeInt(this.flagged ? 1 : 0);
        parcel.writeString(this.priority.name());
        parcel.writeString(this.missingInfoStatus.name());
        parcel.writeInt(this.progress);
        parcel.writeString(this.status.name());
        // writeParcelable stores the concrete class name with the value and accepts null, so an
        // absent dateDetail survives the round trip.
        parcel.writeParcelable(this.dateDetail, flags);
        // Milestones are written inline with no class name or null marker, so the reader calls
        // Milestone.CREATOR directly, and all four must be non-null, as the constructor requires.
        this.milestoneGatherInfo.writeToParcel(parcel, flags);
        this.milestoneInProcess.writeToParcel(parcel, flags);
        this.milestoneSubmitToAuthorities.writeToParcel(parcel, flags);
        this.milestoneIssued.writeToParcel(parcel, flags);
        parcel.writeInt(this.stepCount);
        parcel.writeString(this.countryString);
    }

    /**
     * Raw Parcelable.Creator that rebuilds a card field by field in writeToParcel's order.
     */
    public static final class CaseCardCreator implements Parcelable.Creator {
        @Override // android.os.Parcelable.Creator
        public final CaseCard createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Java evaluates arguments left to right, so the reads occur in parameter order, which
            // matches the write order. The first int becomes cardId, the next string goes to
            // ServiceType.valueOf, and so on. A null string here makes valueOf or a constructor
            // null check throw.
            return new CaseCard(parcel.readInt(), ServiceType.valueOf(parcel.readString()), PracticeType.valueOf(parcel.readString()), parcel.readString(), parcel.readString(), parcel.readInt() != 0, Priority.valueOf(parcel.readString()), MissingInfoFromEnum.valueOf(parcel.readString()), parcel.readInt(), IssuingStage.valueOf(parcel.readString()), (DateDetail) parcel.readParcelable(CaseCard.class.getClassLoader()), Milestone.CREATOR.createFromParcel(parcel), Milestone.CREATOR.createFromParcel(parcel), Milestone.CREATOR.createFromParcel(parcel), Milestone.CREATOR.createFromParcel(parcel), parcel.readInt(), parcel.readString());
        }

        @Override // android.os.Parcelable.Creator
        public final CaseCard[] newArray(int size) {
            return new CaseCard[size];
        }
    }
}
