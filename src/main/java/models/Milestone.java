package models;

import com.bridaren.wmodels.NeededByStatus.MilestoneProgressEnum;

/**
 * Common base of the milestones of the status response (tax, immigration, certificate of coverage).
 */
public abstract class Milestone {
    public abstract String getName();

    public abstract MilestoneProgressEnum getStatus();

    public abstract String getDoneDate();
}
