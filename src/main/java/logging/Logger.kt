package logging

/** The app's logger, reached as Logger.x, Logger.logger.x, Logger.Companion.x or Logger.INSTANCE.x. */
object Logger : LogWriter() {
    @JvmField val logger: LogWriter = this
    @JvmField val instance: LogWriter = this
    @JvmField val Companion: LogWriter = this
}
