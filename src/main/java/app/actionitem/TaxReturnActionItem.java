/*
 * Describes a tax-return briefing item alongside the Briefing getters. It holds a count,
 * description, detail and tag type, a jurisdictions list, a second list of tax-return
 * jurisdictions, a three-state required flag and a completed flag. writeToParcel writes the
 * fifteen constructor values in order and TaxReturnActionItemCreator reads them back. The optional
 * Boolean takes one or two ints depending on whether it is null, so the creator reads into local
 * variables in order to branch before it finishes. getSortOrder reports sequence.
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

import java.util.List;

public final class TaxReturnActionItem extends Briefing implements Parcelable {
    public static final Parcelable.Creator<TaxReturnActionItem> CREATOR = new TaxReturnActionItemCreator();
    private int sequence;
    private CardType category;
    private int count;
    private String description;
    private String detail;
    private boolean isCompleted;
    /**
     * Two separate lists: jurisdictions may be null, while taxReturnJurisList is null-checked by
     * the constructor.
     */
    private List<String> jurisdictions;
    private PracticeType practiceType;
    private Priority priority;
    private Boolean required;
    private String subText;
    private String tagType;
    private List<String> taxReturnJurisList;
    private String title;
    private ServiceType typeOfService;

    public static final class TaxReturnActionItemCreator implements Parcelable.Creator {
        @Override
        public final TaxReturnActionItem createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Locals let the conditional read of required sit between detail and
            // taxReturnJurisList, exactly where writeToParcel put it.
            int sequence = parcel.readInt();
            CardType actionCategoryType = CardType.valueOf(parcel.readString());
            ServiceType typeOfService = ServiceType.valueOf(parcel.readString());
            PracticeType practiceType = PracticeType.valueOf(parcel.readString());
            Priority priority = Priority.valueOf(parcel.readString());
            String title = parcel.readString();
            int count = parcel.readInt();
            String description = parcel.readString();
            // createStringArrayList returns null when writeStringList was given a null list, so a
            // null jurisdictions round-trips as null.
            List<String> jurisdictions = parcel.createStringArrayList();
            String tagType = parcel.readString();
            String detail = parcel.readString();
            // A presence flag precedes the optional Boolean
            Boolean required = null;
            // Traced: null was written as a single 0, so nothing more is read; TRUE was written as
            // 1 then 1 and FALSE as 1 then 0, so the second int picks the value.
            if (parcel.readInt() != 0) {
                required = Boolean.valueOf(parcel.readInt() != 0);
            }
            // Java evaluates these arguments left to right, so taxReturnJurisList, subText and
            // isCompleted are read in that order, matching the last three writes.
            return new TaxReturnActionItem(sequence, actionCategoryType, typeOfService, practiceType, priority, title, count, description, jurisdictions, tagType, detail, required, parcel.createStringArrayList(), parcel.readString(), parcel.readInt() != 0);
        }

        @Override
        public final TaxReturnActionItem[] newArray(int size) {
            return new TaxReturnActionItem[size];
        }
    }

    /**
     * description, jurisdictions, tagType and detail are not passed to Intrinsics.checkNotNullParameter, unlike the other
     * object arguments. required is a Boolean with three states: null, true and false.
     */
    public TaxReturnActionItem(int sequence, CardType actionCategoryType, ServiceType typeOfService, PracticeType practiceType, Priority priority, String title, int count, String description, List jurisdictions, String tagType, String detail, Boolean required, List<String> taxReturnJurisList, String subText, boolean isCompleted) {
        Intrinsics.checkNotNullParameter(actionCategoryType, "actionCategoryType");
        Intrinsics.checkNotNullParameter(typeOfService, "typeOfService");
        Intrinsics.checkNotNullParameter(practiceType, "practiceType");
        Intrinsics.checkNotNullParameter(priority, "priority");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(taxReturnJurisList, "taxReturnJurisList");
        Intrinsics.checkNotNullParameter(subText, "subText");
        this.sequence = sequence;
        this.category = actionCategoryType;
        this.typeOfService = typeOfService;
        this.practiceType = practiceType;
        this.priority = priority;
        this.title = title;
        this.count = count;
        this.description = description;
        this.jurisdictions = jurisdictions;
        this.tagType = tagType;
        this.detail = detail;
        this.required = required;
        this.taxReturnJurisList = taxReturnJurisList;
        this.isCompleted = isCompleted;
        this.subText = subText;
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

    public final String getDetail() {
        return this.detail;
    }

    /**
     * Returned as a raw List, the same object the constructor received.
     */
    public final List getJurisdictions() {
        return this.jurisdictions;
    }

    public final int getCount() {
        return this.count;
    }

    /**
     * May return null, distinct from false, when the item was built without a required value.
     */
    public final Boolean getRequired() {
        return this.required;
    }

    public final String getDescription() {
        return this.description;
    }

    public String getSubText() {
        return this.subText;
    }

    public final String getTagType() {
        return this.tagType;
    }

    public final List getTaxReturnJurisList() {
        return this.taxReturnJurisList;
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
        dest.writeInt(this.count);
        dest.writeString(this.description);
        dest.writeStringList(this.jurisdictions);
        dest.writeString(this.tagType);
        dest.writeString(this.detail);
        // Read once into a local so the null test and the unboxing below see the same value.
        Boolean required = this.required;
        // The presence int lets the reader tell null from false: required = FALSE writes 1 then 0,
        // while required = null writes only 0, one int shorter.
        if (required == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            dest.writeInt(required.booleanValue() ? 1 : 0);
        }
        dest.writeStringList(this.taxReturnJurisList);
        dest.writeString(this.subText);
        // isCompleted is last in the Parcel; a new field appended after it needs a matching read
        // appended after the creator's final readInt.
        dest.writeInt(this.isCompleted ? 1 : 0);
    }
}
