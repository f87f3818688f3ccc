/*
 * Plain value holder for one milestone: id, non-null name, status, optional doneDate and
 * milestoneKey, with no setters. equals and hashCode both cover all five fields, while getters
 * exist only for status, doneDate, id and name.
 */
package app.briefing4;

public final class Milestone {
    private int id;
    private String name;
    private int status;
    private Float doneDate;
    private int milestoneKey;

    public Milestone(int id, String name, int status, Float doneDate, int milestoneKey) {
        // A null name is rejected here; doneDate is the only field that may be null.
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
        // The fields fold as h * 31 + next in declaration order, with a null doneDate adding 0
        // before milestoneKey is folded in.
        int hashCode = ((((((Integer.hashCode(this.id) * 31) + this.name.hashCode()) * 31) + Integer.hashCode(this.status)) * 31) + (this.doneDate == null ? 0 : this.doneDate.hashCode())) * 31;
        return hashCode + Integer.hashCode(this.milestoneKey);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Milestone)) {
            return false;
        }
        Milestone wrMilestone = (Milestone) obj;
        // areEqual lets two null doneDate values match; two non-null values compare by
        // Float.equals.
        if (this.id != wrMilestone.id || !kotlin.jvm.internal.Intrinsics.areEqual(this.name, wrMilestone.name) || this.status != wrMilestone.status || !kotlin.jvm.internal.Intrinsics.areEqual(this.doneDate, wrMilestone.doneDate) || this.milestoneKey != wrMilestone.milestoneKey) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // The output is labelled WrMilestone.
        return "WrMilestone(id=" + this.id + ", name=" + this.name + ", status=" + this.status + ", doneDate=" + this.doneDate + ", milestoneKey=" + this.milestoneKey + ')';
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
