/*
 * Lists contacts by name and email and opens a mail composer when a row is tapped. RecyclerView
 * inflates rows through onCreateViewHolder and fills them in onBindViewHolder. Each bind attaches
 * a click listener that hides the keyboard and hands the row's email to sendSupportEmail. That
 * method builds a mailto intent and shows a chooser, falling back to a toast when no app can take
 * it.
 */
package app.adapter;

import app.analytics3.KeyboardUtils;
import app.analytics3.ThrottledClickListener;
import app.contacts.Contact;
import app.databinding.ContactEmailBinding;
import app.ui.StringIds;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.net.toUri;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

/**
        * Adapter to display list of contacts along with names and emails
        */
class ContactEmailAdapter(private val activityContext: FragmentActivity, private var contactApiList: List<Contact>) :
    RecyclerView.Adapter<ContactEmailAdapter.ContactEmailViewHolder>() {
    /**
     * Overwritten by every onCreateViewHolder, so only the newest row's binding is kept here.
     */
    lateinit var contactEmailHolderBinding: ContactEmailBinding

    override fun getItemCount(): Int {
            return contactApiList.size
        }

        inner class ContactEmailViewHolder(itemView: View, contactEmailHolderBinding: ContactEmailBinding) :
            RecyclerView.ViewHolder(itemView) {
            val nameText: TextView
            val emailText: TextView

            init {
                nameText = contactEmailHolderBinding.contactName
                emailText = contactEmailHolderBinding.contactEmail
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactEmailViewHolder {
            val view =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_contact_email, parent, false)

            contactEmailHolderBinding = ContactEmailBinding.bind(view)
            return ContactEmailViewHolder(view, contactEmailHolderBinding)
        }

        /**
         * Method used to add data to each column for each row
         */
        override fun onBindViewHolder(holder: ContactEmailViewHolder, position: Int) {
            val contact = contactApiList[position]
            holder.nameText.text = contact.name
            holder.emailText.text = contact.email

            /**
             * Method to navigate to the email app installed on the device to send an email when the user
             * taps on the email id for each user in the contact list
             */
            holder.itemView.setOnClickListener(object : ThrottledClickListener(500L) {
                override fun onThrottledClick(v: View) {
                    // Hides the soft keyboard from the activity before the chooser takes over the
                    // screen.
                    KeyboardUtils.hideKeyboard(activityContext)

                    val supportGmsEmail = contact.email
                    sendSupportEmail(supportGmsEmail)
                }
            })
        }

        fun sendSupportEmail(supportGmsEmail: String) {
            val intent = Intent(Intent.ACTION_SENDTO)
            intent.setType("message/rfc822")
            // The address is appended as is, so the Uri is mailto: followed by the raw email text.
            intent.setData(("mailto:" + supportGmsEmail).toUri())
            // startActivity throws ActivityNotFoundException when nothing can handle the intent;
            // the catch turns that into a short toast instead of a crash.
            try {
                activityContext.startActivity(
                    Intent.createChooser(
                        intent,
                        activityContext.getString(StringIds.emailChooserTitle)
                    )
                )
            } catch (ex: ActivityNotFoundException) {
                Toast.makeText(activityContext, "There are no email clients installed.", Toast.LENGTH_SHORT)
                    .show()
            }
        }
    }
