/*
 * Represents a dated task: a DateTask carrying five stage milestones, a ProcessStatus and an
 * optional DateDetail, passed between Android components as a Parcelable. The constructor
 * null-checks every object argument except dateDetail and stores them. Two int arguments land in
 * fields with swapped names: sequence goes to orderIndex and sortOrder goes to sequence. Inherited
 * getters read fields that differ from their names; for example, getDaysLeft returns the sortOrder
 * argument and getSubtitle returns the country. writeToParcel and
 * NeededByItemCreator.createFromParcel share one fixed value order, with the milestones in
 * questionnaire, assessment, process, submission, issuance order.
 */
package app.casefiles;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

import com.bridaren.wmodels.NeededByStatus.MissingInfoFromEnum;
import com.bridaren.wmodels.NeededByStatus.PracticeType;

import briefing.DateDetail;
import briefing.DateTask;
import briefing.Priority;
import service.ServiceType;

public final class NeededByItem extends DateTask implements Parcelable {
    private final String countryName;
    private int itemId;
    private ServiceType serviceType;
    private PracticeType practiceType;
    private String title;
    private String subTitle;
    private Priority priority;
    private MissingInfoFromEnum missingInfoStatus;
    private boolean needed;
    /**
     * May be null, since the constructor does not check it; getDateDetail returns it as stored.
     */
    private DateDetail extraInfo;
    /**
     * Holds the constructor's sortOrder argument and is what getDaysLeft returns.
     */
    private int sequence;

    private Milestone questionnaireMilestone;

    private Milestone assessmentMilestone;

    private Milestone processMilestone;

    /**
     * Travels through the parcel as its name() string.
     */
    private ProcessStatus status;
    private Milestone submissionMilestone;
    private Milestone issuanceMilestone;
    /**
     * Holds the constructor's sequence argument and is parcelled right after missingInfoStatus.
     */
    private int orderIndex;

    public NeededByItem(int id, ServiceType typeOfService, PracticeType practiceType, String title, String subTitle,boolean isNeeded, Priority priority, MissingInfoFromEnum missingInfoStatus, int sequence, ProcessStatus status, DateDetail dateDetail, Milestone milestoneQuestionnaireOrGatherInfo, Milestone milestoneInAssessment, Milestone milestoneInProcess, Milestone milestoneSubmission, Milestone milestoneIssuance, int sortOrder, String countryString) {
        Intrinsics.checkNotNullParameter(typeOfService, "typeOfService");
        Intrinsics.checkNotNullParameter(practiceType, "practiceType");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(subTitle, "subTitle");
        Intrinsics.checkNotNullParameter(priority, "priority");
        Intrinsics.checkNotNullParameter(missingInfoStatus, "missingInfoStatus");
        Intrinsics.checkNotNullParameter(status, "status");
        Intrinsics.checkNotNullParameter(milestoneQuestionnaireOrGatherInfo, "milestoneQuestionnaireOrGatherInfo");
        Intrinsics.checkNotNullParameter(milestoneInAssessment, "milestoneInAssessment");
        Intrinsics.checkNotNullParameter(milestoneInProcess, "milestoneInProcess");
        Intrinsics.checkNotNullParameter(milestoneSubmission, "milestoneSubmission");
        Intrinsics.checkNotNullParameter(milestoneIssuance, "milestoneIssuance");
        Intrinsics.checkNotNullParameter(countryString, "countryString");
        this.itemId = id;
        this.serviceType = typeOfService;
        this.practiceType = practiceType;
        this.title = title;
        this.subTitle = subTitle;
        this.needed = isNeeded;
        this.priority = priority;
        this.missingInfoStatus = missingInfoStatus;
        // Example: passing sequence 3 and sortOrder 7 leaves orderIndex at 3 and sequence at 7, so
        // getDaysLeft returns 7.
        this.orderIndex = sequence;
        this.status = status;
        this.extraInfo = dateDetail;
        this.questionnaireMilestone = milestoneQuestionnaireOrGatherInfo;
        this.assessmentMilestone = milestoneInAssessment;
        this.processMilestone = milestoneInProcess;
        this.submissionMilestone = milestoneSubmission;
        this.issuanceMilestone = milestoneIssuance;
        this.sequence = sortOrder;
        this.countryName = countryString;
    }



