/*
 * Single-method contract: implementers supply refresh(), which takes and returns nothing.
 */
package app.ui2;

public interface Refreshable {
    void refresh();
}
