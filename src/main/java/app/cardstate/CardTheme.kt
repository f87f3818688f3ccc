package app.cardstate

/**
 * The look of an action card from the backend's theme number: the plain card, or the dark one.
 */
enum class CardTheme {
    LIGHT,
    DARK
}
