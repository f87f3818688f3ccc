/*
 * Tells WorkManager whether work that requires a battery that is not low must wait. It reads
 * values from a battery-not-low tracker taken from a new Trackers instance.
 */
package constraints;

import android.content.Context;

import androidx.work.WorkInfo;
import androidx.work.impl.constraints.controllers.ConstraintController;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.constraints.trackers.Trackers;

public class BatteryNotLowController extends ConstraintController {


    public BatteryNotLowController(Context context, TaskExecutor taskExecutor) {
        super(new Trackers(context, taskExecutor).getBatteryNotLowTracker());

    }

    @Override
    public boolean hasConstraint(WorkSpec workSpec) {
        // Only specs that set requiresBatteryNotLow are governed here.
        return workSpec.constraints.requiresBatteryNotLow();
    }

    @Override
    public boolean isConstrained(Object value) {
        // A tracker value of true means the battery is not low, so work is held only when the
        // value is false. A null value fails on unboxing.
        return negate((Boolean) value);
    }

    boolean negate(Boolean input) {
        return !input;
    }

    @Override
    public int getReason() {
        return WorkInfo.STOP_REASON_CONSTRAINT_BATTERY_NOT_LOW;
    }
}
