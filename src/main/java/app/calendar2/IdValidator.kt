package app.calendar2

/** Whether an id from the calendar API has the form of a resource path, e.g. "/ActivityType/Work". */
object IdValidator {
    private val pattern = Regex("/[A-Za-z]+/.+")

    fun isValid(id: String): Boolean = pattern.matches(id)
}
