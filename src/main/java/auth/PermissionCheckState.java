package auth;

/** Progress of the permission prompts shown after sign-in. */
public enum PermissionCheckState {
    PERMISSION_CHECK_NOT_STARTED,
    PERMISSION_CHECK_NOT_STARTED_AND_SKIP_SELECTED,
    PERMISSION_CHECK_STARTED,
    PERMISSION_CHECK_COMPLETED
}
