package app.analytics3

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

object NetworkUtils
{
    fun isNetworkAvailable( context: Context ): Boolean
    {
        var hasInternet = false
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager;

        // Returns a Network object corresponding to
        // the currently active default data network.
        val activeNetwork: Network? = connectivityManager.activeNetwork

        activeNetwork?.let {
            // Representation of the capabilities of an active network.
            val networkCapabilities = connectivityManager.getNetworkCapabilities(it)

            // Any Wi-Fi, cellular or Ethernet transport counts as connected. Other transports and
            // missing capabilities give false. Reachability of the internet is not checked.
            hasInternet = networkCapabilities?.let { capabilities ->
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
            } ?: false
        }

        // Every false result logs a NO_NETWORK error, so repeated calls report repeatedly.
        if (!hasInternet)
        {
            // Report the missing connection.
            AnalyticsTracker.trackEvent(ApiEvent.NO_NETWORK)
        }

        return hasInternet
    }
}
