package app.security;

import T7.b_2;
import kotlin.jvm.internal.Intrinsics;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Debug;

import b8.l_2;

import com.bridaren.shared.MyMobility;

import java.util.Iterator;
import java.util.List;

import app.ui2.BaseActivity;

/**
 * This class behaves like EnvironmentChecks and uses the same return codes and flavor gate, so a
 * change to one usually belongs in both.
 */
public final class EnvironmentChecksAlt {

    public static final EnvironmentChecksAlt instance = new EnvironmentChecksAlt();

    private EnvironmentChecksAlt() {
    }

    public final String checkDebuggable(Context applicationContext) {
        Intrinsics.checkNotNullParameter(applicationContext, "applicationContext");
        // Outside these two flavors, each method returns its default code without reading device
        // state.
        if (!(Intrinsics.areEqual(MyMobility.Companion.getFlavor(), "playstore") || Intrinsics.areEqual(MyMobility.Companion.getFlavor(), "stagefullsecurity"))) {
            return "7920646";
        }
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
        // At most 300 entries are requested, and newer Android releases list only this app's own
        // services. A missing ActivityManager or a null list gives the default code.
        List<ActivityManager.RunningServiceInfo> runningServices = activityManager != null ? activityManager.getRunningServices(300) : null;
        if (runningServices != null) {
            for (int i = 0; i < runningServices.size(); i++) {
                String processName = runningServices.get(i).process;
                if (l_2.H(processName, "frida", true) || l_2.H(processName, "supersu", true) || l_2.H(processName, "superuser", true)) {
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
            Iterator iterator = b_2.a(application.getPackageManager().getPackageInfo(thee.getPackageName(), 64).signatures);
            // Every signature has to match. The first mismatch returns "31245345", and an empty
            // iterator gives the default code.
            while (iterator.hasNext()) {
                Signature signature = (Signature) iterator.next();
                String digest = "CC1300E15567628AC80DE108352A7823D1263750C2301C4884462C8A84E058EE";
                String signHash = HashUtil.instance.sha256(String.valueOf(signature.hashCode()));
                if (!Intrinsics.areEqual(digest, signHash)) {
                    return "31245345";
                }
            }
            return "616e6b7320746f";
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final String detectEmulator() {
        if (!(Intrinsics.areEqual(MyMobility.Companion.getFlavor(), "playstore") || Intrinsics.areEqual(MyMobility.Companion.getFlavor(), "stagefullsecurity"))) {
            return "63726";
        } else {
            int detectionStatus = 0;
            String manufacturer = Build.MANUFACTURER;
            boolean isGoogleManufacturer = Intrinsics.areEqual(manufacturer, "Google");

            // This block is the only place that can assign 0, so it has to stay ahead of the later
            // checks, which only ever set 1. Moving it after them could clear their hits.
            if (isGoogleManufacturer) {
                boolean isGoogleBrand = Intrinsics.areEqual(Build.BRAND, "google");

                if (isGoogleBrand) {
                    String fingerprint = Build.FINGERPRINT;

                    // The 64-bit pattern is tried only when this first pattern fails.
                    if (l_2.E(fingerprint, "google/sdk_gphone_", false, 2, null) && l_2.o(fingerprint, ":user/release-keys", false, 2, null)
                            && l_2.E(Build.PRODUCT, "sdk_gphone_", false, 2, null) && l_2.E(Build.MODEL, "sdk_gphone_", false, 2, null)) {
                        detectionStatus = 1;
                    } else if (!l_2.E(fingerprint, "google/sdk_gphone64_", false, 2, null) || !l_2.o(fingerprint, ":user/release-keys", false, 2, null)) {
                        detectionStatus = 0;
                    } else {
                        detectionStatus =
                                !l_2.E(Build.PRODUCT, "sdk_gphone64_", false, 2, null) || !l_2.E(Build.MODEL, "sdk_gphone64_", false, 2, null) ? 0 : 1;
                    }
                }
            }

            // These checks run regardless of the Google result, and any single hit is enough.
            if (l_2.J(Build.FINGERPRINT, "generic", false, 2, null)
                    || l_2.J(Build.MODEL, "Emulator", false, 2, null)
                    || l_2.J(Build.MODEL, "Android SDK built for x86", false, 2, null)
                    || Intrinsics.areEqual(Build.PRODUCT, "google_sdk")) {
                detectionStatus = 1;
            }

            if (l_2.H(manufacturer, "Genymotion", true)
                    || l_2.H(Build.BRAND, "Genymotion", true)
                    || l_2.H(Build.MODEL, "Genymotion", true)) {
                detectionStatus = 1;
            }

            if (l_2.C(Build.DEVICE, "vbox", true)
                    || l_2.H(Build.PRODUCT, "vbox", true)) {
                detectionStatus = 1;
            }

            if (l_2.p(Build.HARDWARE, "goldfish", true)
                    || l_2.p(Build.HARDWARE, "ranchu", true)) {
                detectionStatus = 1;
            }

            if (detectionStatus == 0) {
                return "63726";
            } else {
                // A detection returns "v63726", which is the default code with a "v" prefix.
                return "v" + "63726";
            }
        }
    }

    public final String checkEnvironment(BaseActivity thee) {
        Intrinsics.checkNotNullParameter(thee, "thee");
        if (!(Intrinsics.areEqual(MyMobility.Companion.getFlavor(), "playstore") || Intrinsics.areEqual(MyMobility.Companion.getFlavor(), "stagefullsecurity"))) {
            return "561746";
        }
        e7.b_2 rootChecker = new e7.b_2(thee);
        boolean isRooted = rootChecker.n();

        // "2124346" is returned only when n() on a fresh instance returns true.
        if (isRooted) {
            return "2124346";
        } else {
            return "561746";
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked, erased cast rethrows the original throwable. The return type exists only
        // so callers can write "throw sneakyThrow(...)".
        throw (T) thrown;
    }
}
