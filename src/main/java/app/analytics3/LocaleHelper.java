/*
 * Picks the app's UI language code for callers, keeping only en, es, de or fr.
 */
package app.analytics3;

import com.bridaren.shared.MyMobility;

import kotlin.jvm.internal.Intrinsics;

public final class LocaleHelper {
	public static final LocaleHelper instance = new LocaleHelper();

	private LocaleHelper() {
	}

	// Falls back to English for unsupported languages
	public final String getLanguageCode() {
		String languageCode;
		languageCode = MyMobility.Companion.getAppContext().getResources().getConfiguration().locale.getLanguage();
		Intrinsics.checkNotNull(languageCode);
		// Comparisons use lowercase, but the returned code keeps the case from getLanguage. For
		// example, "it" becomes "en" and "fr" stays "fr".
		String loc = languageCode.toLowerCase();
		if (
				!Intrinsics.areEqual(loc, "en") &&
						!Intrinsics.areEqual(languageCode.toLowerCase(), "es") &&
						!Intrinsics.areEqual(languageCode.toLowerCase(), "de") &&
						!Intrinsics.areEqual(languageCode.toLowerCase(), "fr")
		) {
			languageCode = "en";
		}
		return languageCode;
	}
}
