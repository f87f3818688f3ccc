/*
 * Lists the documents chosen in the shared view model in a pop-up, with a button that moves the
 * signature flow on. onCreateView nests the inner layout inside a card. Only when the session has
 * an API token does it run setupViews, which reads the host's flow state, adapts texts to the sign
 * type and step, and subscribes to the document list and the header input. A button tap either
 * hands a code back to the host or, for manual consent, sends an opt-out, waits for it, then
 * requests tax return info and may open the terms.
 */
package com.bridaren.home.Views.ESign

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.CardItemBinding
import app.binding.ImageGridBinding
import app.ui2.BaseSessionActivity as ActiveSessionActivity
import app.ui3.DocumentFlow as IESignStateListener
import app.viewmodel.EFileViewModel as ESignatureViewModel
import com.bridaren.home.Views.BaseHomePopUp
import com.bridaren.home.Views.ProgressBarDialog
import com.bridaren.shared.MyMobility
import app.ui3.AppResourceIds
import app.ui3.RegionCallback
import app.ui3.ViewIds
import logging.Logger2
import efile.SignType
import app.ui.Resource
import app.ui.ResourceStatus
import app.ui.StringIds
import app.esign.DocumentItem as TaxEFile

class TaxReviewFragment : BaseHomePopUp(), View.OnClickListener {
    /**
     * Host activity cast to the flow interface in setupViews; it supplies the view model, the
     * signature state and the result and step callbacks.
     */
    private lateinit var eSignStateListener: IESignStateListener
    private lateinit var viewModel: ESignatureViewModel

    private var recyclerDocs: RecyclerView? = null
    private var btnContinue: Button? = null
    private var layoutSignatureRoot: RelativeLayout? = null
    private var layoutConsentPrompt: RelativeLayout? = null
    private var layoutHeader: RelativeLayout? = null

    private var tvSubtitle: TextView? = null
    private var imgStatusFirst: ImageView? = null
    private var imgStatusSecond: ImageView? = null
    private var imgStatusThird: ImageView? = null
    private var imgStatusFourth: ImageView? = null

    /**
     * Last list received from selectedDocs; each emission replaces it whole.
     */
    private var documents = arrayListOf<TaxEFile>()
    /**
     * Ordinal into RegionCallback.Region2, copied from the signature state in setupViews and -1
     * before that; onClick indexes Region2.values() with it, so it must be in range when the
     * button is tapped.
     */
    private var selectedIndex = -1

    /**
     * Assigned only in showProgressBar, so hideProgressBar relies on a show having happened on
     * this fragment first.
     */
    private lateinit var progressBarDialog: ProgressBarDialog
    lateinit var fragmentReviewTaxBinding : ImageGridBinding

    override val popUpName: String
        get() = "Tax Review"

    private fun hideProgressBar() {
        progressBarDialog.dismiss()
    }

    /**
     * Reads every view from fragmentReviewTaxBinding, so the binding must exist first; the
     * activity must implement the flow interface or the cast throws ClassCastException.
     */
    private fun setupViews(view: View) {
        eSignStateListener = activity as IESignStateListener
        viewModel = eSignStateListener?.getViewModel() as ESignatureViewModel
        selectedIndex = eSignStateListener.getSignatureState().index

        imgStatusFirst = fragmentReviewTaxBinding.imageView4
        imgStatusSecond = fragmentReviewTaxBinding.imageView5
        imgStatusThird = fragmentReviewTaxBinding.imageView6
        imgStatusFourth = fragmentReviewTaxBinding.imageView7
        recyclerDocs = fragmentReviewTaxBinding.gridView
        btnContinue = fragmentReviewTaxBinding.actionButton
        layoutSignatureRoot = fragmentReviewTaxBinding.panel3
        layoutConsentPrompt = fragmentReviewTaxBinding.panel2
        tvSubtitle = fragmentReviewTaxBinding.textView2
        layoutHeader = fragmentReviewTaxBinding.contentPanel
        val headerView = fragmentReviewTaxBinding.textView1
        val tvNoDocs = fragmentReviewTaxBinding.textView3
        val tvHead = fragmentReviewTaxBinding.textView4
        val secondStage = fragmentReviewTaxBinding.textView5

        when (eSignStateListener?.getCurrentStep()) {
            RegionCallback.Region2.US -> {
                secondStage?.setText(getString(StringIds.J9))
            }
            RegionCallback.Region2.NON_US -> {
                secondStage?.setText(getString(StringIds.J2))
            }
            else -> {}
        }

        // E_SIGN keeps the consent prompt and reports step 100; MANUALLY_CONSENT hides it, reports
        // 113 and swaps the subtitle, header and button texts.
        when (eSignStateListener?.getSignatureState()?.signType) {
            SignType.E_SIGN -> {
                layoutConsentPrompt!!.setVisibility(View.VISIBLE)
                eSignStateListener?.showStep(100)
            }
            SignType.MANUALLY_CONSENT -> {
                layoutConsentPrompt!!.setVisibility(View.GONE)
                eSignStateListener?.showStep(113)
                tvSubtitle!!.setText(getString(StringIds.w3))
                headerView.setText(getString(StringIds.I2))
                btnContinue!!.setText(getString(StringIds.n3))
            }
            else -> {}
        }

        btnContinue!!.setOnClickListener(this)

        // Both observers are tied to the view lifecycle, so they stop with the view and are added
        // again when it is rebuilt.
        viewModel.selectedDocs.observe(viewLifecycleOwner) { bindDocuments(tvNoDocs, it as  ArrayList<TaxEFile>) }
        viewModel.countryYearInput.observe(viewLifecycleOwner) { bindHeader(tvHead, it as String?) }
    }

