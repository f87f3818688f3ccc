package relativeday

/** Which of the two days an edited calendar day stands for: the day itself or the one after it. */
enum class RelativeDay {
    TODAY,
    TOMORROW,
}
