package efile

/** MainActivity routes the e-file cards by this name; it is the card's SignType. */
typealias EFileType = SignType
