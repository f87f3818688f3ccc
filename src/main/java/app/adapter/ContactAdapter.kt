/*
 * Shows a scrolling list of contacts, each row giving name, office country and a photo decoded
 * from Base64 text. RecyclerView asks getItemCount for the row count. It calls onCreateViewHolder
 * to inflate a row and cache its views in a holder, then onBindViewHolder to fill that holder for
 * a position. Holders are reused across positions, so binding resets every view it touches, the
 * photo included.
 */
package app.adapter;

import app.contacts.Contact;
import app.databinding.ContactViewBinding;
import logging.Logger;
import app.ui.DrawableRes;

import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

/**
        * Adapter class to list contacts along with name, location and photo
        */
class ContactAdapter(private val activityContext: FragmentActivity, private var contactApiList: List<Contact>) :
    RecyclerView.Adapter<ContactAdapter.ContactViewHolder>() {
    /**
     * Reassigned on each onCreateViewHolder, so it holds only the latest row's binding; reading it
     * before any row exists throws.
     */
    lateinit var contactViewHolderBinding: ContactViewBinding

    override fun getItemCount(): Int {
            return contactApiList.size
        }

        /**
         * Looks up the three views once at creation so each later bind only sets their contents.
         */
        inner class ContactViewHolder(itemView: View, contactViewHolderBinding: ContactViewBinding) :
            RecyclerView.ViewHolder(itemView) {
            val nameText: TextView
            val locationText: TextView
            val photoView: ImageView

            init {
                nameText = contactViewHolderBinding.contactName
                locationText = contactViewHolderBinding.contactLoc
                photoView = contactViewHolderBinding.contactPhoto
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactViewHolder {
            // Passing parent with attachToRoot false gives the row the parent's layout params
            // while leaving attachment to RecyclerView.
            val view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_contact, parent, false)

            contactViewHolderBinding = ContactViewBinding.bind(view)
            return ContactViewHolder(view, contactViewHolderBinding)
        }

        /**
         * Method used to add data to each column for each row
         */
        override fun onBindViewHolder(holder: ContactViewHolder, position: Int) {
            val contact = contactApiList[position]
            holder.nameText.text = contact.name
            holder.locationText.text = contact.officeCountry

            // A null photo gets the default drawable. When decoding fails or gives null, the
            // image view shows the default drawable too.
            if (contact.photo != null) {
                // The default is set before decoding so a reused holder never keeps the previous
                // contact's bitmap.
                holder.photoView.setImageDrawable(ContextCompat.getDrawable(activityContext, DrawableRes.defaultContactPhoto))
                try {
                    // Base64.decode throws IllegalArgumentException on malformed input, which the
                    // catch below handles.
                    val decodedBytes = Base64.decode(contact.photo, Base64.DEFAULT)
                    // decodeByteArray returns null rather than throwing when the bytes are not a
                    // recognised image format.
                    val bitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.size)
                    if (bitmap != null) {
                        holder.photoView.setImageBitmap(bitmap)
                    }
                } catch (e: Exception) {
                    Logger.log("Exception was thrown when attempting to convertCurrentDay encoded photo to bitmap for contact image view.")
                    Logger.logException(e)
                }
            } else {
                holder.photoView.setImageDrawable(
                    ContextCompat.getDrawable(
                        activityContext,
                        DrawableRes.defaultContactPhoto
                    )
                )
            }
        }
    }
