package com.bridaren.shared.remote

import e3.c_2

/**
 * Versions default to empty but are nullable, so check both null and empty.
 */
data class Android(
    @c_2("current_version")
    var currentVersion: String? = "",
    @c_2("min_supported_version")
    var minSupportedVersion: String? = ""
)
