/*
 * Keeps one int value in a public, non-final static field.
 */
package app.api;

public abstract class LayoutRes {
    public static int layoutId = 2131558661;
}
