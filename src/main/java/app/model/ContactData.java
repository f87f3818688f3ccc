/*
 * Holds one contact's details. The constructor checks that id and email are non-null, and the
 * other eight values may be null. Fields are set only in the constructor and read through getters,
 * so an instance does not change once built. equals, hashCode and toString cover all ten fields,
 * so two contacts with the same values are equal and hash alike.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;

public final class ContactData {
   private String id;
   private String email;
   private String name;
   private String phone;
   private String phoneExtension;
   private String timeZone;
   private String officeName;
   private String officeCountry;
   private boolean teamMailboxBool;
   private String photo;

   /**
    * Only id and email are checked; a null in either throws before any field is set, while a null
    * for the others is stored as is.
    */
   public ContactData(String id, String email, String name, String phone, String phoneExtension, String timeZone, String officeName, String officeCountry, boolean teamMailboxBool, String photo) {
      Intrinsics.checkNotNullParameter(id, "id");
      Intrinsics.checkNotNullParameter(email, "email");
      this.id = id;
      this.email = email;
      this.name = name;
      this.phone = phone;
      this.phoneExtension = phoneExtension;
      this.timeZone = timeZone;
      this.officeName = officeName;
      this.officeCountry = officeCountry;
      this.teamMailboxBool = teamMailboxBool;
      this.photo = photo;
   }

   public final String getEmail() {
      return this.email;
   }

   public final String getId() {
      return this.id;
   }

   public final String getName() {
      return this.name;
   }

   public final String getOfficeCountry() {
      return this.officeCountry;
   }

   public final String getOfficeName() {
      return this.officeName;
   }

   public final String getPhone() {
      return this.phone;
   }

   public final String getPhoneExtension() {
      return this.phoneExtension;
   }

   public final String getPhoto() {
      return this.photo;
   }

   public final boolean isTeamMailboxBool() {
      return this.teamMailboxBool;
   }

   public final String getTimeZone() {
      return this.timeZone;
   }

   /**
    * Fields are compared in declaration order, and the first difference returns false. areEqual
    * treats two nulls as equal, so optional fields left null on both sides still match.
    */
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ContactData)) {
         return false;
      } else {
         ContactData that = (ContactData)other;
         if (!Intrinsics.areEqual(this.id, that.id)) {
            return false;
         } else if (!Intrinsics.areEqual(this.email, that.email)) {
            return false;
         } else if (!Intrinsics.areEqual(this.name, that.name)) {
            return false;
         } else if (!Intrinsics.areEqual(this.phone, that.phone)) {
            return false;
         } else if (!Intrinsics.areEqual(this.phoneExtension, that.phoneExtension)) {
            return false;
         } else if (!Intrinsics.areEqual(this.timeZone, that.timeZone)) {
            return false;
         } else if (!Intrinsics.areEqual(this.officeName, that.officeName)) {
            return false;
         } else if (!Intrinsics.areEqual(this.officeCountry, that.officeCountry)) {
            return false;
         } else if (this.teamMailboxBool != that.teamMailboxBool) {
            return false;
         } else {
            return Intrinsics.areEqual(this.photo, that.photo);
         }
      }
   }

   public int hashCode() {
      // Each step multiplies by 31 and adds the next field's hash. id and email are hashed
      // directly because the constructor rejects null for them, and each optional field adds 0
      // when null. For id a and email b, the first step is 97 * 31 + 98 = 3105, which is then
      // multiplied by 31.
      int result = (this.id.hashCode() * 31 + this.email.hashCode()) * 31;
      result = (result + (this.name == null ? 0 : this.name.hashCode())) * 31;
      result = (result + (this.phone == null ? 0 : this.phone.hashCode())) * 31;
      result = (result + (this.phoneExtension == null ? 0 : this.phoneExtension.hashCode())) * 31;
      result = (result + (this.timeZone == null ? 0 : this.timeZone.hashCode())) * 31;
      result = (result + (this.officeName == null ? 0 : this.officeName.hashCode())) * 31;
      // The flag hashes through Boolean.hashCode, which gives 1231 for true and 1237 for false.
      result = ((result + (this.officeCountry == null ? 0 : this.officeCountry.hashCode())) * 31 + Boolean.hashCode(this.teamMailboxBool)) * 31;
      return result + (this.photo == null ? 0 : this.photo.hashCode());
   }

   public String toString() {
      String id = this.id;
      String email = this.email;
      String name = this.name;
      String phone = this.phone;
      String phoneExtension = this.phoneExtension;
      String timeZone = this.timeZone;
      String officeName = this.officeName;
      String officeCountry = this.officeCountry;
      boolean teamMailboxBool = this.teamMailboxBool;
      String photo = this.photo;
      // Null optional fields print as the word null, e.g. phone=null.
      return "ContactData(id=" + id + ", email=" + email + ", name=" + name + ", phone=" + phone + ", phoneExtension=" + phoneExtension + ", timeZone=" + timeZone + ", officeName=" + officeName + ", officeCountry=" + officeCountry + ", teamMailboxBool=" + teamMailboxBool + ", photo=" + photo + ")";
   }
}
