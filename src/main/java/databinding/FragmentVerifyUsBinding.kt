/*
 * Resolves the US identity form's views in bind and passes them to the private constructor: the
 * content layout, name, email and date fields, a masked phone field from
 * io.github.softmedtanzania, four status icons, a material opt-out switch and the submit layout
 * and text.
 */
package databinding

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.bridaren.mymobility.R
import com.google.android.material.switchmaterial.SwitchMaterial
import io.github.softmedtanzania.MaskedEditText

/** Views of the US identity form (layout fragment_verify_us). */
class FragmentVerifyUsBinding private constructor(
    val root: View, val contentLayout: LinearLayout, val firstNameField: EditText, val lastNameField: EditText,
    val emailField: EditText, val monthField: EditText, val dayField: EditText, val yearField: EditText,
    val phoneField: MaskedEditText, val statusIconA: ImageView, val statusIconB: ImageView, val statusIconC: ImageView,
    val statusIconD: ImageView, val optOutSwitch: SwitchMaterial, val submitLayout: RelativeLayout, val submitButton: TextView
) {
    /**
     * JvmStatic lets Java call FragmentVerifyUsBinding.bind(view) directly.
     */
    companion object {
        /**
         * Arguments are evaluated left to right; the first missing id throws
         * IllegalArgumentException, and a view whose class does not match its parameter type fails
         * with ClassCastException.
         */
        @JvmStatic
        fun bind(view: View) = FragmentVerifyUsBinding(
            view, view.requireViewById(R.id.contentLayout), view.requireViewById(R.id.firstNameField), view.requireViewById(R.id.lastNameField),
            view.requireViewById(R.id.emailField), view.requireViewById(R.id.monthField), view.requireViewById(R.id.dayField), view.requireViewById(R.id.yearField),
            view.requireViewById(R.id.phoneField), view.requireViewById(R.id.statusIconA), view.requireViewById(R.id.statusIconB), view.requireViewById(R.id.statusIconC),
            view.requireViewById(R.id.statusIconD), view.requireViewById(R.id.optOutSwitch), view.requireViewById(R.id.submitLayout), view.requireViewById(R.id.submitButton)
        )
    }
}
