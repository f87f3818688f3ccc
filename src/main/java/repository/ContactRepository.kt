package repository

import com.bridaren.networkinglayer.Contacts.ContactApi

/**
 * The contacts last received from the backend, kept for the session.
 */
object ContactRepository {
    private val contacts = mutableListOf<ContactApi>()

    @JvmStatic
    fun save(contact: ContactApi) {
        synchronized(contacts) { contacts.add(contact) }
    }
}
