package logging

/** The app's logger, reached as Logger.x, Logger.logger.x, Logger.Companion.x or Logger.INSTANCE.x. */
object Logger : LogWriter() {
    @JvmField val logger: Logger = this
    @JvmField val instance: Logger = this
    @JvmField val Companion: Logger = this
}
