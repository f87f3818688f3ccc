/*
 * Decides for WorkManager whether work that asks for an unmetered network must wait. It reads
 * NetworkState values from a network-state tracker taken from a new Trackers instance and reports
 * every stop as a connectivity stop.
 */
package constraints;

import android.content.Context;
import android.os.Build;

import androidx.work.NetworkType;

import androidx.work.WorkInfo;
import androidx.work.impl.constraints.controllers.ConstraintController;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.constraints.NetworkState;
import androidx.work.impl.constraints.trackers.Trackers;

public class NetworkUnmeteredController extends ConstraintController {

    public NetworkUnmeteredController(Context context, TaskExecutor taskExecutor) {
        super(new Trackers(context, taskExecutor).getNetworkStateTracker());
    }

    @Override
    public boolean hasConstraint(WorkSpec workSpec) {

        // TEMPORARILY_UNMETERED counts only on Android R (API 30) or later. On older releases,
        // specs with that type are not governed by this controller.
        return workSpec.constraints.getRequiredNetworkType() == NetworkType.UNMETERED ||
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                        && workSpec.constraints.getRequiredNetworkType() == NetworkType.TEMPORARILY_UNMETERED);
    }

    @Override
    public boolean isConstrained(Object value) {

        return isUnmetState((NetworkState) value);
    }

    boolean isUnmetState(NetworkState state) {

        // Here a metered connection is what blocks the work. For example, a connected metered
        // network returns true, while a connected unmetered one returns false.
        return !state.isConnected() || state.isMetered();
    }

    @Override
    public int getReason() {
        return WorkInfo.STOP_REASON_CONSTRAINT_CONNECTIVITY;
    }
}
