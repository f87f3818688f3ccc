package app.esign

import android.os.Parcel
import android.os.Parcelable

/**
 * A tax document row of the e-sign and viewer lists: the viewer's file name (file id plus
 * ".pdf"), the shown name, its sort order and, for practice files, the country code. It travels
 * to the multi-file popup in its arguments, so it is Parcelable.
 */
class DocumentItem(val fileId: String, val fileName: String, val sortOrder: Int, val countryCode: String) : Parcelable {
    val documentId: String get() = fileId
    val createdAt: Int get() = sortOrder
    val title: String get() = fileName

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(fileId)
        dest.writeString(fileName)
        dest.writeInt(sortOrder)
        dest.writeString(countryCode)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<DocumentItem> {
        override fun createFromParcel(source: Parcel): DocumentItem =
            DocumentItem(source.readString()!!, source.readString()!!, source.readInt(), source.readString()!!)

        override fun newArray(size: Int): Array<DocumentItem?> = arrayOfNulls(size)
    }
}
