/*
 * Lets callers ask an implementer to refresh itself through one call.
 */
package app.res;

public interface Refreshable {
    void refresh();
}
