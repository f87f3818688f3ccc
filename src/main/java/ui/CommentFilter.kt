package ui

import android.text.InputFilter
import android.text.Spanned

/**
 * Input filter of the missing-information comment: emoji and other pictographs (surrogate pairs
 * and symbol characters) are dropped from what is typed or pasted; other text passes unchanged.
 */
class CommentFilter : InputFilter {
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val kept = StringBuilder()
        for (i in start until end) {
            val type = Character.getType(source[i])
            if (type != Character.SURROGATE.toInt() && type != Character.OTHER_SYMBOL.toInt()) {
                kept.append(source[i])
            }
        }
        return if (kept.length == end - start) null else kept
    }
}
