/*
 * Shows the day's note in an editable field inside the shared popover card and hands the edited
 * text back through NoteSelectListener. onCreateView requires the starting note as a String
 * argument under the key "note". It fills the field with that note and sizes the card with a 0.92
 * ratio. Done trims the input, reports it only when something remains, and then calls
 * popAllScreens.
 */
package com.bridaren.mycalendar.CalendarDetail.EditDayPopUps

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import app.res.LayoutIds
import app.ui.StringIds
import app.ui.binding3.BaseCalendarPopoverCardViewBinding
import app.ui.binding3.EditTextBinding
import app.ui2.BaseActivity

/**
 * Fragment containing the day's note view, allowing editing of the text. Recreated after a
 * rotation or a restart, it closes (BaseCalendarPopUp).
 */
class NoteFragment(private val noteSelectListener: NoteSelectListener? = null) : BaseCalendarPopUp() {

    private lateinit var binding: BaseCalendarPopoverCardViewBinding
    private lateinit var noteBinding: EditTextBinding

    fun interface NoteSelectListener {
        fun onNoteSelected(note : String?)
    }

    override val popUpName get() = "Notes Popup"

    // <======================  LAYOUT SETUP ===========================>

    private fun setupDoneButton(view: View) {
        val input = noteBinding.inputText
        val doneButton = binding.doneButtonTv
        doneButton.setOnClickListener { itView: View -> onDoneClicked(input, itView) }
    }

    // <======================  END LAYOUT SETUP ===========================>

    // <======================  ACTIONS ===========================>

    private fun onDoneClicked(input: EditText, v: View) {

        // Trimming turns "  lunch " into "lunch". A field left blank or holding only spaces gives
        // "", so the listener is skipped and a cleared note is not passed on, even though the
        // interface accepts null.
        val note = input.text.toString().trim()
        if (note != "") {
            noteSelectListener?.onNoteSelected(note)
        }
        popAllScreens()

    }

    // <======================  END ACTIONS ===========================>

    // <======================  LIFECYCLE EVENTS ===========================>

    override fun onCreateView(
        inflater: LayoutInflater,
        viewGroup: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val baseActivity = activity as BaseActivity
        this.refActivity = baseActivity

        val view = inflater.inflate(LayoutIds.basePopoverCard, viewGroup, false)

        // inflate children of card
        val noteFrag = inflater.inflate(LayoutIds.note, viewGroup, false)

        // apply view binding and texts
        binding = BaseCalendarPopoverCardViewBinding.bind(view)
        noteBinding = EditTextBinding.bind(noteFrag)

        val title = refActivity.getString(StringIds.noteTitle)
        setupContent(view, noteFrag, title)

        binding.run {
            bindShadowClick(popoverShadow)

            val popover = binding.popoverCard
            applyCardHeightRatio(popover, 0.92f)
        }

        val note: String
        // Both !! operators throw NullPointerException when the fragment has no arguments or no
        // "note" entry. The cast throws ClassCastException when that entry is not a String.
        val arguments = this.arguments!!
        note = arguments.getSerializable("note")!! as String
        noteBinding.run {
            inputText.setText(note)
        }

        setupDoneButton(view)


        return view
    }


}
