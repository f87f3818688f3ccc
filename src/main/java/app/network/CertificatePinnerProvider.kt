package app.network

import com.bridaren.shared.remote.AppRemoteConfig
import okhttp3.CertificatePinner
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * Pins the mobile service's host to the certificate hashes that remote config lists in its
 * meta config (ram_meta_tk). Callers attach it only while that meta config is enabled.
 */
object CertificatePinnerProvider {
    val certificatePinner: CertificatePinner
        get() {
            val builder = CertificatePinner.Builder()
            val config = AppRemoteConfig.mobileConfig
            val host = config?.url_base?.toHttpUrlOrNull()?.host
            if (host != null) {
                config.metaConfig?.ramMetaTk?.forEach { builder.add(host, it) }
            }
            return builder.build()
        }
}
