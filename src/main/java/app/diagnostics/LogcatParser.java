/*
 * Turns single lines of logcat text into LogEntry objects. parseLine first drops buffer-start
 * marker lines. It then matches the whole line against the log-line pattern, builds the time from
 * its date groups, maps the priority letter to a level word and copies the tag and message. A line
 * that does not match gives null, and so does any exception. Both matchers are instance fields
 * that are reset for each line, so one parser must not be used by two threads at once.
 */
package app.diagnostics;

import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LogcatParser {
    public static final TimeZone utc = TimeZone.getTimeZone("UTC");
    public static final Pattern beginningMarker = Pattern.compile("--------- beginning of (.*)");
    /**
     * Group 2 is the optional year and groups 3 to 8 are month, day, hour, minute, second and
     * millis. Groups 9 and 10 are two numeric fields, group 11 is the priority letter, 12 the tag
     * and 13 the message. The lazy tag stops at the first colon-space, so "T: a: b" gives tag "T"
     * and message "a: b".
     */
    private static final Pattern logLinePattern = Pattern.compile("((?:(\\d\\d\\d\\d)-)?(\\d\\d)-(\\d\\d)\\s+(\\d\\d):(\\d\\d):(\\d\\d)\\.(\\d\\d\\d)\\s+(\\d+)\\s+(\\d+)\\s+(.)\\s+)(.*?):\\s(.*)");
    private final Matcher beginningMatcher = beginningMarker.matcher("");
    private final Matcher logLineMatcher = logLinePattern.matcher("");

    private static Matcher matchWhole(Matcher matcher, String line) {
        matcher.reset(line);
        if (matcher.matches()) {
            return matcher;
        }
        return null;
    }

    /**
     * The month, day, hour, minute, second and millis groups must follow yearIndex in that order.
     * Calendar months start at zero, so "04" sets 3. Fields left unset keep the current time's
     * values in the default time zone, and that includes the year when the line has none.
     */
    private static GregorianCalendar parseTimestamp(Matcher matchedLine, int yearIndex, boolean parseMillis) {
        GregorianCalendar timestamp = new GregorianCalendar();
        if (matchedLine.group(yearIndex) != null) {
            timestamp.set(1, Integer.parseInt(matchedLine.group(yearIndex)));
        }
        timestamp.set(2, Integer.parseInt(matchedLine.group(yearIndex + 1)) - 1);
        timestamp.set(5, Integer.parseInt(matchedLine.group(yearIndex + 2)));
        timestamp.set(11, Integer.parseInt(matchedLine.group(yearIndex + 3)));
        timestamp.set(12, Integer.parseInt(matchedLine.group(yearIndex + 4)));
        timestamp.set(13, Integer.parseInt(matchedLine.group(yearIndex + 5)));
        if (parseMillis) {
            timestamp.set(14, Integer.parseInt(matchedLine.group(yearIndex + 6)));
        }
        return timestamp;
    }

    public LogEntry parseLine(String line) {
        try {
            // buffer markers carry no entry
            if (matchWhole(this.beginningMatcher, line) != null) {
                return null;
            }
            Matcher logMatch = matchWhole(this.logLineMatcher, line);
            if (logMatch != null) {
                LogEntry entry = new LogEntry();
                entry.time = parseTimestamp(logMatch, 2, true);
                char priority = logMatch.group(11).charAt(0);
                if (priority != 'E') {
                    if (priority != 'F') {
                        if (priority != 'I') {
                            if (priority != 'W') {
                                entry.level = "debug";
                            } else {
                                entry.level = "warn";
                            }
                        } else {
                            entry.level = "info";
                        }
                    } else {
                        entry.level = "error";
                    }
                } else {
                    entry.level = "error";
                }
                entry.tag = logMatch.group(12);
                entry.message = logMatch.group(13);
                return entry;
            }
        } catch (Throwable th) {
            return null;
        }
        return null;
    }
}
