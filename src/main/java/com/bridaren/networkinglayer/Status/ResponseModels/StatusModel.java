/*
 * Groups the status response into five lists, keyed by the JSON names in the annotations, and
 * parcels them. Each list is written and read as a block: a presence int, then the size, then
 * every element inline. The blocks come in a fixed order: tax returns, immigration, certificates
 * of coverage, briefings, tax other compliance. createFromParcel has to consume each block fully
 * before the next, because the elements sit inline between the flags.
 */
package com.bridaren.networkinglayer.Status.ResponseModels;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class StatusModel implements Parcelable {


    public static final Creator<StatusModel> CREATOR = new Creator<StatusModel>() {
        /**
         * This is a Parcelable.Creator method, which is used to create a StatusModel object from a Parcel object.
         */
        @Override
        public StatusModel createFromParcel(Parcel parcel) {
            // First block is the tax returns. For example, a two-item list arrives as 1, 2, then
            // two TaxServiceStatus records, while a null list arrives as a single 0.
            ArrayList<TaxServiceStatus> taxServiceStatusList = null;
            int size2 = parcel.readInt();
            if (size2 != 0) {
                int size = parcel.readInt();
                taxServiceStatusList = new ArrayList<>(size);

                for(int index = 0; index != size; ++index)
                    taxServiceStatusList.add(TaxServiceStatus.CREATOR.createFromParcel(parcel));
            }

            // This presence flag for the immigration list can only be read after every tax entry
            // above has been consumed.
            int size4 = parcel.readInt();

            ArrayList<ImmServiceStatus> immServiceStatusList = null;
            if (size4 != 0) {
                int size3 = parcel.readInt();
                immServiceStatusList = new ArrayList<>(size3);

                for(int index = 0; index != size3; ++index)
                    immServiceStatusList.add( ImmServiceStatus.CREATOR.createFromParcel(parcel));
            }

            // Third block is the certificates-of-coverage list, made of SocServiceStatus entries.
            int size6 = parcel.readInt();

            ArrayList socServiceStatusList = null;
            if (size6 != 0) {
                int size5 = parcel.readInt();
                socServiceStatusList = new ArrayList(size5);

                for(int index = 0; index != size5; ++index)
                    socServiceStatusList.add(SocServiceStatus.CREATOR.createFromParcel(parcel));
            }

            // Fourth block is the briefings list.
            int size8 = parcel.readInt();
            List briefingServiceStatusList = null;
            if (size8 != 0) {
                int size7 = parcel.readInt();
                briefingServiceStatusList = new ArrayList(size7);

                for(int index = 0; index != size7; ++index)
                    briefingServiceStatusList.add(BriefingServiceStatus.CREATOR.createFromParcel(parcel));
            }

            // Fifth block is the tax other compliance list. It reuses TaxServiceStatus.CREATOR
            // because the field holds the same element type as the tax returns.
            int size10 = parcel.readInt();
            List taxOtherComplianceList = null;
            if (size10 != 0) {
                int size9 = parcel.readInt();
                taxOtherComplianceList = new ArrayList(size9);

                for(int index = 0; index != size9; ++index)
                    taxOtherComplianceList.add(TaxServiceStatus.CREATOR.createFromParcel(parcel));
            }

            // The arguments follow the constructor's parameter order, which here is also the read
            // order.
            return new StatusModel(taxServiceStatusList, immServiceStatusList, socServiceStatusList,  briefingServiceStatusList, taxOtherComplianceList);
        }

        public StatusModel[] newArray(int size) {
            return new StatusModel[size];
        }
    };
    /**
     * JSON keys differ from field names; for example, "certificateofCoverages" fills
     * socServiceStatusList. Renaming a field is harmless, but changing an annotation string breaks
     * the mapping.
     */
    @SerializedName("briefings")
    private final List<BriefingServiceStatus> briefingServiceStatusList;
    @SerializedName("certificateofCoverages")
    private final List<SocServiceStatus> socServiceStatusList;
    @SerializedName("immigration")
    private final List<ImmServiceStatus> immServiceStatusList;
    @SerializedName("taxOtherCompliance")
    private final List<TaxServiceStatus> taxOtherComplianceList;
    @SerializedName("taxReturns")
    private final List<TaxServiceStatus> taxServiceStatusList;

    /**
     * Any of the lists may be null. They are stored by reference without copying.
     */
    public StatusModel(List<TaxServiceStatus> taxServiceStatusList, List<ImmServiceStatus> immServiceStatusList, List<SocServiceStatus> socServiceStatusList, List<BriefingServiceStatus> briefingServiceStatusList , List<TaxServiceStatus> taxOtherComplianceList) {
        this.taxServiceStatusList = taxServiceStatusList;
        this.immServiceStatusList = immServiceStatusList;
        this.socServiceStatusList = socServiceStatusList;
        this.briefingServiceStatusList = briefingServiceStatusList;
        this.taxOtherComplianceList = taxOtherComplianceList;
    }

    public final List<TaxServiceStatus> getTaxServiceStatusList() {
        return this.taxServiceStatusList;
    }

    public final List<ImmServiceStatus> getImmServiceStatusList() {
        return this.immServiceStatusList;
    }

    public final List<SocServiceStatus> getSocServiceStatusList() {
        return this.socServiceStatusList;
    }

    public final List<BriefingServiceStatus> getBriefingServiceStatusList() {
        return this.briefingServiceStatusList;
    }

    public final List<TaxServiceStatus> getTaxOtherComplianceList() {
        return this.taxOtherComplianceList;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * One raw List local is reused for all five fields. The cast inside each loop picks the
     * element type, so the block order here must mirror createFromParcel exactly.
     */
    public void writeToParcel(Parcel parcel,  int index) {
        List taxServiceStatusList = this.taxServiceStatusList;
        if (taxServiceStatusList == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(taxServiceStatusList.size());
            Iterator taxServiceStatusListIterator = taxServiceStatusList.iterator();

            while(taxServiceStatusListIterator.hasNext()) {
                TaxServiceStatus statusModel = (TaxServiceStatus)taxServiceStatusListIterator.next();
                statusModel.writeToParcel(parcel,index);
            }
        }

        // Immigration block. An empty list writes 1 then 0, which the reader turns into an empty
        // list rather than null.
        taxServiceStatusList = this.immServiceStatusList;
        if (taxServiceStatusList == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(taxServiceStatusList.size());
            Iterator immServiceStatusListIterator = taxServiceStatusList.iterator();

            while(immServiceStatusListIterator.hasNext()) {
                ((ImmServiceStatus)immServiceStatusListIterator.next()).writeToParcel(parcel, index);
            }
        }

        // Certificates-of-coverage block, made of SocServiceStatus entries.
        taxServiceStatusList = this.socServiceStatusList;
        if (taxServiceStatusList == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(taxServiceStatusList.size());
            Iterator socServiceStatusListIterator = taxServiceStatusList.iterator();

            while(socServiceStatusListIterator.hasNext()) {
                ((SocServiceStatus)socServiceStatusListIterator.next()).writeToParcel(parcel, index);
            }
        }

        // Briefings block.
        taxServiceStatusList = this.briefingServiceStatusList;
        if (taxServiceStatusList == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(taxServiceStatusList.size());
            Iterator briefingServiceStatusListIterator = taxServiceStatusList.iterator();

            while(briefingServiceStatusListIterator.hasNext()) {
                ((BriefingServiceStatus)briefingServiceStatusListIterator.next()).writeToParcel(parcel, index);
            }
        }


        // Tax other compliance block, last in the stream.
        taxServiceStatusList = this.taxOtherComplianceList;
        if (taxServiceStatusList == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(taxServiceStatusList.size());
            Iterator taxOtherComplianceListIterator = taxServiceStatusList.iterator();

            while(taxOtherComplianceListIterator.hasNext()) {
                ((TaxServiceStatus)taxOtherComplianceListIterator.next()).writeToParcel(parcel, index);
            }
        }
    }
}
