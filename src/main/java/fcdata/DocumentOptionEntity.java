package fcdata;

/**
 * An upload year offered for a practice type (the PracticeType ordinal).
 */
public final class DocumentOptionEntity {
    private final int practiceType;
    private final int year;

    public DocumentOptionEntity(int practiceType, int year) {
        this.practiceType = practiceType;
        this.year = year;
    }

    public final int getPracticeType() {
        return this.practiceType;
    }

    public final int getYear() {
        return this.year;
    }
}
