package app.parsing

import com.bridaren.wmodels.NeededByLogin.NeedbyLoginWModelFactoryUtil.TwoFaSendResponse
import com.google.gson.Gson

/**
 * Reads the login answer (token, token type and the masked PIN contacts) into TwoFaSendResponse;
 * null when the body is missing or is not that JSON.
 */
object TwoFaResponseParser {
    fun parse(body: String?): TwoFaSendResponse? =
        try {
            Gson().fromJson(body, TwoFaSendResponse::class.java)
        } catch (e: RuntimeException) {
            null
        }
}
