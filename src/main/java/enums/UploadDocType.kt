package enums

/** The tax-task upload a scan or picked file answers; screens pass it on as its ordinal. */
enum class UploadDocType {
    TR_PAPER_FILE_RCPT,
    TR_PAYMENT_RCPT,
    TR_MANUAL_CONSENT
}
