package app.analytics3;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.StyleSpan;

import com.bridaren.shared.MyMobility;

import org.jetbrains.annotations.NotNull;

public final class SpanHelper {
	
	@NotNull
	private final static Context appContext;
	
	@NotNull
	public final static SpanHelper instance;
	
	private SpanHelper() {
	}
	
	public final SpannableString applyBoldSpan(@NotNull final String text, final int startIndex, final int endIndex) {
		final SpannableString spannableString = new SpannableString(text);
		// Style 1 is Typeface.BOLD and flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text typed at
		// either edge stays plain. endIndex is exclusive and must not exceed the text length.
		spannableString.setSpan(new StyleSpan(1), startIndex, endIndex, 33);
		return spannableString;
	}
	
	@NotNull
	public final String getStringById(final int stringId) {
		// Resolved against the application context, so it follows the app's configuration rather
		// than an activity's.
		final String string = SpanHelper.appContext.getString(stringId);
		return string;
	}
	
	static {
		instance = new SpanHelper();
		appContext = MyMobility.Companion.getAppContext();
	}
}
