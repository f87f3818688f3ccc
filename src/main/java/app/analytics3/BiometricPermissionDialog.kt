/*
 * Shows a dialog with no title that cannot be cancelled, built from a freshly inflated
 * ItemDetailBinding. Its label starts the allow path and its note starts the deny path. Each path
 * logs an analytics user action, dismisses the dialog, then runs the caller's callback. The shared
 * binding field is replaced on every showBiometricDialog call.
 */
package app.analytics3

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import databinding.ItemDetailBinding

object BiometricPermissionDialog
{
    private lateinit var binding: ItemDetailBinding

    @Suppress("UNUSED_PARAMETER")
    private fun onAllowClicked( dialog: Dialog, allowRunnable: () -> Unit, view: View )
    {
        AnalyticsTracker.trackUserAction( "EVENT_BIOMETRIC_ALLOW" )
        // The dialog is closed before the callback runs, so callback code never sees it on screen.
        dialog.dismiss()
        allowRunnable()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onDenyClicked( dialog: Dialog, denyRunnable: () -> Unit, view: View )
    {
        AnalyticsTracker.trackUserAction( "EVENT_BIOMETRIC_DENY" )
        dialog.dismiss()
        denyRunnable()
    }

    fun showBiometricDialog( context: Context, allowRunnable: () -> Unit, denyRunnable: () -> Unit )
    {
        val layoutInflater = context.getSystemService( Context.LAYOUT_INFLATER_SERVICE ) as LayoutInflater

        binding = ItemDetailBinding.inflate( layoutInflater )
        val view = binding.rootLayout

        val dialog = Dialog( context ).apply {
            // Because back presses and outside taps cannot close the dialog, only the two click
            // handlers dismiss it.
            requestWindowFeature( Window.FEATURE_NO_TITLE ); setCancelable( false ); setContentView(view)
        }

        binding.label.setOnClickListener(){ v-> onAllowClicked( dialog, allowRunnable, v ) }
        binding.note.setOnClickListener(){ v-> onDenyClicked( dialog, denyRunnable, v ) }

        dialog.show()
    }
}
