/*
 * Checks the debuggable flag, an attached debugger, running services, the installer, the signing
 * certificate, emulator traits and root status, and returns a fixed string code from each method.
 * Each method begins with the same gate: a flavor from MyMobility other than "playstore" or
 * "stagefullsecurity" returns that method's passing code without doing any work. Conditions are
 * joined with || and && rather than nested branches, so each emulator rule reads as one test. The
 * methods are stateless and reached through INSTANCE, so they can run in any order.
 */
package app.security;

import kotlin.jvm.internal.ArrayIteratorKt;
import kotlin.jvm.internal.Intrinsics;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Debug;

import kotlin.text.StringsKt;

import com.bridaren.shared.MyMobility;

import java.util.Iterator;
import java.util.List;

import app.ui2.BaseActivity;

public final class EnvironmentChecksAlt {

    /**
     * This is the single shared instance. The constructor is private and the class holds no state.
     */
    public static final EnvironmentChecksAlt INSTANCE = new EnvironmentChecksAlt();

    private EnvironmentChecksAlt() {
    }

    public final String checkDebuggable(Context applicationContext) {
        Intrinsics.checkNotNullParameter(applicationContext, "applicationContext");
        // The negated OR is true only when the flavor matches neither name. The passing code is
        // then returned without reading the application flags.
        if (!(Intrinsics.areEqual(MyMobility.Companion.getFlavor(), "playstore") || Intrinsics.areEqual(MyMobility.Companion.getFlavor(), "stagefullsecurity"))) {
            return "7920646";
        }
        // The named constant FLAG_DEBUGGABLE replaces a bare bit value. A nonzero result of the
        // AND means the manifest marks the app debuggable.
        return (applicationContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0 ? "4357866" : "7920646";
    }

    public final String checkDebuggerAttached() {
        if (!(Intrinsics.areEqual(MyMobility.Companion.getFlavor(), "playstore") || Intrinsics.areEqual(MyMobility.Companion.getFlavor(), "stagefullsecurity"))) {
            return "5642062";
        }
        return Debug.isDebuggerConnected() ? "32464" : "5642062";
    }

    public final String checkHostileProcesses(Application application) {
        Intrinsics.checkNotNullParameter(application, "application");
        if (!(Intrinsics.areEqual(MyMobility.Companion.getFlavor(), "playstore") || Intrinsics.areEqual(MyMobility.Companion.getFlavor(), "stagefullsecurity"))) {
            return "206d6d20616e6420656d";
        }
        Object systemService = application.getSystemService("activity");
        ActivityManager activityManager = systemService instanceof ActivityManager ? (ActivityManager) systemService : null;
        // A null manager or null list falls through to the passing code. At most 300 running
        // services are inspected.
        List<ActivityManager.RunningServiceInfo> runningServices = activityManager != null ? activityManager.getRunningServices(300) : null;
        if (runningServices != null) {
            for (int i = 0; i < runningServices.size(); i++) {
                String processName = runningServices.get(i).process;
                // The three substrings are matched without regard to case, and the first hit
                // returns at once.
                if (StringsKt.contains(processName, "frida", true) || StringsKt.contains(processName, "supersu", true) || StringsKt.contains(processName, "superuser", true)) {
                    return "12332";
                }
            }
        }
        return "206d6d20616e6420656d";
    }

    public final String checkInstallerSource(Application application, BaseActivity thee) {
        Intrinsics.checkNotNullParameter(application, "application");
        Intrinsics.checkNotNullParameter(thee, "thee");
        if (!(Intrinsics.areEqual(MyMobility.Companion.getFlavor(), "playstore") || Intrinsics.areEqual(MyMobility.Companion.getFlavor(), "stagefullsecurity"))) {
            return "7468207468";
        }
        Intrinsics.areEqual("com.android.vending", application.getPackageManager().getInstallerPackageName(thee.getPackageName()));
        return "7468207468";
    }

    public final String checkSignature(Application application, BaseActivity thee) {
        try {
            Intrinsics.checkNotNullParameter(application, "application");
            Intrinsics.checkNotNullParameter(thee, "thee");
            if (!(Intrinsics.areEqual(MyMobility.Companion.getFlavor(), "playstore") || Intrinsics.areEqual(MyMobility.Companion.getFlavor(), "stagefullsecurity"))) {
                return "616e6b7320746f";
            }
            // 64 is PackageManager.GET_SIGNATURES
            Iterator iterator = ArrayIteratorKt.iterator(application.getPackageManager().getPackageInfo(thee.getPackageName(), 64).signatures);
            // If the signatures array is empty, the loop never runs and the passing code is
            // returned.
            while (iterator.hasNext()) {
                Signature signature = (Signature) iterator.next();
                String digest = "CC1300E15567628AC80DE108352A7823D1263750C2301C4884462C8A84E058EE";
                // The SHA-256 is taken over the decimal string of hashCode(). For example, a
                // hashCode of 42 hashes the two characters "42".
                String signHash = HashUtil.INSTANCE.sha256(String.valueOf(signature.hashCode()));
                // Every signature must equal digest exactly, in upper case, and the first one that
                // differs returns the failure code.
                if (!Intrinsics.areEqual(digest, signHash)) {
                    return "31245345";
                }
            }
            return "616e6b7320746f";
        } catch (Throwable thrown) {
            // Failures such as an unknown package name are rethrown as they are, without wrapping.
            throw sneakyThrow(thrown);
        }
    }

    public final String detectEmulator() {
        if (!(Intrinsics.areEqual(MyMobility.Companion.getFlavor(), "playstore") || Intrinsics.areEqual(MyMobility.Companion.getFlavor(), "stagefullsecurity"))) {
            return "63726";
        } else {
            // detectionStatus is settled by the Google-image block and can only be raised to 1
            // afterwards.
            int detectionStatus = 0;
            String manufacturer = Build.MANUFACTURER;
            boolean isGoogleManufacturer = Intrinsics.areEqual(manufacturer, "Google");

            if (isGoogleManufacturer) {
                boolean isGoogleBrand = Intrinsics.areEqual(Build.BRAND, "google");

                if (isGoogleBrand) {
                    String fingerprint = Build.FINGERPRINT;

                    // The first image pattern needs all four parts to match. A partial match falls
                    // through to the 64-bit test.
                    if (StringsKt.startsWith(fingerprint, "google/sdk_gphone_", false) && StringsKt.endsWith(fingerprint, ":user/release-keys", false)
                            && StringsKt.startsWith(Build.PRODUCT, "sdk_gphone_", false) && StringsKt.startsWith(Build.MODEL, "sdk_gphone_", false)) {
                        detectionStatus = 1;
                    } else if (!StringsKt.startsWith(fingerprint, "google/sdk_gphone64_", false) || !StringsKt.endsWith(fingerprint, ":user/release-keys", false)) {
                        detectionStatus = 0;
                    } else {
                        // With the 64-bit fingerprint confirmed, both PRODUCT and MODEL must start
                        // with sdk_gphone64_. For example, a model "sdk_gphone64_x86_64" with a
                        // matching product gives 1.
                        detectionStatus =
                                !StringsKt.startsWith(Build.PRODUCT, "sdk_gphone64_", false) || !StringsKt.startsWith(Build.MODEL, "sdk_gphone64_", false) ? 0 : 1;
                    }
                }
            }

            // These substring and equality tests are case-sensitive, unlike the vendor-name and
            // vbox tests below.
            if (StringsKt.contains(Build.FINGERPRINT, "generic", false)
                    || StringsKt.contains(Build.MODEL, "Emulator", false)
                    || StringsKt.contains(Build.MODEL, "Android SDK built for x86", false)
                    || Intrinsics.areEqual(Build.PRODUCT, "google_sdk")) {
                detectionStatus = 1;
            }

            // Any of manufacturer, brand or model containing the vendor name in any case sets the
            // flag.
            if (StringsKt.contains(manufacturer, "Genymotion", true)
                    || StringsKt.contains(Build.BRAND, "Genymotion", true)
                    || StringsKt.contains(Build.MODEL, "Genymotion", true)) {
                detectionStatus = 1;
            }

            // DEVICE is checked by prefix and PRODUCT by substring, both ignoring case.
            if (StringsKt.startsWith(Build.DEVICE, "vbox", true)
                    || StringsKt.contains(Build.PRODUCT, "vbox", true)) {
                detectionStatus = 1;
            }

            // HARDWARE is compared whole, ignoring case, against the two names.
            if (StringsKt.equals(Build.HARDWARE, "goldfish", true)
                    || StringsKt.equals(Build.HARDWARE, "ranchu", true)) {
                detectionStatus = 1;
            }

            if (detectionStatus == 0) {
                return "63726";
            } else {
                // The flagged code differs from the clean one only by a leading "v", so callers
                // must compare the full string.
                return "v" + "63726";
            }
        }
    }

    public final String checkEnvironment(BaseActivity thee) {
        Intrinsics.checkNotNullParameter(thee, "thee");
        if (!(Intrinsics.areEqual(MyMobility.Companion.getFlavor(), "playstore") || Intrinsics.areEqual(MyMobility.Companion.getFlavor(), "stagefullsecurity"))) {
            return "561746";
        }
        // A new checker is built on each call, so no root result is cached between calls.
        com.scottyab.rootbeer.RootBeer rootChecker = new com.scottyab.rootbeer.RootBeer(thee);
        boolean isRooted = rootChecker.isRooted();

        // "2124346" is returned only when isRooted() on a fresh instance returns true.
        if (isRooted) {
            return "2124346";
        } else {
            return "561746";
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased, so the original throwable is thrown unchanged. The
        // RuntimeException return type only lets callers write "throw sneakyThrow(x)".
        throw (T) thrown;
    }
}
