package constraints;

import android.content.Context;
import android.os.Build;

import androidx.work.NetworkType;

import executor.TaskExecutor;
import model.WorkSpec;
import network.NetworkState;
import trackers.Trackers;

public class NetworkUnmeteredController extends KbaAnswer {

    public NetworkUnmeteredController(Context context, TaskExecutor taskExecutor) {
        super(Trackers.getInstance(context, taskExecutor).getNetworkStateTracker());
    }

    /**
     * TEMPORARILY_UNMETERED is matched only on Android R and later; on earlier releases such specs
     * do not match here.
     */
    @Override
    boolean matchesConstraint(WorkSpec workSpec) {

        return workSpec.constraints.getRequiredNetworkType() == NetworkType.UNMETERED ||
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                        && workSpec.constraints.getRequiredNetworkType() == NetworkType.TEMPORARILY_UNMETERED);
    }

    /**
     * True when disconnected or metered.
     */
    @Override
    boolean isMet(Object value) {

        return isUnmetState((NetworkState) value);
    }

    boolean isUnmetState(NetworkState state) {

        return !state.isConnected() || state.isMetered();
    }
}
