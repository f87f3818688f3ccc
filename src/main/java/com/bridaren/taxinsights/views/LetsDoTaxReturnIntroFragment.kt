/*
 * Shows the start screen for a tax return, with part of the intro text coloured and a start
 * button. onCreate casts the host context to the intro listener, and the start click is passed to
 * that listener. onCreateView binds the layout. onViewCreated fills in the text and wires the
 * button only when the session has an API token.
 */
package com.bridaren.taxinsights.views

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import listeners.TaxSummaryIntroListener as ITaxIntroListener
import app.res.LayoutIds
import app.ui.ColorRes
import app.ui.StringIds
import app.ui.binding2.TaxReturnInfoBinding
import com.bridaren.featurefabric.FragmentBase
import com.bridaren.shared.MyMobility

class LetsDoTaxReturnIntroFragment : FragmentBase() {
    /**
     * Set in onCreate from the host context, so the host has to implement ITaxIntroListener.
     */
    private lateinit var iTaxSummaryListener: ITaxIntroListener
    lateinit var fragmentTaxReturnInfoBinding: TaxReturnInfoBinding
    override val screenName: String
        get() = "Tax Return Intro"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        iTaxSummaryListener = this.viewContext as ITaxIntroListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val inflate = inflater.inflate(LayoutIds.fragmentTaxReturnInfo, container, false)
        fragmentTaxReturnInfoBinding = TaxReturnInfoBinding.bind(inflate)
        return inflate
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With an empty token, the description keeps its layout text and the start button gets no
        // listener.
        if (MyMobility.getSession().apiToken.length > 0) {
            // Colours the highlighted part inside the intro text.
            val spannableString = SpannableString(getString(StringIds.taxReturnIntro))
            // The span covers the first occurrence of the highlight, end excluded. For intro "Let
            // us start now" and highlight "start", indexOf is 7 and the span runs from 7 to 12.
            val indexOf = getString(StringIds.taxReturnIntro).indexOf(getString(StringIds.taxReturnIntroHighlight))
            spannableString.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        viewContext,
                        ColorRes.introHighlight
                    )
                ), indexOf, getString(StringIds.taxReturnIntroHighlight).length + indexOf, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            fragmentTaxReturnInfoBinding.description.text = spannableString

            fragmentTaxReturnInfoBinding.startButton.setOnClickListener { onStartClicked(this, it) }
        }
    }

    companion object {
        private fun onStartClicked(
            letsDoTaxReturnIntroFragment: LetsDoTaxReturnIntroFragment,
            view: View?
        ) {
            // The fragment does no navigation itself; the host decides what starting a return
            // means.
            letsDoTaxReturnIntroFragment.iTaxSummaryListener.onStartTaxReturn()
        }
    }
}