    private fun bindDocuments(tvDocs: TextView, list:  ArrayList<TaxEFile>) {
        showDocuments(list, tvDocs)
    }

    private fun bindHeader(tvHead: TextView, s: String?) {
        setHeaderText(s, tvHead)
    }

    /**
     * On SUCCESS it requests tax return info and replaces any earlier taxInfoReady observer, so
     * repeated successes never stack callbacks. ERROR closes the progress dialog, logs and shows
     * an error dialog. LOADING only logs and leaves the dialog up.
     */
    private fun handleUploadState(resource: Resource<*>) {
        when (resource.getStatus()) {
            ResourceStatus.SUCCESS -> {
                viewModel.getTaxReturnInfo()
                viewModel.taxInfoReady.removeObservers(viewLifecycleOwner)
                viewModel.taxInfoReady.observe(viewLifecycleOwner) {
                    onConsentLoaded(resource, it as Boolean?)
                }
            }
            ResourceStatus.ERROR -> {
                hideProgressBar()
                Logger2.logError("In " + "TaxReviewFragment" + ": Error loading " + "isUploadedManualConsent" + " : " + resource.getMessage())
                Logger2.logException(resource.error)
                (refActivity as ActiveSessionActivity).showErrorDialog(
                    StringIds.O9,
                    StringIds.a8
                )
            }
            ResourceStatus.LOADING -> Logger2.logDebug("In " + "TaxReviewFragment" + " : Loading " + "isUploadedManualConsent" + " in background.")
        }
    }

    /**
     * Judges the opt-out result's data, not the taxInfoReady value: null or empty text opens the
     * terms, anything else just closes the progress dialog.
     */
    private fun onConsentLoaded(resource: Resource<*>, b1: Boolean?) {
        hideProgressBar()
        if (resource.getData() as CharSequence? == null || (resource.getData() as CharSequence?)?.isEmpty() == true) {
            eSignStateListener?.showTerms()
        }
    }

    /**
     * Does nothing unless the flow reports itself active. Before the decline is sent, a missing
     * tax year becomes -1 and a missing code type becomes an empty string.
     */
    private fun submitOptOut() {
        if (!eSignStateListener.isActive()) return
        showProgressBar(getString(StringIds.j2))
        val year = viewModel.taxYear.getValue() as Int? ?: -1
        val codeType = viewModel.codeType.getValue() as String? ?: ""
        viewModel.declineConsent(year, "OptOut", codeType)
        // LiveData sends its latest value to a new observer, so a result posted before this line
        // is still handled. Later taps reuse the observer already attached.
        if (!viewModel.declineConsentResult.hasObservers()) {
            viewModel.declineConsentResult.observe(viewLifecycleOwner) { handleResource(it as Resource<*>) }
        }
    }

    private fun handleResource(resource: Resource<*>) {
        handleUploadState(resource)
    }

