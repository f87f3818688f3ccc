/*
 * Top-level Gson model that groups the endpoint, analytics, version, service, domain and
 * feature-flag sections, each defaulting to an empty instance.
 */
package com.bridaren.shared.remote

import com.google.gson.annotations.SerializedName

data class JourneyConfig(

    @SerializedName("api_end_config")
    var apiEndConfig: ApiEndConfig? = ApiEndConfig(),

    @SerializedName("cx_config")
    var cx_config: CXConfig? = CXConfig(),

    var version_config: VersionConfig? = VersionConfig(),

    var service_base_config: ServiceBaseConfig? = ServiceBaseConfig(),

    var domain_config: ArrayList<String> = arrayListOf(),

    @SerializedName("feature_flags")
    var featureFlags: FeatureFlags? = FeatureFlags()

)
