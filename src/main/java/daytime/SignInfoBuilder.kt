package daytime

import java.util.Calendar

/**
 * The part of the day that picks the home screen's greeting, colours and icon.
 */
enum class SignInfoBuilder {
    MORNING,
    AFTERNOON,
    EVENING;

    companion object {
        /** Morning until noon, afternoon until 6 pm, then evening, by the device's clock. */
        fun current(): SignInfoBuilder {
            val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
            return when {
                hour < 12 -> MORNING
                hour < 18 -> AFTERNOON
                else -> EVENING
            }
        }
    }
}
