package com.bridaren.shared.remote

import e3.c_2

/**
 * Non-null list, empty by default, so a bare instance lists no flags.
 */
data class FeatureFlags(
    @c_2("Android")
    var featureFlagsList: ArrayList<String> = arrayListOf(),
)
