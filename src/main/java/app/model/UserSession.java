/*
 * Holds the signed-in user's session: user id, session key, API token and expiry, login flags and
 * login state. The no-argument constructor rebuilds a session from SecureStorage and string
 * defaults, while the full constructor takes every value from the caller. Only setUserId,
 * setSessionKey and setBiometricEnabled write through to SecureStorage, so only those values carry
 * into a session later built without arguments. Token, expiry, full-login flag, first-login flag
 * and both states live only in memory.
 */
package app.model;

import auth.LoginRequirement;
import auth.LoginState;

import app.analytics3.SpanHelper;
import app.ui.StringIds;

import storage.SecureStorage;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

/**
 * Mutable session holder; the user id, key and biometric status are also kept in SecureStorage.
 * Every setter and the constructor reject null, so reference fields are
 * never null.
 */
public final class UserSession {
   private String userId;
   /**
    * Held by reference: the constructor, getter and setter all pass the same array, so edits made
    * through any of them change the key held here.
    */
   private char[] sessionKey;
   /**
    * The token and its expiry start empty in the no-argument constructor and are set only in
    * memory.
    */
   private String apiTokenExpiry;
   private String apiToken;
   private String fullLoginRequired;
   /**
    * A string rather than a boolean. Its default comes from a string resource, and a non-empty
    * stored value replaces that default.
    */
   private String biometricEnabled;
   private boolean firstLogin;
   private LoginRequirement needLoginStatus;
   private LoginState loginStatus;

   /**
    * Every reference argument is checked, so a null throws before any field is set; firstLogin is
    * a primitive and needs no check.
    */
   public UserSession(String userId, char[] sessionKey, String apiTokenExpiry, String apiToken, String fullLoginRequired, String biometricEnabled, boolean firstLogin, LoginRequirement needLoginStatus, LoginState loginStatus) {
      Intrinsics.checkNotNullParameter(userId, "userId");
      Intrinsics.checkNotNullParameter(sessionKey, "sessionKey");
      Intrinsics.checkNotNullParameter(apiTokenExpiry, "apiTokenExpiry");
      Intrinsics.checkNotNullParameter(apiToken, "apiToken");
      Intrinsics.checkNotNullParameter(fullLoginRequired, "fullLoginRequired");
      Intrinsics.checkNotNullParameter(biometricEnabled, "biometricEnabled");
      Intrinsics.checkNotNullParameter(needLoginStatus, "needLoginStatus");
      Intrinsics.checkNotNullParameter(loginStatus, "loginStatus");
      this.userId = userId;
      this.sessionKey = sessionKey;
      this.apiTokenExpiry = apiTokenExpiry;
      this.apiToken = apiToken;
      this.fullLoginRequired = fullLoginRequired;
      this.biometricEnabled = biometricEnabled;
      this.firstLogin = firstLogin;
      this.needLoginStatus = needLoginStatus;
      this.loginStatus = loginStatus;
   }

   /**
    * Defaults are an empty token, not logged in, and no forced login. The user id, the key and the
    * biometric status are those the last sign-in stored, which the next sign-in compares and
    * offers. The flag defaults need SpanHelper to be ready.
    */
   public UserSession() {
      // The this(...) call must come first, so the stored values are read inline as its arguments.
      // The key, saved as a String, is turned back into a char array here. For the biometric
      // status, an empty stored value falls back to the resource default.
      this(SecureStorage.INSTANCE.read(STORED_USER_ID), SecureStorage.INSTANCE.read(STORED_SESSION_KEY).toCharArray(), "", "", SpanHelper.instance.getStringById(StringIds.defaultFullLoginRequired), stored(STORED_BIOMETRIC, SpanHelper.instance.getStringById(StringIds.defaultBiometricEnabled)), false, LoginRequirement.FORCEFUL_LOGIN_NOT_REQUIRED, LoginState.NOT_LOGGED_IN);
   }

   /** The SecureStorage entries that keep the session's user id, key and biometric status. */
   private static final String STORED_USER_ID = "session_user_id";
   /**
    * These are compile-time constants, so the constructor above can use them even though they are
    * declared after it.
    */
   private static final String STORED_SESSION_KEY = "session_key";
   private static final String STORED_BIOMETRIC = "session_biometric_status";

   /**
    * Returns the stored string unless it is empty, in which case it returns the fallback.
    */
   private static String stored(String key, String fallback) {
      String value = SecureStorage.INSTANCE.read(key);
      return value.isEmpty() ? fallback : value;
   }

   /** The restricted and read-only user types limit the app; a full user has none. */
   private String userType = "";

   public final String getUserType() {
      return this.userType;
   }

   /** The stored fields are read when a session is made, so there is nothing to reload. */
   public final void refresh() {
   }

   public final String getApiToken() {
      return this.apiToken;
   }

   public final String getApiTokenExpiry() {
      return this.apiTokenExpiry;
   }

   public final String getBiometricEnabled() {
      return this.biometricEnabled;
   }

   public final boolean isFirstLogin() {
      return this.firstLogin;
   }

