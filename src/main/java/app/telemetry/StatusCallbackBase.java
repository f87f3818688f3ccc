/*
 * Empty layer between CallbacksStub and StatusForwarder that adds no members of its own.
 */
package app.telemetry;

public abstract class StatusCallbackBase extends CallbacksStub {
}
