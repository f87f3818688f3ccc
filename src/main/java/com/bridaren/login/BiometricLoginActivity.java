/*
 * Base activity for a login flow that writes a completed full-token login into the shared user
 * session and decides whether biometric enrollment should follow. handleFullLogin clears two
 * database caches, installs a fresh UserSession and creates the geo tracker that setBusy and
 * dismiss depend on. It then calls persistLoginSession, which fills the session, checks biometric
 * availability against the secure-prefs step counter and ends in finishLogin. finishLogin empties
 * the in-memory session key and passcode, registers the analytics bundle and passes control to the
 * subclass through onLoginFinished. promptBiometricEnrollment later reads the key back from the
 * session to start a biometric prompt.
 */
package com.bridaren.login;

import storage.SecurePrefs;

import app.biometric.BiometricCallback;
import app.biometric.BiometricCrypto;
import app.biometric.BiometricHelper;

import app.analytics.AnalyticsBundle;
import keys.AnalyticsKeys;

import kotlin.NotImplementedError;

import app.ui.StringIds;

import logging.Logger2;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.model.UserSession;
import app.model.WorkdayPref;

import app.auth.FullTokenSession;

import android.provider.Settings;

import kotlin.text.StringsKt;

import com.bridaren.databaselayer.DatabaseProvider;
import com.bridaren.shared.MyMobility;

import app.analytics3.AnalyticsTracker;
import app.analytics3.LoginEvent;

import app.res.AppStateStore;
import app.res.SettingsScreen;

import app.ui2.BaseActivity;

import geo.meta.FollowMeGeoTracker;

import preferences.PreferenceStore;

public abstract class BiometricLoginActivity extends BaseActivity implements BiometricCallback, SettingsScreen {

    public static final Companion Companion = new Companion(null);

    private FollowMeGeoTracker followMeController;
    private boolean biometricSucceeded;
    /**
     * Read in the constructor from the application context held by MyMobility, because the
     * activity has no context of its own attached while it is being constructed.
     */
    private final String androidId;

    /**
     * Both start empty. An empty passcode makes finishLogin keep the token that
     * persistLoginSession stored.
     */
    private char[] sessionKey = new char[0];
    private String passcode = "";

    /**
     * Handed to SecurePrefs.registerBundle each time finishLogin runs.
     */
    private final AnalyticsBundle secretStore = new AnalyticsBundle();

    public BiometricLoginActivity() {
        String string = Settings.Secure.getString(MyMobility.Companion.getContext().getContentResolver(), "android_id");
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        androidId = string;
    }

    @Override
    public AppStateStore getViewState() {
        throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
    }

    @Override
    public String getScreenTitle() {
        throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
    }

    @Override
    public void reset() {
        throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
    }

    /**
     * The order matters: initFollowMeController must run before setBusy and dismiss, because both
     * throw an uninitialized-property exception while followMeController is null.
     */
    protected final void handleFullLogin(FullTokenSession fullLoginModel) {
        Intrinsics.checkNotNullParameter(fullLoginModel, "fullLoginModel");

        DatabaseProvider databaseProvider = DatabaseProvider.INSTANCE;
        databaseProvider.getConfigDao().clear();
        databaseProvider.getLocationCacheDao().clear();
        // A new UserSession replaces the previous one, so persistLoginSession fills an empty
        // session rather than updating the old user's fields.
        MyMobility.Companion.setUserSession(new UserSession());
        initFollowMeController(fullLoginModel.getFullToken());
        setBusy(true);

        this.dismiss();
        PreferenceStore.INSTANCE.put("autofill_firstTime", Boolean.TRUE);

        // The step counter is reset to 0 before persistLoginSession reads it, so a full login
        // starts the enrollment check from step 0.
        SecurePrefs.INSTANCE.setStep(0);
        persistLoginSession(fullLoginModel);
    }

    @Override
    public void onAuthenticationFailed() {
        Logger2.INSTANCE.log(getString(StringIds.biometricFailureMessage));
        AnalyticsTracker trackerB = AnalyticsTracker.instance;
        LoginEvent event = LoginEvent.BIOMETRIC_FAILURE;
        // Only the event type is supplied. The null and the 2 leave the tracker's remaining
        // argument at its default.
        AnalyticsTracker.trackEventWithDefaults(trackerB, event, null, 2, null);
    }

