/*
 * Decides for WorkManager whether work that needs a connected network must wait. It reads
 * NetworkState values from a network-state tracker taken from a new Trackers instance and reports
 * each stop as a connectivity stop.
 */
package constraints;

import android.content.Context;

import androidx.work.NetworkType;

import androidx.work.WorkInfo;
import androidx.work.impl.constraints.controllers.ConstraintController;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.constraints.NetworkState;
import androidx.work.impl.constraints.trackers.Trackers;

public class NetworkConnectedController extends ConstraintController {

    public NetworkConnectedController(Context context, TaskExecutor taskExecutor) {
        super(new Trackers(context, taskExecutor).getNetworkStateTracker());
    }

    @Override
    public boolean hasConstraint(WorkSpec workSpec) {
        // Applies only when the required type is exactly CONNECTED. METERED, NOT_ROAMING and
        // UNMETERED are handled by the other controllers in this package.
        return workSpec.constraints.getRequiredNetworkType() == NetworkType.CONNECTED;
    }

    @Override
    public boolean isConstrained(Object value) {
        return isUnmetState((NetworkState) value);
    }

    boolean isUnmetState(NetworkState state) {
        // Both checks are needed: a connected network that is not validated, meaning internet
        // access has not been confirmed, still keeps the work waiting.
        return !state.isConnected() || !state.isValidated();
    }

    @Override
    public int getReason() {
        return WorkInfo.STOP_REASON_CONSTRAINT_CONNECTIVITY;
    }
}
