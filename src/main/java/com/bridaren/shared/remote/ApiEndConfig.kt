/*
 * Holds a set of string settings in one mutable data class meant for Gson parsing. All fields but
 * one are nullable and start as empty strings. Each JSON key matches a property name, except
 * ssoEmailPatternsUrl, which reads "sso_email_patterns".
 */
package com.bridaren.shared.remote

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so the JVM class gets a no-argument constructor, and keys missing
 * from parsed JSON leave their fields as empty strings.
 */
data class ApiEndConfig(
    var two_fa_login_url: String? = "",
    var two_fa_pin_request_url: String? = "",
    var two_fa_pin_verify_url: String? = "",
    var two_fa_remember_device_url: String? = "",
    var logout_url: String? = "",
    var device_registration: String? = "",
    var sso_token: String? = "",
    var sso_authorization: String? = "",
    var sso_forget_pwd: String? = "",
    var sso_config_disc: String? = "",
    var sso_config_redirect: String? = "",
    var filecabinet_folder: String? = "",
    var scan_cabinet_folder: String? = "",
    var ar_briefings: String? = "",
    var web_url: String? = "",
    var privacy_url: String? = "",
    var security_url: String? = "",
    var support_email: String? = "",
    @field:SerializedName("sso_email_patterns")
    var ssoEmailPatternsUrl: String = "",
)
