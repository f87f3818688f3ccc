package com.bridaren.home.Views

import android.widget.RelativeLayout
import androidx.cardview.widget.CardView
import app.binding.CardItemBinding
import app.ui2.BaseActivity
import com.bridaren.featurefabric.BasePopUp

abstract class BaseHomePopUp : BasePopUp(){
    lateinit var baseActivityCardViewBinding: CardItemBinding
    /**
     * Sets up the shadow click and the card height of a home pop-up.
     */
    protected fun setupPopUpViews(
        homePopUpShadow: RelativeLayout,
        baseActivityCard: CardView
    ) {
        // Bind and configure
        refActivity = activity as BaseActivity
        // refActivity is reassigned just above because the shadow listener calls it.
        bindShadowClick(homePopUpShadow)
        // The card fills 93% of the screen height, e.g. 2000 px gives 1860 px.
        applyCardHeightRatio(baseActivityCard, 0.93f)

    }
}
