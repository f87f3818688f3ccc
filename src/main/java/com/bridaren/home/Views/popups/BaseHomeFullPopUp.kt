package com.bridaren.home.Views.popups

import android.widget.RelativeLayout
import androidx.cardview.widget.CardView
import app.binding.CardItemBinding
import app.ui2.BaseActivity
import com.bridaren.featurefabric.BasePopUp

/**
 * setupHomePopUp requires the host activity to be a BaseActivity, or the cast throws; it always
 * applies a card height ratio of 1.0.
 */
abstract class BaseHomeFullPopUp: BasePopUp() {

    lateinit var baseActivityCardViewBinding: CardItemBinding



    /**
     * Helper function to set up common views and logic for the popup.
     */
   protected fun setupHomePopUp(homePopUpShadow: RelativeLayout, baseActivityCard: CardView) {
        // Get a reference to the activity
        refActivity = activity as BaseActivity

        bindShadowClick(homePopUpShadow)

       val height = 1.0f
       applyCardHeightRatio(baseActivityCard,height)
    }
}
