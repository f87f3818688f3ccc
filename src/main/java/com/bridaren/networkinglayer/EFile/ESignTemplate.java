/*
 * Groups three optional nested objects that Gson builds from the JSON keys shown: a
 * CountrySpecificConsent, a joint introduction page and a single introduction page. equals,
 * hashCode and toString cover all three. Each nested object is parcelled through its own
 * writeToParcel and CREATOR, preceded by an int presence flag, so null members survive the round
 * trip. The flag-then-body layout and the fixed order (country consent, joint page, single page)
 * must stay identical in writeToParcel and the creator, because a Parcel carries no field names.
 */
package com.bridaren.networkinglayer.EFile;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public final class ESignTemplate implements Parcelable {
    public static final Parcelable.Creator<ESignTemplate> CREATOR = new ESignTemplateCreator();
    @SerializedName("countrySpecificConsent")
    private final CountrySpecificConsent countrySpecificConsent;
    @SerializedName("jointEFileConsentIntroductionPage")
    private final JointEFileConsentIntroductionPage jointEFileConsentIntroductionPage;
    @SerializedName("eFileConsentIntroductionPage")
    private final EFileConsentIntroductionPage eFileConsentIntroductionPage;

    /**
     * Any of the three arguments may be null. The parcel code writes a flag for each member and
     * skips its body when the member is null.
     */
    public ESignTemplate(
            CountrySpecificConsent countrySpecificConsent,
            JointEFileConsentIntroductionPage jointEFileConsentIntroductionPage,
            EFileConsentIntroductionPage eFileConsentIntroductionPage
    ) {
        this.countrySpecificConsent = countrySpecificConsent;
        this.jointEFileConsentIntroductionPage = jointEFileConsentIntroductionPage;
        this.eFileConsentIntroductionPage = eFileConsentIntroductionPage;
    }

    public final CountrySpecificConsent getCountrySpecificConsent() {
        return this.countrySpecificConsent;
    }

    public final EFileConsentIntroductionPage getEFileConsentIntroductionPage() {
        return this.eFileConsentIntroductionPage;
    }

    public final JointEFileConsentIntroductionPage getJointEFileConsentIntroductionPage() {
        return this.jointEFileConsentIntroductionPage;
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the nested objects holds a file descriptor.
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ESignTemplate)) {
            return false;
        }
        ESignTemplate eSignTemplate = (ESignTemplate) obj;
        // Each member is compared with Intrinsics.areEqual, which handles nulls and otherwise
        // calls the member's own equals.
        if (!Intrinsics.areEqual(this.countrySpecificConsent, eSignTemplate.countrySpecificConsent)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.jointEFileConsentIntroductionPage, eSignTemplate.jointEFileConsentIntroductionPage)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.eFileConsentIntroductionPage, eSignTemplate.eFileConsentIntroductionPage)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        CountrySpecificConsent countrySpecificConsent = this.countrySpecificConsent;
        int i = 0;
        // The hash is (h1 * 31 + h2) * 31 + h3 over the three members in declaration order, with 0
        // for any null member. When only the last member is present, the result is just its
        // hashCode.
        int hashCode = (countrySpecificConsent == null ? 0 : countrySpecificConsent.hashCode()) * 31;
        JointEFileConsentIntroductionPage jointEFileConsentIntroductionPage = this.jointEFileConsentIntroductionPage;
        int hashCode2 = (hashCode + (jointEFileConsentIntroductionPage == null ? 0 : jointEFileConsentIntroductionPage.hashCode())) * 31;
        EFileConsentIntroductionPage eFileConsentIntroductionPage = this.eFileConsentIntroductionPage;
        if (eFileConsentIntroductionPage != null) {
            i = eFileConsentIntroductionPage.hashCode();
        }
        return hashCode2 + i;
    }

    @Override
    public String toString() {
        return "ESignTemplate(countrySpecificConsent=" + this.countrySpecificConsent + ", jointEFileConsentIntroductionPage=" + this.jointEFileConsentIntroductionPage + ", eFileConsentIntroductionPage=" + this.eFileConsentIntroductionPage + ')';
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        CountrySpecificConsent countrySpecificConsent = this.countrySpecificConsent;
        if (countrySpecificConsent == null) {
            // A flag of 0 alone marks a null member. A flag of 1 is followed by the member's own
            // fields, so a reader must check the flag before calling the nested creator.
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            countrySpecificConsent.writeToParcel(parcel, i);
        }
        JointEFileConsentIntroductionPage jointEFileConsentIntroductionPage = this.jointEFileConsentIntroductionPage;
        if (jointEFileConsentIntroductionPage == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            jointEFileConsentIntroductionPage.writeToParcel(parcel, i);
        }
        EFileConsentIntroductionPage eFileConsentIntroductionPage = this.eFileConsentIntroductionPage;
        if (eFileConsentIntroductionPage == null) {
            parcel.writeInt(0);
            // Returns right after the last flag, because a null final member has no body to write.
            return;
        }
        parcel.writeInt(1);
        eFileConsentIntroductionPage.writeToParcel(parcel, i);
    }

    public static final class ESignTemplateCreator implements Parcelable.Creator<ESignTemplate> {
        @Override
        public ESignTemplate createFromParcel(Parcel parcel) {
            // Each ternary reads its flag and, when the flag is nonzero, the nested body before
            // the next argument is evaluated. Left-to-right argument evaluation keeps these reads
            // aligned with the write order. Any nonzero flag counts as present.
            return new ESignTemplate(parcel.readInt() == 0 ? null : CountrySpecificConsent.CREATOR.createFromParcel(parcel), parcel.readInt() == 0 ? null : JointEFileConsentIntroductionPage.CREATOR.createFromParcel(parcel), parcel.readInt() == 0 ? null : EFileConsentIntroductionPage.CREATOR.createFromParcel(parcel));
        }

        @Override
        public ESignTemplate[] newArray(int i) {
            // Returns an array of the requested size with every slot null.
            return new ESignTemplate[i];
        }
    }
}
