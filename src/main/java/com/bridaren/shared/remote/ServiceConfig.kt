/*
 * Base and root URL strings plus meta settings for one service, read from snake_case JSON keys.
 */
package com.bridaren.shared.remote

import com.google.gson.annotations.SerializedName

data class ServiceConfig(
    var url_base: String? = "",
    var url_root: String? = "",
    @SerializedName("meta_config") var metaConfig: MetaConfig? = MetaConfig()
)
