/*
 * Holds the title, status, description and consent info views of the e-file consent task, with its
 * two button views. bind finds them all once, so the screen can fill and wire them.
 */
package app.ui.binding2

import android.view.View
import android.widget.TextView
import com.bridaren.mymobility.R

/** The manual e-file consent task (layout fragment_upload_efile_consent). */
class FragmentUploadEfileConsentBinding private constructor(
    @JvmField val root: View,
    @JvmField val titleTxt: TextView,
    @JvmField val statusTxt: TextView,
    @JvmField val descriptionTxt: TextView,
    @JvmField val consentInfoLayout: View,
    @JvmField val uploadBtn: View,
    @JvmField val viewTaxReturnBtn: View
) {
    companion object {
        /**
         * The arguments follow the constructor's order; a missing id makes requireViewById throw
         * IllegalArgumentException.
         */
        @JvmStatic
        fun bind(view: View) = FragmentUploadEfileConsentBinding(
            view, view.requireViewById(R.id.titleTxt), view.requireViewById(R.id.statusTxt),
            view.requireViewById(R.id.descriptionTxt), view.requireViewById(R.id.consentInfoLayout),
            view.requireViewById(R.id.uploadBtn), view.requireViewById(R.id.viewTaxReturnBtn)
        )
    }
}
