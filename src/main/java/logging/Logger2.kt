package logging

/** The app's logger, reached as Logger2.x, Logger2.logger.x, Logger2.Companion.x or Logger2.INSTANCE.x. */
object Logger2 : LogWriter() {
    @JvmField val logger: Logger2 = this
    @JvmField val instance: Logger2 = this
    @JvmField val Companion: Logger2 = this
}
