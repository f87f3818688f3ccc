/*
 * Follows the steps that come after the PIN. nextScreenAfterThePin logs in over HTTP, requests a
 * PIN, types it into TwoFactorVerifyActivity and returns the next intent. setUp prepares the
 * device for those steps: it sets the device id, gives the package a signature, makes a strong
 * biometric sensor available, and registers an in-memory AndroidKeyStore provider, which tearDown
 * removes. fingerMatches completes a pending biometric prompt by setting a successful result on
 * the prompt's view model. With these pieces, one test follows the skip path to the slider, and
 * the other enrolls, checks that the stored token is encrypted, and signs in again with
 * biometrics.
 */
package com.bridaren.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.hardware.biometrics.BiometricManager;
import android.provider.Settings;
import android.security.keystore.KeyGenParameterSpec;
import android.widget.EditText;
import android.widget.TextView;

import androidx.biometric.BiometricPrompt;
import androidx.biometric.BiometricViewModel;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import app.api.AuthRequestBuilder;
import com.bridaren.main.AppIntro.BiometricPermissionActivity;
import com.bridaren.main.AppIntro.MyMobilitySliderActivity;
import com.bridaren.main.MainActivity;
import com.bridaren.main.MainActivityTest;
import com.bridaren.mymobility.R;
import com.bridaren.shared.MyMobility;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import keys.StorageKeys;
import okhttp3.OkHttpClient;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import storage.SecureStorage;

/**
 * After the PIN (TwoFactorVerifyActivity, started with TwoFactorSendActivity's extras
 * behind the device gate): a device with a strong biometric gets the biometric offer; skipping it
 * on a first login opens the intro slider; enrolling stores the token encrypted, and LoginActivity's
 * biometric sign-in decrypts it.
 */
@RunWith(RobolectricTestRunner.class)
public class AfterSignInTest {
    /**
     * The ExternalResource from MainActivityTest wraps each test, and the login, PIN and token
     * calls go to the server it starts.
     */
    @Rule
    public final ExternalResource server = MainActivityTest.stubServer();

    @Before
    public void setUp() throws Exception {
        // The app is started before the device setup below, so that setup acts on the running
        // application.
        MainActivityTest.startApp();
        Application app = RuntimeEnvironment.getApplication();
        // This device id is the same one passed to login in nextScreenAfterThePin.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "ann-tablet-02");
        // Installed apps carry a signing certificate; this build carries none of the maker's.
        Shadows.shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new android.content.pm.Signature[] {new android.content.pm.Signature("0a0b0c0d")};
        // The device's fingerprint sensor and key store.
        BiometricManager sensor = app.getSystemService(BiometricManager.class);
        // With canAuthenticate set and a BIOMETRIC_STRONG type, the app sees a strong sensor and
        // offers biometric enrollment.
        ShadowBiometricManager shadowSensor = Shadow.extract(sensor);
        shadowSensor.setCanAuthenticate(true);
        shadowSensor.setAuthenticatorType(BiometricManager.Authenticators.BIOMETRIC_STRONG);
        // Registered per test so KeyStore and KeyGenerator lookups by the name AndroidKeyStore
        // resolve to the in-memory classes below.
        Security.addProvider(new AndroidKeyStore());
    }

    @After
    public void tearDown() {
        // Removal is by provider name, so the next test starts without it. The static KEYS map is
        // not cleared, though, and keeps its entries.
        Security.removeProvider("AndroidKeyStore");
    }

    /** The PIN sent for a device that the stand-in does not remember, typed into TwoFactorVerifyActivity. */
    private static Intent nextScreenAfterThePin(boolean firstTimeLogin) throws Exception {
        // A fresh OkHttpClient sends the requests that AuthRequestBuilder builds. The temporary
        // token from login is what authorizes the PIN request.
        OkHttpClient http = new OkHttpClient();
        String login = http.newCall(AuthRequestBuilder.INSTANCE.login("ann.example", "Journey#2024".toCharArray(), "ann-tablet-02")).execute().body().string();
        String tempToken = JsonParser.parseString(login).getAsJsonObject().get("token").getAsString();
        http.newCall(AuthRequestBuilder.INSTANCE.requestPin("Phone", tempToken)).execute().close();
        // TwoFactorVerifyActivity is started the way TwoFactorSendActivity would start it: with
        // the temporary token, the chosen contact and the first-login flag.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TwoFactorVerifyActivity.class)
                .putExtra("tempToken", tempToken).putExtra("selectedContact", "Phone").putExtra("isFirstTimeLogin", firstTimeLogin);
        TwoFactorVerifyActivity verify = Robolectric.buildActivity(TwoFactorVerifyActivity.class, intent).setup().get();
        ((EditText) verify.findViewById(R.id.pinEditText)).setText(Files.readString(Path.of("target/stub-pin.txt")).trim());
        // Idles up to 100 times, one step each, until verification finishes the activity. If it
        // never finishes, the next started intent can be null.
        for (int i = 0; i < 100 && !verify.isFinishing(); i++) MainActivityTest.idle(1);
        return Shadows.shadowOf(verify).getNextStartedActivity();
    }

