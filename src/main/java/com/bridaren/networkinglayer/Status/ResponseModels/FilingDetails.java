/*
 * Holds one filing record as received from JSON, mapped through the Gson @SerializedName keys, and
 * lets it cross Android process or activity boundaries as a Parcelable. Instances are immutable:
 * every field is final and set once by the constructor, from Gson or from
 * Creator.createFromParcel. writeToParcel and createFromParcel must stay in lockstep, because they
 * agree on one fixed field order and on an int presence flag before each nullable non-String
 * value. equals and hashCode compare and mix all nineteen fields, with null handled as a distinct
 * value.
 */
package com.bridaren.networkinglayer.Status.ResponseModels;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public final class FilingDetails implements Parcelable {

  /**
   * Each annotation gives the JSON key Gson reads for the field; any key absent from the response
   * leaves its field null, so every getter may return null.
   */
  @SerializedName("id")
  private final Long id;
  @SerializedName("taxAuthority")
  private final String taxAuthority;
  @SerializedName("filingStatus")
  private final String filingStatus;
  @SerializedName("filingMethod")
  private final String filingMethod;
  @SerializedName("consentMethod")
  private final String consentMethod;
  @SerializedName("refundOrPaymentDue")
  private final Double refundOrPaymentDue;
  @SerializedName("actionDueDate")
  private final String actionDueDate;
  @SerializedName("filingAddress")
  private final FilingAddress filingAddress;
  @SerializedName("refundLink")
  private final String refundLink;
  @SerializedName("paymentLink")
  private final String paymentLink;
  @SerializedName("taxAuthorityType")
  private final String taxAuthorityType;
  /**
   * The JSON key is "efileId" while the field is eFileId; the annotation, not the field name,
   * decides which key is matched, so renaming the field is safe but changing the string is not.
   */
  @SerializedName("efileId")
  private final String eFileId;
  @SerializedName("statusOfFiling")
  private final String statusOfFiling;
  @SerializedName("acceptedDate")
  private final String acceptedDate;
  /**
   * Boxed so three states survive: true, false and null when the key was missing; the parcel code
   * keeps that distinction with an extra presence flag.
   */
  @SerializedName("markAsPaid")
  private final Boolean markAsPaid;
  @SerializedName("markAsFiled")
  private final Boolean markAsFiled;
  @SerializedName("refundOrPaymentDueOption")
  private final String refundOrPaymentDueOption;
  @SerializedName("markAsFiledDate")
  private final String markAsFiledDate;
  @SerializedName("markAsPaidDate")
  private final String markAsPaidDate;

  /**
   * Android looks up a public static field with exactly this name to rebuild instances from a
   * Parcel, so it must not be renamed.
   */
  public static final Parcelable.Creator<com.bridaren.networkinglayer.Status.ResponseModels.FilingDetails> CREATOR = new Creator();

  /**
   * Stores the given references without checks or copies; the positional order here is the order
   * createFromParcel passes values in, so reordering parameters means updating that call too.
   */
  public FilingDetails(Long id, String taxAuthority, String filingStatus, String filingMethod, String consentMethod, Double refundOrPaymentDue, String actionDueDate, com.bridaren.networkinglayer.Status.ResponseModels.FilingAddress filingAddress, String refundLink, String paymentLink, String taxAuthorityType, String eFileId, String statusOfFiling, String acceptedDate, Boolean markAsPaid, Boolean markAsFiled, String refundOrPaymentDueOption, String markAsFiledDate, String markAsPaidDate) {
      super();
      this.id = id;
      this.taxAuthority = taxAuthority;
      this.filingStatus = filingStatus;
      this.filingMethod = filingMethod;
      this.consentMethod = consentMethod;
      this.refundOrPaymentDue = refundOrPaymentDue;
      this.actionDueDate = actionDueDate;
      this.filingAddress = filingAddress;
      this.refundLink = refundLink;
      this.paymentLink = paymentLink;
      this.taxAuthorityType = taxAuthorityType;
      this.eFileId = eFileId;
      this.statusOfFiling = statusOfFiling;
      this.acceptedDate = acceptedDate;
      this.markAsPaid = markAsPaid;
      this.markAsFiled = markAsFiled;
      this.refundOrPaymentDueOption = refundOrPaymentDueOption;
      this.markAsFiledDate = markAsFiledDate;
      this.markAsPaidDate = markAsPaidDate;
   }

   public final Long getId() {
      return this.id;
   }

   public final String getTaxAuthority() {
      return this.taxAuthority;
   }

   public final String getFilingStatus() {
      return this.filingStatus;
   }

   public final String getFilingMethod() {
      return this.filingMethod;
   }

   public final String getConsentMethod() {
      return this.consentMethod;
   }

   public final Double getRefundOrPaymentDue() {
      return this.refundOrPaymentDue;
   }

   public final String getActionDueDate() {
      return this.actionDueDate;
   }

   public final com.bridaren.networkinglayer.Status.ResponseModels.FilingAddress getFilingAddress() {
      return this.filingAddress;
   }

   public final String getRefundLink() {
      return this.refundLink;
   }

   public final String getPaymentLink() {
      return this.paymentLink;
   }

   public final String getTaxAuthorityType() {
      return this.taxAuthorityType;
   }

   public final String getEFileId() {
      return this.eFileId;
   }

   public final String getStatusOfFiling() {
      return this.statusOfFiling;
   }

   public final String getAcceptedDate() {
      return this.acceptedDate;
   }

   public final Boolean getMarkAsPaid() {
      return this.markAsPaid;
   }

   public final Boolean getMarkAsFiled() {
      return this.markAsFiled;
   }

   public final String getRefundOrPaymentDueOption() {
      return this.refundOrPaymentDueOption;
   }

   public final String getMarkAsFiledDate() {
      return this.markAsFiledDate;
   }

   public final String getMarkAsPaidDate() {
      return this.markAsPaidDate;
   }

   @Override
   public String toString() {
      Long id = this.id;
      String taxAuthority = this.taxAuthority;
      String filingStatus = this.filingStatus;
      String filingMethod = this.filingMethod;
      String consentMethod = this.consentMethod;
      Double refundOrPaymentDue = this.refundOrPaymentDue;
      String actionDueDate = this.actionDueDate;
      com.bridaren.networkinglayer.Status.ResponseModels.FilingAddress filingAddress = this.filingAddress;
      String refundLink = this.refundLink;
      String paymentLink = this.paymentLink;
      String taxAuthorityType = this.taxAuthorityType;
      String eFileId = this.eFileId;
      String statusOfFiling = this.statusOfFiling;
      String acceptedDate = this.acceptedDate;
      Boolean markAsPaid = this.markAsPaid;
      Boolean markAsFiled = this.markAsFiled;
      String refundOrPaymentDueOption = this.refundOrPaymentDueOption;
      String markAsFiledDate = this.markAsFiledDate;
      String markAsPaidDate = this.markAsPaidDate;
      return "FilingDetails(id=" + id + ", taxAuthority=" + taxAuthority + ", filingStatus=" + filingStatus + ", filingMethod=" + filingMethod + ", consentMethod=" + consentMethod + ", refundOrPaymentDue=" + refundOrPaymentDue + ", actionDueDate=" + actionDueDate + ", filingAddress=" + filingAddress + ", refundLink=" + refundLink + ", paymentLink=" + paymentLink + ", taxAuthorityType=" + taxAuthorityType + ", eFileId=" + eFileId + ", statusOfFiling=" + statusOfFiling + ", acceptedDate=" + acceptedDate + ", markAsPaid=" + markAsPaid + ", markAsFiled=" + markAsFiled + ", refundOrPaymentDueOption=" + refundOrPaymentDueOption + ", markAsFiledDate=" + markAsFiledDate + ", markAsPaidDate=" + markAsPaidDate + ")";
   }

   /**
    * Folds the fields in declaration order as result = (result + fieldHash) * 31, with null
    * counting as 0 and int overflow simply wrapping. With every field null the result is 0; if
    * only markAsPaidDate is set to "a", the result is "a".hashCode() = 97, since all earlier terms
    * are 0. It uses the same fields as equals, so equal objects get equal hashes.
    */
   @Override
   public int hashCode() {
      int hash = this.id == null ? 0 : this.id.hashCode();
      int part = hash * 31;
      int result;
      if (this.taxAuthority == null) {
         result = 0;
      } else {
         result = this.taxAuthority.hashCode();
      }

      hash = (part + result) * 31;
      if (this.filingStatus == null) {
         result = 0;
      } else {
         result = this.filingStatus.hashCode();
      }

      result = (hash + result) * 31;
      if (this.filingMethod == null) {
         hash = 0;
      } else {
         hash = this.filingMethod.hashCode();
      }

      result = (result + hash) * 31;
      if (this.consentMethod == null) {
         hash = 0;
      } else {
         hash = this.consentMethod.hashCode();
      }

      result = (result + hash) * 31;
      if (this.refundOrPaymentDue == null) {
         hash = 0;
      } else {
         hash = this.refundOrPaymentDue.hashCode();
      }

      result = (result + hash) * 31;
      if (this.actionDueDate == null) {
         hash = 0;
      } else {
         hash = this.actionDueDate.hashCode();
      }

      result = (result + hash) * 31;
      if (this.filingAddress == null) {
         hash = 0;
      } else {
         hash = this.filingAddress.hashCode();
      }

      result = (result + hash) * 31;
      if (this.refundLink == null) {
         hash = 0;
      } else {
         hash = this.refundLink.hashCode();
      }

      result = (result + hash) * 31;
      if (this.paymentLink == null) {
         hash = 0;
      } else {
         hash = this.paymentLink.hashCode();
      }

      result = (result + hash) * 31;
      if (this.taxAuthorityType == null) {
         hash = 0;
      } else {
         hash = this.taxAuthorityType.hashCode();
      }

      result = (result + hash) * 31;
      if (this.eFileId == null) {
         hash = 0;
      } else {
         hash = this.eFileId.hashCode();
      }

      result = (result + hash) * 31;
      if (this.statusOfFiling == null) {
         hash = 0;
      } else {
         hash = this.statusOfFiling.hashCode();
      }

      result = (result + hash) * 31;
      if (this.acceptedDate == null) {
         hash = 0;
      } else {
         hash = this.acceptedDate.hashCode();
      }

      result = (result + hash) * 31;
      if (this.markAsPaid == null) {
         hash = 0;
      } else {
         hash = this.markAsPaid.hashCode();
      }

      result = (result + hash) * 31;
      if (this.markAsFiled == null) {
         hash = 0;
      } else {
         hash = this.markAsFiled.hashCode();
      }

      result = (result + hash) * 31;
      if (this.refundOrPaymentDueOption == null) {
         hash = 0;
      } else {
         hash = this.refundOrPaymentDueOption.hashCode();
      }

      result = (result + hash) * 31;
      if (this.markAsFiledDate == null) {
         hash = 0;
      } else {
         hash = this.markAsFiledDate.hashCode();
      }

      result = (result + hash) * 31;
      // A null markAsPaidDate adds nothing to the sum.
      hash = 0;
      if (this.markAsPaidDate != null) {
         hash = this.markAsPaidDate.hashCode();
      }

      return result + hash;
   }

   /**
    * Returns true only if the other object is a FilingDetails and every field pair is null-safe
    * equal, checked in declaration order and stopping at the first mismatch.
    */
   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof com.bridaren.networkinglayer.Status.ResponseModels.FilingDetails)) {
         return false;
      } else {
         com.bridaren.networkinglayer.Status.ResponseModels.FilingDetails details = (com.bridaren.networkinglayer.Status.ResponseModels.FilingDetails)other;
         if (!Intrinsics.areEqual(this.id, details.id)) {
            return false;
         } else if (!Intrinsics.areEqual(this.taxAuthority, details.taxAuthority)) {
            return false;
         } else if (!Intrinsics.areEqual(this.filingStatus, details.filingStatus)) {
            return false;
         } else if (!Intrinsics.areEqual(this.filingMethod, details.filingMethod)) {
            return false;
         } else if (!Intrinsics.areEqual(this.consentMethod, details.consentMethod)) {
            // The casts to Object make the comparison go through Double.equals, which agrees with
            // the Double.hashCode used above (for example NaN equals NaN, and 0.0 differs from
            // -0.0).
            return false;
         } else if (!Intrinsics.areEqual((Object) this.refundOrPaymentDue, (Object) details.refundOrPaymentDue)) {
            return false;
         } else if (!Intrinsics.areEqual(this.actionDueDate, details.actionDueDate)) {
            return false;
         } else if (!Intrinsics.areEqual(this.filingAddress, details.filingAddress)) {
            return false;
         } else if (!Intrinsics.areEqual(this.refundLink, details.refundLink)) {
            return false;
         } else if (!Intrinsics.areEqual(this.paymentLink, details.paymentLink)) {
            return false;
         } else if (!Intrinsics.areEqual(this.taxAuthorityType, details.taxAuthorityType)) {
            return false;
         } else if (!Intrinsics.areEqual(this.eFileId, details.eFileId)) {
            return false;
         } else if (!Intrinsics.areEqual(this.statusOfFiling, details.statusOfFiling)) {
            return false;
         } else if (!Intrinsics.areEqual(this.acceptedDate, details.acceptedDate)) {
            return false;
         } else if (!Intrinsics.areEqual(this.markAsPaid, details.markAsPaid)) {
            return false;
         } else if (!Intrinsics.areEqual(this.markAsFiled, details.markAsFiled)) {
            return false;
         } else if (!Intrinsics.areEqual(this.refundOrPaymentDueOption, details.refundOrPaymentDueOption)) {
            return false;
         } else if (!Intrinsics.areEqual(this.markAsFiledDate, details.markAsFiledDate)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.markAsPaidDate, details.markAsPaidDate);
         }
      }
   }

   /**
    * Zero says the parcel carries no file descriptors.
    */
   @Override
   public final int describeContents() {
      return 0;
   }

   /**
    * Writes the fields in declaration order. Strings go straight through writeString, while the
    * Long, Double, FilingAddress and both Booleans are each preceded by an int flag, 0 for null
    * and 1 for present. Any change here must be mirrored in Creator.createFromParcel, or later
    * fields will be read from the wrong offsets.
    */
   @Override
   public final void writeToParcel(Parcel dest, int flags) {
      // A null Parcel fails here with an exception instead of partway through writing.
      Intrinsics.checkNotNullParameter(dest, "dest");
      Long id = this.id;
      // A Long cannot be written as null, so a 0 flag alone stands for null, and 1 is followed by
      // the value.
      if (id == null) {
         dest.writeInt(0);
      } else {
         dest.writeInt(1);
         dest.writeLong(id);
      }

      // writeString accepts null itself, so String fields need no presence flag.
      dest.writeString(this.taxAuthority);
      dest.writeString(this.filingStatus);
      dest.writeString(this.filingMethod);
      dest.writeString(this.consentMethod);
      Double refundOrPaymentDue = this.refundOrPaymentDue;
      if (refundOrPaymentDue == null) {
         dest.writeInt(0);
      } else {
         dest.writeInt(1);
         dest.writeDouble(refundOrPaymentDue);
      }

      dest.writeString(this.actionDueDate);
      com.bridaren.networkinglayer.Status.ResponseModels.FilingAddress filingAddress = this.filingAddress;
      if (filingAddress == null) {
         dest.writeInt(0);
      } else {
         dest.writeInt(1);
         // The nested address writes its own fields inline in this parcel; its CREATOR must read
         // back exactly what it writes here for the fields after it to line up.
         filingAddress.writeToParcel(dest, flags);
      }

      dest.writeString(this.refundLink);
      dest.writeString(this.paymentLink);
      dest.writeString(this.taxAuthorityType);
      dest.writeString(this.eFileId);
      dest.writeString(this.statusOfFiling);
      dest.writeString(this.acceptedDate);
      // Each present Boolean costs two ints: flag 1, then 1 for true or 0 for false; for example
      // false is written as 1, 0 and null as a single 0.
      Boolean mark = this.markAsPaid;
      if (mark == null) {
         dest.writeInt(0);
      } else {
         dest.writeInt(1);
         dest.writeInt(mark.booleanValue() ? 1 : 0);
      }

      mark = this.markAsFiled;
      if (mark == null) {
         dest.writeInt(0);
      } else {
         dest.writeInt(1);
         dest.writeInt(mark.booleanValue() ? 1 : 0);
      }

      // These three strings are the last values written; the Creator reads them inside its
      // constructor call.
      dest.writeString(this.refundOrPaymentDueOption);
      dest.writeString(this.markAsFiledDate);
      dest.writeString(this.markAsPaidDate);
   }

   /**
    * Reads values back in exactly the order writeToParcel wrote them, turning each 0 presence flag
    * back into null.
    */
   public static final class Creator implements Parcelable.Creator {
      @Override
      public final com.bridaren.networkinglayer.Status.ResponseModels.FilingDetails createFromParcel(Parcel parcel) {
         Intrinsics.checkNotNullParameter(parcel, "parcel");
         Long id;
         // The flag must be read even when it is 0, so that the following readString starts at the
         // right place.
         if (parcel.readInt() == 0) {
            id = null;
         } else {
            id = parcel.readLong();
         }

         String taxAuthority = parcel.readString();
         String filingStatus = parcel.readString();
         String filingMethod = parcel.readString();
         String consentMethod = parcel.readString();
         Double refundOrPaymentDue;
         if (parcel.readInt() == 0) {
            refundOrPaymentDue = null;
         } else {
            refundOrPaymentDue = parcel.readDouble();
         }

         String actionDueDate = parcel.readString();
         com.bridaren.networkinglayer.Status.ResponseModels.FilingAddress filingAddress;
         if (parcel.readInt() == 0) {
            filingAddress = null;
         } else {
            // Present only when the flag was 1; the nested Creator consumes the address's own
            // fields before the outer read goes on.
            filingAddress = com.bridaren.networkinglayer.Status.ResponseModels.FilingAddress.CREATOR.createFromParcel(parcel);
         }

         String refundLink = parcel.readString();
         String paymentLink = parcel.readString();
         String taxAuthorityType = parcel.readString();
         String eFileId = parcel.readString();
         String statusOfFiling = parcel.readString();
         String acceptedDate = parcel.readString();
         Boolean markAsPaid;
         if (parcel.readInt() == 0) {
            markAsPaid = null;
         } else {
            // Any nonzero second int counts as true, so the 1 written for true and the 0 for false
            // round-trip exactly.
            markAsPaid = parcel.readInt() != 0;
         }

         Boolean markAsFiled;
         if (parcel.readInt() == 0) {
            markAsFiled = null;
         } else {
            markAsFiled = parcel.readInt() != 0;
         }

         // Java evaluates arguments left to right, so the three trailing readString calls fill
         // refundOrPaymentDueOption, markAsFiledDate and markAsPaidDate in the same order
         // writeToParcel wrote them.
         return new com.bridaren.networkinglayer.Status.ResponseModels.FilingDetails(
            id,
            taxAuthority,
            filingStatus,
            filingMethod,
            consentMethod,
            refundOrPaymentDue,
            actionDueDate,
            filingAddress,
            refundLink,
            paymentLink,
            taxAuthorityType,
            eFileId,
            statusOfFiling,
            acceptedDate,
            markAsPaid,
            markAsFiled,
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
         );
      }

      /**
       * Gives an array of the requested size with every slot null, for the Parcel code to fill.
       */
      @Override
      public final com.bridaren.networkinglayer.Status.ResponseModels.FilingDetails[] newArray(int size) {
         return new com.bridaren.networkinglayer.Status.ResponseModels.FilingDetails[size];
      }
   }
}
