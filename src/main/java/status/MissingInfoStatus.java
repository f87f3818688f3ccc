package status;

import com.bridaren.networkinglayer.Status.ResponseModels.Questionnaire;
import com.bridaren.wmodels.NeededByStatus.MissingInformation;
import com.bridaren.wmodels.NeededByStatus.PracticeType;

import java.util.List;

/**
 * Common base of the per-service statuses of the status response (tax, immigration, certificate of
 * coverage, briefing). Services without milestones, missing information or a questionnaire keep
 * these defaults.
 */
public abstract class MissingInfoStatus {
    public abstract Long getId();

    public abstract String getName();

    public abstract PracticeType getPracticeType();

    public abstract String getPrimaryService();

    public abstract String getCountryCode();

    public List<? extends models.Milestone> getMilestones() {
        return null;
    }

    public List<MissingInformation> getMissingInformation() {
        return null;
    }

    public Questionnaire getQuestionnaire() {
        return null;
    }

    public boolean isOtherCompliance() {
        return false;
    }
}
