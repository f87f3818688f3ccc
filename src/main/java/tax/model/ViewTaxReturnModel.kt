package tax.model

import java.io.Serializable

/**
 * A row of the tax return viewer: a file (the id it is opened by, its title, document type, size
 * and upload date) or, with size -1, a section header whose title stands in the type. The viewer
 * copies the size, upload date and order from the file cabinet's item.
 */
class ViewTaxReturnModel(
    val fileName: String,
    val title: String,
    val type: String,
    var fileSize: Int,
    var uploadedDate: String
) : Serializable {
    var sortOrder: Int? = null
    val headerTitle: String get() = type
}
