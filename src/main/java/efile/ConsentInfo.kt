package efile

/**
 * The US identity form of the e-file consent, sent by the consent repository's verifyIdentity for
 * the work record wrNumber. Empty fields are left out of the request.
 */
class ConsentInfo(
    val wrNumber: Int,
    val address: String,
    val city: String,
    val state: String,
    val zip: String,
    val monthOfBirth: String,
    val yearOfBirth: String,
    val dayOfBirth: String,
    val ssn: String
)
