/*
 * Single-method contract: implementers return a screen title string from getScreenTitle().
 */
package app.ui2;

public interface TitleProvider {
    String getScreenTitle();
}
