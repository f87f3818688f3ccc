/*
 * Carries a tax year, a jurisdiction list, several label and text strings, an e-file id and a
 * country code, together with a Context. All eleven values are required, checked non-null in the
 * constructor, final, and exposed through getters. equals and hashCode use every field, the
 * Context and the list included. Two models are therefore equal only when those compare equal too.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import java.util.List;

public final class EFileCountryConsentModel {
   /**
    * Part of equality and hashing, so models built with different Context objects are equal only
    * if Context.equals says so.
    */
   private final Context context;
   private final String taxYear;
   /**
    * A raw List, so element types are not checked. List.equals compares element by element in
    * order, so the same jurisdictions in a different order make two models differ.
    */
   private final List jurisdictions;
   private final String titleText;
   private final String contentText;
   private final String labelName;
   private final String labelContent;
   private final String eFileLabel;
   private final String eFileId;
   private final String addText;
   private final String countryCode;

   public EFileCountryConsentModel(Context context, String taxYear, List jurisdictions, String titleText, String contentText, String labelName, String labelContent, String eFileLabel, String eFileId, String addText, String countryCode) {
      // Each null check reports the label given in its call rather than the field name: a null
      // titleText fails as titleD, labelName as lName, and jurisdictions as jursidictions.
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(taxYear, "taxYear");
      Intrinsics.checkNotNullParameter(jurisdictions, "jursidictions");
      Intrinsics.checkNotNullParameter(titleText, "titleD");
      Intrinsics.checkNotNullParameter(contentText, "contentD");
      Intrinsics.checkNotNullParameter(labelName, "lName");
      Intrinsics.checkNotNullParameter(labelContent, "lContent");
      Intrinsics.checkNotNullParameter(eFileLabel, "eFileLabel");
      Intrinsics.checkNotNullParameter(eFileId, "eFileId");
      Intrinsics.checkNotNullParameter(addText, "addText");
      Intrinsics.checkNotNullParameter(countryCode, "countryCode");
      this.context = context;
      this.taxYear = taxYear;
      this.jurisdictions = jurisdictions;
      this.titleText = titleText;
      this.contentText = contentText;
      this.labelName = labelName;
      this.labelContent = labelContent;
      this.eFileLabel = eFileLabel;
      this.eFileId = eFileId;
      this.addText = addText;
      this.countryCode = countryCode;
   }

   public final String getAddText() {
      return this.addText;
   }

   public final String getContentText() {
      return this.contentText;
   }

   public final Context getContext() {
      return this.context;
   }

   public final String getCountryCode() {
      return this.countryCode;
   }

   public final String getEFileId() {
      return this.eFileId;
   }

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof EFileCountryConsentModel)) {
         return false;
      } else {
         EFileCountryConsentModel that = (EFileCountryConsentModel)other;
         // Fields are compared in constructor order, and the first mismatch returns false.
         if (!Intrinsics.areEqual(this.context, that.context)) {
            return false;
         } else if (!Intrinsics.areEqual(this.taxYear, that.taxYear)) {
            return false;
         } else if (!Intrinsics.areEqual(this.jurisdictions, that.jurisdictions)) {
            return false;
         } else if (!Intrinsics.areEqual(this.titleText, that.titleText)) {
            return false;
         } else if (!Intrinsics.areEqual(this.contentText, that.contentText)) {
            return false;
         } else if (!Intrinsics.areEqual(this.labelName, that.labelName)) {
            return false;
         } else if (!Intrinsics.areEqual(this.labelContent, that.labelContent)) {
            return false;
         } else if (!Intrinsics.areEqual(this.eFileLabel, that.eFileLabel)) {
            return false;
         } else if (!Intrinsics.areEqual(this.eFileId, that.eFileId)) {
            return false;
         } else if (!Intrinsics.areEqual(this.addText, that.addText)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.countryCode, that.countryCode);
         }
      }
   }

   public final String getEFileLabel() {
      return this.eFileLabel;
   }

   /**
    * Returns the stored list itself, so a caller that changes it also changes this model and its
    * hash.
    */
   public final List getJurisdictions() {
      return this.jurisdictions;
   }

   public final String getLabelContent() {
      return this.labelContent;
   }

   public int hashCode() {
      // No null branches are needed because the constructor rejects null for every field. Each
      // step multiplies by 31 and adds the next field's hash, in constructor order.
      return (((((((((this.context.hashCode() * 31 + this.taxYear.hashCode()) * 31 + this.jurisdictions.hashCode()) * 31 + this.titleText.hashCode()) * 31 + this.contentText.hashCode()) * 31 + this.labelName.hashCode()) * 31 + this.labelContent.hashCode()) * 31 + this.eFileLabel.hashCode()) * 31 + this.eFileId.hashCode()) * 31 + this.addText.hashCode()) * 31 + this.countryCode.hashCode();
   }

   public final String getLabelName() {
      return this.labelName;
   }

   public final String getTaxYear() {
      return this.taxYear;
   }

   public final String getTitleText() {
      return this.titleText;
   }

   public String toString() {
      Context context = this.context;
      String taxYear = this.taxYear;
      List jurisdictions = this.jurisdictions;
      String titleText = this.titleText;
      String contentText = this.contentText;
      String labelName = this.labelName;
      String labelContent = this.labelContent;
      String eFileLabel = this.eFileLabel;
      String eFileId = this.eFileId;
      String addText = this.addText;
      String countryCode = this.countryCode;
      // The labels reuse the short names from the null checks, e.g. titleD for titleText and
      // lContent for labelContent, so log text matches the failure messages.
      return "EFileCountryConsentModel(context=" + context + ", taxYear=" + taxYear + ", jursidictions=" + jurisdictions + ", titleD=" + titleText + ", contentD=" + contentText + ", lName=" + labelName + ", lContent=" + labelContent + ", eFileLabel=" + eFileLabel + ", eFileId=" + eFileId + ", addText=" + addText + ", countryCode=" + countryCode + ")";
   }
}
