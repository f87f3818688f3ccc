/*
 * Base pop-up fragment: onCreate stores the host, cast to BaseActivity, in refActivity, which the
 * other members read, and each onResume reports popUpName as a user action. Subclasses may also
 * size a card to a fraction of the screen height and let a shadow view close the pop-up.
 */
package com.bridaren.featurefabric

import android.os.Bundle
import android.view.View
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import app.analytics3.AnalyticsTracker
import app.analytics3.ScreenMetrics
import app.ui2.BaseActivity
import kotlin.math.roundToInt

abstract class BasePopUp : Fragment() {
    lateinit var refActivity: BaseActivity
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A host that is not a BaseActivity throws here; before this line runs, reading
        // refActivity throws because it is lateinit.
        refActivity = activity as BaseActivity
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.instance.trackUserAction(popUpName)
    }

    abstract val popUpName: String

    /**
     * Sets the card height to the given fraction of the screen height.
     */
    protected fun applyCardHeightRatio(cardView: CardView, ratio: Float) {
        val layoutParams = cardView.layoutParams
        // E.g. a computed height of 2000 and a ratio of 0.5 give a card height of 1000.
        layoutParams.height = (ScreenMetrics.computeHeight(requireActivity()) * ratio).roundToInt()
        cardView.layoutParams = layoutParams
    }

    /** The host activity, as the pop-ups read it. */
    fun getBaseActivity(): BaseActivity = refActivity

    fun requireBaseActivity(): BaseActivity = refActivity

    protected open fun bindShadowClick(popoverShadow: View) {
        popoverShadow.setOnClickListener { refActivity.onBackPressedFinish() }
    }
}
