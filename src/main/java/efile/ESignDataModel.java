/*
 * Bundles the e-sign state passed between screens as a Parcelable. writeToParcel writes the fields
 * in a fixed order, and CREATOR reads them back in that order into the constructor. The signature
 * flag, image path, position and model can change after construction; verificationId and verified
 * cannot. The tax return travels inside as a Serializable EFileModel.
 */
package efile;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the e-sign screens carry between them: whether the signature was taken, the signature
 * image path, the identity verification id, the position of the card (its work record) and the
 * tax return it signs.
 */
public final class ESignDataModel implements Parcelable {
    public static final Parcelable.Creator<ESignDataModel> CREATOR = new Parcelable.Creator<ESignDataModel>() {
        @Override
        public ESignDataModel createFromParcel(Parcel in) {
            // Reads must follow writeToParcel's order exactly: taken flag, path, verification id,
            // verified flag, position, model. Booleans travel as ints, so 1 reads back true, and
            // so does any other non-zero value.
            return new ESignDataModel(in.readInt() != 0, in.readString(), in.readString(), in.readInt() != 0,
                    in.readInt(), (EFileModel) in.readSerializable());
        }

        @Override
        public ESignDataModel[] newArray(int size) {
            return new ESignDataModel[size];
        }
    };

    private boolean eSignTaken;
    private String filePath;
    private final String verificationId;
    private final boolean verified;
    /**
     * This is the card's position; getWrId, getStatusId and getSelectedDocPosition return this
     * same value, so setPosition changes all of them.
     */
    private int position;
    private EFileModel eFileModel;

    public ESignDataModel(boolean eSignTaken, String filePath, String verificationId, boolean verified, int position,
                          EFileModel eFileModel) {
        this.eSignTaken = eSignTaken;
        this.filePath = filePath;
        this.verificationId = verificationId;
        this.verified = verified;
        this.position = position;
        this.eFileModel = eFileModel;
    }

    public boolean isESignTaken() {
        return eSignTaken;
    }

    public void setESignTaken(boolean eSignTaken) {
        this.eSignTaken = eSignTaken;
    }

    public String getFilePath() {
        return filePath;
    }

    /**
     * This sets the same filePath that getFilePath returns.
     */
    public void setImagePath(String filePath) {
        this.filePath = filePath;
    }

    public String getVerificationId() {
        return verificationId;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getWrId() {
        return position;
    }

    public int getStatusId() {
        return position;
    }

    public int getSelectedDocPosition() {
        return position;
    }

    public EFileModel getEFileModel() {
        return eFileModel;
    }

    public void setEFileModel(EFileModel eFileModel) {
        this.eFileModel = eFileModel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(eSignTaken ? 1 : 0);
        dest.writeString(filePath);
        dest.writeString(verificationId);
        dest.writeInt(verified ? 1 : 0);
        dest.writeInt(position);
        // The model is written last, so CREATOR reads it after position. The cast back to
        // EFileModel is needed because readSerializable returns a Serializable.
        dest.writeSerializable(eFileModel);
    }
}
