package app.model

/** The type of a document file, by its extension or the file type the file cabinet sends. */
enum class DocumentType(val value: String) {
    PDF("pdf"),
    JPG("jpg"),
    JPEG("jpeg"),
    PNG("png");

    companion object {
        /** The type for a file type or extension in any case; null for other types. */
        @JvmStatic
        fun fromValue(value: String?): DocumentType? = entries.firstOrNull { it.value.equals(value?.trim(), ignoreCase = true) }

        @JvmStatic
        fun fromExtension(extension: String?): DocumentType? = fromValue(extension)
    }
}
