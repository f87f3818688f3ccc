/*
 * Reads the saved sign-in state lazily from preferences, caches it in memory, and writes each
 * change back through replace. Both update methods end with replace, after mutating the current
 * state in place. getInstance hands out one shared store, built on the first caller's application
 * context.
 */
package app.appauth

import android.content.Context
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.TokenResponse
import org.json.JSONException

/**
 * Keeps the one AppAuth AuthState of the corporate sign-in, saved as JSON in private
 * preferences so that it outlives the process.
 */
class AuthStore private constructor(context: Context) {
    private val prefs = context.getSharedPreferences("AuthState", Context.MODE_PRIVATE)
    private var state: AuthState? = null

    fun current(): AuthState {
        state?.let { return it }
        // A missing entry, or JSON that fails to parse, gives a new empty AuthState. That state is
        // cached but not written back until replace runs.
        val json = prefs.getString("state", null)
        val read = try {
            if (json == null) AuthState() else AuthState.jsonDeserialize(json)
        } catch (e: JSONException) {
            AuthState()
        }
        state = read
        return read
    }

    fun replace(newState: AuthState): AuthState {
        // apply() writes in the background, so the in-memory state is what current() returns at
        // once.
        prefs.edit().putString("state", newState.jsonSerializeString()).apply()
        state = newState
        return newState
    }

    fun updateAfterAuthorization(response: AuthorizationResponse?, ex: AuthorizationException?): AuthState {
        val current = current()
        current.update(response, ex)
        return replace(current)
    }

    fun updateAfterTokenResponse(response: TokenResponse?, ex: AuthorizationException?): AuthState {
        val current = current()
        current.update(response, ex)
        return replace(current)
    }

    companion object {
        private var instance: AuthStore? = null

        @JvmStatic
        fun getInstance(context: Context): AuthStore =
            instance ?: AuthStore(context.applicationContext).also { instance = it }
    }
}
