/*
 * Both senders build an ACTION_SENDTO intent with a mailto: URI, which limits the chooser to mail
 * apps, and put the recipient, subject and body in extras. sendEmail writes a body of app and
 * device details from buildEmailBody and takes the chooser title from resources;
 * sendEmailWithChooser takes both from the caller. When no activity can take the chooser, a short
 * toast is shown instead.
 */
package app.analytics3

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.text.format.DateFormat
import android.widget.Toast
import app.ui.StringIds

/**
 * Stateless singleton that builds ACTION_SENDTO email intents and shows them through a chooser.
 * Reached as EmailIntentHelper.x, EmailIntentHelper.instance.x and EmailIntentHelper.INSTANCE.x.
 */
object EmailIntentHelper {
    @JvmField
    val instance: EmailIntentHelper = this

    fun sendEmail(toEmailAddress: String, emailTitle: String, activityRef: Activity) {
        val intent = Intent(Intent.ACTION_SENDTO)
        intent.data = Uri.parse("mailto:")
        // EXTRA_EMAIL expects a String array, so the single address is wrapped in one.
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(toEmailAddress))
        intent.putExtra(Intent.EXTRA_SUBJECT, emailTitle)
        intent.putExtra(Intent.EXTRA_TEXT, buildEmailBody(activityRef))
        // Only ActivityNotFoundException is caught; any other failure of startActivity reaches the
        // caller.
        try {
            activityRef.startActivity(Intent.createChooser(intent, activityRef.getString(StringIds.emailChooserTitle)))
        } catch (ex: ActivityNotFoundException) {
            Toast.makeText(activityRef, "There are no email clients installed.", Toast.LENGTH_SHORT).show()
        }
    }

    fun sendEmailWithChooser(toEmailAddress: String, emailSubject: String, emailBody: String, activityRef: Activity, intentCharSequence: CharSequence) {
        val intent = Intent(Intent.ACTION_SENDTO)
        intent.data = Uri.parse("mailto:")
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(toEmailAddress))
        intent.putExtra(Intent.EXTRA_SUBJECT, emailSubject)
        intent.putExtra(Intent.EXTRA_TEXT, emailBody)
        try {
            activityRef.startActivity(Intent.createChooser(intent, intentCharSequence))
        } catch (ex: ActivityNotFoundException) {
            Toast.makeText(activityRef, "There are no email clients installed.", Toast.LENGTH_SHORT).show()
        }
    }

    // Body with app version, locale and time format details
    private fun buildEmailBody(activityRef: Activity): String {
        return try {
            val appName = activityRef.resources.getString(StringIds.appName)
            val platformInfo = activityRef.getString(StringIds.platformInfo)
            val versionFormat = activityRef.getString(StringIds.versionFormat)
            // The format string from resources gets two fixed arguments, a string and a long; a
            // format that does not fit them throws and lands in the fallback below.
            val formattedVersion = String.format(versionFormat, "2.22", 82L)
            val languageString = activityRef.resources.getString(StringIds.languageLabel)
            // The first of the configuration's locales, in its toString form, e.g. en_US.
            val locale = activityRef.resources.configuration.locales.get(0)
            val timeString = activityRef.resources.getString(StringIds.timeFormatLabel)
            // Resulting body: two empty lines, the app name, a line holding one space, the
            // platform text with a trailing space, the version, then lines such as "<language
            // label> en_US" and "<time label> 24".
            val timeSystem = if (!DateFormat.is24HourFormat(activityRef)) "AM/PM" else "24"

            ("\n\n" + appName
                    + "\n "
                    + "\n" + platformInfo
                    + " \n" + formattedVersion
                    + "\n" + languageString + " " + locale
                    + "\n" + timeString + " " + timeSystem)
        } catch (pE: Exception) {
            "\n\n" + activityRef.resources.getString(StringIds.appName)
        }
    }
}
