package app.analytics3;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.format.DateFormat;
import android.widget.Toast;

import app.ui.StringIds;

import java.util.Locale;

/**
 * Stateless singleton that builds ACTION_SENDTO email intents and shows them through a chooser.
 */
public final class EmailIntentHelper {
	public static final EmailIntentHelper instance = new EmailIntentHelper();

	private EmailIntentHelper() {
	}

	public final void sendEmail(String toEmailAddress, String emailTitle, Activity activityRef) {
		Intent intent = new Intent(Intent.ACTION_SENDTO);
		// A bare "mailto:" URI with ACTION_SENDTO limits the chooser to email apps. The recipient
		// comes from EXTRA_EMAIL.
		intent.setData(Uri.parse("mailto:"));
		intent.putExtra(Intent.EXTRA_EMAIL, new String[]{toEmailAddress});
		intent.putExtra(Intent.EXTRA_SUBJECT, emailTitle);
		intent.putExtra(Intent.EXTRA_TEXT, buildEmailBody(activityRef));
		try {
			activityRef.startActivity(Intent.createChooser(intent, activityRef.getString(StringIds.emailChooserTitle)));
		}
		catch (ActivityNotFoundException ex) {
			Toast.makeText(activityRef, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Same as sendEmail, except the caller supplies the body and the chooser title.
	 */
	public final void sendEmailWithChooser(String toEmailAddress, String emailSubject, String emailBody, Activity activityRef, CharSequence intentCharSequence) {
		Intent intent = new Intent(Intent.ACTION_SENDTO);
		intent.setData(Uri.parse("mailto:"));
		intent.putExtra(Intent.EXTRA_EMAIL, new String[]{toEmailAddress});
		intent.putExtra(Intent.EXTRA_SUBJECT, emailSubject);
		intent.putExtra(Intent.EXTRA_TEXT, emailBody);
		try {
			activityRef.startActivity(Intent.createChooser(intent, intentCharSequence));
		}
		catch (ActivityNotFoundException ex) {
			Toast.makeText(activityRef, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
		}
	}

	// Body with app version, locale and time format details
	private String buildEmailBody(Activity activityRef) {
		try {
			String appName = activityRef.getResources().getString(StringIds.appName);
			String platformInfo = activityRef.getString(StringIds.platformInfo);
			String versionFormat = activityRef.getString(StringIds.versionFormat);
			// versionFormat must take a string and then an integer argument, for example "%s
			// (%d)".
			String formattedVersion = String.format(versionFormat, "2.22", 82L);
			String languageString = activityRef.getResources().getString(StringIds.languageLabel);
			// getLocales() exists only from API 24. Index 0 is the user's first-choice locale.
			Locale locale = activityRef.getResources().getConfiguration().getLocales().get(0);
			String timeString = activityRef.getResources().getString(StringIds.timeFormatLabel);
			// "AM/PM" when the device uses a 12-hour clock, otherwise "24".
			String timeSystem  = !DateFormat.is24HourFormat(activityRef) ? "AM/PM" : "24";

			return "\n\n" + appName
					+ "\n "
					+ "\n" + platformInfo
					+ " \n" + formattedVersion
					+ "\n" + languageString + " " + locale
					+ "\n" + timeString + " " + timeSystem;
		} catch (Exception pE) {
			// Any failure while reading the details still opens the email, with only the app name
			// in the body.
			return "\n\n" + activityRef.getResources().getString(StringIds.appName);
		}
	}

}
