package app.state

/**
 * Whether a case's questionnaire is still open: not applicable, available until its due day, or
 * overdue.
 */
enum class StatusState {
    NA,
    AVAILABLE,
    OVERDUE
}
