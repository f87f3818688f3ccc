package constraints;

import android.content.Context;

import androidx.work.Logger;
import androidx.work.NetworkType;

import executor.TaskExecutor;
import model.WorkSpec;
import network.NetworkState;
import trackers.Trackers;

public class NetworkMeteredController extends KbaAnswer {

    private static final String TAG = Logger.tagWithPrefix("NetworkMeteredCtrlr");

    public NetworkMeteredController(Context context, TaskExecutor taskExecutor) {
        super(Trackers.getInstance(context, taskExecutor).getNetworkStateTracker());

    }

    /**
     * Matches only specs whose required network type is exactly METERED.
     */
    @Override
    boolean matchesConstraint(WorkSpec workSpec) {

        return workSpec.constraints.getRequiredNetworkType() == NetworkType.METERED;
    }

    /**
     * True when disconnected or connected to an unmetered network; only a connected, metered
     * network gives false.
     */
    @Override
    boolean isMet(Object value) {

        return isUnmetState((NetworkState) value);
    }

    boolean isUnmetState(NetworkState state) {

        return !state.isConnected() || !state.isMetered();
    }
}
