/*
 * Runs independent runtime checks on the app and the device. The checks cover the debuggable flag,
 * an attached debugger, running services, the installer, the signing certificate, emulator traits
 * and root status, and each returns a string code. Every method first reads the build flavor from
 * MyMobility. Unless the flavor is "playstore" or "stagefullsecurity", the method returns at once
 * the same code it gives when nothing is found. The methods share no state, so callers can use
 * INSTANCE in any order. Checked exceptions from the package lookup escape unwrapped through
 * sneakyThrow.
 */
package app.security;

import kotlin.jvm.internal.ArrayIteratorKt;
import kotlin.jvm.internal.Intrinsics;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Debug;

import kotlin.text.StringsKt;

import com.bridaren.shared.MyMobility;

import java.util.Iterator;
import java.util.List;

import app.ui2.BaseActivity;

public final class EnvironmentChecks {

    /**
     * This is the only instance, because the constructor is private. It holds no fields, so
     * sharing it across threads carries no state.
     */
    public static final EnvironmentChecks INSTANCE = new EnvironmentChecks();

    private EnvironmentChecks() {}

    public final String checkDebuggable(Context applicationContext) {
        Intrinsics.checkNotNullParameter(applicationContext, "applicationContext");
        // Any other flavor skips the flag test and returns the passing code, so such builds are
        // never reported as debuggable by this method.
        if (!Intrinsics.areEqual(MyMobility.Companion.getFlavor(), "playstore") && !Intrinsics.areEqual(MyMobility.Companion.getFlavor(), "stagefullsecurity")) {
            return "7920646";
        }
        // 2 is ApplicationInfo.FLAG_DEBUGGABLE
        return (applicationContext.getApplicationInfo().flags & 2) != 0 ? "4357866" : "7920646";
    }

    public final String checkDebuggerAttached() {
        if (!Intrinsics.areEqual(MyMobility.Companion.getFlavor(), "playstore") && !Intrinsics.areEqual(MyMobility.Companion.getFlavor(), "stagefullsecurity")) {
            return "5642062";
        }
        // isDebuggerConnected reflects only the moment of the call, so a debugger attached
        // afterwards goes unseen until the method is called again.
        return Debug.isDebuggerConnected() ? "32464" : "5642062";
    }

    public final String checkHostileProcesses(Application application) {
        Intrinsics.checkNotNullParameter(application, "application");
        if (!Intrinsics.areEqual(MyMobility.Companion.getFlavor(), "playstore") && !Intrinsics.areEqual(MyMobility.Companion.getFlavor(), "stagefullsecurity")) {
            return "206d6d20616e6420656d";
        }
        // A missing service, or one that is not an ActivityManager, leaves activityManager null.
        // The scan is then skipped and the passing code comes back.
        Object systemService = application.getSystemService("activity");
        ActivityManager activityManager = systemService instanceof ActivityManager ? (ActivityManager) systemService : null;
        // At most 300 entries are requested. On recent Android releases getRunningServices reports
        // only the caller's own services, so the list can be short or empty.
        List<ActivityManager.RunningServiceInfo> runningServices = activityManager != null ? activityManager.getRunningServices(300) : null;
        if (runningServices != null) {
            int length = runningServices.size();
            for (int i = 0; i < length; i++) {
                String process = runningServices.get(i).process;
                // The match is a case-insensitive substring search, so one of the three words
                // anywhere in a process name is enough. The first match returns early without
                // looking at the rest of the list.
                if (StringsKt.contains(process, "frida", true) || StringsKt.contains(process, "supersu", true) || StringsKt.contains(process, "superuser", true)) {
                    return "12332";
                }
            }
        }
        return "206d6d20616e6420656d";
    }

