/*
 * Host and token strings, read by Gson from the "ph_host" and "ph_meta_tk" keys.
 */
package com.bridaren.shared.remote

import com.google.gson.annotations.SerializedName

data class PostHogConfig(
    @SerializedName("ph_host") var phHost: String? = "",
    @SerializedName("ph_meta_tk") var phMetaTk: String? = ""
)