    @Override
    public void onAuthenticationError(final int errorCode, final CharSequence errString) {
        // errorCode and errString are not reported. Only a fixed message and the error event are
        // recorded.
        Intrinsics.checkNotNullParameter(errString, "errString");
        Logger2.INSTANCE.log(getString(StringIds.biometricErrorMessage));
        AnalyticsTracker trackerB = AnalyticsTracker.instance;
        LoginEvent event = LoginEvent.BIOMETRIC_ERROR;
        AnalyticsTracker.trackEventWithDefaults(trackerB, event, null, 2, null);
    }

    @Override
    public boolean isEditable() {
        throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
    }

    @Override
    public boolean isDirty() {
        throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
    }

    @Override
    public void setBusy(boolean block) {
        FollowMeGeoTracker followMeContr = this.followMeController;
        if (followMeContr == null) {
            Intrinsics.throwUninitializedPropertyAccessException("followMeController");
            followMeContr = null;
        }
        // Each call passes the flag along with a new WorkdayPref. It throws if the tracker has not
        // been created yet.
        followMeContr.disableFollowMe(block, new WorkdayPref());
    }

    @Override
    public void dismiss() {
        FollowMeGeoTracker contr = this.followMeController;
        if (contr == null) {
            Intrinsics.throwUninitializedPropertyAccessException("followMeController");
            contr = null;
        }
        contr.stopWorker();
    }

    @Override
    public void showProgress() {
        throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
    }

    private void initFollowMeController(String token) {
        // Each call replaces any earlier tracker with one bound to the given token.
        this.followMeController = new FollowMeGeoTracker(this, token);
    }

    private void storePasscode(String passcode) {
        this.passcode = passcode;
    }

    protected final String getAndroidId() {
        return androidId;
    }

    protected final void finishLogin() {
        // A non-empty passcode replaces the API token that persistLoginSession just stored. For
        // example, passcode "1234" becomes the token in place of the full token. An empty passcode
        // leaves the full token in place.
        if (passcode.length() > 0) {
            MyMobility.Companion.getUserSession().setApiToken(passcode);
        }
        // clearSession assigns new empty values to this activity's fields. It does not change the
        // values already handed to the session.
        clearSession();
        SecurePrefs.INSTANCE.registerBundle(secretStore);
        onLoginFinished();
    }

    /**
     * Stores the user id, token, session key and token expiry of the full login in the session,
     * then decides whether biometric enrollment should be offered.
     */
    protected final void persistLoginSession(final FullTokenSession fullLoginModel) {
        Intrinsics.checkNotNullParameter(fullLoginModel, "fullLoginModel");

        MyMobility.Companion companion = MyMobility.Companion;
        UserSession session = companion.getUserSession();
        session.setUserId(fullLoginModel.getUserId());
        session.setApiToken(fullLoginModel.getFullToken());
        session.setSessionKey(this.sessionKey);
        session.setApiTokenExpiry(fullLoginModel.getFullTokenExpiration());

        // The session is marked with the same "unset" preference string that the enrollment check
        // below compares against.
        final String fullLoginRequired = getString(StringIds.biometricPrefUnset);
        session.setFullLoginRequired(fullLoginRequired);
        final SecurePrefs instanceA = SecurePrefs.INSTANCE;
        final int stepProgress = instanceA.getStep();
        final CharSequence cA = instanceA.readValue(AnalyticsKeys.INSTANCE.getKey());
        boolean enableBio = false;

        BiometricHelper bioHelper = BiometricHelper.INSTANCE;
        // If biometrics are unavailable, enableBio stays false and the step counter is left as it
        // is.
        if (bioHelper.isAvailable(this)) {
            String cB = companion.getUserSession().getBiometricEnabled();
            // Enrollment is flagged when no biometric preference is stored and the step is 0 or 3;
            // otherwise a step that has already started is advanced.
            if ((StringsKt.isBlank(cB) || Intrinsics.areEqual(cB, getString(StringIds.biometricPrefUnset)) || cA.length() == 0)
                && (stepProgress == 0 || stepProgress == 3)) {
                enableBio = true;
            } else {
                // For example, with no preference stored and step 1, this login sets step 2. The
                // next login sets step 3. On the login after that, step 3 passes the check above
                // and enrollment is flagged.
                if (stepProgress != 0) {
                    instanceA.setStep(stepProgress + 1);
                }
            }
        }

        if (enableBio) {
            // Nothing in this class sets the flag back to false. isBiometricSucceeded reports it.
            this.biometricSucceeded = true;
        }

        // Runs whether or not enrollment was flagged.
        finishLogin();

    }

