package com.bridaren.shared.remote

import e3.c_2

/**
 * Each section defaults to its own fresh instance; the version, service base and domain fields
 * carry no c_2 key.
 */
data class JourneyConfig(

    @c_2("api_end_config")
    var apiEndConfig: ApiEndConfig? = ApiEndConfig(),

    @c_2("cx_config")
    var cx_config: CXConfig? = CXConfig(),

    var version_config: VersionConfig? = VersionConfig(),

    var service_base_config: ServiceBaseConfig? = ServiceBaseConfig(),

    var domain_config: ArrayList<String> = arrayListOf(),

    @c_2("feature_flags")
    var featureFlags: FeatureFlags? = FeatureFlags()

)
