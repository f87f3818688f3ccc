package app.ui.files;

public final class FileSizeFormatter {
    public static final FileSizeFormatter INSTANCE = new FileSizeFormatter();

    private FileSizeFormatter() {}

    /**
     * Formats a byte count (e.g. 1536) as "1.5 kB", or as "1.5 KiB" when si is false.
     * 1024 = bytes in a kibibyte.
     */
    public final String formatFileSize(long size, boolean si) {
        int unit = si ? 1000 : 1024;
        if (size < unit) return size + " B";
        // exp is the largest power of unit not above size, so 1536 with 1024 gives exp 1 and 1536
        // / 1024 = 1.5 KiB.
        int exp = (int) (Math.log(size) / Math.log(unit));
        String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + (si ? "" : "i");
        return String.format("%.1f %sB", size / Math.pow(unit, exp), pre);
    }
}
