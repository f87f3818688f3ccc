package app.calendar2

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/** Reads JSON text into the type asked for, generic types included. */
object JsonDecoder {
    inline fun <reified T> decode(json: String): T = Gson().fromJson(json, object : TypeToken<T>() {}.type)
}
