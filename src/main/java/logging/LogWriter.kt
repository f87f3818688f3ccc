package logging

import android.util.Log
import timber.log.Timber

/**
 * The app's log calls, under each name the code uses, written through Timber. A Throwable is
 * logged with its stack trace; anything else by its text.
 */
open class LogWriter {
    private fun write(priority: Int, message: Any?) {
        if (message is Throwable) Timber.log(priority, message) else Timber.log(priority, message.toString())
    }

    /** Sets the tag of the next call only, as Timber.tag does. */
    fun tag(tag: String): LogWriter {
        Timber.tag(tag)
        return this
    }

    fun debug(message: Any?) = write(Log.DEBUG, message)
    fun log(message: Any?) = write(Log.DEBUG, message)
    fun logDebug(message: Any?) = write(Log.DEBUG, message)
    fun info(message: Any?) = write(Log.INFO, message)
    fun logInfo(message: Any?) = write(Log.INFO, message)
    fun logMessage(message: Any?) = write(Log.INFO, message)
    fun warn(message: Any?) = write(Log.WARN, message)
    fun error(message: Any?) = write(Log.ERROR, message)
    fun logError(message: Any?) = write(Log.ERROR, message)
    fun logException(message: Any?) = write(Log.ERROR, message)
    fun logThrowable(message: Any?) = write(Log.ERROR, message)
    fun exception(message: Any?) = write(Log.ERROR, message)
    fun recordException(message: Any?) = write(Log.ERROR, message)
    fun reportError(message: Any?) = write(Log.ERROR, message)
}
