/*
 * Fills the intro screen for a tax return that is ready, using a one-time read of the
 * activity-scoped TaxStatusViewModel. With a session token, it takes the status whose id matches
 * the view model's statusId from the live data's current value. It then colours two phrases inside
 * the intro description and shows the assignee name from the host TaxSummaryIntroActivity. Finally
 * it writes a count line built from the status's filing details, tax year and formatted country
 * code. The live data is not observed, so later status changes are not shown here.
 */
package com.bridaren.taxinsights.views

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.bridaren.featurefabric.FragmentBase
import com.bridaren.networkinglayer.Status.ResponseModels.StatusModel
import com.bridaren.shared.MyMobility
import app.ui.binding2.FragmentTaxReturnReadyBinding
import taxinsights.R
import app.taxreturn.TaxStatusViewModel
import app.ui.Resource
import formatting.AddressFormatter
import ui.R as UiR

class TaxReturnReadyIntroFragment : FragmentBase() {
    /**
     * Stays empty unless the chosen status carries a country code; it is formatted into the count
     * text.
     */
    private var taxStatusLabel: String = ""
    private lateinit var taxSummaryViewModel: TaxStatusViewModel
    lateinit var fragmentTaxReturnReadyBinding: FragmentTaxReturnReadyBinding

    override val screenName: String get() {
        return "Tax Return Ready Intro"
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val intentView = inflater.inflate(R.layout.fragment_tax_return_ready, container, false)
        fragmentTaxReturnReadyBinding = FragmentTaxReturnReadyBinding.bind(intentView)
        return intentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (MyMobility.getSession().apiToken.isNotEmpty()) {


            // Same activity-scoped instance that other fragments of the host activity obtain, so
            // statusId and the live data are shared with them.
            taxSummaryViewModel = ViewModelProvider(viewContext)[TaxStatusViewModel::class.java]
            // A null live data value, null data or null status list yields a null status.
            // Otherwise the first entry whose id, as an Int, equals statusId is used.
            val status = ((taxSummaryViewModel.statusLiveData.value as Resource<*>?)?.data as StatusModel?)
                ?.taxServiceStatusList?.first { it.id?.toInt() == taxSummaryViewModel.statusId }

            status?.countryCode?.let {
                taxStatusLabel = it
            }

            var spannableStringBuilder = SpannableString(getString(UiR.string.tax_summary_intro_description))

            // Locates the phrase inside the description to colour it. For example, a phrase found
            // at index 10 with length 16 gives the span 10 to 26, with the end exclusive.
            val startForSignTheReturn = getString(UiR.string.tax_summary_intro_description).indexOf(
                getString(UiR.string.sign_your_return)
            )
            val endForSignForReturn = startForSignTheReturn + getString(UiR.string.sign_your_return).length
            spannableStringBuilder.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        requireContext(), UiR.color.tax_return_ready_highlighted_text
                    )
                ), startForSignTheReturn, endForSignForReturn, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // The second phrase is located and coloured the same way, with the same highlight
            // colour.
            val startForUpdateTheReturn = getString(UiR.string.tax_summary_intro_description).indexOf(
                getString(UiR.string.update_your_return)
            )
            val endForUpdateForReturn = startForUpdateTheReturn + getString(UiR.string.update_your_return).length
            spannableStringBuilder.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        viewContext, UiR.color.tax_return_ready_highlighted_text
                    )
                ), startForUpdateTheReturn, endForUpdateForReturn, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            fragmentTaxReturnReadyBinding.introText.text = spannableStringBuilder

            // Set the tax return associate name and tax return count
            val contactName = (viewContext as TaxSummaryIntroActivity).assigneeName
            // When the host has no assignee name, the subtitle keeps its layout text.
            contactName?.let {
                fragmentTaxReturnReadyBinding.subtitleText.text = getString(UiR.string.reviewing_return_description, it)
            }
            // The quantity is the number of filing details, or 1 when the status or its details
            // are missing. The format arguments are the tax year and the formatted label, so two
            // filing details select the plural form for 2.
            fragmentTaxReturnReadyBinding.countText.text = resources.getQuantityString(
                UiR.plurals.tax_return_ready_count, 
                status?.taxReturnInfo?.filingDetails?.size ?: 1,
                status?.taxYear,
                AddressFormatter.INSTANCE.format(taxStatusLabel)
            )
        }
    }
}
