package efile

/** One answered knowledge question: the question's type and the chosen option. */
class KbaAnswer(val type: String, val answer: String)

/** The knowledge-quiz answers for the work record wrNumber, under the verification's idNumber. */
class KbaRequest(val wrNumber: Int, val idNumber: String, val answers: List<KbaAnswer>)