    /** What the sensor does on a matching finger: the prompt's crypto object comes back unlocked. */
    private static void fingerMatches(FragmentActivity activity) throws Exception {
        // The first idle lets the prompt register before its view model is read.
        MainActivityTest.idle(2);
        // The prompt keeps its state in a BiometricViewModel scoped to the activity, so the
        // ViewModelProvider returns that same instance.
        BiometricViewModel prompt = new ViewModelProvider(activity).get(BiometricViewModel.class);
        // The crypto object the app handed to the prompt, fetched through reflection because the
        // getter is not public.
        BiometricPrompt.CryptoObject crypto = ReflectionHelpers.callInstanceMethod(prompt, "getCryptoObject");
        // A successful result is built around that same crypto object through reflection, as the
        // constructor is not public.
        Object result = ReflectionHelpers.callConstructor(BiometricPrompt.AuthenticationResult.class,
                ClassParameter.from(BiometricPrompt.CryptoObject.class, crypto),
                ClassParameter.from(int.class, BiometricPrompt.AUTHENTICATION_RESULT_TYPE_BIOMETRIC));
        // Setting the result on the view model triggers the prompt's success callback with the
        // cipher the app supplied.
        ReflectionHelpers.callInstanceMethod(prompt, "setAuthenticationResult", ClassParameter.from(BiometricPrompt.AuthenticationResult.class, result));
        MainActivityTest.idle(2);
    }

