/*
 * Holds a contact's details together with its engagements and a practice-type grouping, as an
 * immutable value that can travel in a Parcel. equals and hashCode cover all twelve fields in one
 * fixed order. writeToParcel writes the scalar fields first, then the engagement count and each
 * EngagementTicket, and finally the practice type. Creator reads them back in exactly that order,
 * handing the same Parcel to EngagementTicket.CREATOR and EngagementByPracticeType.CREATOR so that
 * each one consumes its own fields.
 */
package app.contacts;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ContactTicket implements Parcelable {

  private final String id;
  private final String name;
  private final String phone;
  private final String phoneExtension;
  private final String timeZone;
  private final String email;
  private final Boolean teamMailbox;
  private final String officeName;
  private final String officeCountry;
  private final String photo;
  /**
   * Raw List that must contain only EngagementTicket elements, because writeToParcel casts each
   * one. The constructor rejects null.
   */
  private final List engagements;
  /**
   * Required; hashCode and writeToParcel call it without a null guard.
   */
  private final EngagementByPracticeType practiceType;

  @Override
  public final int describeContents() {
    return 0;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    } else if (!(other instanceof ContactTicket)) {
      return false;
    } else {
      ContactTicket ticket = (ContactTicket) other;
      if (!Intrinsics.areEqual(this.id, ticket.id)) {
        return false;
      } else if (!Intrinsics.areEqual(this.name, ticket.name)) {
        return false;
      } else if (!Intrinsics.areEqual(this.phone, ticket.phone)) {
        return false;
      } else if (!Intrinsics.areEqual(this.phoneExtension, ticket.phoneExtension)) {
        return false;
      } else if (!Intrinsics.areEqual(this.timeZone, ticket.timeZone)) {
        return false;
      } else if (!Intrinsics.areEqual(this.email, ticket.email)) {
        return false;
      } else if (!Intrinsics.areEqual(this.teamMailbox, ticket.teamMailbox)) {
        return false;
      } else if (!Intrinsics.areEqual(this.officeName, ticket.officeName)) {
        return false;
      } else if (!Intrinsics.areEqual(this.officeCountry, ticket.officeCountry)) {
        return false;
      } else if (!Intrinsics.areEqual(this.photo, ticket.photo)) {
        return false;
      } else if (!Intrinsics.areEqual(this.engagements, ticket.engagements)) {
        return false;
      } else {
        return Intrinsics.areEqual(this.practiceType, ticket.practiceType);
      }
    }
  }

  @Override
  public int hashCode() {
    // Uses the same 31-multiplier chain as Contact. Nullable fields add 0 when null, and id,
    // email, engagements and practiceType are hashed directly.
    int result = this.id.hashCode() * 31;
    String value = this.name;

    int part;
    result = (result + (value != null ? value.hashCode() : 0)) * 31;
    value = this.phone;


    result = (result + (value != null ? value.hashCode() : 0)) * 31;
    value = this.phoneExtension;


    result = (result + (value != null ? value.hashCode() : 0)) * 31;
    value = this.timeZone;


    // timeZone and email are folded into `part` here, which holds the running total while the flag
    // is added.
    part = ((result + (value != null ? value.hashCode() : 0)) * 31 + this.email.hashCode()) * 31;
    Boolean flag = this.teamMailbox;


    result = (part + (flag != null ? flag.hashCode() : 0)) * 31;
    value = this.officeName;


    result = (result + (value != null ? value.hashCode() : 0)) * 31;
    value = this.officeCountry;


    result = (result + (value != null ? value.hashCode() : 0)) * 31;
    value = this.photo;


    // The list hash depends on element order and on each EngagementTicket.hashCode. practiceType
    // is added last, without a final multiply.
    return ((result + (value != null ? value.hashCode() : 0)) * 31 + this.engagements.hashCode()) * 31 + this.practiceType.hashCode();
  }

  @Override
  public String toString() {
    String id = this.id;
    String name = this.name;
    String phone = this.phone;
    String phoneExtension = this.phoneExtension;
    String timeZone = this.timeZone;
    String email = this.email;
    Boolean teamMailbox = this.teamMailbox;
    String officeName = this.officeName;
    String officeCountry = this.officeCountry;
    String photo = this.photo;

    return ("ContactTicket(id=" + id + ", name=" + name + ", phone=" + phone + "," +
            " phoneExtension=" + phoneExtension + ", timeZone=" + timeZone + ", email=" + email + "," +
            " isTeamMailbox=" + teamMailbox + ", officeName=" + officeName + ", officeCountry=" + officeCountry + ", photo=" + photo + ", engs=" + this.engagements + "," +
            " practiceType=" + this.practiceType + ")");
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    Intrinsics.checkNotNullParameter(dest, "dest");
    dest.writeString(this.id);
    dest.writeString(this.name);
    dest.writeString(this.phone);
    dest.writeString(this.phoneExtension);
    dest.writeString(this.timeZone);

    dest.writeString(this.email);
    Boolean teamMailbox = this.teamMailbox;
    // Presence marker: 1 followed by the flag value, or just 0 when the flag is null.
    int teamMailboxBool = teamMailbox != null ? 1 : 0;
    dest.writeInt(teamMailboxBool);

    if (teamMailbox != null) {
      dest.writeInt(teamMailbox ? 1 : 0);
    }

    dest.writeString(this.officeName);
    dest.writeString(this.officeCountry);
    dest.writeString(this.photo);
    List engagements = this.engagements;

    // The count goes first so the reader knows how many EngagementTicket records follow. An empty
    // list writes just 0.
    dest.writeInt(engagements.size());
    Iterator iterator = engagements.iterator();

    while (iterator.hasNext()) {
      ((EngagementTicket) iterator.next()).writeToParcel(dest, flags);
    }

    // Written last; createFromParcel reads it only after all the engagements.
    this.practiceType.writeToParcel(dest, flags);
  }

  public static final Parcelable.Creator<ContactTicket> CREATOR = new Creator();

  public static final class Creator implements Parcelable.Creator {
    @Override
    public final ContactTicket createFromParcel(Parcel parcel) {
      Intrinsics.checkNotNullParameter(parcel, "parcel");
      String id = parcel.readString();
      String name = parcel.readString();
      String phone = parcel.readString();
      String phoneExtension = parcel.readString();
      String timeZone = parcel.readString();
      String email = parcel.readString();
      // The second readInt runs only when the presence marker is non-zero, which mirrors
      // writeToParcel.
      Boolean teamMailbox = parcel.readInt() == 0 ? null : Boolean.valueOf(parcel.readInt() != 0);
      String officeName = parcel.readString();
      String officeCountry = parcel.readString();
      String photo = parcel.readString();
      int size = parcel.readInt();
      // Presizes the list to the count that was read.
      ArrayList engagements = new ArrayList(size);

      // Each createFromParcel call consumes one engagement's fields, so exactly `size` records are
      // read before the practice type.
      for (int index = 0; index != size; ++index) {
        engagements.add(EngagementTicket.CREATOR.createFromParcel(parcel));
      }

      // The practice type is read from the Parcel last, after the engagements.
      ContactTicket ticket = new ContactTicket(id, name, phone, phoneExtension, timeZone, email, teamMailbox, officeName, officeCountry, photo, (List) engagements, EngagementByPracticeType.CREATOR.createFromParcel(parcel));

      return ticket;
    }

    @Override
    public final ContactTicket[] newArray(int size) {
      return new ContactTicket[size];
    }
  }


  public ContactTicket(String id,
                       String name, String phone,
                       String phoneExtension, String timeZone,
                       String email, Boolean teamMailbox,
                       String officeName, String officeCountry,
                       String photo, List engs,
                       EngagementByPracticeType practiceType) {

    // id, email, engs and practiceType must all be non-null, or construction throws before any
    // field is set.
    Intrinsics.checkNotNullParameter(id, "id");
    Intrinsics.checkNotNullParameter(email, "email");
    Intrinsics.checkNotNullParameter(engs, "engs");
    Intrinsics.checkNotNullParameter(practiceType, "practiceType");

    this.id = id;
    this.name = name;
    this.phone = phone;
    this.phoneExtension = phoneExtension;
    this.timeZone = timeZone;

    this.email = email;
    this.teamMailbox = teamMailbox;
    this.officeName = officeName;
    this.officeCountry = officeCountry;
    this.photo = photo;
    this.engagements = engs;
    this.practiceType = practiceType;

  }
}
