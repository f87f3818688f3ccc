/*
 * Maps login events to an analytics event name and one parameter entry. Both methods branch on the
 * eventType argument, not on the constant they are invoked on. For any other AnalyticsEvent they
 * fall through to an empty name or an empty map. The parameter key records the login route:
 * credentials, biometrics or corporate ID.
 */
package app.analytics3;

import java.util.HashMap;

public enum LoginEvent implements AnalyticsEvent {
	FIRST_TIME_LOGIN,
	LOGIN_SUCCESS,
	LOGIN_BUTTON_CLICKED,
	INVALID_LOGIN,
	USER_LOCKED,
	CONSENT_NOT_SIGNED,
	NETWORK_ISSUE,
	REGISTRATION_INCOMPLETE,
	INVALID_REQUEST_CONTENT,
	SWITCH_USER,
	SWITCH_USER_AGREED,
	SWITCH_USER_DENIED,
	BIOMETRIC_ICON_CLICKED,
	BIOMETRIC_SUCCESS,
	BIOMETRIC_FAILURE,
	BIOMETRIC_CANCELLED,
	BIOMETRIC_ERROR,
	SESSION_DATA,
	CORPORATE_BUTTON_CLICKED,
	CORPORATE_LOGIN_SUCCESS,
	CORPORATE_LOGIN_INCOMPLETE,
	HELP_LINK_CLICKED,
	INFO_BUTTON_CLICKED;

	/**
	 * These three keys are the only ones getParameters writes, and each result map holds at most
	 * one of them.
	 */
	private final String loginWithCredentials = "LoginWithCredentials";
	private final String loginWithBiometrics = "LoginWithBiometrics";
	private final String loginWithCorporateId = "LoginWithCorporateId";

	/**
	 * Outcomes reported after an attempt are LOGIN_EVENT. User taps are LOGIN_ACTION: the login
	 * button, the switch-user answers, the biometric icon, the corporate button, the help link and
	 * the info button. SWITCH_USER itself is an event, while its agreed and denied answers are
	 * actions.
	 */
	@Override
	public String eventName(AnalyticsEvent eventType) {
		if (eventType == FIRST_TIME_LOGIN
				|| eventType == LOGIN_SUCCESS
				|| eventType == INVALID_LOGIN
				|| eventType == USER_LOCKED
				|| eventType == CONSENT_NOT_SIGNED
				|| eventType == NETWORK_ISSUE
				|| eventType == REGISTRATION_INCOMPLETE
				|| eventType == INVALID_REQUEST_CONTENT
				|| eventType == SWITCH_USER
				|| eventType == BIOMETRIC_SUCCESS
				|| eventType == BIOMETRIC_FAILURE
				|| eventType == BIOMETRIC_CANCELLED
				|| eventType == BIOMETRIC_ERROR
				|| eventType == CORPORATE_LOGIN_SUCCESS
				|| eventType == CORPORATE_LOGIN_INCOMPLETE
				|| eventType == SESSION_DATA) {
			return "LOGIN_EVENT";
		} else if (eventType == LOGIN_BUTTON_CLICKED
				|| eventType == SWITCH_USER_AGREED
				|| eventType == SWITCH_USER_DENIED
				|| eventType == BIOMETRIC_ICON_CLICKED
				|| eventType == CORPORATE_BUTTON_CLICKED
				|| eventType == HELP_LINK_CLICKED
				|| eventType == INFO_BUTTON_CLICKED) {
			return "LOGIN_ACTION";
		} else {
			return "";
		}
	}

