package constraints;

import android.content.Context;

import executor.TaskExecutor;
import model.WorkSpec;
import trackers.Trackers;

public class BatteryNotLowController extends KbaAnswer {


    public BatteryNotLowController(Context context, TaskExecutor taskExecutor) {
        super(Trackers.getInstance(context, taskExecutor).getBatteryNotLowTracker());

    }

    @Override
    boolean matchesConstraint(WorkSpec workSpec) {
        return workSpec.constraints.requiresBatteryNotLow();
    }

    @Override
    boolean isMet(Object value) {
        return negate((Boolean) value);
    }

    boolean negate(Boolean input) {
        return !input;
    }
}
