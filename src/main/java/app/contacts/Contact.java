/*
 * Holds one contact's details as an immutable value that Android can pass between components as a
 * Parcelable. It is built either from explicit fields or from a ContactData plus a separate
 * practice string. equals and hashCode both cover all eleven fields in the same order.
 * writeToParcel and Creator.createFromParcel must read and write the fields in the same order,
 * with the nullable team-mailbox flag stored as a presence int followed by an optional value int.
 */
package app.contacts;

import android.os.Parcel;
import android.os.Parcelable;

import app.model.ContactData;

import kotlin.jvm.internal.Intrinsics;

public final class Contact implements Parcelable {

  /**
   * Required: the constructor rejects null, and hashCode calls id.hashCode() without a null guard.
   */
  private final String id;
  private final String name;
  private final String phone;
  private final String phoneExtension;
  private final String timeZone;
  /**
   * Required for the same reasons as id; hashCode reads it directly.
   */
  private final String email;
  /**
   * Three states: true, false or unknown (null). The parcel format keeps these three states apart.
   */
  private final Boolean teamMailbox;
  private final String officeName;
  private final String officeCountry;
  private final String photo;
  /**
   * Not taken from ContactData; the second constructor receives it as its own argument.
   */
  private final String practiceStr;

  @Override
  public final int describeContents() {
    // Returns 0 because the parcel holds only strings and ints, with no file descriptors.
    return 0;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    } else if (!(other instanceof Contact)) {
      return false;
    } else {
      Contact contact = (Contact) other;
      // Intrinsics.areEqual is null-safe, so two null fields count as equal. Comparison stops at
      // the first field that differs.
      if (!Intrinsics.areEqual(this.id, contact.id)) {
        return false;
      } else if (!Intrinsics.areEqual(this.name, contact.name)) {
        return false;
      } else if (!Intrinsics.areEqual(this.phone, contact.phone)) {
        return false;
      } else if (!Intrinsics.areEqual(this.phoneExtension, contact.phoneExtension)) {
        return false;
      } else if (!Intrinsics.areEqual(this.timeZone, contact.timeZone)) {
        return false;
      } else if (!Intrinsics.areEqual(this.email, contact.email)) {
        return false;
      } else if (!Intrinsics.areEqual(this.teamMailbox, contact.teamMailbox)) {
        return false;
      } else if (!Intrinsics.areEqual(this.officeName, contact.officeName)) {
        return false;
      } else if (!Intrinsics.areEqual(this.officeCountry, contact.officeCountry)) {
        return false;
      } else if (!Intrinsics.areEqual(this.photo, contact.photo)) {
        return false;
      } else {
        return Intrinsics.areEqual(this.practiceStr, contact.practiceStr);
      }
    }
  }

  @Override
  public int hashCode() {
    // Builds the hash as result = (result + fieldHash) * 31 for each field in equals order; a null
    // field adds 0. For example, if only id is set, every step just multiplies by 31, so the
    // result is id.hashCode() * 31^10.
    int result = this.id.hashCode() * 31;
    String value = this.name;
    result = (result + (value != null ? value.hashCode() : 0)) * 31;
    value = this.phone;

    int part;
    result = (result + (value != null ? value.hashCode() : 0)) * 31;
    value = this.phoneExtension;
    int defaultHash = 0;
    if (value != null) {
      part = value.hashCode();
    } else {
      part = 0;
    }

    result = (result + part) * 31;
    value = this.timeZone;
    if (value != null) {
      part = value.hashCode();
    } else {
      part = 0;
    }

    // The timeZone part is folded in first, then the non-null email hash is added. From here
    // `part` holds the running total and `result` briefly holds the flag's hash.
    part = ((result + part) * 31 + this.email.hashCode()) * 31;
    Boolean flag = this.teamMailbox;
    if (flag != null) {
      result = flag.hashCode();
    } else {
      result = 0;
    }

    // Folds the teamMailbox hash back in and returns the running total to `result` for the
    // remaining fields.
    result = (part + result) * 31;
    value = this.officeName;
    if (value != null) {
      part = value.hashCode();
    } else {
      part = 0;
    }

    result = (result + part) * 31;
    value = this.officeCountry;
    if (value != null) {
      part = value.hashCode();
    } else {
      part = 0;
    }

    result = (result + part) * 31;
    value = this.photo;
    if (value != null) {
      part = value.hashCode();
    } else {
      part = 0;
    }

    result = (result + part) * 31;
    value = this.practiceStr;
    // defaultHash is 0, so a null practiceStr adds nothing to the final sum.
    part = defaultHash;
    if (value != null) {
      part = value.hashCode();
    }

    return result + part;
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
    // The teamMailbox field is printed under the label isTeamMailbox.
    return "Contact(id=" + id + ", name=" + name + ", phone=" + phone + ", phoneExtension=" + phoneExtension + ", timeZone=" + timeZone + ", email=" + email + ", isTeamMailbox=" + teamMailbox + ", officeName=" + officeName + ", officeCountry=" + officeCountry + ", photo=" + photo + ", practiceStr=" + this.practiceStr + ")";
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
    // Writes a presence marker before the value. true is written as 1 then 1, false as 1 then 0,
    // and null as a single 0 with no second int.
    int teamMailboxBool = teamMailbox != null ? 1 : 0;
    dest.writeInt(teamMailboxBool);
    if (teamMailbox != null) {
      dest.writeInt(teamMailbox ? 1 : 0);
    }

    // These string writes must stay in step with the argument order read in
    // Creator.createFromParcel.
    dest.writeString(this.officeName);
    dest.writeString(this.officeCountry);
    dest.writeString(this.photo);
    dest.writeString(this.practiceStr);
  }


  /**
   * Android looks up this static CREATOR field by name to rebuild Contact instances from a Parcel.
   */
  public static final Parcelable.Creator<Contact> CREATOR = new Creator();

  public static final class Creator implements Parcelable.Creator {
    @Override
    public final Contact createFromParcel(Parcel parcel) {
      Intrinsics.checkNotNullParameter(parcel, "parcel");

      // Java evaluates arguments from left to right, so the reads happen in the order
      // writeToParcel wrote them. The team-mailbox value int is read only when the presence int is
      // non-zero. A null id or email string read back here makes the constructor throw.
      Contact contact = new Contact(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt() == 0 ? null : Boolean.valueOf(parcel.readInt() != 0), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString());

      return contact;

    }

    @Override
    public final Contact[] newArray(int size) {
      // Returns an array whose slots are all null, as Parcelable.Creator requires.
      return new Contact[size];
    }
  }


  public Contact(String id, String name, String phone,
                 String phoneExtension, String timeZone,
                 String email, Boolean teamMailbox, String officeName,
                 String officeCountry, String photo, String practiceStr) {

    // These calls throw for a null id or email, before any field is assigned.
    Intrinsics.checkNotNullParameter(id, "id");
    Intrinsics.checkNotNullParameter(email, "email");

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
    this.practiceStr = practiceStr;

  }

  public Contact(ContactData contactData, String practiceStr) {
    // Maps each ContactData getter to its position in the main constructor, and the team-mailbox
    // value comes from isTeamMailboxBool.
    this(checkedContactData(contactData).getId(),
            contactData.getName(),
            contactData.getPhone(),
            contactData.getPhoneExtension(),
            contactData.getTimeZone(),
            contactData.getEmail(),
            contactData.isTeamMailboxBool(),
            contactData.getOfficeName(),
            contactData.getOfficeCountry(),
            contactData.getPhoto(),
            practiceStr);
  }

  // Checks the parameter before any of its values are read for the main constructor
  private static ContactData checkedContactData(ContactData contactData) {
    // Returns the same instance, so the check can wrap the first argument expression inside
    // this(...).
    Intrinsics.checkNotNullParameter(contactData, "contactData");
    return contactData;
  }

  /**
   * Only email, name, officeCountry, photo and practiceStr have getters.
   */
  public final String getEmail() {
    return this.email;
  }
  public final String getName() {
    return this.name;
  }

  public final String getOfficeCountry() {
    return this.officeCountry;
  }

  public final String getPhoto() {
    return this.photo;
  }

  public final String getPracticeStr() {
    return this.practiceStr;
  }
}
