/*
 * Shows a list of two-factor contacts as tappable rows and tracks which contact is selected.
 * getView inflates a row or reuses one, keeps its TextView in a ViewHolder stored in the view's
 * tag, then sets the background, icons and text colour from the selection flag, the night-mode
 * setting and whether the contact string contains "@". Tapping a row logs an analytics event and
 * updates the isSelected flags in place. It then publishes the list through the companion's
 * sharedContactList and calls notifyDataSetChanged so every row redraws.
 */
package app.api

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.content.res.AppCompatResources
import app.analytics3.AnalyticsTracker
import app.analytics3.TwoFactorLoginEvent
import app.auth.TwoFactorAuthContact
import app.ui.R as UiR
import ui.binding.ItemViewBinding

class TwoFactorContactAdapter(
	private val context: Context,
	val twoFactorAuthContactList: java.util.ArrayList<TwoFactorAuthContact>
) : BaseAdapter() {

	private inner class ViewHolder {
		var textView: TextView? = null
	}

	companion object {
		/**
		 * Assigned only inside the click handler, so reading it before any tap throws
		 * UninitializedPropertyAccessException; it then refers to the adapter's own list, not a
		 * copy.
		 */
		lateinit var sharedContactList: java.util.ArrayList<TwoFactorAuthContact>
		/**
		 * Replaced each time a row is inflated, so it holds the binding of the most recently
		 * inflated row, not of any given position.
		 */
		@SuppressLint("StaticFieldLeak")
		lateinit var twoFactorContactCheckboxItemBinding: ItemViewBinding
	}

	override fun getCount(): Int {
		return twoFactorAuthContactList.size
	}

	override fun getItem(position: Int): Any {
		return twoFactorAuthContactList[position]
	}

	override fun getItemId(position: Int): Long {
		return 0
	}

	/**
	 * Every position is its own view type, so a recycled convertView only ever comes back to the
	 * same position; with 3 contacts the types are 0, 1 and 2 and getViewTypeCount returns 3,
	 * while an empty list still reports 1.
	 */
	override fun getItemViewType(position: Int): Int {
		return position
	}

	override fun getViewTypeCount(): Int {
		return maxOf(count, 1)
	}

	@SuppressLint("InflateParams", "UseCompatLoadingForDrawables")
	override fun getView(
		position: Int,
		convertView: View?,
		parent: ViewGroup
	): View? {
		val view: View
		val holder: ViewHolder
		if (convertView == null) {
			holder = ViewHolder()
			val inflater =
				context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
			view = inflater.inflate(R.layout.two_factor_contact_checkbox_item, null, true)
			twoFactorContactCheckboxItemBinding = ItemViewBinding.bind(view)

			// Init ViewHolder
			holder.textView = twoFactorContactCheckboxItemBinding.textView
			view.tag = holder
		} else {
			view = convertView
			holder = view.tag as ViewHolder
		}

		// Night mode is read from the app-wide default mode, not the current configuration, so
		// MODE_NIGHT_FOLLOW_SYSTEM takes the light drawables.
		if (twoFactorAuthContactList[position].isSelected) {
			if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
				holder.textView!!.background =
					AppCompatResources.getDrawable(context, UiR.drawable.contact_selected_background_dark)
			} else {
				holder.textView!!.background =
					AppCompatResources.getDrawable(context, UiR.drawable.contact_selected_background)
			}

			// A contact string containing "@" gets the email icon and any other gets the phone
			// icon; selected rows also show a check icon at the end.
			if (twoFactorAuthContactList[position].contactString.contains("@")) {
				holder.textView!!.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.ic_email_selected, 0, UiR.drawable.ic_check, 0
				)
			} else {
				holder.textView!!.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.ic_phone_selected, 0, UiR.drawable.ic_check, 0
				)
			}

			holder.textView!!.setTextColor(context.getColor(UiR.color.contact_selected_text))
		} else {
			if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
				holder.textView!!.background =
					AppCompatResources.getDrawable(context, UiR.drawable.contact_background_dark)
				if (twoFactorAuthContactList[position].contactString.contains("@")) {
					holder.textView!!.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.ic_email_dark, 0, 0, 0
					)
				} else {
					holder.textView!!.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.ic_phone_dark, 0, 0, 0
					)
				}
			} else {
				holder.textView!!.background =
					AppCompatResources.getDrawable(context, UiR.drawable.contact_background)
				if (twoFactorAuthContactList[position].contactString.contains("@")) {
					holder.textView!!.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.ic_email, 0, 0, 0
					)
				} else {
					holder.textView!!.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.ic_phone, 0, 0, 0
					)
				}
			}

			holder.textView!!.setTextColor(context.getColor(UiR.color.contact_text))
		}

		// An empty contact string gets no text and no click listener, and its TextView is hidden.
		if (twoFactorAuthContactList[position].contactString.isNotEmpty()) {
			holder.textView!!.text = twoFactorAuthContactList[position].contactString

			// The listener captures this position and is replaced on every getView call, so it
			// always acts on the contact currently bound to the row.
			holder.textView!!.setOnClickListener {
				AnalyticsTracker.instance.trackEvent(
					TwoFactorLoginEvent.LOGIN_VERIFICATION_METHOD,
					twoFactorAuthContactList[position].contactIdentifier
				)

				if (twoFactorAuthContactList[position].isSelected) {
					twoFactorAuthContactList[position].isSelected = false
					sharedContactList = twoFactorAuthContactList
				} else {
					// Clearing the other flags first means that after this tap only the tapped
					// contact is selected.
					for (contact in twoFactorAuthContactList) {
						if (contact.isSelected) {
							contact.isSelected = false
						}
					}

					twoFactorAuthContactList[position].isSelected = true
					sharedContactList = twoFactorAuthContactList
				}

				notifyDataSetChanged()
			}
		} else {
			holder.textView?.visibility = View.GONE
		}

		return view
	}
}
