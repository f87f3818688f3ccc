/*
 * Holds one tax service's status as the Gson library fills it from JSON keys named in
 * @SerializedName, and carries it between Android components as a Parcelable. The constructor sets
 * every field, and only otherCompliance can change afterwards, through setOtherCompliance.
 * writeToParcel and ParcelCreator.createFromParcel form a matched pair. Each nullable non-string
 * value goes out as a presence int followed by its value, and the reader must consume the same
 * ints and values in the same order. equals, hashCode and toString each cover all fields,
 * including otherCompliance.
 */
package com.bridaren.networkinglayer.Status.ResponseModels;

import status.MissingInfoStatus;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

import com.bridaren.wmodels.NeededByStatus.MissingInformation;
import com.bridaren.wmodels.NeededByStatus.PracticeType;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class TaxServiceStatus extends MissingInfoStatus implements Parcelable {
    @SerializedName("id")
    private final Long id;
    @SerializedName("name")
    private final String name;
    @SerializedName("practiceType")
    private final PracticeType practiceType;
    @SerializedName("countryCode")
    private final String countryCode;
    @SerializedName("milestones")
    private final List<TaxMilestone> milestones;
    @SerializedName("missingInformation")
    private final List<MissingInformation> missingInformation;
    @SerializedName("primaryService")
    private final String primaryService;
    @SerializedName("questionnaire")
    private final Questionnaire questionnaire;
    @SerializedName("currency")
    private final String currency;
    @SerializedName("countryExtraInfo")
    private final CountryExtraInfo countryExtraInfo;
    @SerializedName("taxYear")
    private final Integer taxYear;
    @SerializedName("taxPeriod")
    private final TaxPeriod taxPeriod;
    @SerializedName("estimatedCompleteDate")
    private final String estimatedCompleteDate;
    @SerializedName("documentDeliverables")
    private final DocumentDeliverables documentDeliverables;
    @SerializedName("taxReturnInfo")
    private final TaxReturnInfo taxReturnInfo;
    @SerializedName("canVerifyIdentityForEsign")
    private final Boolean canVerifyIdentityForEsign;
    @SerializedName("efileElectronicConsentSignRequired")
    private final Boolean efileElectronicConsentSignRequired;
    @SerializedName("pendingAssigneeDownloadTaxReturnFiles")
    private final Boolean pendingAssigneeDownloadTaxReturnFiles;
    /**
     * This is the only non-final field, and equals and hashCode both read it. Changing it after
     * the object is used as a HashMap key or stored in a HashSet leaves it in the wrong bucket,
     * where lookups no longer find it.
     */
    private boolean otherCompliance;
    /**
     * Android locates this public static field when it rebuilds the object from a Parcel.
     */
    public static final Parcelable.Creator<TaxServiceStatus> CREATOR = new ParcelCreator();

    /**
     * Each argument is stored as given, with no null checks and no copies of the lists. Later
     * changes a caller makes to those lists show through the getters and affect equals and
     * hashCode.
     */
    public TaxServiceStatus(Long id, String name, PracticeType practiceType, String countryCode,
                            List<TaxMilestone> milestones, List<MissingInformation> missingInformation,
                            String primaryService, Questionnaire questionnaire, String currency,
                            CountryExtraInfo countryExtraInfo, Integer taxYear, TaxPeriod taxPeriod,
                            String estimatedCompleteDate, DocumentDeliverables documentDeliverables,
                            TaxReturnInfo taxReturnInfo, Boolean canVerifyIdentityForEsign,
                            Boolean efileElectronicConsentSignRequired,
                            Boolean pendingAssigneeDownloadTaxReturnFiles, boolean otherCompliance) {
        this.id = id;
        this.name = name;
        this.practiceType = practiceType;
        this.countryCode = countryCode;
        this.milestones = milestones;
        this.missingInformation = missingInformation;
        this.primaryService = primaryService;
        this.questionnaire = questionnaire;
        this.currency = currency;
        this.countryExtraInfo = countryExtraInfo;
        this.taxYear = taxYear;
        this.taxPeriod = taxPeriod;
        this.estimatedCompleteDate = estimatedCompleteDate;
        this.documentDeliverables = documentDeliverables;
        this.taxReturnInfo = taxReturnInfo;
        this.canVerifyIdentityForEsign = canVerifyIdentityForEsign;
        this.efileElectronicConsentSignRequired = efileElectronicConsentSignRequired;
        this.pendingAssigneeDownloadTaxReturnFiles = pendingAssigneeDownloadTaxReturnFiles;
        this.otherCompliance = otherCompliance;
    }

    /**
     * Zero declares that the parcel holds no special objects such as file descriptors.
     */
    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * Returns false for a different class or any field mismatch, comparing fields in declaration
     * order. Intrinsics.areEqual treats two nulls as equal, and otherwise delegates to the first
     * value's equals.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TaxServiceStatus)) return false;

        TaxServiceStatus that = (TaxServiceStatus) other;

        if (!Intrinsics.areEqual(id, that.id)) return false;
        if (!Intrinsics.areEqual(name, that.name)) return false;
        // Compared by identity rather than equals. Both this field and countryExtraInfo are
        // written with name() and restored with valueOf, so a restored value is the same constant
        // object.
        if (practiceType != that.practiceType) return false;
        if (!Intrinsics.areEqual(countryCode, that.countryCode)) return false;
        if (!Intrinsics.areEqual(milestones, that.milestones)) return false;
        if (!Intrinsics.areEqual(missingInformation, that.missingInformation)) return false;
        if (!Intrinsics.areEqual(primaryService, that.primaryService)) return false;
        if (!Intrinsics.areEqual(questionnaire, that.questionnaire)) return false;
        if (!Intrinsics.areEqual(currency, that.currency)) return false;
        if (countryExtraInfo != that.countryExtraInfo) return false;
        if (!Intrinsics.areEqual(taxYear, that.taxYear)) return false;
        if (!Intrinsics.areEqual(taxPeriod, that.taxPeriod)) return false;
        if (!Intrinsics.areEqual(estimatedCompleteDate, that.estimatedCompleteDate)) return false;
        if (!Intrinsics.areEqual(documentDeliverables, that.documentDeliverables)) return false;
        if (!Intrinsics.areEqual(taxReturnInfo, that.taxReturnInfo)) return false;
        if (!Intrinsics.areEqual(canVerifyIdentityForEsign, that.canVerifyIdentityForEsign)) return false;
        if (!Intrinsics.areEqual(efileElectronicConsentSignRequired, that.efileElectronicConsentSignRequired))
            return false;
        if (!Intrinsics.areEqual(pendingAssigneeDownloadTaxReturnFiles, that.pendingAssigneeDownloadTaxReturnFiles))
            return false;
        // The primitive flag is compared directly and settles the result only once every other
        // field has matched.
        return otherCompliance == that.otherCompliance;
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier accumulation over the same fields equals compares, with null
        // contributing 0, so equal objects give equal hashes; overflow wraps silently. For
        // example, with every reference field null and otherCompliance true, all earlier terms are
        // 0 and the result is 31 * 0 + 1231 = 1231, or 1237 when the flag is false.
        int hash = id != null ? id.hashCode() : 0;
        hash = 31 * hash + (name != null ? name.hashCode() : 0);
        hash = 31 * hash + (practiceType != null ? practiceType.hashCode() : 0);
        hash = 31 * hash + (countryCode != null ? countryCode.hashCode() : 0);
        hash = 31 * hash + (milestones != null ? milestones.hashCode() : 0);
        hash = 31 * hash + (missingInformation != null ? missingInformation.hashCode() : 0);
        hash = 31 * hash + (primaryService != null ? primaryService.hashCode() : 0);
        hash = 31 * hash + (questionnaire != null ? questionnaire.hashCode() : 0);
        hash = 31 * hash + (currency != null ? currency.hashCode() : 0);
        hash = 31 * hash + (countryExtraInfo != null ? countryExtraInfo.hashCode() : 0);
        hash = 31 * hash + (taxYear != null ? taxYear.hashCode() : 0);
        hash = 31 * hash + (taxPeriod != null ? taxPeriod.hashCode() : 0);
        hash = 31 * hash + (estimatedCompleteDate != null ? estimatedCompleteDate.hashCode() : 0);
        hash = 31 * hash + (documentDeliverables != null ? documentDeliverables.hashCode() : 0);
        hash = 31 * hash + (taxReturnInfo != null ? taxReturnInfo.hashCode() : 0);
        hash = 31 * hash + (canVerifyIdentityForEsign != null ? canVerifyIdentityForEsign.hashCode() : 0);
        hash = 31 * hash + (efileElectronicConsentSignRequired != null ? efileElectronicConsentSignRequired.hashCode() : 0);
        hash = 31 * hash + (pendingAssigneeDownloadTaxReturnFiles != null ? pendingAssigneeDownloadTaxReturnFiles.hashCode() : 0);
        // Boolean.hashCode gives 1231 for true and 1237 for false.
        hash = 31 * hash + Boolean.hashCode(otherCompliance);
        return hash;
    }

    @Override
    public String toString() {
        // The last field is labelled isOtherCompliance, not otherCompliance, to match its getter
        // rather than the field name.
        return "TaxServiceStatus(id=" + this.id + ", name=" + this.name + ", practiceType=" +
                this.practiceType + ", countryCode=" + this.countryCode + ", milestones=" + this.milestones +
                ", missingInformation=" + this.missingInformation + ", primaryService=" +
                this.primaryService + ", questionnaire=" + this.questionnaire + ", currency=" +
                this.currency + ", countryExtraInfo=" + this.countryExtraInfo + ", taxYear=" +
                this.taxYear + ", taxPeriod=" + this.taxPeriod + ", estimatedCompleteDate=" +
                this.estimatedCompleteDate + ", documentDeliverables=" + this.documentDeliverables +
                ", taxReturnInfo=" + this.taxReturnInfo + ", canVerifyIdentityForEsign=" +
                this.canVerifyIdentityForEsign + ", efileElectronicConsentSignRequired=" +
                this.efileElectronicConsentSignRequired + ", pendingAssigneeDownloadTaxReturnFiles=" +
                this.pendingAssigneeDownloadTaxReturnFiles + ", isOtherCompliance=" +
                this.otherCompliance + ')';
    }

    @Override
    public String getCountryCode() {
        return this.countryCode;
    }

    @Override
    public Long getId() {
        return this.id;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public PracticeType getPracticeType() {
        return this.practiceType;
    }

    @Override
    public String getPrimaryService() {
        return this.primaryService;
    }

    /**
     * This and getMissingInformation return the stored list itself with a raw type, so callers can
     * change the object's contents and its hash through it.
     */
    @Override
    public List getMilestones() {
        return this.milestones;
    }

    @Override
    public List getMissingInformation() {
        return this.missingInformation;
    }

    @Override
    public Questionnaire getQuestionnaire() {
        return this.questionnaire;
    }

    /**
     * The only mutator; see the note on the field about its effect on hashed collections.
     */
    public void setOtherCompliance(boolean compliance) {
        this.otherCompliance = compliance;
    }

    @Override
    public boolean isOtherCompliance() {
        return this.otherCompliance;
    }

    public final Integer getTaxYear() {
        return this.taxYear;
    }

    public final TaxPeriod getTaxPeriod() {
        return this.taxPeriod;
    }

    public final String getEstimatedCompleteDate() {
        return this.estimatedCompleteDate;
    }

    public final DocumentDeliverables getDocumentDeliverables() {
        return this.documentDeliverables;
    }

    public final TaxReturnInfo getTaxReturnInfo() {
        return this.taxReturnInfo;
    }

    public final Boolean getCanVerifyIdentityForEsign() {
        return this.canVerifyIdentityForEsign;
    }

    public final Boolean getEfileElectronicConsentSignRequired() {
        return this.efileElectronicConsentSignRequired;
    }

    public final Boolean getPendingAssigneeDownloadTaxReturnFiles() {
        return this.pendingAssigneeDownloadTaxReturnFiles;
    }

    public final CountryExtraInfo getCountryExtraInfo() {
        return this.countryExtraInfo;
    }

    public final String getCurrency() {
        return this.currency;
    }

    /**
     * The write order here is a contract: createFromParcel reads the same sequence. Adding,
     * removing or reordering a field in one method without the other shifts every later read and
     * corrupts the rebuilt object.
     */
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        // Each nullable value is preceded by a presence flag (0 = null, 1 = present).
        if (id == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            dest.writeLong(id.longValue());
        }

        // Strings carry no presence flag because Parcel.writeString accepts null and readString
        // returns it.
        dest.writeString(name);
        if (practiceType == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            // Enum-typed fields travel as their constant name, so a renamed constant makes valueOf
            // fail when the object is read back.
            dest.writeString(practiceType.name());
        }

        dest.writeString(countryCode);
        if (milestones == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            // A present list is encoded as flag, size, then each element with no per-element flag.
            // For example, two milestones give 1, 2, then two milestone bodies, and an empty list
            // gives 1, 0, so a null list and an empty one stay distinct.
            dest.writeInt(milestones.size());
            Iterator milestoneIterator = milestones.iterator();

            while (milestoneIterator.hasNext()) {
                TaxMilestone milestone = (TaxMilestone) milestoneIterator.next();
                milestone.writeToParcel(dest, flags);
            }
        }

        if (missingInformation == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            dest.writeInt(this.missingInformation.size());
            Iterator missingIterator = missingInformation.iterator();

            while (missingIterator.hasNext()) {
                MissingInformation information = (MissingInformation) missingIterator.next();
                // Elements go through Java serialization instead of a Parcelable body, which needs
                // MissingInformation to be Serializable; this also makes them larger and slower
                // than the milestone entries.
                dest.writeSerializable(information);
            }
        }

        dest.writeString(primaryService);
        if (questionnaire == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            questionnaire.writeToParcel(dest, flags);
        }

        dest.writeString(currency);
        if (countryExtraInfo == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            dest.writeString(countryExtraInfo.name());
        }

        if (taxYear == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            // Auto-unboxing is reached only inside the non-null branch, so the null case never
            // unboxes.
            dest.writeInt(taxYear);
        }

        if (taxPeriod == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            // Nested Parcelable values write their own fields. Their CREATOR must read exactly
            // what their writeToParcel writes, or the reads for every field after them here will
            // be misaligned.
            taxPeriod.writeToParcel(dest, flags);
        }

        dest.writeString(estimatedCompleteDate);
        if (documentDeliverables == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            documentDeliverables.writeToParcel(dest, flags);
        }

        if (taxReturnInfo == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            taxReturnInfo.writeToParcel(dest, flags);
        }

        if (canVerifyIdentityForEsign == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            // Each Boolean takes one int when null and two when present: null gives 0, TRUE gives
            // 1 then 1, and FALSE gives 1 then 0.
            dest.writeInt(canVerifyIdentityForEsign ? 1 : 0);
        }

        if (efileElectronicConsentSignRequired == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            dest.writeInt(efileElectronicConsentSignRequired ? 1 : 0);
        }

        if (pendingAssigneeDownloadTaxReturnFiles == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            dest.writeInt(pendingAssigneeDownloadTaxReturnFiles ? 1 : 0);
        }

        // The primitive has no null case, so it is written as a single 0 or 1 with no presence
        // flag and must remain the final value.
        dest.writeInt(otherCompliance ? 1 : 0);
    }

    /**
     * Rebuilds instances by reading values in exactly the order writeToParcel emitted them, one
     * local per field, then calls the constructor once at the end.
     */
    public static final class ParcelCreator implements Parcelable.Creator<TaxServiceStatus> {
        public final TaxServiceStatus createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            Long readId;
            int missingCount;
            // This first readInt is id's presence flag. A 0 means the long was never written, so
            // nothing more is read for this field.
            if (parcel.readInt() == 0) {
                readId = null;
            } else {
                readId = parcel.readLong();
            }

            Long id = readId;
            String name = parcel.readString();
            PracticeType readPracticeType;
            if (parcel.readInt() == 0) {
                readPracticeType = null;
            } else {
                // valueOf throws if the parcel holds a name that is not a constant of
                // PracticeType.
                readPracticeType = PracticeType.valueOf(parcel.readString());
            }

            PracticeType practiceType = readPracticeType;
            String countryCode = parcel.readString();
            ArrayList milestoneList;
            if (parcel.readInt() == 0) {
                milestoneList = null;
            } else {
                int milestoneCount = parcel.readInt();
                milestoneList = new ArrayList(milestoneCount);
                int milestoneIndex = 0;

                // The counter runs from 0 up to the stored size, and each pass consumes one
                // element body. A size of 0 skips the loop and yields an empty list, not null.
                while (milestoneIndex != milestoneCount) {
                    ++milestoneIndex;
                    milestoneList.add(TaxMilestone.CREATOR.createFromParcel(parcel));
                }
            }

            List milestones = (List) milestoneList;
            ArrayList missingList;
            if (parcel.readInt() == 0) {
                missingList = null;
            } else {
                missingCount = parcel.readInt();
                missingList = new ArrayList(missingCount);
                int missingIndex = 0;

                while (missingIndex != missingCount) {
                    ++missingIndex;
                    // readSerializable returns an untyped Serializable, which the raw ArrayList
                    // accepts without a cast or check.
                    missingList.add(parcel.readSerializable());
                }
            }

            List missingInformation = (List) missingList;
            String primaryService = parcel.readString();
            Questionnaire readQuestionnaire;
            if (parcel.readInt() == 0) {
                readQuestionnaire = null;
            } else {
                // The cast narrows the CREATOR's result to the field type, and the presence flag
                // already consumed guarantees a body follows.
                readQuestionnaire = (Questionnaire) Questionnaire.CREATOR.createFromParcel(parcel);
            }

            Questionnaire questionnaire = readQuestionnaire;
            String currency = parcel.readString();
            CountryExtraInfo readCountryExtraInfo;
            if (parcel.readInt() == 0) {
                readCountryExtraInfo = null;
            } else {
                readCountryExtraInfo = CountryExtraInfo.valueOf(parcel.readString());
            }

            CountryExtraInfo countryExtraInfo = readCountryExtraInfo;
            Integer readTaxYear;
            if (parcel.readInt() == 0) {
                readTaxYear = null;
            } else {
                readTaxYear = parcel.readInt();
            }

            Integer taxYear = readTaxYear;
            TaxPeriod readTaxPeriod;
            if (parcel.readInt() == 0) {
                readTaxPeriod = null;
            } else {
                readTaxPeriod = (TaxPeriod) TaxPeriod.CREATOR.createFromParcel(parcel);
            }

            TaxPeriod taxPeriod = readTaxPeriod;
            String estimatedCompleteDate = parcel.readString();
            DocumentDeliverables readDeliverables;
            if (parcel.readInt() == 0) {
                readDeliverables = null;
            } else {
                readDeliverables = (DocumentDeliverables) DocumentDeliverables.CREATOR.createFromParcel(parcel);
            }

            DocumentDeliverables documentDeliverables = readDeliverables;
            TaxReturnInfo readReturnInfo;
            if (parcel.readInt() == 0) {
                readReturnInfo = null;
            } else {
                readReturnInfo = (TaxReturnInfo) TaxReturnInfo.CREATOR.createFromParcel(parcel);
            }

            TaxReturnInfo taxReturnInfo = readReturnInfo;
            // One variable is reused for the three optional Booleans. Each value is copied to its
            // own local before the next read overwrites it, and the third is passed to the
            // constructor directly as pendingAssigneeDownloadTaxReturnFiles.
            Boolean readFlag;
            if (parcel.readInt() == 0) {
                readFlag = null;
            } else {
                readFlag = parcel.readInt() != 0;
            }

            Boolean canVerifyIdentityForEsign = readFlag;
            if (parcel.readInt() == 0) {
                readFlag = null;
            } else {
                readFlag = parcel.readInt() != 0;
            }

            Boolean efileElectronicConsentSignRequired = readFlag;
            if (parcel.readInt() == 0) {
                readFlag = null;
            } else {
                readFlag = parcel.readInt() != 0;
            }

            // Java evaluates arguments left to right, so the trailing readInt runs after every
            // read above it. That readInt consumes the final otherCompliance int, and any non-zero
            // value becomes true.
            return new TaxServiceStatus(id, name, practiceType, countryCode, milestones, missingInformation,
                    primaryService, questionnaire, currency, countryExtraInfo, taxYear, taxPeriod,
                    estimatedCompleteDate, documentDeliverables, taxReturnInfo, canVerifyIdentityForEsign,
                    efileElectronicConsentSignRequired, readFlag, parcel.readInt() != 0);
        }

        /**
         * Android calls this to create typed arrays when a parcel holds several of these objects;
         * every slot starts as null.
         */
        public final TaxServiceStatus[] newArray(int size) {
            return new TaxServiceStatus[size];
        }
    }
}
