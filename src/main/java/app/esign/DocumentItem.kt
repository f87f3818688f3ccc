package app.esign

/**
 * A tax document row of the e-sign and viewer lists: the viewer's file name (file id plus
 * ".pdf"), the shown name, its sort order and, for practice files, the country code.
 */
class DocumentItem(val fileId: String, val fileName: String, val sortOrder: Int, val countryCode: String) {
    val documentId: String get() = fileId
    val createdAt: Int get() = sortOrder
    val title: String get() = fileName
}
