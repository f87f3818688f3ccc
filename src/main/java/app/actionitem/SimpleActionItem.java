package app.actionitem;

import T7.m_2;

import briefing.Briefing;
import briefing.CardType;
import briefing.Priority;

import android.os.Parcel;
import android.os.Parcelable;

import com.bridaren.wmodels.NeededByStatus.PracticeType;

import service.ServiceType;

/**
 * A minimal card with the four enum values, a sequence, a title, a subtitle and an enabled flag.
 */
public final class SimpleActionItem extends Briefing implements Parcelable {
    public static final Parcelable.Creator<SimpleActionItem> CREATOR = new SimpleActionItemCreator();
    private int sequence;
    private CardType category;
    private ServiceType typeOfService;
    private PracticeType practiceType;
    private Priority priority;
    private String title;
    private String subText;
    /**
     * enabled has no getter here, but it is still written and read, so it survives parcelling.
     */
    private boolean enabled;

    public static final class SimpleActionItemCreator implements Parcelable.Creator {
        @Override
        public final SimpleActionItem createFromParcel(Parcel parcel) {
            m_2.f(parcel, "parcel");
            // Arguments are evaluated left to right, so the read order is the constructor's
            // parameter order and must match writeToParcel. The four enums are rebuilt through
            // valueOf from the names written there.
            return new SimpleActionItem(parcel.readInt(), CardType.valueOf(parcel.readString()), ServiceType.valueOf(parcel.readString()), PracticeType.valueOf(parcel.readString()), Priority.valueOf(parcel.readString()), parcel.readString(), parcel.readString(), parcel.readInt() != 0);
        }

        @Override
        public final SimpleActionItem[] newArray(int size) {
            return new SimpleActionItem[size];
        }
    }

    public SimpleActionItem(int sequence, CardType actionCategoryType, ServiceType typeOfService, PracticeType practiceType, Priority priority, String title, String subText, boolean enabled) {
        m_2.f(actionCategoryType, "actionCategoryType");
        m_2.f(typeOfService, "typeOfService");
        m_2.f(practiceType, "practiceType");
        m_2.f(priority, "priority");
        m_2.f(title, "title");
        m_2.f(subText, "subText");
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
    public int getSequence() {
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
    public ServiceType getTypeOfService() {
        return this.typeOfService;
    }

    public String getSubText() {
        return this.subText;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel dest, int flags) {
        m_2.f(dest, "dest");
        dest.writeInt(this.sequence);
        dest.writeString(this.category.name());
        dest.writeString(this.typeOfService.name());
        dest.writeString(this.practiceType.name());
        dest.writeString(this.priority.name());
        dest.writeString(this.title);
        dest.writeString(this.subText);
        // enabled is stored as an int, 1 or 0. The reader treats any non-zero value as true.
        dest.writeInt(this.enabled ? 1 : 0);
    }
}
