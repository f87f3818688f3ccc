package app.binding

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.bridaren.mymobility.R

/** Views of an upload option row (layout upload_data_holder). */
class UploadDataHolderBinding private constructor(val root: View, val tvScanDoc: TextView, val tvScanDocDesc: TextView, val imgScan: ImageView, val layoutScanDoc: RelativeLayout) {
    companion object {
        @JvmStatic
        fun bind(view: View) = UploadDataHolderBinding(view, view.requireViewById(R.id.tvScanDoc), view.requireViewById(R.id.tvScanDocDesc), view.requireViewById(R.id.imgScan), view.requireViewById(R.id.layoutScanDoc))
    }
}
