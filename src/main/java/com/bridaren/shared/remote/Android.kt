/*
 * Holds the current and minimum supported version strings, which Gson reads from snake_case JSON
 * keys.
 */
package com.bridaren.shared.remote

import com.google.gson.annotations.SerializedName

data class Android(
    @SerializedName("current_version")
    var currentVersion: String? = "",
    @SerializedName("min_supported_version")
    var minSupportedVersion: String? = ""
)
