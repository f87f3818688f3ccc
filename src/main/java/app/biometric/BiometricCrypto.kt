/*
 * Runs a biometric prompt tied to an AES/CBC/PKCS7 cipher whose key lives in the Android keystore,
 * either to set up encryption under a fresh key or to set up decryption with a saved key. The
 * public entry point passes through to showBiometricPrompt. That method checks that biometrics can
 * be used, fills the keyStore and keyGenerator fields, picks a key alias, and has initCipher build
 * the shared cipher field before wrapping it in a CryptoObject for the prompt. In encrypt mode the
 * IV and alias are saved to secure storage under a fixed key, and decrypt mode reads that entry
 * back to rebuild the cipher. What happens after authentication is reported through the supplied
 * callback.
 */
package app.biometric

import android.content.Context
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyPermanentlyInvalidatedException
import android.security.keystore.KeyProperties
import android.util.Base64
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.FragmentActivity
import keys.AnalyticsKeys
import storage.SecureStorage
import java.io.IOException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.UnrecoverableKeyException
import java.util.UUID
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec
import javax.security.cert.CertificateException

class BiometricCrypto(
    private val context: Context,
    private val title: String,
    private val subtitle: String,
    private val description: String,
    private val negativeButtonText: String,
) {
    /**
     * These fields are set by initKeyStore, so any path that uses them must call it first; cipher
     * is replaced on every initCipher call.
     */
    private lateinit var keyStore: KeyStore
    private lateinit var keyGenerator: KeyGenerator
    private lateinit var cipher: Cipher

    /**
     * Generates a keystore-held AES key under keyName for CBC with PKCS7 padding, and the key
     * requires user authentication. The four listed checked exceptions are wrapped in
     * RuntimeException, and anything else is rethrown unchanged.
     */
    private fun createKey(keyName: String) {
        try {
            keyStore.load(null)

            val builder = KeyGenParameterSpec.Builder(
                keyName,
                KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT,
            )
                .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                .setUserAuthenticationRequired(true)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)

            keyGenerator.init(builder.build())
            keyGenerator.generateKey()
        } catch (e: Exception) {
            if (e is NoSuchAlgorithmException ||
                e is InvalidAlgorithmParameterException ||
                e is CertificateException ||
                e is IOException
            ) {
                throw RuntimeException(e)
            }
            throw e
        }
    }

    private fun startAuthentication(
        callback: BiometricCallback,
        mode: Int,
    ): Boolean = showBiometricPrompt(callback, mode)

    /**
     * Returns false without showing anything when biometrics are unavailable or the cipher cannot
     * be initialised, and true once the prompt has been started; the prompt's own outcome arrives
     * later through the callback.
     */
    private fun showBiometricPrompt(
        callback: BiometricCallback,
        mode: Int,
    ): Boolean {
        if (!BiometricHelper.canAuthenticate(context)) {
            return false
        }

        val authenticationCallback = AuthenticationCallback(callback)
        initKeyStore()

        val keyName: String
        // Encrypt mode makes a new random alias and key on every call. Any other mode passes the
        // stored IV-and-alias string as keyName, and initCipher splits it.
        if (mode == Cipher.ENCRYPT_MODE) {
            keyName = UUID.randomUUID().toString()
            createKey(keyName)
        } else {
            keyName = SecureStorage.read(
                AnalyticsKeys.storageKey(),
            )
        }

        if (!initCipher(mode, keyName)) {
            return false
        }

        val cryptoObject = BiometricPrompt.CryptoObject(cipher)

        val promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle(title)
            .setSubtitle(subtitle)
            .setDescription(description)
            .setNegativeButtonText(negativeButtonText)
            .setAllowedAuthenticators(15) //BIOMETRIC_STRONG
            .build()

        // The context must be a FragmentActivity, otherwise this cast throws ClassCastException.
        BiometricPrompt(
            context as FragmentActivity,
            authenticationCallback,
        ).authenticate(promptInfo, cryptoObject)

        return true
    }

    /**
     * Assigns a new AES/CBC/PKCS7 cipher and initialises it in mode. Returns false when the key is
     * permanently invalidated or, in decrypt mode, when the alias has no key; the other listed
     * keystore errors become RuntimeException.
     */
    private fun initCipher(
        mode: Int,
        keyName: String,
    ): Boolean {
        try {
            cipher = Cipher.getInstance(
                KeyProperties.KEY_ALGORITHM_AES + "/"
                        + KeyProperties.BLOCK_MODE_CBC + "/"
                        + KeyProperties.ENCRYPTION_PADDING_PKCS7,
            )
        } catch (e: Exception) {
            if (e is NoSuchAlgorithmException || e is NoSuchPaddingException) {
                throw RuntimeException("Failed to get an INSTANCE of Cipher", e)
            }
            throw e
        }

        try {
            keyStore.load(null)
            if (mode == Cipher.ENCRYPT_MODE) {
                val key = keyStore.getKey(keyName, null) as SecretKey
                // No IV is passed here, so the provider supplies one, and it has to be read back
                // from cipher.iv after init.
                cipher.init(mode, key)

                //persist the IV together with the key alias
                val ivString = Base64.encodeToString(
                    cipher.iv,
                    Base64.DEFAULT,
                )

                val nameString = Base64.encodeToString(
                    keyName.toByteArray(Charsets.UTF_8),
                    Base64.DEFAULT,
                )

                // The stored form is base64 of the IV, then the separator, then base64 of the
                // alias bytes. Decryption splits on the same separator as a regex, so it must not
                // match anything inside base64 output.
                val value = ivString + AnalyticsKeys.separator() + nameString

                // Saving happens while the cipher is set up, before the user has authenticated.
                SecureStorage
                    .save(AnalyticsKeys.storageKey(), value)

            } else {
                //the stored value holds the IV and the key alias
                val cipherContent = Regex(
                    AnalyticsKeys.separator(),
                ).split(
                    keyName,
                    0,
                )

                // A split limit of 0 drops trailing empty strings. The value must contain the
                // separator, otherwise reading index 1 throws IndexOutOfBoundsException.
                val cipherIv = cipherContent[0]

                val cipherName = cipherContent[1]

                //decode both parts
                val iv = Base64.decode(
                    cipherIv,
                    Base64.DEFAULT,
                )

                val name = String(
                    Base64.decode(
                        cipherName,
                        Base64.DEFAULT,
                    ),
                    Charsets.UTF_8,
                )

                // getKey gives null when the alias is absent from the keystore, and that case is
                // reported as false rather than thrown.
                val key = keyStore.getKey(name, null) as SecretKey?
                if (key != null) {
                    cipher.init(
                        mode,
                        key,
                        IvParameterSpec(iv),
                    )
                    return true
                }
                return false
            }
            return true
        } catch (e: KeyPermanentlyInvalidatedException) {
            return false
        } catch (e: KeyStoreException) {
            throw RuntimeException("Failed to init Cipher", e)
        } catch (e: CertificateException) {
            throw RuntimeException("Failed to init Cipher", e)
        } catch (e: UnrecoverableKeyException) {
            throw RuntimeException("Failed to init Cipher", e)
        } catch (e: IOException) {
            throw RuntimeException("Failed to init Cipher", e)
        } catch (e: NoSuchAlgorithmException) {
            throw RuntimeException("Failed to init Cipher", e)
        } catch (e: InvalidKeyException) {
            throw RuntimeException("Failed to init Cipher", e)
        }
    }

    /**
     * Looks up the AndroidKeyStore and an AES generator backed by it, turning lookup failures into
     * RuntimeException. It runs on every prompt, so both fields are fetched again each time.
     */
    private fun initKeyStore() {
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore")
        } catch (e: KeyStoreException) {
            throw RuntimeException("Failed to get an INSTANCE of KeyStore", e)
        }

        try {
            keyGenerator =
                KeyGenerator.getInstance(
                    KeyProperties.KEY_ALGORITHM_AES,
                    "AndroidKeyStore",
                )
        } catch (e: Exception) {
            if (e is NoSuchAlgorithmException || e is NoSuchProviderException) {
                throw RuntimeException(
                    "Failed to get an INSTANCE of KeyGenerator",
                    e,
                )
            }
            throw e
        }
    }

    /**
     * Any mode other than Cipher.ENCRYPT_MODE takes the decrypt path, which uses the entry saved
     * by an earlier encryption.
     */
    fun authenticate(
        biometricCallback: BiometricCallback,
        mode: Int,
    ): Boolean = startAuthentication(biometricCallback, mode)

    companion object
}
