/*
 * Descriptive metadata strings, which Gson matches to JSON keys spelled exactly as these property
 * names.
 */
package com.bridaren.shared.remote

data class MetaData(
    var _version: String? ="",
    var _lastModified: String? ="",
    var _description: String? ="",

    )
