/*
 * Adds a total step count and a readiness check to ProgressListener.
 */
package pdf.context;

public interface ExtendedProgressListener extends ProgressListener {
    int getTotalSteps();

    boolean isReady();
}
