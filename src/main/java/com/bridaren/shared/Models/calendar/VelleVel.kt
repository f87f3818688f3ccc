/*
 * Holds one location record mapped by Gson, with each property bound to the JSON key of the same
 * name.
 */
package com.bridaren.shared.Models.calendar

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so keys missing from the JSON keep these values, such as active
 * at -1 and regionCode at null.
 */
data class VelleVel(
    @SerializedName("locationId")
    var locationId: String = "",
    @SerializedName("countryCode")
    var countryCode: String = "",
    @SerializedName("regionCode")
    var regionCode: String? = null,
    @SerializedName("locationName")
    var locationName: String = "",
    @SerializedName("locationCode")
    var locationCode: String = "",
    @SerializedName("latitude")
    var latitude: Double = 0.0,
    @SerializedName("longitude")
    var longitude: Double = 0.0,
    @SerializedName("active")
    var active: Int = -1,
    @SerializedName("geoMapped")
    var geoMapped: Int = 0,
    @SerializedName("regionName")
    var regionName: String = ""
)
