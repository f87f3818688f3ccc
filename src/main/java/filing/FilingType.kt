package filing

/** How a tax return is filed, as the status's filingMethod names it. */
enum class FilingType(val filingType: String) {
    E_FILE("EFile"),
    PAPER_FILE("PaperFile"),
    PAYMENT("Payment")
}

/** The tax summary cards' name for FilingType. */
typealias FilingOption = FilingType

/** The task details' name for FilingType. */
typealias FilingMethod = FilingType
