package tordatro

/**
 * Location access for FollowMe: none, while-in-use (FOREGROUND) or all-the-time (BACKGROUND); the
 * *_CHECK states mean that access is still to be asked for.
 */
enum class TrackingState {
    NONE,
    FOREGROUND,
    BACKGROUND,
    FOREGROUND_CHECK,
    BACKGROUND_CHECK,
}
