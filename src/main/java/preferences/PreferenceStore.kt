package preferences

import storage.SecureStorage

/**
 * Plain app preferences, in the same private file as SecureStorage: flags such as
 * autofill_firstTime, and count, the number of times biometric sign-in was declined.
 */
object PreferenceStore {
    var count: Int
        get() = SecureStorage.prefs.getInt("is_biometric_denied_launch", 0)
        set(value) {
            SecureStorage.prefs.edit().putInt("is_biometric_denied_launch", value).apply()
        }

    fun store(key: String, value: String) = SecureStorage.save(key, value)

    fun put(key: String, value: Any) {
        val editor = SecureStorage.prefs.edit()
        when (value) {
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }

    /** Notifications window: first the new "to" time (now), second the stored "from" (last update). */
    fun getLastUpdate(): Pair<String, String> =
        Pair(java.time.LocalDateTime.now().toString(), SecureStorage.prefs.getString("messages_last_update", "") ?: "")
}