    @Override
    public int getSortOrder() {
        return itemId;
    }

    @Override
    public PracticeType getPracticeType() {
        return practiceType;
    }

    @Override
    public Priority getPriority() {
        return priority;
    }

    @Override
    public boolean isCompleted() {
        return needed;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public ServiceType getStatus() {
        return serviceType;
    }

    @Override
    public String getSubtitle() {
        return countryName;
    }
    @Override
    public int getDaysLeft() {
        return sequence;
    }

    @Override
    public DateDetail getDateDetail() {
        return extraInfo;
    }

    public final Milestone getAssessmentMilestone() {
        return assessmentMilestone;
    }


    public final Milestone getProcessMilestone() {
        return processMilestone;
    }

    public final Milestone getIssuanceMilestone() {
        return issuanceMilestone;
    }

    public final Milestone getQuestionnaireMilestone() {
        return questionnaireMilestone;
    }

    public final Milestone getSubmissionMilestone() {
        return submissionMilestone;
    }

    /**
     * The field order here is the parcel contract: id, service type, practice type, title,
     * subTitle, needed as 1 or 0, priority, missing-info, orderIndex, status, extraInfo, the five
     * milestones, sequence, country.
     */
    @Override
    public final void writeToParcel(Parcel dest, int FlagValue) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        dest.writeInt(itemId);
        dest.writeString(serviceType.name());
        dest.writeString(practiceType.name());
        dest.writeString(title);
        dest.writeString(subTitle);
        dest.writeInt(needed ? 1 : 0);
        dest.writeString(priority.name());
        dest.writeString(missingInfoStatus.name());
        dest.writeInt(orderIndex);
        dest.writeString(status.name());
        // writeParcelable records the DateDetail's class name before its contents and accepts
        // null, which readParcelable turns back into null.
        dest.writeParcelable(extraInfo, FlagValue);
        // Each milestone writes itself inline with no class name, so the reader must call
        // Milestone.CREATOR five times in this same order.
        questionnaireMilestone.writeToParcel(dest, FlagValue);
        assessmentMilestone.writeToParcel(dest, FlagValue);
        processMilestone.writeToParcel(dest, FlagValue);
        submissionMilestone.writeToParcel(dest, FlagValue);
        issuanceMilestone.writeToParcel(dest, FlagValue);
        dest.writeInt(sequence);
        dest.writeString(countryName);
    }

    /**
     * The public static CREATOR field, which the platform finds by name to rebuild NeededByItem
     * instances.
     */
    public static final Creator<NeededByItem> CREATOR = new NeededByItemCreator();

    public static final class NeededByItemCreator implements Creator {
        /**
         * Arguments are read in the order writeToParcel wrote them, so the constructor's parameter
         * order must match. NeededByItem's class loader resolves the DateDetail class name that
         * writeParcelable recorded. Unknown or null enum names make valueOf throw.
         */
        @Override
        public final NeededByItem createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new NeededByItem(
                    parcel.readInt(),
                    ServiceType.valueOf(parcel.readString()),
                    PracticeType.valueOf(parcel.readString()),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0,
                    Priority.valueOf(parcel.readString()),
                    MissingInfoFromEnum.valueOf(parcel.readString()),
                    parcel.readInt(),
                    ProcessStatus.valueOf(parcel.readString()),
                    (DateDetail) parcel.readParcelable(NeededByItem.class.getClassLoader()),
                    Milestone.CREATOR.createFromParcel(parcel),
                    Milestone.CREATOR.createFromParcel(parcel),
                    Milestone.CREATOR.createFromParcel(parcel),
                    Milestone.CREATOR.createFromParcel(parcel),
                    Milestone.CREATOR.createFromParcel(parcel),
                    parcel.readInt(),
                    parcel.readString());
        }

        @Override
        public final NeededByItem[] newArray(int size) {
            return new NeededByItem[size];
        }
    }
}
