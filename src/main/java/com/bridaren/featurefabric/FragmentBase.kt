/*
 * Base screen fragment: onCreate keeps the host as BaseActivity in viewContext, each onResume logs
 * and tracks screenName with analytics, and the helpers forward alerts and snackbar actions to the
 * host. The staging check is true only for the three listed envType strings.
 */
package com.bridaren.featurefabric

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.analytics3.AnalyticsTracker
import logging.Logger2
import app.ui2.BaseActivity
import com.bridaren.shared.MyMobility

abstract class FragmentBase : Fragment() {


    lateinit var viewContext: BaseActivity
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewContext = activity as BaseActivity
    }

    override fun onResume() {
        super.onResume()
        Logger2.logger.debug(">>>>>>>$screenName ")
        // A null screenName is tracked as the string "null".
        AnalyticsTracker.instance.trackScreen(screenName.toString())
    }

    abstract val screenName: String?

    fun isStagingEnvironment(): Boolean =
        MyMobility.envType == "stage" || MyMobility.envType == "QA" || MyMobility.envType == "stagefullsecurity"

    fun showMessage(title: Int, alert: Int, okButtonText: Int) {
        (activity as BaseActivity).showAlertWithOkButton(title, alert, okButtonText)
    }
    fun addActionButton(stringId : Int, actionTxt: Int, listener: View.OnClickListener) {
        viewContext.showSnackbar( stringId, actionTxt, listener)
    }
}
