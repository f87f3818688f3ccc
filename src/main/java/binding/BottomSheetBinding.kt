package binding

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import com.bridaren.mymobility.R

/** Views of the spouse invitation sheet (layout bottom_sheet). */
class BottomSheetBinding private constructor(val root: View, val imgClose: ImageView, val edtEmail: EditText, val btnAuthorize: Button) {
    companion object {
        @JvmStatic
        fun bind(view: View) = BottomSheetBinding(view, view.requireViewById(R.id.imgClose), view.requireViewById(R.id.edtEmail), view.requireViewById(R.id.btnAuthorize))
    }
}
