/*
 * Entry screen shown before login that runs on each resume a set of environment checks, joins
 * their result strings with a fixed marker, hashes the joined string with SHA-256 and compares the
 * digest with one expected value. On a match it goes to LoginActivity, first asking through a
 * continue/cancel dialog when AppSessionHelper reports the service it checks for. On a mismatch it
 * shows an alert and goes no further. Going on registers the analytics session with SecurePrefs,
 * copies a non-empty env_type value into MyMobility and forwards two launch flags.
 */
package com.bridaren.login;

import storage.SecurePrefs;

import app.analytics.AnalyticsSession;

import app.ui.StringIds;

import app.security.EnvironmentChecksAlt;
import app.security.HashUtil;

import kotlin.jvm.internal.Intrinsics;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.splashscreen.SplashScreen;

import com.bridaren.shared.MyMobility;

import app.analytics3.AppSessionHelper;

import java.io.IOException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

import app.ui2.BaseActivity;

public final class PreLoginActivity extends BaseActivity {
    public static final int RESULT_CODE = 0;
    private final AnalyticsSession analyticsSession;

    /**
     * Any of the four keystore or certificate exceptions leaves analyticsSession null instead of
     * failing construction. That null changes the string getFixedHash returns, and with it the
     * input to the hash.
     */
    public PreLoginActivity() throws CertificateException {

        AnalyticsSession bundle;
        try {
            bundle = new AnalyticsSession();
        } catch (CertificateException e) {
            e.printStackTrace();
            bundle = null;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            bundle = null;
        } catch (KeyStoreException e) {
            e.printStackTrace();
            bundle = null;
        } catch (IOException e) {
            e.printStackTrace();
            bundle = null;
        }
        analyticsSession = bundle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SplashScreen.Companion.installSplashScreen(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to this screen repeats all checks.
        String value = this.buildEnvironmentHash();
        String hash256 = HashUtil.INSTANCE.sha256(value);
        // Any change in any check's output string changes the digest, so the comparison passes
        // only when every part matches at once.
        if (Intrinsics.areEqual(hash256, "A3728B9B2BDCFAC1EB0F0AE4891C95FDA163560A1D281764CE022D4147AAF125")) {
            if (AppSessionHelper.INSTANCE.hasTwilightService(this)) {
                this.showConfirmDialog(StringIds.confirmContinueMessage);
            } else {
                this.proceedToLogin();
            }
        } else {
            // Login is not started on this path.
            this.showAlert(StringIds.alertTitle, StringIds.integrityCheckFailedMessage);
        }
    }

    private final void startLoginActivity() {
        // Both flags default to false when absent and are passed to LoginActivity unchanged.
        boolean isFromNotification = this.getIntent().getBooleanExtra("is_from_notification", false);
        boolean isManualLogout = this.getIntent().getBooleanExtra("isManualLogout", false);

        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("is_from_notification", isFromNotification);
        intent.putExtra("isManualLogout", isManualLogout);
        startActivity(intent);
    }

    @Override
    public String getScreenName() {
        return null;
    }

    public final String getFixedHash() {
        // Part of the hashed string. Its value depends on whether the constructor created the
        // analytics session.
        return this.analyticsSession == null ? "q" + "56d207769" : "56d207769";
    }

    private final void initAnalytics() {
        AnalyticsSession session = this.analyticsSession;
        // Throws if the constructor could not create the session.
        Intrinsics.checkNotNull(session);
        SecurePrefs.INSTANCE.registerSession(session);
    }

    private final void proceedToLogin() {
        this.initAnalytics();
        String envValue = AppSessionHelper.INSTANCE.getEnvValue("env_type");
        // A missing or empty env_type leaves MyMobility's environment type as it was.
        if (envValue != null && envValue.length() != 0) {
            MyMobility.Companion.setEnvType(envValue);
        }
        this.startLoginActivity();
    }

    private final String buildEnvironmentHash() {
        EnvironmentChecksAlt checks = EnvironmentChecksAlt.INSTANCE;
        String emu = checks.detectEmulator();
        String root = checks.checkEnvironment(this);
        String dbg = checks.checkDebuggerAttached();
        Context ctx = this.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(ctx, "getApplicationContext(...)");
        String app = checks.checkDebuggable(ctx);
        String fixed = this.getFixedHash();
        Application instance = this.getApplication();
        Intrinsics.checkNotNullExpressionValue(instance, "getApplication(...)");
        String installer = checks.checkInstallerSource(instance, this);
        Application instance2 = this.getApplication();
        Intrinsics.checkNotNullExpressionValue(instance2, "getApplication(...)");
        String sig = checks.checkSignature(instance2, this);
        Application instance3 = this.getApplication();
        Intrinsics.checkNotNullExpressionValue(instance3, "getApplication(...)");
        String devhook = checks.checkHostileProcesses(instance3);
        // The parts are joined in a fixed order with no separator. Reordering them changes the
        // digest and makes the check in onResume fail.
        return emu + root + dbg + app + fixed + installer + sig + devhook;
    }

    private final void showConfirmDialog(int messageId) {
        showAlertWithTwoButtons(
                StringIds.alertTitle,
                messageId,
                StringIds.continueButton,
                StringIds.cancelButton,
                (dialog, which) -> this.onContinue(dialog, which),
                (dialog, which) -> this.onCancel(dialog, which)
        );
    }

    private void onCancel(DialogInterface dialog, int which) {
        // Cancelling closes this screen without starting login.
        this.finish();
    }

    private void onContinue(DialogInterface dialog, int which) {
        // Continuing follows the same path as when no service is reported.
        this.proceedToLogin();
    }
}
