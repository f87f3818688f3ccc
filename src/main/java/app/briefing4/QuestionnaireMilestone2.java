/*
 * Holds the same five fields as Milestone, with the same equals, hashCode, toString pattern and
 * getters, plus a mask constructor for defaults. The two are separate types, so a
 * QuestionnaireMilestone2 never equals a Milestone even when every value matches.
 */
package app.briefing4;

public final class QuestionnaireMilestone2 {
    private int id;
    private String name;
    private int status;
    private Float doneDate;
    private int milestoneKey;

    public QuestionnaireMilestone2(int id, String name, int status, Float doneDate, int milestoneKey) {
        // Only name is checked for null; doneDate may be null when built through this constructor.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(name, "name");
        this.id = id;
        this.name = name;
        this.status = status;
        this.doneDate = doneDate;
        this.milestoneKey = milestoneKey;
    }

    public final int getStatus() {
        return this.status;
    }

    @Override
    public int hashCode() {
        int hashCode = ((((((Integer.hashCode(this.id) * 31) + this.name.hashCode()) * 31) + Integer.hashCode(this.status)) * 31) + (this.doneDate == null ? 0 : this.doneDate.hashCode())) * 31;
        return hashCode + Integer.hashCode(this.milestoneKey);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof QuestionnaireMilestone2)) {
            return false;
        }
        QuestionnaireMilestone2 wrQMilestone = (QuestionnaireMilestone2) obj;
        // areEqual lets two null doneDate values match, and non-null values compare by
        // Float.equals.
        if (this.id != wrQMilestone.id || !kotlin.jvm.internal.Intrinsics.areEqual(this.name, wrQMilestone.name) || this.status != wrQMilestone.status || !kotlin.jvm.internal.Intrinsics.areEqual(this.doneDate, wrQMilestone.doneDate) || this.milestoneKey != wrQMilestone.milestoneKey) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // The output is labelled WrQMilestone.
        return "WrQMilestone(id=" + this.id + ", name=" + this.name + ", status=" + this.status + ", doneDate=" + this.doneDate + ", milestoneKey=" + this.milestoneKey + ')';
    }

    // Each set bit in mask replaces the matching argument with its default value.
    public QuestionnaireMilestone2(int id, String name, int status, Float doneDate, int milestoneKey, int mask, kotlin.jvm.internal.DefaultConstructorMarker defaultConstructorMarker) {
        // The defaults are id -1, name "", status -1, doneDate as a boxed -1.0f rather than null,
        // and milestoneKey 0. For example, mask 12 (4 | 8) gives status -1 and doneDate -1.0f and
        // keeps the other three arguments.
        this((mask & 1) != 0 ? -1 : id, (mask & 2) != 0 ? "" : name, (mask & 4) == 0 ? status : -1, (mask & 8) != 0 ? Float.valueOf(-1.0f) : doneDate, (mask & 16) != 0 ? 0 : milestoneKey);
    }

    public final Float getDoneDate() {
        return this.doneDate;
    }

    public final int getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }
}
