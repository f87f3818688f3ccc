package validation;

import kotlin.text.Regex;

/**
 * A pattern that entered text is checked against or cleaned with.
 */
public final class RegexValidator {
    private final Regex regex;

    public RegexValidator(String pattern) {
        this.regex = new Regex(pattern);
    }

    public Regex getRegex() {
        return regex;
    }
}
