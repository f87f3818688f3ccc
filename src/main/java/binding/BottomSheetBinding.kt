package binding

import android.view.View
import android.widget.FrameLayout
import com.bridaren.mymobility.R

/** Views of the spouse invitation sheet (layout bottom_sheet): the frame its e-mail form goes into. */
class BottomSheetBinding private constructor(val root: View, val container: FrameLayout) {
    companion object {
        @JvmStatic
        fun bind(view: View) = BottomSheetBinding(view, view.requireViewById(R.id.container))
    }
}
