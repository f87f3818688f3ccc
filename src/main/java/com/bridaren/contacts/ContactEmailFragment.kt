/*
 * Shows a pop-up listing the contacts of one practice, chosen by the "category" argument.
 * onCreateView builds the content only when the session holds a non-empty API token. In that case
 * it binds the contact list layout into the pop-up container, gets the activity-scoped
 * ContactViewModel, observes its contacts and starts a fetch. handleResource logs each posted
 * resource. On success it passes the list to updateContacts, which rebuilds the adapter with that
 * practice's contacts, and on error it asks the host activity for an error dialog.
 */
package com.bridaren.contacts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui2.BaseSessionActivity as ActiveSessionActivity
import com.bridaren.home.Views.BaseHomePopUp
import com.bridaren.shared.MyMobility
import app.ui.Resource
import app.ui.ResourceStatus
import app.ui.StringIds
import app.adapter.ContactEmailAdapter
import app.res.LayoutIds
import app.contacts.Contact
import databinding.ContactEmailBinding
import app.adapter.AppCallback
import databinding.FragmentEmailPopUpBinding
import logging.Logger

class ContactEmailFragment : BaseHomePopUp() {

    private lateinit var viewModel: ContactViewModel
    private lateinit var recycleView: RecyclerView
    /** The practice whose contacts are listed, handed in by the contacts screen. */
    private val category: String? get() = arguments?.getString("category")
    /**
     * Last full list received, kept unfiltered; it is assigned only in updateContacts.
     */
    private lateinit var contacts: List<Contact>
    private lateinit var mainActivity: AppCallback

    /**
     * Null until a successful load whose category matches one of the four practices.
     */
    private var adapter: ContactEmailAdapter? = null
    private lateinit var tv_header_email: TextView
    lateinit var fragmentEmailPopUpBinding: FragmentEmailPopUpBinding
    /**
     * Like the other lateinit view fields, this is assigned only in onCreateView when the session
     * token is non-empty.
     */
    lateinit var binding: ContactEmailBinding


    /**
     * Builds a new adapter with only the contacts whose practiceStr equals the category string.
     * Example: category equals the categoryB string and 5 contacts arrive, 2 of them with that
     * practice, so the list shows those 2. If category matches none of the four strings, adapter
     * keeps its earlier value (null on the first call) and the list gets that.
     */
    private fun updateContacts(contacts: List<Contact>, view: View) {
        this.contacts = contacts
        adapter?.notifyDataSetChanged()

        if (category == getString(StringIds.categoryA)) {
            adapter = ContactEmailAdapter(refActivity, contacts.filter { it.practiceStr == getString(StringIds.categoryA) })
        } else if (category == getString(StringIds.categoryB)) {
            adapter = ContactEmailAdapter(refActivity, contacts.filter { it.practiceStr == getString(StringIds.categoryB) })
        } else if (category == getString(StringIds.categoryC)) {
            adapter = ContactEmailAdapter(refActivity, contacts.filter { it.practiceStr == getString(StringIds.categoryC) })
        } else if (category == getString(StringIds.categoryD)) {
            adapter = ContactEmailAdapter(refActivity, contacts.filter { it.practiceStr == getString(StringIds.categoryD) })
        }

        recycleView.adapter = adapter
    }

    private fun setupClickListeners(view: View) {
        binding.btnSubmit.setOnClickListener {
            onSubmitClicked(view)
        }
    }

    private fun onSubmitClicked(view: View) {
        refActivity.onBackPressedFinish()
    }

    /**
     * Only the three statuses are handled; data is cast without a check, so LOADING and SUCCESS
     * expect a list in data.
     */
    private fun handleResource(resource: Resource<*>, view: View) {
        when (resource.status) {
            ResourceStatus.LOADING -> {
                val taskCount = (resource.data as List<*>).size
                val loadingMessage = "Loading in background $taskCount contacts on resource change. " +
                        "With message:\n${resource.message}"
                Logger.info(loadingMessage)
            }

            ResourceStatus.SUCCESS -> {
                val contacts = (resource.data as Collection<*>).size
                val successMessage = "Success resource update, returned $contacts contacts. " +
                        "With message:\n${resource.message}"
                Logger.info(successMessage)
                updateContacts(resource.data as List<Contact>, view)
            }

            ResourceStatus.ERROR -> {
                // The host activity must be an ActiveSessionActivity to show the dialog with the
                // fixed title and message ids.
                Logger.error("Error with message: ${resource.message}")
                (refActivity as ActiveSessionActivity).showErrorDialog(
                    StringIds.errorTitle,
                    StringIds.errorMessage
                )
            }
        }
    }

    /**
     * The view model is scoped to the activity, so a value left by an earlier pop-up reaches this
     * observer once it starts, before the new fetch returns; viewLifecycleOwner stops delivery
     * when this view is destroyed.
     */
    private fun observeViewModel(view: View) {
        viewModel =
            ContactViewModel.create(mainActivity.getScreenTitle() ?: "", refActivity)
        viewModel.contactsLiveData.observe(viewLifecycleOwner) {
            handleResource(it, view)
        }
        viewModel.fetchContacts()
    }


    override val popUpName: String = "Email Popup"

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate; the host must implement AppCallback.
        mainActivity = (activity as AppCallback)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(LayoutIds.fragmentEmailPopUp, container, false)
        // Inflated without a parent so that it can be added to the frame's container below.
        val contactDetailsView = layoutInflater.inflate(LayoutIds.contactEmail, null)

        // Without a token, no binding is set, nothing is fetched, and the bare frame is returned.
        if (MyMobility.getSession().apiToken.isNotEmpty()) {
            binding = ContactEmailBinding.bind(contactDetailsView)
            recycleView = binding.recycleView
            recycleView.layoutManager = LinearLayoutManager(refActivity)
            fragmentEmailPopUpBinding = FragmentEmailPopUpBinding.bind(view)
            tv_header_email = binding.tvHeaderEmail
            // recycleView must already be set here, because results reaching updateContacts assign
            // its adapter.
            observeViewModel(view)
            setupClickListeners(contactDetailsView)
            val container = fragmentEmailPopUpBinding.container
            container.addView(contactDetailsView)
            val shadowView = fragmentEmailPopUpBinding.homePopUpShadow
            val card = fragmentEmailPopUpBinding.baseActivityCard

            setupPopUpViews(shadowView, card)

            // The header follows the same four-way match as updateContacts; an unmatched category
            // keeps the layout's own header text.
            if (category == getString(StringIds.categoryA)) {
                tv_header_email.text = getString(StringIds.headerA)
            } else if (category == getString(StringIds.categoryB)) {
                tv_header_email.text = getString(StringIds.headerB)
            } else if (category == getString(StringIds.categoryC)) {
                tv_header_email.text = getString(StringIds.headerC)
            } else if (category == getString(StringIds.categoryD)) {
                tv_header_email.text = getString(StringIds.headerD)
            }
        }
        return view
    }
}
