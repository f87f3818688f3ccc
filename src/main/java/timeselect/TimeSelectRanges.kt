package timeselect

/** The days a time picker offers, from the hours before, within and after the edited day. */
enum class DayRange { YESTERDAY, TODAY, TOMORROW, YESTERDAY_TODAY, TODAY_TOMORROW, YESTERDAY_TODAY_TOMORROW }

/** One day of a DayRange. */
enum class DayOption { YESTERDAY, TODAY, TOMORROW }

/** The halves of the day a 12-hour picker offers. */
enum class AmPmRange { AM, PM, AMPM }

/** One half of a 12-hour day. */
enum class AmPmOption { AM, PM }
