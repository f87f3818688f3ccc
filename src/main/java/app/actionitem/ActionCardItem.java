/*
 * Holds the text of an action card (title, sub text, count, product name, date descriptor and
 * mobile description) and serves it through the Briefing getters, plain accessors and an Android
 * Parcel. writeToParcel and ActionCardItemCreator.createFromParcel must agree on the order of
 * those six values. The other fields are never written to the Parcel; they get their initial
 * values again when the creator calls the constructor, so a parceled copy has the same priority,
 * practice type, service type and category as the original.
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

public final class ActionCardItem extends Briefing implements Parcelable {
    /**
     * Android looks up this field by the name CREATOR when it rebuilds an ActionCardItem from a
     * Parcel; newArray lets it build typed arrays.
     */
    public static final Parcelable.Creator<ActionCardItem> CREATOR = new ActionCardItemCreator();
    private CardType category;
    private int count;
    private String dateDescriptor;
    private String mobileDescription;
    private String productName;
    /**
     * No code in this class assigns sortOrder, so getSortOrder reports 0 for every instance.
     */
    private int sortOrder;
    private PracticeType practiceType = PracticeType.TAX;
    private Priority priority = Priority.CRITICAL;
    private ServiceType typeOfService = ServiceType.ACTION_CARD_ITEM;
    private String title;
    private String subText;

    public static final class ActionCardItemCreator implements Parcelable.Creator {
        @Override
        public final ActionCardItem createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Reads title, subText, count, productName, dateDescriptor and mobileDescription in
            // the order writeToParcel wrote them; Java evaluates arguments left to right, which
            // keeps each read matched to its constructor parameter.
            return new ActionCardItem(parcel.readString(), parcel.readString(), parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readString());
        }

        @Override
        public final ActionCardItem[] newArray(int size) {
            return new ActionCardItem[size];
        }
    }

    public ActionCardItem(String title, String subText, int count, String productName, String dateDescriptor, String mobileDescription) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(subText, "subText");
        Intrinsics.checkNotNullParameter(productName, "productName");
        Intrinsics.checkNotNullParameter(dateDescriptor, "dateDescriptor");
        Intrinsics.checkNotNullParameter(mobileDescription, "mobileDescription");
        this.title = title;
        this.subText = subText;
        this.count = count;
        this.productName = productName;
        this.dateDescriptor = dateDescriptor;
        this.mobileDescription = mobileDescription;
        // category is not a parameter, so every instance, including one rebuilt from a Parcel, is
        // an ACTION_CARD.
        this.category = CardType.ACTION_CARD;
    }

    @Override // briefing.Briefing
    public int getSortOrder() {
        return this.sortOrder;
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

    public final String getDateDescriptor() {
        return this.dateDescriptor;
    }

    public final String getMobileDescription() {
        return this.mobileDescription;
    }

    public final String getProductName() {
        return this.productName;
    }

    public String getSubText() {
        return this.subText;
    }

    public final int getCount() {
        return this.count;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        // Only these six values go into the Parcel; any change to their order or count needs the
        // same change in createFromParcel, or later values are read from the wrong positions.
        dest.writeString(this.title);
        dest.writeString(this.subText);
        dest.writeInt(this.count);
        dest.writeString(this.productName);
        dest.writeString(this.dateDescriptor);
        dest.writeString(this.mobileDescription);
    }
}
