/*
 * Wraps the Android analytics settings under the JSON key "Android".
 */
package com.bridaren.shared.remote

import com.google.gson.annotations.SerializedName

data class CXConfig(
    @SerializedName("Android")
    var cxAndroid: CXAndroid? = CXAndroid(),
)
