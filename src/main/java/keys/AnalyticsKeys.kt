package keys

/**
 * Key names: the stored biometric-encrypted token (under several names), the IV and alias of its
 * cipher key with their separator, and the analytics properties and events of the settings.
 */
object AnalyticsKeys {
    val biometricKey = "biometric_encrypted_token"
    val key = biometricKey

    fun biometricKey(): String = biometricKey
    fun storageKey(): String = "biometric_cipher_key"
    fun separator(): String = "]"

    fun tokenExpiryProperty(): String = "token_expiry"
    fun tokenExpiryEvent(): String = "token_expiry_set"
    fun acceptedProperty(): String = "terms_accepted"
    fun acceptedEvent(): String = "terms_accepted_set"
    fun settingsEvent(): String = "settings_opened"
    fun biometricProperty(): String = "biometric_enabled"
    fun biometricEvent(): String = "biometric_enabled_set"
}
