package app.adapter

/**
 * The host activity that the contacts screen's ticket and e-mail pop-ups are shown in.
 */
interface ContactTicketListener {
    /** Opens the ticket form for a practice, as the contacts' engagements name it ("Tax", "Immigration"). */
    fun openContactTicket(practice: String)

    /** Opens the pop-up that lists the practice's contacts to e-mail. */
    fun openContactEmail(practice: String)
}
