/*
 * Holds one service's meta settings read by Gson; keys missing from the JSON keep these defaults.
 */
package com.bridaren.shared.remote

import com.google.gson.annotations.SerializedName

data class MetaConfig (
    @SerializedName("index") var index: Int? = 0,
    @SerializedName("enabled") var enabled: Boolean? = false,
    @SerializedName("ram_meta_tk") var ramMetaTk: ArrayList<String> = arrayListOf()
)
