/*
 * Groups three ServiceConfig entries by JSON key; each defaults to an empty ServiceConfig, so a
 * missing key still gives an object.
 */
package com.bridaren.shared.remote

import com.google.gson.annotations.SerializedName

data class ServiceBaseConfig(
    @SerializedName("mobi_service_config") var mobiServiceConfig: ServiceConfig? = ServiceConfig(),
    @SerializedName("filecab_service_config") var fileCabServiceConfig: ServiceConfig? = ServiceConfig(),
    @SerializedName("sso_service_config") var ssoServiceConfig: ServiceConfig? = ServiceConfig()
)
