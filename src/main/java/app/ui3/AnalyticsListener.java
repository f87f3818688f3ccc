/*
 * Analytics callbacks for progress, named events and timed events, plus EventSink dispatch.
 */
package app.ui3;

public interface AnalyticsListener extends EventSink {
    void onProgress(int nodeId);

    void onEvent(String name, String group);

    void onTimedEvent(long durationSeconds, String name, String group);
}
