/*
 * Declares two int checks, allows for a key and accepts for a code, whose meaning is left to
 * implementers.
 */
package app.ui;

public interface ActionFilter {
    boolean allows(int key);

    boolean accepts(int code);
}
