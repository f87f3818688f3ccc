/*
 * Builds spanned text and reads strings through the application context. That context is captured
 * once, when the object first loads, so MyMobility.appContext must be set by then.
 */
package app.analytics3

import android.content.Context
import android.text.SpannableString
import android.text.style.StyleSpan
import com.bridaren.shared.MyMobility

/**
 * Reached as SpanHelper.x, SpanHelper.instance.x and SpanHelper.INSTANCE.x.
 */
object SpanHelper {

    private val appContext: Context = MyMobility.appContext

    @JvmField
    val instance: SpanHelper = this

    /**
     * endIndex is exclusive; indexes outside the text make setSpan throw.
     */
    fun applyBoldSpan(text: String, startIndex: Int, endIndex: Int): SpannableString {
        val spannableString = SpannableString(text)
        spannableString.setSpan(StyleSpan(1), startIndex, endIndex, 33)
        return spannableString
    }

    @JvmStatic
    fun getStringById(stringId: Int): String {
        return appContext.getString(stringId)
    }
}
