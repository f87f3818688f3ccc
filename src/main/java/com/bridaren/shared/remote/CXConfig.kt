package com.bridaren.shared.remote

import e3.c_2

/**
 * Defaults to a filled CXAndroid, though callers may still set null.
 */
data class CXConfig(
    @c_2("Android")
    var cxAndroid: CXAndroid? = CXAndroid(),
)
