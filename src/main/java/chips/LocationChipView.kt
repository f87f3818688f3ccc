package chips

import android.content.Context
import androidx.appcompat.widget.AppCompatTextView

/** A travel leg's location name, shown as a chip in the day detail card. */
class LocationChipView(context: Context, text: String, color: Int) : AppCompatTextView(context) {
    init {
        this.text = text
        setTextColor(color)
        val pad = (8 * resources.displayMetrics.density).toInt()
        setPadding(pad, pad / 2, pad, pad / 2)
    }
}
