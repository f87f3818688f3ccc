/*
 * Shows, inside a home pop-up card, the MissingInfo entries whose pending field equals 1, fed by a
 * view model taken from the hosting activity. onCreateView inflates a card shell and a recycler
 * list, nests the list inside the card, and only when the session userId is non-empty casts the
 * activity to its listener and navigation interfaces and starts observing. Each emitted Resource
 * passes through onStatusChanged to handleStatusResult, which fills the list, switches to the
 * empty footer, or shows an error dialog. onStop repeats the userId check because homeListener is
 * assigned only under it.
 */
package com.bridaren.home.Views.MI

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.CardItemBinding
import app.binding.RecyclerListBinding
import app.briefing4.MissingInfo
import app.home.cards.MissingInfoAdapter
import app.missinginfo2.MissingInfoViewModel
import app.ui.Resource
import app.ui.ResourceStatus
import app.ui.StringIds
import app.ui3.AppResourceIds
import logging.Logger2
import app.ui2.BaseSessionActivity as ActiveSessionActivity
import app.ui3.SheetHost as IHomeScreenListener
import app.ui3.NavigationProvider as IMissingInfoActivityHome
import com.bridaren.home.Views.BaseHomePopUp
import com.bridaren.shared.MyMobility

class MissingInfoResolvedListFragment : BaseHomePopUp() {

    /**
     * Rebuilt on every successful emission that has items, so the list always reflects the latest
     * filtered data.
     */
    private lateinit var missingAdaptor: MissingInfoAdapter
    private lateinit var missingInfoViewModel: MissingInfoViewModel
    /**
     * Both interfaces are assigned only when the session userId is non-empty; reading them
     * otherwise throws UninitializedPropertyAccessException.
     */
    private lateinit var homeListener: IHomeScreenListener
    private lateinit var missingInfoActivityHome: IMissingInfoActivityHome

    lateinit var missingBind: RecyclerListBinding


    /**
     * Counterpart of showEmptyState: shows the action panel holding the list and hides the footer
     * and header.
     */
    private fun setupRecyclerView(view : View) {
        with(missingBind) {
            actionPanel.visibility = View.VISIBLE
            footerPanel.visibility = View.GONE
            headerPanel.visibility = View.GONE

            recyclerView.layoutManager = LinearLayoutManager(refActivity)
        }
    }


    private fun onStatusChanged(view : View, resource: Resource<List<MissingInfo>>) {
        handleStatusResult(resource, view)
    }
    private fun handleStatusResult(result: Resource<List<MissingInfo>>, view: View) {
        when (result.status) {
            ResourceStatus.LOADING -> {
                Logger2.info("In Actions Fragment: Loading status in background.")
            }

            ResourceStatus.SUCCESS -> {
                val data = result.data
                // Keeps only entries with pending == 1; pending values [1, 0, 1] leave two rows,
                // while [0, 0] leave none and lead to the empty state.
                val filtered = data.filter { it.pending == 1 }
                if (filtered.size > 0){
                    setupRecyclerView(view)
                    missingAdaptor = MissingInfoAdapter(refActivity, filtered)
                    missingBind.recyclerView.adapter = missingAdaptor
                } else{
                    showEmptyState(view)
                    // show no list view
                }
                // The logged count is the filtered size, not the size of the full result.
                Logger2.info("In MissingInfoResolvedList Fragment: Successfully observed ${filtered.size} counts.")
            }

            ResourceStatus.ERROR -> {
                Logger2.error("In Actions Fragment: Error loading Status counts, error : ${result.message}")

                // The cast requires the host activity to be an ActiveSessionActivity, or a
                // ClassCastException is thrown before the dialog appears.
                Logger2.logThrowable(result.error)
                (refActivity as ActiveSessionActivity).showErrorDialog(StringIds.statusLoadErrorTitle, StringIds.statusLoadErrorMessage)
            }
        }
    }


    private fun showEmptyState(view: View) {
        // Showing the no actions text
        with(missingBind) {
            actionPanel.visibility = View.GONE
            headerPanel.visibility = View.GONE
            footerPanel.visibility = View.VISIBLE
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val mainView = inflater.inflate(AppResourceIds.cardItemLayout, group, false)
        // tileView holds the recycler list; it is bound separately and then added into the card's
        // list container.
        val tileView = layoutInflater.inflate(AppResourceIds.recyclerListLayout, group, false)
        baseActivityCardViewBinding = CardItemBinding.bind(mainView)
        missingBind = RecyclerListBinding.bind(tileView)
        baseActivityCardViewBinding.list.addView(tileView)

        // The ratio is passed to applyCardHeightRatio, whereas BaseHomeFullPopUp passes 1.0f for
        // its card.
        val height = 93.0f
        applyCardHeightRatio(baseActivityCardViewBinding.baseActivityCard, height)

        if (MyMobility.getUserSession().userId.isNotEmpty()){
            missingInfoActivityHome = activity as IMissingInfoActivityHome
            homeListener = activity as IHomeScreenListener
            setupPopUpViews(baseActivityCardViewBinding.homePopUpShadow, baseActivityCardViewBinding.baseActivityCard)
            missingInfoViewModel = missingInfoActivityHome.getNavigator()
            // Bound to viewLifecycleOwner, so updates stop once the view is destroyed; the result
            // is cast without a check to a list Resource.
            missingInfoViewModel.missingInfoResult.observe(viewLifecycleOwner) { result ->
                onStatusChanged(mainView, result as Resource<List<MissingInfo>>)
            }
        }

        return mainView
    }

    override fun onStop(){
        super.onStop()
        // Same guard as onCreateView, so dismiss is only reached when homeListener was assigned.
        if (MyMobility.getUserSession().userId.isNotEmpty()){
            homeListener.dismiss()
        }
    }

    override val popUpName: String get() {
        return "Missing Info Resolved"
    }
}
