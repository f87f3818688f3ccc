package esign

/** MainActivity's name for the e-sign data model. */
typealias ESignIntactDataModel = efile.ESignDataModel
