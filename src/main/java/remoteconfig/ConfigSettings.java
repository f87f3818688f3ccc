/*
 * Immutable pair of remote-config fetch settings, the fetch timeout and the minimum interval
 * between fetches, created only through the nested Builder. The Builder starts from defaults and
 * its setters reject negative values. build copies the current values into a new instance, so
 * later setter calls do not change settings that were already built.
 */
package remoteconfig;

import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

public class ConfigSettings {
    private final long fetchTimeout;
    private final long minimumFetchInterval;

    private ConfigSettings(Builder builder) {
        this.fetchTimeout = builder.fetchTimeout;
        this.minimumFetchInterval = builder.minimumFetchInterval;
    }

    public long getFetchTimeout() {
        return this.fetchTimeout;
    }


    public long getMinimumFetchInterval() {
        return this.minimumFetchInterval;
    }

    /**
     * Setters return the builder so calls can be chained, and one builder can produce several
     * instances.
     */
    public static class Builder {
        private long fetchTimeout;
        private long minimumFetchInterval;

        public ConfigSettings build(){
            return new ConfigSettings(this);
        }

        public Builder(){

            // Defaults are 60 for the timeout and the library's default minimum fetch interval in
            // seconds.
            this.fetchTimeout = 60;
            this.minimumFetchInterval = ConfigFetchHandler.DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS;

        }

        public Builder setFetchTimeout(long fetchTimeout){
            // Zero is accepted and only negatives throw. The check runs before the field changes,
            // so a failed call leaves the builder as it was.
            if (fetchTimeout < 0) {
                throw new IllegalArgumentException(
                        String.format(
                                "Fetch connection timeout has to be a non-negative number. %d is an invalid argument",
                                fetchTimeout));
            }
            this.fetchTimeout = fetchTimeout;
            return this;
        }

        public Builder setMinimumFetchInterval(long minimumFetchInterval) {
            // Same rule as the timeout: zero is allowed, and a negative value throws without
            // changing the builder.
            if (minimumFetchInterval < 0) {
                throw new IllegalArgumentException(
                        "Minimum interval between fetches has to be a non-negative number. "
                                + minimumFetchInterval
                                + " is an invalid argument");
            }
            this.minimumFetchInterval = minimumFetchInterval;
            return this;
        }




    }
}