	/**
	 * Credential failures share the prefix LoginButtonClick::LoginFailed::, so INVALID_LOGIN maps
	 * LoginWithCredentials to LoginButtonClick::LoginFailed::InvalidLogin. Only SESSION_DATA reads
	 * eventExtension.
	 */
	@Override
	public HashMap<String, String> getParameters(AnalyticsEvent eventType, String eventExtension) {
		HashMap<String, String> map = new HashMap<String, String>();
		if (eventType == FIRST_TIME_LOGIN) {
			map.put(loginWithCredentials, "FirstTimeLogin");
		} else if (eventType == LOGIN_SUCCESS) {
			map.put(loginWithCredentials, "LoginButtonClick::LoginSuccess");
		} else if (eventType == LOGIN_BUTTON_CLICKED) {
			map.put(loginWithCredentials, "LoginButtonClicked");
		} else if (eventType == INVALID_LOGIN) {
			map.put(loginWithCredentials, "LoginButtonClick::LoginFailed::InvalidLogin");
		} else if (eventType == USER_LOCKED) {
			map.put(loginWithCredentials, "LoginButtonClick::LoginFailed::UserLocked");
		} else if (eventType == CONSENT_NOT_SIGNED) {
			map.put(loginWithCredentials, "LoginButtonClick::LoginFailed::ConsentNotSigned");
		} else if (eventType == NETWORK_ISSUE) {
			map.put(loginWithCredentials, "LoginButtonClick::LoginFailed::NetworkIssue");
		} else if (eventType == REGISTRATION_INCOMPLETE) {
			map.put(loginWithCredentials, "LoginButtonClick::LoginFailed::RegistrationIncomplete");
		} else if (eventType == INVALID_REQUEST_CONTENT) {
			map.put(loginWithCredentials, "LoginButtonClick::LoginFailed::InvalidRequestContent");
		} else if (eventType == SWITCH_USER) {
			// The switch-user prompt and both answers share the credentials key, and the answers
			// add a SwitchUser:: prefix.
			map.put(loginWithCredentials, "SwitchUser");
		} else if (eventType == SWITCH_USER_AGREED) {
			map.put(loginWithCredentials, "SwitchUser::AgreedToSwitchUser");
		} else if (eventType == SWITCH_USER_DENIED) {
			map.put(loginWithCredentials, "SwitchUser::DeniedToSwitchUser");
		} else if (eventType == BIOMETRIC_ICON_CLICKED) {
			// The biometric outcomes carry only fixed strings under the biometrics key.
			map.put(loginWithBiometrics, "BiometricIconClicked");
		} else if (eventType == BIOMETRIC_SUCCESS) {
			map.put(loginWithBiometrics, "BiometricSuccess");
		} else if (eventType == BIOMETRIC_FAILURE) {
			map.put(loginWithBiometrics, "BiometricFailure");
		} else if (eventType == BIOMETRIC_CANCELLED) {
			map.put(loginWithBiometrics, "BiometricCancelled");
		} else if (eventType == BIOMETRIC_ERROR) {
			map.put(loginWithBiometrics, "BiometricError");
		} else if (eventType == SESSION_DATA) {
			// SESSION_DATA is filed under the biometrics key and appends the extension, so "x"
			// gives EncSessionData::x.
			map.put(loginWithBiometrics, "EncSessionData::" + eventExtension);
		} else if (eventType == CORPORATE_BUTTON_CLICKED) {
			// Corporate ID results use the "QuareNia::" prefix under their own key.
			map.put(loginWithCorporateId, "QuareNia::LoginButtonClicked");
		} else if (eventType == CORPORATE_LOGIN_SUCCESS) {
			map.put(loginWithCorporateId, "QuareNia::LoginSuccess");
		} else if (eventType == CORPORATE_LOGIN_INCOMPLETE) {
			map.put(loginWithCorporateId, "QuareNia::LoginIncomplete");
		} else if (eventType == HELP_LINK_CLICKED) {
			// Help and info clicks are recorded under the credentials key, not under a key of
			// their own.
			map.put(loginWithCredentials, "HelpLinkClicked");
		} else if (eventType == INFO_BUTTON_CLICKED) {
			map.put(loginWithCredentials, "InfoButtonClicked");
		}
		return map;
	}
}
