/*
 * Holds the contact screens' live data and runs repository calls on background coroutines, posting
 * results for observers. Views obtain it through create, which scopes it to the activity and
 * attaches a new ContactsRepository and a fresh submitResult. Every result is sent with postValue,
 * and fetchContacts and submitTicket post nothing when isKnownError matches the message.
 */
package com.bridaren.contacts

import android.net.Uri
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import app.ui.MessageLiveData
import app.ui.Resource
import app.contacts.ContactTicketRequest
import app.contacts.ContactsRepository
import app.ui2.BaseViewModel
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ContactViewModel : BaseViewModel() {

    val contactsLiveData = MutableLiveData<Resource<*>>()
    val loadingLiveData = MutableLiveData<Any?>()
    private val resourceLiveData = MutableLiveData<Resource<*>>()
    val eventLiveData = MutableLiveData<Resource<*>?>()
    @Volatile
    var submitResult = MessageLiveData<String>()
        private set
    lateinit var contactsRepository: ContactsRepository

    /**
     * The main-thread coroutine only starts an IO coroutine in a new scope, so the repository call
     * runs off the main thread; neither scope belongs to this view model.
     */
    fun fetchContacts() {
        var contactsResult: Pair<Resource<*>, Resource<*>>
        CoroutineScope(Dispatchers.Main).launch {
            CoroutineScope(Dispatchers.IO).launch {
                contactsResult = contactsRepository.fetchContacts()
                // Nothing is posted when the first result's message carries the known error text,
                // which the base view model publishes instead.
                if (!contactsResult.first.message.isKnownError()) {
                    loadingLiveData.postValue(contactsResult.first)
                    contactsLiveData.postValue(contactsResult.second)
                }
            }
        }
    }

    val importResult = MessageLiveData<Uri>()


    fun importContacts(fileUri: Uri) {
        CoroutineScope(Dispatchers.IO).launch {
            val result = contactsRepository.convertToUploadableUri(fileUri)
            importResult.postValue(result)
        }
    }


    fun submitTicket(contactTicketRequest: ContactTicketRequest) {
        // Captured before launching, so a result that arrives after create has replaced
        // submitResult still goes to the object current when the ticket was sent.
        val ticketResult = submitResult
        CoroutineScope(Dispatchers.IO).launch(CoroutineName("submit_contact_ticket")) {
            with(contactsRepository.submitEngagement(contactTicketRequest)) {
                // Same rule as fetchContacts: a known error message means no result is posted.
                if (!message.isKnownError()) {
                    ticketResult.postValue(data)
                }
            }
        }
    }

    /**
     * A null message is checked as an empty string.
     */
    private fun String?.isKnownError(): Boolean = consumeIfMatched(this ?: "")

    companion object Factory {
        // ViewModelProvider returns one instance per activity, so each call replaces the
        // repository and submitResult on that shared instance.
        fun create(apiKey: String, mainActivity: FragmentActivity): ContactViewModel {
            val contactViewModel = ViewModelProvider(mainActivity).get(ContactViewModel::class.java)
            contactViewModel.contactsRepository = ContactsRepository(false, apiKey)
            // A new form observes only its own ticket's result, not the last form's.
            contactViewModel.submitResult = MessageLiveData()
            return contactViewModel
        }
    }
}
