/*
 * Callback for step-wise progress reports that can also report cancellation.
 */
package pdf.context;

public interface ProgressListener {
    boolean isCancelled();

    void onProgress(int step, Object data);
}
