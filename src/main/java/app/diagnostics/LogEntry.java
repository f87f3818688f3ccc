/*
 * Plain holder for one parsed log line: its time, level, tag and message.
 */
package app.diagnostics;

import java.util.GregorianCalendar;

public class LogEntry {
    public GregorianCalendar time;
    public String level;
    public String tag;
    public String message;
}
