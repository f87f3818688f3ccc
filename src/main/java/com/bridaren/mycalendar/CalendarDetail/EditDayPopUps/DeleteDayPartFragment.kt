/*
 * Shows a confirmation card for deleting part of a day. onCreateView inflates the shared popover
 * card and fills it with a title-only layout. It hides the subtitle and makes that title text the
 * delete button. A click notifies the DeleteListener given to the constructor and then calls
 * popAllScreens. The listener and the text flag exist only as constructor fields, so an instance
 * made with the defaults reports the click to no one.
 */
package com.bridaren.mycalendar.CalendarDetail.EditDayPopUps

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.res.LayoutIds
import app.ui.StringIds
import app.ui.binding3.BaseCalendarPopoverCardViewBinding
import app.ui.binding3.TitleBinding
import app.ui2.BaseActivity

/**
 * Fragment asking to confirm the deletion of a part of a day. Recreated after a rotation or a
 * restart, it closes (BaseCalendarPopUp).
 */
class DeleteDayPartFragment(private val deleteListener: DeleteListener? = null, private val showDeleteText : Boolean = false) : BaseCalendarPopUp() {

    /**
     * Both bindings are lateinit and are assigned in onCreateView, so reading either one earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var baseCalendarPopoverCardViewBinding: BaseCalendarPopoverCardViewBinding
    lateinit var dayPartCancelFragmentBinding: TitleBinding

    fun interface DeleteListener {
        fun onDeleteConfirmed()
    }

    override val popUpName: String
        get() = "Delete Calendar Popup"

    // <======================  LAYOUT SETUP ===========================>

    private fun setupDeleteButton(view: View) {
        // The title view of the card content doubles as the button, and unless showDeleteText is
        // true it keeps the text from its layout.
        val deleteButton = dayPartCancelFragmentBinding.titleText
        if(showDeleteText) {
            deleteButton.setText(StringIds.deleteButtonText)
        }
        deleteButton.setOnClickListener { itView: View -> onDeleteClicked(itView) }
    }

    // <======================  END LAYOUT SETUP ===========================>

    // <======================  ACTIONS ===========================>

    private fun onDeleteClicked(v: View) {

        // The listener runs before popAllScreens, and with a null listener only popAllScreens
        // runs.
        deleteListener?.onDeleteConfirmed()
        popAllScreens()

    }

    // <======================  END ACTIONS ===========================>

    // <======================  BOILERPLATE BELOW ===========================>

    override fun onCreateView(
        inflater: LayoutInflater,
        viewGroup: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The as cast throws ClassCastException if the host activity is not a BaseActivity.
        val baseActivity = activity as BaseActivity
        this.refActivity = baseActivity

        val view = inflater.inflate(LayoutIds.basePopoverCard, viewGroup, false)

        // inflate children of card
        val dayPartCancelFrag = layoutInflater.inflate(LayoutIds.dayPartCancel, null)

        // apply view binding
        baseCalendarPopoverCardViewBinding = BaseCalendarPopoverCardViewBinding.bind(view)
        dayPartCancelFragmentBinding = TitleBinding.bind(dayPartCancelFrag)

        // fill card content
        setupContent(view, dayPartCancelFrag, "")
        baseCalendarPopoverCardViewBinding.run {
            subtitleText.visibility = View.GONE
        }

        // This must come after both bindings are assigned above, because setupDeleteButton reads
        // dayPartCancelFragmentBinding.
        setupDeleteButton(view)

        baseCalendarPopoverCardViewBinding.run {
            bindShadowClick(popoverShadow)
        }

        return view
    }


}
