/*
 * Abstract value type that holds Settings and a Platform, built through a builder whose concrete
 * class is PlatformConfigImpl.Builder. Each Platform constant carries a fixed int code.
 */
package app.platform;

public abstract class PlatformConfig {

    public enum Platform {
        UNKNOWN(0),
        ANDROID_FIREBASE(23);

        private final int value;
        Platform(int value) {
            this.value = value;
        }

    }

    /**
     * Each call returns a new PlatformConfigImpl.Builder, typed as the abstract builder.
     */
    public static PlatformConfigBuilder builder() {
        return new PlatformConfigImpl.Builder();
    }

    public abstract Settings getSettings();

    public abstract Platform getPlatform();

    public abstract static class PlatformConfigBuilder {
        public abstract PlatformConfigBuilder setSettings(Settings value);
        public abstract PlatformConfigBuilder setPlatform(Platform value);
        public abstract PlatformConfig build();

    }
}
