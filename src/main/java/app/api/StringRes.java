/*
 * Keeps one int value in a public, non-final static field.
 */
package app.api;

public abstract class StringRes {
    public static int stringId = 2131820544;
}
