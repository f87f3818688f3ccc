package reminders

/** Reminder texts MainActivity schedules for a calendar year: each is (message, title). */
object ReminderTexts {
    fun followMeReminder(year: Int): Pair<String, String> =
        Pair("Follow me is on for $year. Check your tracked work days.", "Follow me $year")

    fun autofillReminder(year: Int): Pair<String, String> =
        Pair("Some information for $year is missing. Please complete it.", "Missing information $year")
}
