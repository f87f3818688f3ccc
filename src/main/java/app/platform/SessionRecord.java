/*
 * Abstract value type for a session with a title, count, item list, status, platform config and
 * start and end times, created through SessionRecordImpl.Builder. The public setTitle and setCount
 * route to package-private abstract setters, so only builder subclasses in this package can
 * provide their storage.
 */
package app.platform;

import java.util.List;

public abstract class SessionRecord {

    public static SessionRecordBuilder builder() {
        return new SessionRecordImpl.Builder();
    }

    public abstract String getTitle();

    public abstract Integer getCount();

    public abstract List getItems();

    public abstract SessionStatus getStatus();

    public abstract PlatformConfig getPlatform();

    public abstract long getStartTime();

    public abstract long getEndTime();

    public abstract static class SessionRecordBuilder {

        public SessionRecordBuilder setTitle(String title) {
            return setTitleValue(title);
        }

        /**
         * Boxes the int into the Integer that setCountValue takes, matching getCount's Integer
         * type.
         */
        public SessionRecordBuilder setCount(int count) {
            return setCountValue(count);
        }

        public abstract SessionRecordBuilder setItems(List items);

        public abstract SessionRecordBuilder setStatus(SessionStatus status);

        public abstract SessionRecordBuilder setPlatform(PlatformConfig platformConfig);

        public abstract SessionRecordBuilder setStartTime(long time);

        public abstract SessionRecordBuilder setEndTime(long time);

        public abstract SessionRecord build();

        /**
         * Package-private, so callers outside this package set the count only through setCount.
         */
        abstract SessionRecordBuilder setCountValue(Integer count);
        abstract SessionRecordBuilder setTitleValue(String title);

    }
}
