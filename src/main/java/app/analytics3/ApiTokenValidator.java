/*
 * Checks an API token's shape only by regular expression; isValidToken treats any non-empty match
 * from findFirstMatch as valid.
 */
package app.analytics3;

import kotlin.jvm.internal.Intrinsics;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ApiTokenValidator {
	public static final ApiTokenValidator instance = new ApiTokenValidator();

	private ApiTokenValidator() {
	}

	private String findFirstMatch(String pattern, String target) {
		Pattern r = Pattern.compile(pattern);
		Matcher m = r.matcher(target);

		if (m.find()) {
			String match = m.group(0);
			Intrinsics.checkNotNull(match);
			return match;
		}

		return "";
	}

	/**
	 * The anchored pattern needs two dot-joined segments plus an optional third, so "ab.cd" passes
	 * and "abcd" fails.
	 */
	public final boolean isValidToken(String apiToken) {
		String finalToken = findFirstMatch("^[A-Za-z0-9\\-_=]+\\.[A-Za-z0-9\\-_=]+(\\.[A-Za-z0-9\\-_.+/=]+)?$",
				apiToken);
		return finalToken.length() > 0;
	}
}
