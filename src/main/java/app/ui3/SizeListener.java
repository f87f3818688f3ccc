/*
 * Callback that receives a view's new width and height together.
 */
package app.ui3;

public interface SizeListener {
    void onSizeChanged(int width, int height);
}
