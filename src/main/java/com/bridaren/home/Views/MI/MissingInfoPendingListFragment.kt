/*
 * Shows a pop-up card listing the missing-information entries whose pending value is 0.
 * onCreateView inflates the card and a list layout, nests the list inside the card and sizes the
 * card. Only when the session token is non-empty does it cast the host to two interfaces, set up
 * the pop-up views and observe missingInfoResult on the host's view model. Each emission reaches
 * handleStatusUpdate, which builds a fresh adapter from the filtered entries, switches to the
 * empty state or shows an error dialog.
 */
package com.bridaren.home.Views.MI

import app.home.cards.MissingInfoAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.CardItemBinding
import app.binding.RecyclerListBinding
import com.bridaren.home.Views.BaseHomePopUp
import com.bridaren.shared.MyMobility
import app.ui2.BaseSessionActivity as ActiveSessionActivity
import app.ui3.AppResourceIds
import app.ui3.SheetHost as IHomeScreenListener
import app.ui3.NavigationProvider as IMissingInfoActivityHome
import logging.Logger2
import app.briefing4.MissingInfo
import app.ui.Resource
import app.ui.ResourceStatus
import app.ui.StringIds
import app.missinginfo2.MissingInfoViewModel

class MissingInfoPendingListFragment : BaseHomePopUp() {

    /**
     * Replaced by a new instance on each non-empty successful emission rather than updated.
     */
    private lateinit var missingAdaptor: MissingInfoAdapter
    private lateinit var missingInfoActivityHome: IMissingInfoActivityHome
    private lateinit var missingInfoViewModel: MissingInfoViewModel
    private lateinit var homeListener: IHomeScreenListener
    lateinit var missingBind: RecyclerListBinding

    override val popUpName = "Missing Info Pending"

    private fun showList(view: View) {
        // The list state shows the action panel and hides the header, showEmptyState does the
        // reverse, and the footer stays hidden in both.
        missingBind.actionPanel.visibility = View.VISIBLE
        missingBind.footerPanel.visibility = View.GONE
        missingBind.headerPanel.visibility = View.GONE
        // Assigned again on every non-empty result, since showList runs each time.
        missingBind.recyclerView.layoutManager =
            LinearLayoutManager(refActivity)
    }


    private fun handleStateResult(
        view: View,
        w: Resource<*>
    ) {
        handleStatusUpdate(w, view)
    }

    private fun handleStatusUpdate(
        w: Resource<*>,
        view: View
    ) {
        when (w.status) {
            ResourceStatus.LOADING -> {
                Logger2.logger.info("In Actions Fragment: Loading status in background.")
            }

            ResourceStatus.SUCCESS -> {
                // Handle success state
                val data: List<MissingInfo> = w.data as List<MissingInfo>
                val filteredData: ArrayList<MissingInfo> = ArrayList()

                for (d in data) {
                    // Keeps only entries whose getPending() returns 0; for values 0, 2 and 0, two
                    // entries are listed, and if none is 0, the empty state is shown.
                    if (d.getPending() == 0) {
                        filteredData.add(d)
                    }
                }
                if (filteredData.isNotEmpty()) {
                    showList(view)
                    missingAdaptor = MissingInfoAdapter(
                        refActivity,
                        filteredData
                    )
                    missingBind.recyclerView.adapter = missingAdaptor
                } else
                    showEmptyState(view)

                Logger2.logger.info("In MissingInfoPendingList Fragment: Successfully observed " + filteredData.size + " counts.")
            }

            ResourceStatus.ERROR -> {
                // Handle error state
                val error: Resource<*> = w
                // After logging, the error dialog needs refActivity to be an
                // ActiveSessionActivity, or the cast throws.
                Logger2.logger.error("In Actions Fragment: Error loading Status counts, error : " + error.message)
                Logger2.logger.exception(error.error)
                (refActivity as ActiveSessionActivity).showErrorDialog(StringIds.errorTitle, StringIds.errorMessage)
            }
        }
    }

    private fun showEmptyState(view: View) {
        missingBind.actionPanel.visibility = View.GONE
        missingBind.headerPanel.visibility = View.VISIBLE
        missingBind.footerPanel.visibility = View.GONE
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout using ViewBinding
        val view = inflater.inflate(AppResourceIds.basePopUpCard, container, false)
        val wrapperLayout =
            layoutInflater.inflate(AppResourceIds.missingInfoList, container, false)

        // Bind views
        baseActivityCardViewBinding = CardItemBinding.bind(view)
        // Inflated without being attached, then added into the card's list container below.
        missingBind = RecyclerListBinding.bind(wrapperLayout)

        // Add the wrapperLayout to the base layout
        baseActivityCardViewBinding.list.addView(wrapperLayout)

        val cardView = baseActivityCardViewBinding.baseActivityCard
        // Sized before the token check, so the card gets its height even when nothing is loaded.
        applyCardHeightRatio(cardView, 93.toFloat())
        if (MyMobility.getUserSession().apiToken.isNotEmpty()) {
            // The host activity must implement both interfaces, or these casts throw.
            missingInfoActivityHome = activity as IMissingInfoActivityHome
            homeListener = activity as IHomeScreenListener

            val container = baseActivityCardViewBinding.homePopUpShadow
            val card = baseActivityCardViewBinding.baseActivityCard
            setupPopUpViews(container, card)

            missingInfoViewModel = missingInfoActivityHome.navigator
            // Observed with the view lifecycle, so updates stop once this view is destroyed; the
            // root view is captured and passed to handleStateResult.
            missingInfoViewModel.missingInfoResult
                .observe(viewLifecycleOwner, Observer { state ->
                    handleStateResult(view, state)
                })
        }
        return view
    }

    override fun onResume() {
        super.onResume()
        // homeListener is set only on the non-empty token path, so this is skipped when
        // onCreateView found no token; otherwise dismiss is called on the host listener on every
        // resume.
        if (::homeListener.isInitialized && MyMobility.getUserSession().apiToken.isNotEmpty())
            homeListener.dismiss()
    }
}
