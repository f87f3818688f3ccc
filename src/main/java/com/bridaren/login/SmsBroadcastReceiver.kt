/*
 * Receives the Play services SMS-retrieved broadcast and passes its outcome to one listener: the
 * consent intent when the status is success, or a timeout. Any other status code, a broadcast with
 * no extras or a missing consent intent produces no callback.
 */
package com.bridaren.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

class SmsBroadcastReceiver : android.content.BroadcastReceiver() {

    interface SmsConsentListener {
        fun onConsentIntent(intent: Intent?)
        fun onTimeout()
    }

    /**
     * Must be assigned before the receiver is registered, because a broadcast that reaches an
     * unassigned listener throws.
     */
    lateinit var smsBroadcastReceiverListener: SmsConsentListener

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action == "com.google.android.gms.auth.api.phone.SMS_RETRIEVED") {
            val extras = intent.extras ?: return
            val status = extras["com.google.android.gms.auth.api.phone.EXTRA_STATUS"] as Status

            when (status.statusCode) {
                CommonStatusCodes.SUCCESS -> handleConsentIntent(extras)

                CommonStatusCodes.TIMEOUT -> smsBroadcastReceiverListener.onTimeout()
            }
        }
    }

    private fun handleConsentIntent(extras: Bundle) {
        val consentIntent = extras.getParcelable<Intent>("com.google.android.gms.auth.api.phone.EXTRA_CONSENT_INTENT")
        consentIntent?.let { smsBroadcastReceiverListener.onConsentIntent(it) }
    }
}
