/*
 * A single-method callback that reports a chosen position as an int index.
 */
package app.ui;

public interface Callback2 {
    void onSelected(int index);
}
