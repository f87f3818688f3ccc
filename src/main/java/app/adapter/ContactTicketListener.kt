package app.adapter

/**
 * Marks the host activity that the contacts screen's ticket and e-mail pop-ups are shown in.
 */
interface ContactTicketListener
