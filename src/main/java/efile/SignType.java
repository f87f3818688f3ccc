package efile;

/** What a tax-return e-file card leads to: signing, manual consent, or viewing the return. */
public enum SignType {
    E_SIGN,
    MANUALLY_CONSENT,
    VIEW_TAX_RETURN
}
