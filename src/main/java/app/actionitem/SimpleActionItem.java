/*
 * Holds the smallest briefing item: a sequence, the card, service, practice and priority enums, a
 * title, a sub text and an enabled flag. It serves them through the Briefing getters and flattens
 * all eight values into a Parcel, which SimpleActionItemCreator reads back in the same order.
 * getSortOrder reports sequence.
 */
package app.actionitem;

import kotlin.jvm.internal.Intrinsics;

import briefing.Briefing;
import briefing.CardType;
import briefing.Priority;

import android.os.Parcel;
import android.os.Parcelable;

import com.bridaren.wmodels.NeededByStatus.PracticeType;

import service.ServiceType;

public final class SimpleActionItem extends Briefing implements Parcelable {
    /**
     * Android looks up this field by the name CREATOR when unparceling a SimpleActionItem;
     * newArray lets it build typed arrays.
     */
    public static final Parcelable.Creator<SimpleActionItem> CREATOR = new SimpleActionItemCreator();
    private int sequence;
    private CardType category;
    private ServiceType typeOfService;
    private PracticeType practiceType;
    private Priority priority;
    private String title;
    private String subText;
    private boolean enabled;

    public static final class SimpleActionItemCreator implements Parcelable.Creator {
        @Override
        public final SimpleActionItem createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Reads in write order. Each enum is rebuilt by valueOf from its name, which throws
            // IllegalArgumentException if a constant written earlier no longer exists. The last
            // int maps to enabled, with any non-zero value meaning true.
            return new SimpleActionItem(parcel.readInt(), CardType.valueOf(parcel.readString()), ServiceType.valueOf(parcel.readString()), PracticeType.valueOf(parcel.readString()), Priority.valueOf(parcel.readString()), parcel.readString(), parcel.readString(), parcel.readInt() != 0);
        }

        @Override
        public final SimpleActionItem[] newArray(int size) {
            return new SimpleActionItem[size];
        }
    }

    /**
     * The four enum arguments, title and subText must be non-null, or checkNotNullParameter throws
     * before any field is set.
     */
    public SimpleActionItem(int sequence, CardType actionCategoryType, ServiceType typeOfService, PracticeType practiceType, Priority priority, String title, String subText, boolean enabled) {
        Intrinsics.checkNotNullParameter(actionCategoryType, "actionCategoryType");
        Intrinsics.checkNotNullParameter(typeOfService, "typeOfService");
        Intrinsics.checkNotNullParameter(practiceType, "practiceType");
        Intrinsics.checkNotNullParameter(priority, "priority");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(subText, "subText");
        this.sequence = sequence;
        this.category = actionCategoryType;
        this.typeOfService = typeOfService;
        this.practiceType = practiceType;
        this.priority = priority;
        this.title = title;
        this.subText = subText;
        this.enabled = enabled;
    }

    @Override // briefing.Briefing
    public int getSortOrder() {
        return this.sequence;
    }

    @Override // briefing.Briefing
    public PracticeType getPracticeType() {
        return this.practiceType;
    }

    @Override // briefing.Briefing
    public Priority getPriority() {
        return this.priority;
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override // briefing.Briefing
    public String getTitle() {
        return this.title;
    }

    @Override // briefing.Briefing
    public ServiceType getStatus() {
        return this.typeOfService;
    }

    public String getSubText() {
        return this.subText;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        // The order is sequence, four enum names, title, subText, enabled; it must match the
        // creator's reads one for one.
        dest.writeInt(this.sequence);
        dest.writeString(this.category.name());
        dest.writeString(this.typeOfService.name());
        dest.writeString(this.practiceType.name());
        dest.writeString(this.priority.name());
        dest.writeString(this.title);
        dest.writeString(this.subText);
        dest.writeInt(this.enabled ? 1 : 0);
    }
}
