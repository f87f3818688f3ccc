/*
 * Keeps one int value in a public static field that any code can reassign.
 */
package app.api;

public abstract class IdRes {
    public static int viewId = 2131362098;
}
