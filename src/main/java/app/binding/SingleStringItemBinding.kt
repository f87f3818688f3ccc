package app.binding

import android.view.View
import android.widget.TextView
import com.bridaren.mymobility.R

/** The one text of a search result row (layout single_string_item). */
class SingleStringItemBinding private constructor(val root: View, val holderString: TextView) {
    companion object {
        @JvmStatic
        fun bind(view: View) = SingleStringItemBinding(view, view.requireViewById(R.id.holderString))
    }
}
