package storage

import android.content.Context
import android.content.SharedPreferences
import com.bridaren.shared.MyMobility

/**
 * The app's private key-value store for sign-in secrets: the biometric-encrypted token and the
 * IV and alias of its key. Values are strings; a missing key reads as "".
 */
object SecureStorage {
    internal val prefs: SharedPreferences
        get() = MyMobility.appContext.getSharedPreferences("SharedPref_ALL_com.pwc.gms.mymobility", Context.MODE_PRIVATE)

    fun read(key: String): String = prefs.getString(key, "") ?: ""

    fun save(key: String, value: String) {
        prefs.edit().putString(key, value).apply()
    }

    fun remove(key: String) {
        prefs.edit().remove(key).apply()
    }
}
