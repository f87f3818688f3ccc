/*
 * Decides for WorkManager whether work that asks for a NOT_ROAMING network must wait. It reads
 * NetworkState values from a network-state tracker taken from a new Trackers instance and reports
 * every stop as a connectivity stop.
 */
package constraints;

import android.content.Context;

import androidx.work.Logger;
import androidx.work.NetworkType;

import androidx.work.WorkInfo;
import androidx.work.impl.constraints.controllers.ConstraintController;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.constraints.NetworkState;
import androidx.work.impl.constraints.trackers.Trackers;

public class NetworkNotRoamingController extends ConstraintController {

    private static final String TAG = Logger.tagWithPrefix("NetworkNotRoamingCtrlr");

    public NetworkNotRoamingController(Context context, TaskExecutor taskExecutor) {
        super(new Trackers(context, taskExecutor).getNetworkStateTracker());
    }

    @Override
    public boolean hasConstraint(WorkSpec workSpec) {
        return workSpec.constraints.getRequiredNetworkType() == NetworkType.NOT_ROAMING;
    }

    @Override
    public boolean isConstrained(Object value) {
        // The value must be a NetworkState; any other type fails the cast.
        return isUnmetState((NetworkState) value);
    }

    boolean isUnmetState(NetworkState state) {
        // Work runs only on a connected network that is not roaming. For example, a connected
        // network that is roaming returns true and keeps the work constrained.
        return !state.isConnected() || !state.isNotRoaming();
    }

    @Override
    public int getReason() {
        return WorkInfo.STOP_REASON_CONSTRAINT_CONNECTIVITY;
    }
}
