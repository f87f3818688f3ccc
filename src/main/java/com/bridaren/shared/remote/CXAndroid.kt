package com.bridaren.shared.remote

import e3.c_2

/**
 * Every field has a default, so a bare instance has empty tokens and host, usePh and session
 * replay off, phFlushAt 20, queue 1000, batch 50 and a 30-second interval.
 */
data class CXAndroid(
    @c_2("ac_meta_tk")
    var acMetaTk: String? = "",
    @c_2("ph_host")
    var phHost: String? = "",
    @c_2("ph_meta_tk")
    var phMetaTk: String? = "",

    @c_2("use_post_hog")
    var usePh: Boolean = false,

    @c_2("session_replay_enabled")
    var sessionReplayEnabled: Boolean = false,

    @c_2("ph_sendFeatureFlagEvent")
    var phSendFeatureFlag: Boolean = true,
    @c_2("ph_preloadFeatureFlags")
    var phPreLoadFeatureFlag: Boolean = true,
    @c_2("ph_captureLifecycleEvent")
    var phCaptureLifeCycleEvent: Boolean = true,
    @c_2("ph_captureScreenViews")
    var phCaptureScreenView: Boolean = true,
    @c_2("ph_optOut")
    var phOptOut: Boolean = false,
    @c_2("ph_flushAt")
    var phFlushAt: Int = 20,
    @c_2("ph_maxQueueSize")
    var phMaxQueueSize: Int = 1000,
    @c_2("ph_maxBatchSize")
    var phMaxBatchSize: Int = 50,
    @c_2("ph_flushIntervalSeconds")
    var phFlushIntervalSeconds: Int = 30,
)