    private fun setHeaderText(s: String?, view:TextView) {
        view.setText(String.format(getString(StringIds.V2), s))
    }

    /**
     * Builds a new adapter and a vertical layout manager on every emission. The count text uses N2
     * for exactly one document and O2 for any other count, zero included; for 3 documents it
     * formats O2 with "3".
     */
    private fun showDocuments(list:  ArrayList<TaxEFile>, view:TextView) {
        documents = list
        val adapter = DocumentListAdapter(refActivity, documents)
        recyclerDocs?.setAdapter(adapter)
        recyclerDocs?.setLayoutManager(LinearLayoutManager(refActivity, RecyclerView.VERTICAL, false))
        view.setText(String.format(getString(if (documents.size == 1) StringIds.N2 else StringIds.O2), documents.size.toString()))
    }

    /**
     * Each call makes a new dialog; if fragmentManager is null, the dialog is built but not shown.
     */
    private fun showProgressBar(message: String) {
        progressBarDialog = ProgressBarDialog(requireActivity(), message)
        fragmentManager?.let {
            progressBarDialog.show(it, "tag")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val view: View = inflater.inflate(AppResourceIds.f, container, false)
        val taxReturnView: View = layoutInflater.inflate(AppResourceIds.y, container, false)
        baseActivityCardViewBinding = CardItemBinding.bind(view)
        baseActivityCardViewBinding.list.addView(taxReturnView)
        fragmentReviewTaxBinding = ImageGridBinding.bind(taxReturnView)
        applyCardHeightRatio(baseActivityCardViewBinding.baseActivityCard, 93f)
        // With an empty API token the card is returned with no pop-up setup, listeners or
        // observers, so the button does nothing.
        if (MyMobility.getSession().apiToken.isNotEmpty()) {
            setupPopUpViews(
                baseActivityCardViewBinding.homePopUpShadow,
                baseActivityCardViewBinding.baseActivityCard
            )
            setupViews(taxReturnView)
        }

        return view
    }

    /**
     * After the base teardown, detaches each held view from its parent and clears its field, so
     * the fragment keeps no references into the old view tree.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        val parent = recyclerDocs?.parent as ViewGroup?
        parent?.removeView(recyclerDocs)
        val parent2 = layoutSignatureRoot?.parent as ViewGroup?
        parent2?.removeView(layoutSignatureRoot)
        val parent3 = layoutConsentPrompt?.parent as ViewGroup?
        parent3?.removeView(layoutConsentPrompt)
        val parent4 = layoutHeader?.parent as ViewGroup?
        parent4?.removeView(layoutHeader)
        val parent5 = btnContinue?.parent as ViewGroup?
        parent5?.removeView(btnContinue)
        val parent6 = imgStatusFirst?.parent as ViewGroup?
        parent6?.removeView(imgStatusFirst)
        val parent7 = imgStatusSecond?.parent as ViewGroup?
        parent7?.removeView(imgStatusSecond)
        val parent8 = imgStatusThird?.parent as ViewGroup?
        parent8?.removeView(imgStatusThird)
        val parent9 = imgStatusFourth?.parent as ViewGroup?
        parent9?.removeView(imgStatusFourth)
        recyclerDocs = null
        layoutSignatureRoot = null
        layoutConsentPrompt = null
        layoutHeader = null
        btnContinue = null
        imgStatusFirst = null
        imgStatusSecond = null
        imgStatusThird = null
        imgStatusFourth = null
    }

    /**
     * Only the grid action button is handled. For E_SIGN, the stored region decides: US reports
     * result 107 and NON_US moves to step 103, each with an empty Bundle. MANUALLY_CONSENT sends
     * the opt-out instead.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            ViewIds.gridActionButton -> {
                when(eSignStateListener?.getSignatureState()?.signType) {
                    SignType.E_SIGN -> {
                        when (RegionCallback.Region2.values()[selectedIndex]) {
                            RegionCallback.Region2.US -> {
                                eSignStateListener?.onResult(107, Bundle())
                            }
                            RegionCallback.Region2.NON_US -> {
                                eSignStateListener?.onStep(103, Bundle())
                            }
                        }
                    }
                    SignType.MANUALLY_CONSENT -> {
                        submitOptOut()
                    }
                    else -> {}
                }
            }
        }
    }
}
