/*
 * Gson model for remote journey settings, read from the "config" and "_metadata" keys.
 */
package com.bridaren.shared.remote

import com.google.gson.annotations.SerializedName

data class JourneyRemoteConfig (
    @SerializedName("config")
    var journeyConfig: JourneyConfig? = JourneyConfig(),
    var _metadata: MetaData? = MetaData()
)
