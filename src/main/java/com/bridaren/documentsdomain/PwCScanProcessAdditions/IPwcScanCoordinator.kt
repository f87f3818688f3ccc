package com.bridaren.documentsdomain.PwCScanProcessAdditions

import android.net.Uri

/**
 * The scan flow's host activity as its upload step sees it: ScanCoordinator plus the picked file,
 * its encrypted flag and the upload options that came with the intent.
 */
interface IPwcScanCoordinator : ScanCoordinator {
    fun getEncrypted(): Boolean?
    fun setEncrypted(encrypted: Boolean?)
    fun getFileImportUri(): Uri?
    fun setFileImportUri(fileImportUri: Uri?)
    fun setImmCountries(immCountries: HashMap<String, Pair<String, String>>?)
    fun setImmYears(immYears: List<String>?)
    fun setTaxCountries(taxCountries: HashMap<String, Pair<String, String>>?)
    fun setTaxYears(taxYears: List<String>?)

    /** The characters a subject may not keep; each is replaced by a space. */
    fun getScanDialogHelper(): Regex = ScanCoordinator.ValidatorFactory.createValidator(this).regex
}
