/*
 * Runs a screen that invites a spouse by email and shows the state of the joint tax summary.
 * onCreateView binds the layout. onViewCreated creates the view model only when the session has an
 * API token, subscribes to its store messages and invite results, and fills in texts from the
 * fragment arguments. A text watcher enables the invite button only for an email-like input. A
 * click sends the invitation with spouseWorkRecordId and shows the inner content view. The result
 * observer hides that view again and shows either a confirmation action or an error dialog.
 */
package com.bridaren.taxinsights.views

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.analytics3.AnalyticsTracker
import app.analytics3.DateUtils
import app.analytics3.NetworkUtils
import logging.Logger2
import app.res.LayoutIds
import app.text.TextUtilsKt.isEmailAddress
import app.ui.ColorRes
import app.ui.DrawableRes
import app.ui.Resource
import app.ui.ResourceStatus
import app.ui.StringIds
import app.ui.binding2.StatsBinding
import app.ui2.BaseSessionActivity as ActiveSessionActivity
import app.viewmodel.EFileViewModel
import com.bridaren.featurefabric.FragmentBase
import com.bridaren.shared.MyMobility
import tax.model.TaxSummaryModel

class InviteSpouseFragment : FragmentBase() {
    /**
     * Assigned in onCreateView; every other member reads it, so none of them may run before the
     * view exists.
     */
    lateinit var fragmentInviteSpouseTaxSummaryBinding: StatsBinding
    /**
     * Stays 0 and is sent as 0 if the arguments set no id, for example when they are null or
     * summaryId is null.
     */
    private var spouseWorkRecordId = 0
    override val screenName: String
        get() = "Invite Spouse"
    /**
     * Left uninitialised when the session token is empty; the click listener checks for that
     * before using it.
     */
    private lateinit var viewModel: EFileViewModel
    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View {
        val view = layoutInflater.inflate(LayoutIds.fragmentInviteSpouseTaxSummary, viewGroup, false)
        fragmentInviteSpouseTaxSummaryBinding = StatsBinding.bind(view)
        return view
    }

