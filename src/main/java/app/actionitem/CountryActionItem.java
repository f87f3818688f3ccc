/*
 * Describes a per-country briefing item with a country code, an optional label, a spouse flag, an
 * index and a display order, alongside the Briefing getters. All twelve constructor values travel
 * through a Parcel. writeToParcel and CountryActionItemCreator must keep the same order, with
 * enums written by constant name and booleans as 1 or 0. isSpouseReturnInCanada combines
 * countryCode and label to single out one kind of item, and getSortOrder reports sequence.
 */
package app.actionitem;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import briefing.Briefing;
import briefing.CardType;
import briefing.Priority;

import android.os.Parcel;
import android.os.Parcelable;

import com.bridaren.wmodels.NeededByStatus.PracticeType;

import service.ServiceType;

public final class CountryActionItem extends Briefing implements Parcelable {
    public static final Parcelable.Creator<CountryActionItem> CREATOR = new CountryActionItemCreator();
    private CardType category;
    private String countryCode;
    private int displayOrder;
    private int index;
    private String label;
    private PracticeType practiceType;
    private Priority priority;
    private int sequence;
    private String subText;
    private String title;
    private boolean withSpouse;
    private ServiceType typeOfService;

    public static final class CountryActionItemCreator implements Parcelable.Creator {
        @Override
        public final CountryActionItem createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Reads sequence, the four enum names, title, subText, withSpouse, index, label,
            // countryCode and displayOrder in write order; label may come back null, and the
            // constructor lets that through.
            return new CountryActionItem(parcel.readInt(), CardType.valueOf(parcel.readString()), ServiceType.valueOf(parcel.readString()), PracticeType.valueOf(parcel.readString()), Priority.valueOf(parcel.readString()), parcel.readString(), parcel.readString(), parcel.readInt() != 0, parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readInt());
        }

        @Override
        public final CountryActionItem[] newArray(int size) {
            return new CountryActionItem[size];
        }
    }

    /**
     * label is the only string argument not passed to Intrinsics.checkNotNullParameter.
     */
    public CountryActionItem(int sequence, CardType actionCategoryType, ServiceType typeOfService, PracticeType practiceType, Priority priority, String title, String subText, boolean withSpouse, int index, String label, String countryCode, int displayOrder) {
        Intrinsics.checkNotNullParameter(actionCategoryType, "actionCategoryType");
        Intrinsics.checkNotNullParameter(typeOfService, "typeOfService");
        Intrinsics.checkNotNullParameter(practiceType, "practiceType");
        Intrinsics.checkNotNullParameter(priority, "priority");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(subText, "subText");
        Intrinsics.checkNotNullParameter(countryCode, "countryCode");
        this.sequence = sequence;
        this.category = actionCategoryType;
        this.typeOfService = typeOfService;
        this.practiceType = practiceType;
        this.priority = priority;
        this.title = title;
        this.subText = subText;
        this.withSpouse = withSpouse;
        this.index = index;
        this.label = label;
        this.countryCode = countryCode;
        this.displayOrder = displayOrder;
    }

    @Override // briefing.Briefing
    public int getSortOrder() {
        // The sort key is sequence; index and displayOrder are carried along but are not part of
        // it.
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

    public final int getIndex() {
        return this.index;
    }

    public String getSubText() {
        return this.subText;
    }

    // Country code "CA" and a label matching the spouse tax return
    public final boolean isSpouseReturnInCanada() {
        // Both tests are case-sensitive: countryCode must equal "CA" exactly, and contains runs
        // with ignoreCase false. For example "CA" with label "Tax Return - Spouse (final)" gives
        // true, while "ca", or a label "tax return - spouse", gives false. The null check comes
        // before contains, so a null label yields false instead of throwing.
        return Intrinsics.areEqual(this.countryCode, "CA") && this.label != null && StringsKt.contains(this.label, "Tax Return - Spouse", false);
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        dest.writeInt(this.sequence);
        dest.writeString(this.category.name());
        dest.writeString(this.typeOfService.name());
        dest.writeString(this.practiceType.name());
        dest.writeString(this.priority.name());
        dest.writeString(this.title);
        dest.writeString(this.subText);
        dest.writeInt(this.withSpouse ? 1 : 0);
        dest.writeInt(this.index);
        // writeString accepts null, so a null label round-trips as null through readString in the
        // creator.
        dest.writeString(this.label);
        dest.writeString(this.countryCode);
        dest.writeInt(this.displayOrder);
    }
}
