/*
 * Parcelable, mutable holder for a document's practice type, country name and code, tax year,
 * subject and comment, each of which may be null. isComplete decides per practice type which
 * fields must be non-empty; the country name and comment are never required. Equality, hashing and
 * toString cover all six fields. writeToParcel and the nested creator must handle fields in the
 * same order: a presence flag with the enum name, then the five strings.
 */
package documentmeta;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

public final class DocumentMetaData implements Parcelable {

  /**
   * Android reads Parcelable objects back through this static field.
   */
  public static final Creator<DocumentMetaData> CREATOR = new DocumentMetaDataCreator();
  private PracticeType2 practiceTypeState;
  private String selectedCountryName;
  private String selectedCountryCode;
  private String selectedTaxYear;
  private String subject;


  private String comment;


  public DocumentMetaData(PracticeType2 practiceTypeState, String selectedCountryName, String selectedCountryCode, String selectedTaxYear, String subject, String comment) {
    this.practiceTypeState = practiceTypeState;
    this.selectedCountryName = selectedCountryName;
    this.selectedCountryCode = selectedCountryCode;
    this.selectedTaxYear = selectedTaxYear;
    this.subject = subject;
    this.comment = comment;
  }


  /**
   * Each mask bit nulls one argument in parameter order: 1 is the practice type, through 32 for
   * the comment. For example, mask 6 nulls the country name and code. The marker argument is
   * ignored.
   */
  public DocumentMetaData(PracticeType2 practiceTypeState, String selectedCountryName, String selectedCountryCode, String selectedTaxYear, String subject, String comment, int mask, DefaultConstructorMarker defaultConstructorMarker) {
    this((mask & 1) != 0 ? null : practiceTypeState,
        (mask & 2) != 0 ? null : selectedCountryName,
        (mask & 4) != 0 ? null : selectedCountryCode,
        (mask & 8) != 0 ? null : selectedTaxYear,
        (mask & 16) != 0 ? null : subject,
        (mask & 32) != 0 ? null : comment);
  }

  public DocumentMetaData() {
    // 63 sets all six bits, so every field starts as null.
    this(null, null, null, null, null, null, 63, null);
  }

  public final String getComment() {
    return this.comment;
  }

  public final PracticeType2 getPracticeTypeState() {
    return this.practiceTypeState;
  }

  public final String getSelectedCountryCode() {
    return this.selectedCountryCode;
  }

  public final String getSelectedTaxYear() {
    return this.selectedTaxYear;
  }


  @Override
  public final int describeContents() {
    // 0 means the parcel holds no file descriptors.
    return 0;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof DocumentMetaData)) {
      return false;
    }
    DocumentMetaData that = (DocumentMetaData) o;
    // The enum is compared by identity; the strings are compared null-safely.
    if (this.practiceTypeState != that.practiceTypeState) {
      return false;
    }
    if (!Intrinsics.areEqual(this.selectedCountryName, that.selectedCountryName)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.selectedCountryCode, that.selectedCountryCode)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.selectedTaxYear, that.selectedTaxYear)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.subject, that.subject)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.comment, that.comment)) {
      return false;
    }
    return true;
  }

  public final String getSubject() {
    return this.subject;
  }

  /**
   * Determines if the DocumentMetaData has the fields required by its current practiceType.
   * TAX_STATE requires a non null, non empty country code, tax year and subject. IMM_STATE
   * requires a non null, non empty country code and subject.
   */
  public final boolean isComplete() {
    // An unset practice type is never complete. For example, TAX_STATE with a country code and
    // subject but an empty tax year fails at the tax year check.
    if (this.practiceTypeState == null) {
      return false;
    }
    switch (this.practiceTypeState) {
      case TAX_STATE: {
        CharSequence country = this.selectedCountryCode;
        if (country == null || country.length() == 0) {
          return false;
        }
        CharSequence taxYear = this.selectedTaxYear;
        if (taxYear == null || taxYear.length() == 0) {
          return false;
        }
        CharSequence subject = this.subject;
        if (subject == null || subject.length() == 0) {
          return false;
        }
        break;
      }
      case IMM_STATE: {
        CharSequence family = this.selectedCountryCode;
        if (family == null || family.length() == 0) {
          return false;
        }
        CharSequence subject = this.subject;
        if (subject == null || subject.length() == 0) {
          return false;
        }
        break;
      }
      // Covers any practice type without a rule, which counts as incomplete.
      default:
        return false;
    }
    return true;
  }


  @Override
  public int hashCode() {
    int result;
    // Folds each field's hash, 0 for null, multiplying by 31 before adding the next, so it agrees
    // with equals over the same six fields.
    result = (this.practiceTypeState == null ? 0 : this.practiceTypeState.hashCode()) * 31;
    result = (result + (this.selectedCountryName == null ? 0 : this.selectedCountryName.hashCode())) * 31;
    result = (result + (this.selectedCountryCode == null ? 0 : this.selectedCountryCode.hashCode())) * 31;
    result = (result + (this.selectedTaxYear == null ? 0 : this.selectedTaxYear.hashCode())) * 31;
    result = (result + (this.subject == null ? 0 : this.subject.hashCode())) * 31;
    result = result + (this.comment == null ? 0 : this.comment.hashCode());
    return result;
  }

  public final void setComment(String comment) {
    this.comment = comment;
  }

  public final void setPracticeTypeState(PracticeType2 practiceTypeState) {
    this.practiceTypeState = practiceTypeState;
  }

  public final void setSelectedCountryCode(String selectedCountryCode) {
    this.selectedCountryCode = selectedCountryCode;
  }

  public final void setSelectedTaxYear(String selectedTaxYear) {
    this.selectedTaxYear = selectedTaxYear;
  }

  public final void setSubject(String subject) {
    this.subject = subject;
  }


  @Override
  public String toString() {
    return "DocumentMetaData(practiceTypeState=" + this.practiceTypeState + ", selectedCountryName=" + this.selectedCountryName + ", selectedCountryCode=" + this.selectedCountryCode + ", selectedTaxYear=" + this.selectedTaxYear + ", subject=" + this.subject + ", comment=" + this.comment + ')';
  }


  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    Intrinsics.checkNotNullParameter(dest, "dest");
    // The 0/1 flag lets a null type round-trip. The enum is written by name, so renaming a
    // constant breaks reading older parcels.
    if (this.practiceTypeState == null) {
      dest.writeInt(0);
    } else {
      dest.writeInt(1);
      dest.writeString(this.practiceTypeState.name());
    }
    dest.writeString(this.selectedCountryName);
    dest.writeString(this.selectedCountryCode);
    dest.writeString(this.selectedTaxYear);
    dest.writeString(this.subject);
    dest.writeString(this.comment);
  }

  public static final class DocumentMetaDataCreator implements Creator {

    @Override
    public final DocumentMetaData createFromParcel(final Parcel parcel) {
      Intrinsics.checkNotNullParameter(parcel, "parcel");
      // Java evaluates arguments left to right, so the reads follow the write order: flag and
      // name, then country name, code, tax year, subject and comment.
      return new DocumentMetaData(parcel.readInt() == 0 ? null : Enum.valueOf(PracticeType2.class, parcel.readString()), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString());
    }

    @Override
    public final DocumentMetaData[] newArray(final int size) {
      return new DocumentMetaData[size];
    }
  }
}
