package storage

import app.analytics.AnalyticsBundle
import app.analytics.AnalyticsSession

/**
 * Sign-in state beside SecureStorage: the biometric enrolment step, the key store session that
 * PreLoginActivity opens and the bundle of the last login.
 */
object SecurePrefs {
    var session: AnalyticsSession? = null
        private set
    var bundle: AnalyticsBundle? = null
        private set

    var step: Int
        get() = SecureStorage.prefs.getInt("biometric_step", 0)
        set(value) {
            SecureStorage.prefs.edit().putInt("biometric_step", value).apply()
        }

    fun registerSession(session: AnalyticsSession) {
        this.session = session
    }

    fun registerBundle(bundle: AnalyticsBundle) {
        this.bundle = bundle
    }

    fun readValue(key: String): CharSequence = SecureStorage.read(key)
}
