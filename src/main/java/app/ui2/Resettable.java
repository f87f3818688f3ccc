/*
 * Single-method contract: implementers supply reset(), which takes and returns nothing.
 */
package app.ui2;

public interface Resettable {
    void reset();
}