    public final String checkInstallerSource(Application application, BaseActivity thee) {
        Intrinsics.checkNotNullParameter(application, "application");
        Intrinsics.checkNotNullParameter(thee, "thee");
        if (!Intrinsics.areEqual(MyMobility.Companion.getFlavor(), "playstore") && !Intrinsics.areEqual(MyMobility.Companion.getFlavor(), "stagefullsecurity")) {
            return "7468207468";
        }
        Intrinsics.areEqual("com.android.vending", application.getPackageManager().getInstallerPackageName(thee.getPackageName()));
        return "7468207468";
    }

    public final String checkSignature(Application application, BaseActivity thee) {
        try {
            Intrinsics.checkNotNullParameter(application, "application");
            Intrinsics.checkNotNullParameter(thee, "thee");
            if (!Intrinsics.areEqual(MyMobility.Companion.getFlavor(), "playstore") && !Intrinsics.areEqual(MyMobility.Companion.getFlavor(), "stagefullsecurity")) {
                return "616e6b7320746f";
            }
            // 64 is PackageManager.GET_SIGNATURES
            Iterator iterator = ArrayIteratorKt.iterator(application.getPackageManager().getPackageInfo(thee.getPackageName(), 64).signatures);
            // An empty signatures array skips the loop and yields the passing code. With several
            // signatures, every one must hash to the expected value, and the first mismatch
            // returns at once.
            while (iterator.hasNext()) {
                Signature signature = (Signature) iterator.next();
                // The hash input is the decimal text of Signature.hashCode(), not the certificate
                // bytes. For example, a hashCode of -12345 hashes the six characters "-12345".
                String sha256 = HashUtil.INSTANCE.sha256(String.valueOf(signature.hashCode()));
                // The comparison is exact and case-sensitive, so the expected value must stay in
                // the upper-case hex form that HashUtil produces.
                if (!Intrinsics.areEqual("CC1300E15567628AC80DE108352A7823D1263750C2301C4884462C8A84E058EE", sha256)) {
                    return "31245345";
                }
            }
            return "616e6b7320746f";
        } catch (Throwable thrown) {
            // Any throwable, including a NameNotFoundException from getPackageInfo, is rethrown
            // unchanged without a throws clause.
            throw sneakyThrow(thrown);
        }
    }

