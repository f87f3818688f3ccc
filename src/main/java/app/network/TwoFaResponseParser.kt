package app.network

import com.bridaren.wmodels.NeededByLogin.NeedbyLoginWModelFactoryUtil.TwoFaVerifyResponse
import com.google.gson.Gson

/**
 * Reads the PIN check answer (user id, full token and its expiry) into TwoFaVerifyResponse; null
 * when the body is missing or is not that JSON.
 */
object TwoFaResponseParser {
    fun parse(body: String?): TwoFaVerifyResponse? =
        try {
            Gson().fromJson(body, TwoFaVerifyResponse::class.java)
        } catch (e: RuntimeException) {
            null
        }
}
