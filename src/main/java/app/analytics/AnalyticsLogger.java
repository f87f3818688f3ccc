/*
 * Wraps one measurement object, passed in at construction, behind readable method names. Each
 * public method forwards its arguments unchanged to a single call on that object and returns that
 * call's result directly, adding no checks, caching or state beyond the final reference.
 */
package app.analytics;

import app.measurement.MeasurementListener;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.V0_2;

import java.util.List;
import java.util.Map;

public class AnalyticsLogger {

    private final V0_2 measurement;

    public AnalyticsLogger(V0_2 measurement) {
        this.measurement = measurement;
    }

    /**
     * Declares no members of its own, so a listener given to registerEventListener only has to
     * meet MeasurementListener's contract.
     */
    public interface EventListener extends MeasurementListener {

    }

    public void logEvent(String eventType, String eventName, Bundle params) {
        measurement.C(eventType, eventName, params);
    }

    public List getConditionalUserProperties(String conditionId, String condition) {
        return measurement.w(conditionId, condition);
    }

    public int getMaxUserProperties(String name) {
        return measurement.l(name);
    }

    public Map getUserProperties(String key, String value, boolean includePrivate) {
        return measurement.x(key, value, includePrivate);
    }

    public void setUserProperty(String category, String key, Bundle value) {
        measurement.F(category, key, value);
    }

    public void registerEventListener(EventListener eventListener) {
        measurement.b(eventListener);
    }

    public void setConditionalUserProperty(Bundle params) {
        measurement.c(params);
    }

}
