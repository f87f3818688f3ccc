package doctype;

/**
 * A file's format, from the file cabinet's fileType value or a file name's extension.
 */
public enum DocumentType {
    PDF("pdf"),
    JPEG("jpeg"),
    JPG("jpg"),
    PNG("png");

    private final String value;

    public static final Lookup Companion = new Lookup();

    DocumentType(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }

    public static DocumentType fromExtension(String extension) {
        return Companion.fromValue(extension);
    }

    public static final class Lookup {
        private Lookup() {
        }

        /**
         * Case-insensitive; null or an unknown value gives null.
         */
        public final DocumentType fromValue(String value) {
            for (DocumentType type : values()) {
                if (type.value.equalsIgnoreCase(value)) {
                    return type;
                }
            }
            return null;
        }
    }
}