    protected final boolean promptBiometricEnrollment() {
        MyMobility.Companion companion = MyMobility.Companion;
        // The prompt is built only when the session has a non-empty user id. Otherwise the method
        // returns false and changes nothing.
        if (companion.getUserSession().getUserId().length() > 0) {
            // The key is read from the session, not from the field, because finishLogin has
            // already replaced the field with an empty array.
            storeSessionKey(companion.getUserSession().getSessionKey());
            passcode = "";


            String negative = getString(StringIds.biometricNegativeLabel);
            String fingerprintMessage = getString(StringIds.biometricFingerprintMessage);
            String continueMsg = getString(StringIds.biometricContinueMessage);
            String cancelMsg = getString(StringIds.biometricCancelMessage);


            BiometricCrypto bioCrypto = new BiometricCrypto(this, cancelMsg, continueMsg, fingerprintMessage, negative);
            // The result of authenticate is returned to the caller unchanged.
            return bioCrypto.authenticate(this, 2);

        }
        return false;
    }

    /**
     * Resets the session key and the passcode.
     */
    protected final void clearSession() {
        // A new empty array is assigned rather than overwriting the old one. Anyone holding the
        // old array still sees its contents.
        this.sessionKey = new char[0];
        this.passcode = "";
    }

    /**
     * Whether the given biometric preference value counts as enabled.
     */
    protected final boolean isBiometricLoginEnabled(String userPref) {
        Intrinsics.checkNotNullParameter(userPref, "userPref");

        // True only for an exact match with one of the two resource strings. Any other value,
        // including the "unset" string, gives false.
        return Intrinsics.areEqual(userPref, getString(StringIds.biometricPrefEnabled)) || Intrinsics.areEqual(userPref, getString(StringIds.biometricPrefAllowed));
    }


    protected final void storeSessionKey(char[] sessionKey) {
        Intrinsics.checkNotNullParameter(sessionKey, "sessionKey");
        // The array is kept by reference, so the caller's later changes to it are visible here.
        // setSessionKey behaves the same way.
        this.sessionKey = sessionKey;
    }

    protected final char[] getSessionKey() {
        return this.sessionKey;
    }

    protected final String getPasscode() {
        return this.passcode;
    }

    protected final boolean isBiometricSucceeded() {
        return this.biometricSucceeded;
    }

    protected final void setSessionKey(char[] cArray) {
        Intrinsics.checkNotNullParameter(cArray, "<set-?>");
        this.sessionKey = cArray;
    }

    protected final void setPasscode(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.passcode = str;
    }

    /**
     * Exposes the two fixed request codes through the static accessors below.
     * fetchBiometricRequestCode and fetchAuthRequestCode call through it.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        protected final int getBiometricRequestCode() {
            return BiometricLoginActivity.access$getBiometricRequestCode$cp();
        }

        protected final int getAuthRequestCode() {
            return BiometricLoginActivity.access$getAuthRequestCode$cp();
        }
    }

    protected static final int fetchBiometricRequestCode() {
        return BiometricLoginActivity.Companion.getBiometricRequestCode();
    }

    protected static final int fetchAuthRequestCode() {
        return BiometricLoginActivity.Companion.getAuthRequestCode();
    }

    /**
     * Fixed, distinct request codes returned by the accessors.
     */
    private static final int biometricRequestCode = 1089;
    private static final int authRequestCode = 1007;

    public static final int access$getAuthRequestCode$cp() {
        return authRequestCode;
    }

    public static final int access$getBiometricRequestCode$cp() {
        return biometricRequestCode;
    }

    /**
     * Called once the login session has been stored and cleared from this activity.
     */
    public abstract void onLoginFinished();

}
