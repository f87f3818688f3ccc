/*
 * Holds a contact id with three int values: engagementId, companyId and practiceType. Only id and
 * practiceType have getters, so the other two are read only by equals, hashCode and toString. The
 * id is checked non-null, and all four fields take part in equality.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;

public final class ContactEngagementData {
   private String id;
   private int engagementId;
   private int companyId;
   private int practiceType;

   public ContactEngagementData(String id, int engagementId, int companyId, int practiceType) {
      Intrinsics.checkNotNullParameter(id, "id");
      this.id = id;
      this.engagementId = engagementId;
      this.companyId = companyId;
      this.practiceType = practiceType;
   }

   public final String getId() {
      return this.id;
   }

   public final int getPracticeType() {
      return this.practiceType;
   }

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ContactEngagementData)) {
         return false;
      } else {
         ContactEngagementData that = (ContactEngagementData)other;
         // The id is compared first with areEqual, then the ints with ==, and the first mismatch
         // returns false.
         if (!Intrinsics.areEqual(this.id, that.id)) {
            return false;
         } else if (this.engagementId != that.engagementId) {
            return false;
         } else if (this.companyId != that.companyId) {
            return false;
         } else {
            return this.practiceType == that.practiceType;
         }
      }
   }

   public int hashCode() {
      int idHash = this.id.hashCode();
      int engagementIdHash = Integer.hashCode(this.engagementId);
      int companyIdHash = Integer.hashCode(this.companyId);
      // Integer.hashCode returns the int itself, so for id hash h and values 1, 2 and 3 the result
      // is ((h * 31 + 1) * 31 + 2) * 31 + 3.
      return (((idHash * 31 + engagementIdHash) * 31 + companyIdHash) * 31 + Integer.hashCode(this.practiceType));
   }

   public String toString() {
      String id = this.id;
      int engagementId = this.engagementId;
      int companyId = this.companyId;
      int practiceType = this.practiceType;
      return "ContactEngagementData(id=" + id + ", engagementId=" + engagementId + ", companyId=" + companyId + ", practiceType=" + practiceType + ")";
   }
}
