package keys

/** Names of the SecureStorage entries that the sign-in screens read and clear. */
object StorageKeys {
    fun encryptedSessionKey(): String = AnalyticsKeys.biometricKey
}
