package tax.model

import java.io.Serializable

/**
 * A row of the tax return viewer: a file (id, name, document type, size, upload date) or, with
 * size -1, a section header whose title stands in the type.
 */
class ViewTaxReturnModel(
    val fileId: String,
    val fileName: String,
    val type: String,
    val fileSize: Int,
    val uploadedDate: String
) : Serializable {
    val headerTitle: String get() = type
}