   public final String getFullLoginRequired() {
      return this.fullLoginRequired;
   }

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof UserSession)) {
         return false;
      } else {
         UserSession that = (UserSession)other;
         // Fields are compared in constructor order, and the first mismatch returns false; the two
         // enums compare by identity.
         if (!Intrinsics.areEqual(this.userId, that.userId)) {
            return false;
         } else if (!Intrinsics.areEqual(this.sessionKey, that.sessionKey)) {
            return false;
         } else if (!Intrinsics.areEqual(this.apiTokenExpiry, that.apiTokenExpiry)) {
            return false;
         } else if (!Intrinsics.areEqual(this.apiToken, that.apiToken)) {
            return false;
         } else if (!Intrinsics.areEqual(this.fullLoginRequired, that.fullLoginRequired)) {
            return false;
         } else if (!Intrinsics.areEqual(this.biometricEnabled, that.biometricEnabled)) {
            return false;
         } else if (this.firstLogin != that.firstLogin) {
            return false;
         } else if (this.needLoginStatus != that.needLoginStatus) {
            return false;
         } else {
            return this.loginStatus == that.loginStatus;
         }
      }
   }

   public final LoginState getLoginStatus() {
      return this.loginStatus;
   }

   public final LoginRequirement getNeedLoginStatus() {
      return this.needLoginStatus;
   }

   public final char[] getSessionKey() {
      return this.sessionKey;
   }

   public int hashCode() {
      int userIdHash = this.userId.hashCode();
      // The key hashes by content through Arrays.hashCode, so two arrays holding the same
      // characters give the same value.
      int sessionKeyHash = Arrays.hashCode(this.sessionKey);
      int apiTokenExpiryHash = this.apiTokenExpiry.hashCode();
      int apiTokenHash = this.apiToken.hashCode();
      int fullLoginRequiredHash = this.fullLoginRequired.hashCode();
      int biometricEnabledHash = this.biometricEnabled.hashCode();
      int firstLoginHash = Boolean.hashCode(this.firstLogin);
      int needLoginStatusHash = this.needLoginStatus.hashCode();
      int loginStatusHash = this.loginStatus.hashCode();
      // Each step multiplies by 31 and adds the next field's hash, in constructor order; no null
      // branch is needed because every reference field is non-null.
      return ((((((((userIdHash * 31 + sessionKeyHash) * 31 + apiTokenExpiryHash) * 31 + apiTokenHash) * 31 + fullLoginRequiredHash) * 31 + biometricEnabledHash) * 31 + firstLoginHash) * 31 + needLoginStatusHash) * 31 + loginStatusHash);
   }

   public final String getUserId() {
      return this.userId;
   }

   public final void setApiToken(String apiToken) {
      Intrinsics.checkNotNullParameter(apiToken, "<set-?>");
      this.apiToken = apiToken;
   }

   public final void setApiTokenExpiry(String apiTokenExpiry) {
      Intrinsics.checkNotNullParameter(apiTokenExpiry, "<set-?>");
      this.apiTokenExpiry = apiTokenExpiry;
   }

   public final void setBiometricEnabled(String biometricEnabled) {
      Intrinsics.checkNotNullParameter(biometricEnabled, "<set-?>");
      this.biometricEnabled = biometricEnabled;
      // Saved at once, so a session rebuilt with the no-argument constructor starts with this
      // status instead of the resource default.
      SecureStorage.INSTANCE.save(STORED_BIOMETRIC, biometricEnabled);
   }

   public final void setFirstLogin(boolean firstLogin) {
      this.firstLogin = firstLogin;
   }

   public final void setFullLoginRequired(String fullLoginRequired) {
      Intrinsics.checkNotNullParameter(fullLoginRequired, "<set-?>");
      // Memory only; a rebuilt session goes back to the resource default.
      this.fullLoginRequired = fullLoginRequired;
   }

   public final void setLoginStatus(LoginState loginStatus) {
      Intrinsics.checkNotNullParameter(loginStatus, "<set-?>");
      // Memory only; a rebuilt session starts at NOT_LOGGED_IN.
      this.loginStatus = loginStatus;
   }

   public final void setNeedLoginStatus(LoginRequirement needLoginStatus) {
      Intrinsics.checkNotNullParameter(needLoginStatus, "<set-?>");
      // Memory only; a rebuilt session starts at FORCEFUL_LOGIN_NOT_REQUIRED.
      this.needLoginStatus = needLoginStatus;
   }

   public final void setSessionKey(char[] sessionKey) {
      Intrinsics.checkNotNullParameter(sessionKey, "<set-?>");
      this.sessionKey = sessionKey;
      // The array is kept by reference, and a String copy of its characters is saved for the
      // no-argument constructor to turn back into an array. Later edits to the array are not saved
      // until this method is called again.
      SecureStorage.INSTANCE.save(STORED_SESSION_KEY, new String(sessionKey));
   }

   public final void setUserId(String userId) {
      Intrinsics.checkNotNullParameter(userId, "<set-?>");
      this.userId = userId;
      // Persisted so that the next session built without arguments carries this id.
      SecureStorage.INSTANCE.save(STORED_USER_ID, userId);
   }

   public String toString() {
      String userId = this.userId;
      // Arrays.toString prints the key as a bracketed list, e.g. [a, b].
      String sessionKey = Arrays.toString(this.sessionKey);
      String apiTokenExpiry = this.apiTokenExpiry;
      String apiToken = this.apiToken;
      String fullLoginRequired = this.fullLoginRequired;
      String biometricEnabled = this.biometricEnabled;
      boolean firstLogin = this.firstLogin;
      LoginRequirement needLoginStatus = this.needLoginStatus;
      LoginState loginStatus = this.loginStatus;
      return "UserSession(userId=" + userId + ", sessionKey=" + sessionKey + ", apiTokenExpiry=" + apiTokenExpiry + ", apiToken=" + apiToken + ", fullLoginRequired=" + fullLoginRequired + ", biometricEnabled=" + biometricEnabled + ", firstLogin=" + firstLogin + ", needLoginStatus=" + needLoginStatus + ", loginStatus=" + loginStatus + ")";
   }
}