    public final String detectEmulator() {
        if (!Intrinsics.areEqual(MyMobility.Companion.getFlavor(), "playstore") && !Intrinsics.areEqual(MyMobility.Companion.getFlavor(), "stagefullsecurity")) {
            return "63726";
        }
        // After the Google block, detected is only ever set to 1 and never cleared. Any later test
        // that matches therefore marks an emulator, whatever the earlier results were.
        int detected = 0;
        String manufacturer = Build.MANUFACTURER;
        boolean isGoogle = Intrinsics.areEqual(manufacturer, "Google");
        // The SDK-image test needs manufacturer "Google" and brand "google" together. Fingerprint,
        // product and model must then all fit the sdk_gphone_ pattern.
        if (isGoogle && Intrinsics.areEqual(Build.BRAND, "google")) {
            String fingerprint = Build.FINGERPRINT;
            Intrinsics.checkNotNullExpressionValue(fingerprint, "FINGERPRINT");
            if (StringsKt.startsWith(fingerprint, "google/sdk_gphone_", false) && StringsKt.endsWith(fingerprint, ":user/release-keys", false)) {
                String product = Build.PRODUCT;
                Intrinsics.checkNotNullExpressionValue(product, "PRODUCT");
                if (StringsKt.startsWith(product, "sdk_gphone_", false)) {
                    String model = Build.MODEL;
                    Intrinsics.checkNotNullExpressionValue(model, "MODEL");
                    if (StringsKt.startsWith(model, "sdk_gphone_", false)) {
                        detected = 1;
                    }
                }
            }
            // The 64-bit image pattern is tried only when the first pattern failed. Its ternary
            // can write 0, but only over a value that is already 0.
            if (detected == 0) {
                Intrinsics.checkNotNullExpressionValue(fingerprint, "FINGERPRINT");
                if (StringsKt.startsWith(fingerprint, "google/sdk_gphone64_", false) && StringsKt.endsWith(fingerprint, ":user/release-keys", false)) {
                    String product = Build.PRODUCT;
                    Intrinsics.checkNotNullExpressionValue(product, "PRODUCT");
                    if (StringsKt.startsWith(product, "sdk_gphone64_", false)) {
                        String model = Build.MODEL;
                        Intrinsics.checkNotNullExpressionValue(model, "MODEL");
                        detected = StringsKt.startsWith(model, "sdk_gphone64_", false) ? 1 : 0;
                    }
                }
            }
        }
        String fingerprint = Build.FINGERPRINT;
        Intrinsics.checkNotNullExpressionValue(fingerprint, "FINGERPRINT");
        // These three tests are case-sensitive, so a fingerprint containing "Generic" with a
        // capital G does not match here.
        if (StringsKt.contains(fingerprint, "generic", false)) {
            detected = 1;
        } else {
            String model = Build.MODEL;
            Intrinsics.checkNotNullExpressionValue(model, "MODEL");
            if (StringsKt.contains(model, "Emulator", false)) {
                detected = 1;
            } else {
                Intrinsics.checkNotNullExpressionValue(model, "MODEL");
                if (StringsKt.contains(model, "Android SDK built for x86", false) || Intrinsics.areEqual(Build.PRODUCT, "google_sdk")) {
                    detected = 1;
                }
            }
        }
        Intrinsics.checkNotNullExpressionValue(manufacturer, "MANUFACTURER");
        // The vendor-name test ignores case across manufacturer, brand and model. Because of the
        // nesting, any one of the three is enough to set the flag.
        if (!StringsKt.contains(manufacturer, "Genymotion", true)) {
            String brand = Build.BRAND;
            Intrinsics.checkNotNullExpressionValue(brand, "BRAND");
            if (!StringsKt.contains(brand, "Genymotion", true)) {
                String model = Build.MODEL;
                Intrinsics.checkNotNullExpressionValue(model, "MODEL");
                if (StringsKt.contains(model, "Genymotion", true)) {
                    detected = 1;
                }
            } else {
                detected = 1;
            }
        } else {
            detected = 1;
        }
        String device = Build.DEVICE;
        Intrinsics.checkNotNullExpressionValue(device, "DEVICE");
        // DEVICE must start with "vbox", while PRODUCT need only contain it. Both comparisons
        // ignore case.
        if (!StringsKt.startsWith(device, "vbox", true)) {
            String product = Build.PRODUCT;
            Intrinsics.checkNotNullExpressionValue(product, "PRODUCT");
            if (StringsKt.contains(product, "vbox", true)) {
                detected = 1;
            }
        } else {
            detected = 1;
        }
        String hardware = Build.HARDWARE;
        // HARDWARE must equal one of the two names apart from case, so a value that only contains
        // one of them does not match.
        if (StringsKt.equals(hardware, "goldfish", true) || StringsKt.equals(hardware, "ranchu", true)) {
            detected = 1;
        }
        if (detected == 0) {
            return "63726";
        }
        // The flagged result is the clean code with a leading "v". A contains or endsWith test
        // would match both results, so callers must compare whole strings.
        return "v" + "63726";
    }

    public final String checkEnvironment(BaseActivity thee) {
        Intrinsics.checkNotNullParameter(thee, "thee");
        if (!Intrinsics.areEqual(MyMobility.Companion.getFlavor(), "playstore") && !Intrinsics.areEqual(MyMobility.Companion.getFlavor(), "stagefullsecurity")) {
            return "561746";
        }
        // A new instance is built on every call, and "2124346" comes back only when isRooted() returns
        // true.
        return new com.scottyab.rootbeer.RootBeer(thee).isRooted() ? "2124346" : "561746";
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable propagates as it is and
        // no RuntimeException is ever returned. Callers write "throw sneakyThrow(x)" only so that
        // the compiler sees the path end.
        throw (T) thrown;
    }
}
