/*
 * Shows a titled list of tax return files grouped by document type. onCreateView only inflates and
 * binds the layout. onViewCreated, given a session token and arguments, builds the title from
 * `tax_year` and the mapped `tax_country`, and reads the list the activity stored under
 * `VIEW_TAX_MODEL`. It splits that list into four groups and flattens them into one list with a
 * header row before each non-empty group. The list goes to TaxReturnAdapter, with the host
 * activity as click listener, so the fragment only works inside ViewTaxReturnActivity.
 */
package com.bridaren.taxinsights.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.engagement.DocumentType
import app.ui.StringIds
import app.res.LayoutIds
import databinding.FragmentViewTaxReturnBinding
import logging.Logger2
import com.bridaren.featurefabric.FragmentBase
import com.bridaren.shared.MyMobility
import tax.model.ViewTaxReturnModel
import formatting.AddressFormatter as CountryMapper

class ViewTaxReturnFragment : FragmentBase() {

    lateinit var fragmentViewTaxReturnBinding: FragmentViewTaxReturnBinding
    /**
     * Keeps input order; an item whose type matches none of the four values used below never
     * reaches the final list.
     */
    private val filterByType: (List<ViewTaxReturnModel>, String) -> List<ViewTaxReturnModel> =
        { list, type ->
            list.filter { it.type == type }
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        // Inflate the layout for this fragment
        val view = inflater.inflate(LayoutIds.fragment_view_tax_return, container, false)
        fragmentViewTaxReturnBinding = FragmentViewTaxReturnBinding.bind(view)
        return view
    }

    override val screenName: String? get() {
        return "View Tax Return"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a non-empty session token, the title and list are left unset.
        if (MyMobility.getSession().apiToken.isNotEmpty()) {
            val bundle = arguments

            if (bundle != null) {
                val taxCountry = CountryMapper.INSTANCE.format(bundle.getString("tax_country"))
                val taxYear =
                    bundle.getInt("tax_year").toString() + " " + taxCountry

                fragmentViewTaxReturnBinding.titleText.text = taxYear

                // The unchecked cast relies on the activity having stored an ArrayList of
                // ViewTaxReturnModel under this key.
                val viewTaxReturnModel =
                    bundle.getSerializable("VIEW_TAX_MODEL") as ArrayList<ViewTaxReturnModel>

                // Filter and categorize the items
                val taxReturnItems = filterByType(viewTaxReturnModel, DocumentType.TAX_RETURN.value)
                // Groups are built independently, so an item appears in at most one group, namely
                // the one matching its type.
                val taxEqualizationItems = filterByType(viewTaxReturnModel, DocumentType.TAX_EQUALIZATION.value)
                val paymentVoucherItems = filterByType(viewTaxReturnModel, DocumentType.PAYMENT_VOUCHER.value)
                val superannuationItems = filterByType(viewTaxReturnModel, DocumentType.WORK_RECORD_OTHER.value)

// Create the final list with headers and items
                val finalList = arrayListOf<ViewTaxReturnModel>()

// Add header and items for Tax Return
                if (taxReturnItems.isNotEmpty()) {
                    // A header row is a model with the header text as its third argument, empty
                    // strings elsewhere and -1. Two tax return items and one payment voucher give
                    // five rows: header, two items, header, one item.
                    finalList.add(ViewTaxReturnModel("", "", getString(StringIds.tax_return_header), -1, ""))
                    finalList.addAll(taxReturnItems)
                }

// Add header and items for Tax Equalization
                if (taxEqualizationItems.isNotEmpty()) {
                    finalList.add(ViewTaxReturnModel("", "", getString(StringIds.tax_equalization_header), -1, ""))
                    finalList.addAll(taxEqualizationItems)
                }

// Add header and items for Payment Vouchers
                if (paymentVoucherItems.isNotEmpty()) {
                    finalList.add(ViewTaxReturnModel("", "", getString(StringIds.payment_voucher_header), -1, ""))
                    finalList.addAll(paymentVoucherItems)
                }

// Add header and items for other work records
                if (superannuationItems.isNotEmpty()) {
                    // Items of type WORK_RECORD_OTHER go in this last group, under the work-record
                    // header, even though the variable is named for superannuation.
                    finalList.add(ViewTaxReturnModel("", "", getString(StringIds.work_record_other_header), -1, ""))
                    finalList.addAll(superannuationItems)
                }

// Log the final list for debugging purposes
                Logger2.debug(finalList.toString())


                // The cast throws if the host is any other activity; the activity's onItemClick
                // receives the row taps.
                fragmentViewTaxReturnBinding.recyclerView.adapter = TaxReturnAdapter(finalList, requireActivity() as ViewTaxReturnActivity)
            }
        }
    }

}
