/*
 * Shows a title and a plain message in the shared popover card, with one done button that calls
 * popAllScreens. onCreateView builds the message view in code rather than inflating a content
 * layout. It chooses the card height from whether a button text was given, then wires the button.
 * All three texts come from constructor fields that default to empty strings.
 */
package com.bridaren.mycalendar.CalendarDetail.EditDayPopUps

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.res.LayoutIds
import app.ui.binding3.BaseCalendarPopoverCardViewBinding
import calendar.editor.CalendarEditorHost

/**
 * Generic fragment with standard styling and a given message. Recreated after a rotation or a
 * restart, it closes (BaseCalendarPopUp).
 */
class GenericMessagePopUp(
    private val title: String = "",
    private val genericMessage: String = "",
    private val buttonText : String = "") : BaseCalendarPopUp() {

    lateinit var baseCalendarPopoverCardViewBinding: BaseCalendarPopoverCardViewBinding

    // <======================  LAYOUT SETUP ===========================>

    override val popUpName: String get() = "Generic Message Popup"

    private fun setupDoneButton(view: View) {
        val addButton = baseCalendarPopoverCardViewBinding.doneButtonTv
        // An empty buttonText leaves the layout's own label on the done button.
        if (buttonText.isNotEmpty()) {
            addButton.setText(buttonText);
        }
        addButton.setOnClickListener { itView: View -> onDoneClicked(itView) }

    }

    // <======================  END LAYOUT SETUP ===========================>

    // <======================  ACTIONS ===========================>

    private fun onDoneClicked(v: View) {
        popAllScreens()
    }

    // <======================  END ACTIONS ===========================>

    // <======================  BOILERPLATE BELOW ===========================>

    override fun onCreateView(
        inflater: LayoutInflater,
        viewGroup: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // This popup casts its host to CalendarEditorHost rather than BaseActivity, and the cast
        // throws ClassCastException for any other activity.
        val baseActivity = activity as CalendarEditorHost
        this.refActivity = baseActivity

        val view = inflater.inflate(LayoutIds.basePopoverCard, viewGroup, false)

        // inflate children of card
        baseCalendarPopoverCardViewBinding = BaseCalendarPopoverCardViewBinding.bind(view)
        baseCalendarPopoverCardViewBinding.run {
            popoverTitle.text = title
            val popoverContentFrame = baseCalendarPopoverCardViewBinding.popoverContent
            val mTextView = TextView(refActivity)
            mTextView.text = genericMessage
            // setTextSize(float) takes scaled pixels while setPadding takes raw pixels, so the
            // 20-pixel side padding looks different at different screen densities.
            mTextView.setTextSize(18f)
            mTextView.setPadding(20, 0, 20, 0)
            val popoverContent  = LinearLayout(refActivity)
            popoverContent.addView(mTextView)
            popoverContentFrame.addView(popoverContent)

            // The height depends only on buttonText: for example "OK" passes 0.6f to
            // applyCardHeightRatio, and an empty string passes 0.4f.
            if (buttonText.isNotEmpty()) {
                applyCardHeightRatio(popoverCard, 0.6f)
            } else {
                applyCardHeightRatio(popoverCard, 0.4f)
            }
            bindShadowClick(popoverShadow)
        }


        // This runs after the binding is assigned above, because setupDoneButton reads that
        // lateinit field.
        setupDoneButton(view)

        return view
    }


}
