package com.bridaren.shared.Models.calendar

import e3.c_2

/**
 * All fields have defaults, so a no-argument instance exists; only regionCode may be null, and
 * active starts at -1 rather than 0.
 */
data class VelleVel(
    @c_2("locationId")
    var locationId: String = "",
    @c_2("countryCode")
    var countryCode: String = "",
    @c_2("regionCode")
    var regionCode: String? = null,
    @c_2("locationName")
    var locationName: String = "",
    @c_2("locationCode")
    var locationCode: String = "",
    @c_2("latitude")
    var latitude: Double = 0.0,
    @c_2("longitude")
    var longitude: Double = 0.0,
    @c_2("active")
    var active: Int = -1,
    @c_2("geoMapped")
    var geoMapped: Int = 0,
    @c_2("regionName")
    var regionName: String = ""
)