    companion object {
        /**
         * Ignores the view; it only logs the click and records an analytics action.
         */
        private fun onSnackbarOkClicked(view: View?) {
            Logger2.logger.info("Action '" + "OK" + "' clicked on snack bar")
            AnalyticsTracker.instance
                .trackUserAction("OK selected on Invite Spouse success")
        }

        /**
         * The network check comes first. When offline, the no-connection message appears whatever
         * was typed. When online with blank trimmed text, the empty email is only logged and
         * nothing is shown. Otherwise the invite is sent, and its outcome comes back through the
         * spouseInviteResult observer, not as a return value.
         */
        private fun onInviteClicked(inviteSpouseFragment: InviteSpouseFragment, view: View?) {
            val spouseEmail =
                inviteSpouseFragment.fragmentInviteSpouseTaxSummaryBinding.input.text.toString().trim()
            if (NetworkUtils.isNetworkAvailable(inviteSpouseFragment.viewContext)) {
                if (spouseEmail.length > 0) {
                    val spouseWorkRecordId = inviteSpouseFragment.spouseWorkRecordId
                    // Stays visible until handleInviteResult hides it for the next status it
                    // receives.
                    inviteSpouseFragment.fragmentInviteSpouseTaxSummaryBinding.innerBinding.content.visibility = View.VISIBLE
                    inviteSpouseFragment.viewModel.sendSpouseInvitation(
                        spouseWorkRecordId,
                        spouseEmail
                    )
                    return
                }
                Logger2.logger.error("Spouse email is empty")
                return
            }
            inviteSpouseFragment.showMessage(
                StringIds.noConnectionTitle,
                StringIds.noConnectionMessage,
                StringIds.noConnectionButton
            )
        }

        /**
         * The inner content view is hidden first for every status, LOADING included, and then the
         * status picks what is shown.
         */
        private fun handleInviteResult(inviteSpouseFragment: InviteSpouseFragment, resource: Resource<*>) {
            inviteSpouseFragment.fragmentInviteSpouseTaxSummaryBinding.innerBinding.content.visibility = View.GONE
            when (resource.status) {
                ResourceStatus.SUCCESS -> {
                    Logger2.logger.info("Success response received for spouse invitation: " + resource.data)
                    // The action uses the sent-invite text and an OK label; its click only logs
                    // and tracks.
                    inviteSpouseFragment.addActionButton(
                        StringIds.spouseInviteSent,
                        android.R.string.ok
                    ) { view ->
                        onSnackbarOkClicked(
                            view
                        )
                    }
                    return
                }

                // The host context is cast to ActiveSessionActivity to show the dialog, so the
                // fragment needs such a host.
                ResourceStatus.ERROR -> {
                    val logger = Logger2.logger
                    logger.error("In InviteSpouseFragment: Error loading invitespouse : " + resource.message)
                    logger.error(resource.error)
                    (inviteSpouseFragment.viewContext as ActiveSessionActivity).showErrorDialog(
                        StringIds.errorTitle,
                        StringIds.errorMessage
                    )
                    return
                }

                ResourceStatus.LOADING -> Logger2.logger.info(
                    "In InviteSpouseFragment : Loading invitespouse in background."
                )
            }
        }

        /**
         * Only an exact match with the localised session-expired text opens the expiry dialog; any
         * other message is ignored.
         */
        private fun onStoreMessage(inviteSpouseFragment: InviteSpouseFragment, message: String) {
            if (message == inviteSpouseFragment.getString(StringIds.sessionExpiredMessage)) {
                (inviteSpouseFragment.viewContext as ActiveSessionActivity).showSessionExpiredDialog()
            }
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // With an empty token, no observers are set and no texts are filled in, so the screen
        // keeps its layout defaults and invite clicks do nothing.
        if (MyMobility.getSession().apiToken.length > 0) {

            viewModel = EFileViewModel.create(MyMobility.getSession().apiToken, viewContext)

            // Both observers use the view lifecycle, so they are dropped when the view is
            // destroyed and registered again on re-creation.
            viewModel.store.observe(viewLifecycleOwner) { message: Any? ->
                onStoreMessage(
                    this,
                    message as String
                )
            }

            viewModel.spouseInviteResult
                .observe(viewLifecycleOwner) { result ->
                    handleInviteResult(
                        this,
                        result
                    )
                }

            val arguments = getArguments()
            if (arguments != null) {
                // The Canada spouse key takes priority. Without it, the arguments are expected to
                // hold a TaxSummaryModel under "task_details".
                if (arguments.containsKey("TaxSummaryCanadaSpouseWorkRecordId")) {
                    spouseWorkRecordId =
                        arguments.getInt("TaxSummaryCanadaSpouseWorkRecordId")
                    fragmentInviteSpouseTaxSummaryBinding.tertiaryText.visibility = View.GONE
                    fragmentInviteSpouseTaxSummaryBinding.secondaryText.visibility = View.GONE
                    fragmentInviteSpouseTaxSummaryBinding.label.visibility = View.GONE
                    fragmentInviteSpouseTaxSummaryBinding.primaryText.text = getString(StringIds.canadaSpouseTitle)
                    fragmentInviteSpouseTaxSummaryBinding.footnote.text = getString(StringIds.canadaSpouseFootnote)
                } else {
                    val taxSummaryModel = arguments.getParcelable<TaxSummaryModel>("task_details")
                    val sb = StringBuilder(getString(StringIds.taxAuthoritiesIntro))
                    // A null summaryId leaves spouseWorkRecordId unchanged.
                    val summaryId = taxSummaryModel!!.summaryId
                    if (summaryId != null) {
                        spouseWorkRecordId = summaryId
                    }
                    // The last of several authorities gets a joining word instead of a comma.
                    taxSummaryModel.taxAuthorityList
                        .forEachIndexed { index: Int, authority: String ->
                            if (index == taxSummaryModel.taxAuthorityList.size - 1
                                && taxSummaryModel.taxAuthorityList.size > 1
                            ) {
                                // With the list [A, B, C], the footnote becomes the intro followed
                                // by " A", ", B", then the joining word and " C". With [A] it is
                                // just the intro and " A". With an empty list it is the intro
                                // alone.
                                sb.append(" " + getString(StringIds.listAnd))
                            } else if (index != 0) {
                                sb.append(",")
                            }
                            sb.append(" $authority")
                        }
                    fragmentInviteSpouseTaxSummaryBinding.footnote.text = sb
                    // Stays empty when the relevant date is null, and the isBlank checks then
                    // choose the fallback text.
                    var formattedDate = ""
                    // When both spouses have signed, the input and the button are hidden, and the
                    // secondary text shows the accepted date in the accepted colour. Otherwise
                    // only the due-date text is set.
                    if (taxSummaryModel.jointSigned) {
                        fragmentInviteSpouseTaxSummaryBinding.tertiaryText.visibility = View.GONE
                        fragmentInviteSpouseTaxSummaryBinding.quaternaryText.visibility = View.GONE
                        fragmentInviteSpouseTaxSummaryBinding.label.visibility = View.GONE
                        fragmentInviteSpouseTaxSummaryBinding.input.visibility = View.GONE
                        fragmentInviteSpouseTaxSummaryBinding.primaryText.text = getString(StringIds.jointSignedTitle)
                        val acceptedDate = taxSummaryModel.acceptedDate
                        if (acceptedDate != null) {
                            formattedDate = DateUtils.instance.formatApiDate(
                                viewContext,
                                acceptedDate,
                                getString(StringIds.dateFormat)
                            )
                        }
                        fragmentInviteSpouseTaxSummaryBinding.secondaryText.text =
                            if (!formattedDate.isBlank()) getString(StringIds.acceptedOnDate, formattedDate) else getString(
                                StringIds.acceptedNoDate
                            )
                        fragmentInviteSpouseTaxSummaryBinding.secondaryText.setTextColor(
                            ContextCompat.getColor(
                                viewContext,
                                ColorRes.acceptedText
                            )
                        )
                        // The int overload takes resource ids in the order left, top, right,
                        // bottom, so the icon goes on the left and 0 means no drawable.
                        fragmentInviteSpouseTaxSummaryBinding.secondaryText.setCompoundDrawablesWithIntrinsicBounds(
                            DrawableRes.acceptedIcon,
                            0,
                            0,
                            0
                        )
                        fragmentInviteSpouseTaxSummaryBinding.button.visibility = View.GONE
                    } else {
                        val actionDueDate = taxSummaryModel.actionDueDate
                        if (actionDueDate != null) {
                            formattedDate = DateUtils.instance.formatApiDate(
                                viewContext,
                                actionDueDate,
                                getString(StringIds.dateFormat)
                            )
                        }
                        if (!formattedDate.isBlank()) {
                            fragmentInviteSpouseTaxSummaryBinding.secondaryText.text = getString(StringIds.dueByDate, formattedDate)
                        } else {
                            fragmentInviteSpouseTaxSummaryBinding.secondaryText.text = getString(StringIds.dueDateUnknown)
                        }
                    }
                }
            }
        }

        // Registered whether or not there is a token, and runs after every edit, so the button
        // state always follows the current text.
        fragmentInviteSpouseTaxSummaryBinding.input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?,
                i: Int,
                i2: Int,
                i3: Int,
            ) {
            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                val enteredText = editable.toString()
                var isEnabled = false
                var drawableId = DrawableRes.buttonBackgroundDisabled
                var textColorId = ColorRes.buttonTextDisabled
                // Only text that is non-empty and accepted by isEmailAddress turns on the enabled
                // background and colours; anything else resets the disabled ones.
                if (enteredText.length > 0 && isEmailAddress(enteredText)) {
                    isEnabled = true
                    drawableId = DrawableRes.buttonBackgroundEnabled
                    textColorId = ColorRes.buttonTextEnabled
                }
                fragmentInviteSpouseTaxSummaryBinding.button.isEnabled = isEnabled
                fragmentInviteSpouseTaxSummaryBinding.button.background =
                    ContextCompat.getDrawable(viewContext, drawableId)
                fragmentInviteSpouseTaxSummaryBinding.button.setTextColor(
                    ContextCompat.getColor(
                        viewContext,
                        textColorId
                    )
                )
            }
        })

        // Without a token, viewModel is never set, so this check makes the click do nothing.
        this.fragmentInviteSpouseTaxSummaryBinding.button.setOnClickListener {
            if (::viewModel.isInitialized) onInviteClicked(this, it)
        }
    }
}
