package app.ui;

/** The state of a Resource: loaded, failed, or still loading. */
public enum ResourceStatus {
    SUCCESS,
    ERROR,
    LOADING
}
