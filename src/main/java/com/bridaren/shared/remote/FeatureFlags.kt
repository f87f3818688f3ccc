/*
 * Holds the Android feature-flag names, which default to an empty list.
 */
package com.bridaren.shared.remote

import com.google.gson.annotations.SerializedName

data class FeatureFlags(
    @SerializedName("Android")
    var featureFlagsList: ArrayList<String> = arrayListOf(),
)
