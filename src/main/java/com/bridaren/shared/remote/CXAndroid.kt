/*
 * Holds Android analytics settings that Gson reads from JSON by their SerializedName keys: tokens,
 * a host, an on/off switch, session replay, and capture and batching options.
 */
package com.bridaren.shared.remote

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor. Gson uses it, so
 * any key missing from the JSON keeps the value given here; for example, flushAt stays 20.
 */
data class CXAndroid(
    @SerializedName("ac_meta_tk")
    var acMetaTk: String? = "",
    @SerializedName("ph_host")
    var phHost: String? = "",
    @SerializedName("ph_meta_tk")
    var phMetaTk: String? = "",

    @SerializedName("use_post_hog")
    var usePh: Boolean = false,

    @SerializedName("session_replay_enabled")
    var sessionReplayEnabled: Boolean = false,

    @SerializedName("ph_sendFeatureFlagEvent")
    var phSendFeatureFlag: Boolean = true,
    @SerializedName("ph_preloadFeatureFlags")
    var phPreLoadFeatureFlag: Boolean = true,
    @SerializedName("ph_captureLifecycleEvent")
    var phCaptureLifeCycleEvent: Boolean = true,
    @SerializedName("ph_captureScreenViews")
    var phCaptureScreenView: Boolean = true,
    @SerializedName("ph_optOut")
    var phOptOut: Boolean = false,
    @SerializedName("ph_flushAt")
    var phFlushAt: Int = 20,
    @SerializedName("ph_maxQueueSize")
    var phMaxQueueSize: Int = 1000,
    @SerializedName("ph_maxBatchSize")
    var phMaxBatchSize: Int = 50,
    @SerializedName("ph_flushIntervalSeconds")
    var phFlushIntervalSeconds: Int = 30,
)
