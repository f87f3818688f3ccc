/*
 * Wraps the "Android" JSON entry, which defaults to a default-constructed Android value.
 */
package com.bridaren.shared.remote

import com.google.gson.annotations.SerializedName

data class VersionConfig (
    @SerializedName("Android")var Android: Android? = Android()
)
