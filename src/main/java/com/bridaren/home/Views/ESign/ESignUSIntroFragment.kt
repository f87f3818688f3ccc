/*
 * Shows the US e-signature introduction as a pop-up card whose body is a web view, and sends the
 * user on to either the terms screen or the consent-disagreement screen. Wiring happens only when
 * the session has an API token. In that case initViews takes the host activity as the DocumentFlow
 * and reads its EFileViewModel and signature state. Data goes round through the view model:
 * templateResult gives an ESignTemplate, updateIntro turns it into HTML and stores it with
 * setConsentData, and the consentData observer loads that HTML into the web view. eFileModel must
 * be set by initViews before buildConsentText or onClick reads it.
 */
package com.bridaren.home.Views.ESign

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.RelativeLayout
import app.binding.CardItemBinding
import app.binding.WebViewBinding
import app.esign.EsignTemplateRenderer
import app.model.EFileTemplate
import app.ui.StringIds
import app.res.LayoutIds
import app.ui3.DocumentFlow
import app.ui3.DocumentFlow.DocumentType
import app.ui3.ViewIds
import app.viewmodel.EFileViewModel
import com.bridaren.home.Views.BaseHomePopUp
import com.bridaren.networkinglayer.EFile.ESignTemplate
import com.bridaren.shared.MyMobility
import efile.EFileModel

class ESignUSIntroFragment :  BaseHomePopUp(), View.OnClickListener {
    private var items = arrayListOf<Any>()
    private lateinit var viewModel: EFileViewModel
    lateinit var fragmentIntroUsBinding: WebViewBinding
    private lateinit var btnElectronically: Button
    private lateinit var btnManual: Button
    private lateinit var introView: WebView;
    private lateinit var layoutMain: RelativeLayout
    private lateinit var eSignStateChangeListener: DocumentFlow
    private lateinit var eFileModel: EFileModel


    private fun initViews(view: View) {
        // The host activity must implement DocumentFlow, or this cast throws when the view is
        // created.
        eSignStateChangeListener = activity as DocumentFlow
        viewModel = eSignStateChangeListener.getViewModel() as EFileViewModel
        // progress step of this screen
        eSignStateChangeListener.showStep(107)
        btnManual = fragmentIntroUsBinding.secondaryButton;
        introView = fragmentIntroUsBinding.webView;
        layoutMain = fragmentIntroUsBinding.containerLayout

        eSignStateChangeListener.showInvite()
        // Read once here; both the joint-or-regular choice of intro text and the terms title use
        // this snapshot.
        eFileModel = eSignStateChangeListener.getSignatureState();
        btnElectronically = fragmentIntroUsBinding.primaryButton
        // The template is asserted non-null, so a null value from templateResult throws instead of
        // rendering.
        viewModel .templateResult.observe(viewLifecycleOwner) { updateIntro(it!!) }
        // updateIntro feeds consentData, so every rendered page comes back through this observer
        // and not straight from the template.
        viewModel .consentData.observe(viewLifecycleOwner) { showIntroHtml(it) }
        btnManual.setOnClickListener(this)
        btnElectronically.setOnClickListener(this)
    }

    /**
     * A null page loads as an empty document with no base URL, and finish3 is called after each
     * load is started either way.
     */
    private fun showIntroHtml(html: String?) {
        introView.loadDataWithBaseURL(null, html ?: "", "text/html", "UTF-8", null)
        eSignStateChangeListener.finish3()
    }

    private fun buildConsentText(template: ESignTemplate): String {
        // With an unknown joint status the intro is the empty string, so the web view shows a
        // blank page.
        if (eFileModel.isJointReturn() == null) return ""
        // True picks the joint introduction section and false picks the regular one; any missing
        // section or field becomes an empty string before rendering.
        return if (eFileModel.isJointReturn()!!) {
            // ✅ Joint flow
            EsignTemplateRenderer.instance.buildUsIntroHtml(
                refActivity,
                "",
                EFileTemplate(
                    template.jointEFileConsentIntroductionPage?.header ?: "",
                    template.jointEFileConsentIntroductionPage?.warning ?: "",
                    template.jointEFileConsentIntroductionPage?.description ?: "",
                    template.jointEFileConsentIntroductionPage?.content ?: ""
                )
            )
        } else {
            // ✅ Regular flow
            EsignTemplateRenderer.instance.buildUsIntroHtml(
                refActivity,
                "",
                EFileTemplate(
                    template.eFileConsentIntroductionPage?.header ?: "",
                    template.eFileConsentIntroductionPage?.warning ?: "",
                    template.eFileConsentIntroductionPage?.description ?: "",
                    template.eFileConsentIntroductionPage?.content ?: ""
                )
            )
        }
    }

    private fun updateIntro(eSignTemplate: ESignTemplate) {
        val s = buildConsentText(eSignTemplate)
        viewModel.setConsentData(s);
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The card layout is the returned root, and the web-view layout is inflated on its own and
        // added to the card's list.
        val view = inflater.inflate(LayoutIds.card_item, container, false)
        val viewPager = layoutInflater.inflate(LayoutIds.web_view, container, false)

        baseActivityCardViewBinding = CardItemBinding.bind(view)
        fragmentIntroUsBinding = WebViewBinding.bind(viewPager)
        baseActivityCardViewBinding.list.addView(viewPager)

        applyCardHeightRatio(baseActivityCardViewBinding.baseActivityCard, 93.0f);
        // With an empty token the card is returned with no observers or click listeners, and
        // initViews never runs.
        if(MyMobility.getSession().apiToken.isNotEmpty()) {
            setupPopUpViews(
                baseActivityCardViewBinding.homePopUpShadow,
                baseActivityCardViewBinding.baseActivityCard
            )
            initViews(viewPager)
        }
        return view
    }

    /**
     * This reads layoutMain and both buttons only when initViews has run.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (!::layoutMain.isInitialized) return
        (layoutMain.parent as ViewGroup).removeView(layoutMain)
        (btnManual.parent as ViewGroup).removeView(btnManual)
        (btnElectronically.parent as ViewGroup).removeView(btnElectronically)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            // Branches match on the buttons' own ids, which works because onClick is only
            // registered on these two buttons in initViews.
            btnElectronically.id -> {
                var title = getString(StringIds.terms_title);
                val jointTitle = getString(StringIds.joint_terms_title);

                // For a joint return the joint title is appended after a space, so "A" and "B"
                // give "A B"; an unknown joint status throws here.
                if (eFileModel.isJointReturn()!!)
                    title =  "$title $jointTitle";

                // The toolbar title is read through refActivity while the page titles come from
                // the fragment, and an empty Bundle goes with it.
                eSignStateChangeListener.navigate(DocumentType.TERMS, refActivity.getString(StringIds.terms_toolbar_title), title, Bundle());
            }

            btnManual.id -> {
                val toolbarTitle = getString(StringIds.consent_disagreement_toolbar_title);
                var title = getString(StringIds.consent_disagreement_title);

                // The manual path needs no joint check and always opens the consent-disagreement
                // document.
                eSignStateChangeListener.navigate(DocumentType.CONSENT_DISAGREEMENT, toolbarTitle, title, Bundle());
            }
        }
    }
    /**
     * Name this pop-up reports to the base pop-up class.
     */
    override val popUpName: String get() = "ESign US"
}