    @Test
    public void biometricOfferThenSliderOnAFirstLogin() throws Exception {
        // On a first login with a strong sensor, the screen after the PIN is the biometric offer.
        Intent offer = nextScreenAfterThePin(true);
        assertEquals(BiometricPermissionActivity.class.getName(), offer.getComponent().getClassName());
        BiometricPermissionActivity activity = Robolectric.buildActivity(BiometricPermissionActivity.class, offer).setup().get();
        // The secondary text declines the offer, and on a first login that leads to the intro
        // slider.
        activity.findViewById(R.id.secondaryText).performClick();
        assertEquals(MyMobilitySliderActivity.class.getName(), Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void enrolledTokenSignsInWithBiometrics() throws Exception {
        // Not a first login, so declining would skip the slider. Here the offer is accepted
        // instead.
        BiometricPermissionActivity offer = Robolectric.buildActivity(BiometricPermissionActivity.class, nextScreenAfterThePin(false)).setup().get();
        // The token held right after the PIN, kept to compare with what is stored and what is
        // restored.
        String token = MyMobility.getUserSession().getApiToken();
        // Accepting opens a dialog whose detailLabel starts the biometric prompt; after the match,
        // the dialog's neutral button continues to MainActivity.
        offer.findViewById(R.id.actionButton).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.detailLabel).performClick();
        fingerMatches(offer);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        MainActivityTest.idle(1);
        assertEquals(MainActivity.class.getName(), Shadows.shadowOf(offer).getNextStartedActivity().getComponent().getClassName());
        // The stored session value must be present and must differ from the plain token, which
        // shows it was written encrypted.
        String stored = SecureStorage.INSTANCE.read(StorageKeys.INSTANCE.encryptedSessionKey());
        assertTrue(stored.length() > 0);
        assertNotEquals(token, stored);

        // A new LoginActivity, whose avatar tap starts biometric sign-in that decrypts the stored
        // value after a match.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.avatarImage).performClick();
        fingerMatches(login);
        // After the match, the session reads biometric as accepted and holds the same token that
        // was enrolled.
        assertEquals("accepted", MyMobility.getUserSession().getBiometricEnabled());
        assertEquals(token, MyMobility.getUserSession().getApiToken());
        // The token is valid, so sign-in goes on to the device check, which refuses this host.
        assertEquals(login.getString(R.string.integrityCheckFailedMessage),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());

        // Biometric sign-in now prompts as the screen opens; with the token expired, a match leads to the expired-session notice.
        MyMobility.getUserSession().setApiTokenExpiry("2020-01-01T00:00:00+0000");
        // This time no tap is needed, because the prompt is already up when the screen opens.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        fingerMatches(again);
        assertEquals(again.getString(R.string.sessionExpiredMessage), Shadows.shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
    }

    /** The device's key store, which the host lacks: AES keys generated and kept in memory by alias. */
    public static final class AndroidKeyStore extends Provider {
        /**
         * One static map shared by Generator and Store, so a key generated under an alias can
         * later be fetched by that alias. It holds its keys for as long as the JVM runs.
         */
        static final Map<String, Key> KEYS = new HashMap<>();

        public AndroidKeyStore() {
            // The provider name must be AndroidKeyStore, because KeyStore.getInstance and
            // KeyGenerator.getInstance are called with that provider name.
            super("AndroidKeyStore", "1", "in-memory AndroidKeyStore");
            // Services are registered as type.algorithm mapped to a class name, which the JCA
            // loads through reflection. The nested classes are therefore public, static and have
            // no-argument constructors.
            put("KeyStore.AndroidKeyStore", Store.class.getName());
            put("KeyGenerator.AES", Generator.class.getName());
        }

        public static final class Generator extends KeyGeneratorSpi {
            private String alias;
            /**
             * Only a KeyGenParameterSpec is accepted, and it supplies the alias; any other spec
             * type throws ClassCastException.
             */
            @Override protected void engineInit(AlgorithmParameterSpec spec, SecureRandom random) { alias = ((KeyGenParameterSpec) spec).getKeystoreAlias(); }
            /**
             * These two inits leave the alias unset, so a key generated after them is stored under
             * a null alias.
             */
            @Override protected void engineInit(SecureRandom random) { }
            @Override protected void engineInit(int keySize, SecureRandom random) { }
            @Override protected SecretKey engineGenerateKey() {
                // 32 random bytes make an AES-256 key.
                byte[] bytes = new byte[32];
                new SecureRandom().nextBytes(bytes);
                // This provider registers no Cipher, so encryption uses another installed
                // provider's AES, which accepts a plain SecretKeySpec.
                SecretKey key = new SecretKeySpec(bytes, "AES");
                KEYS.put(alias, key);
                return key;
            }
        }

        public static final class Store extends KeyStoreSpi {
            /**
             * The password is ignored, and an unknown alias returns null.
             */
            @Override public Key engineGetKey(String alias, char[] password) { return KEYS.get(alias); }
            /**
             * No certificates are ever kept, so every certificate query returns null or false.
             */
            @Override public Certificate[] engineGetCertificateChain(String alias) { return null; }
            @Override public Certificate engineGetCertificate(String alias) { return null; }
            @Override public Date engineGetCreationDate(String alias) { return null; }
            @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) { KEYS.put(alias, key); }
            /**
             * Only Key objects can be stored; raw key bytes and certificate entries throw.
             */
            @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) { throw new UnsupportedOperationException(); }
            @Override public void engineSetCertificateEntry(String alias, Certificate cert) { throw new UnsupportedOperationException(); }
            @Override public void engineDeleteEntry(String alias) { KEYS.remove(alias); }
            @Override public Enumeration<String> engineAliases() { return Collections.enumeration(KEYS.keySet()); }
            @Override public boolean engineContainsAlias(String alias) { return KEYS.containsKey(alias); }
            @Override public int engineSize() { return KEYS.size(); }
            @Override public boolean engineIsKeyEntry(String alias) { return KEYS.containsKey(alias); }
            @Override public boolean engineIsCertificateEntry(String alias) { return false; }
            @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
            /**
             * Loading and storing do nothing, so load(null, null) succeeds and the contents exist
             * only in KEYS.
             */
            @Override public void engineStore(OutputStream stream, char[] password) { }
            @Override public void engineLoad(InputStream stream, char[] password) { }
        }
    }
}
