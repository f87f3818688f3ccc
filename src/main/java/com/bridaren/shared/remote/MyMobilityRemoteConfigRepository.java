/*
 * Loads Firebase Remote Config into static state and turns one per-environment string into a
 * JourneyRemoteConfig. loadFirebaseRemoteConfig must run first: it stores the MyMobility instance,
 * takes the FirebaseRemoteConfig singleton, applies XML defaults and settings, and may start
 * fetchAndActivate. The completion listeners of fetchActivateRemote and remoteActivate then call
 * getStoredValues. That method picks a key from the environment type, parses its string with Gson
 * into the shared journeyRemoteConfig, reports the result to analytics and sets up App Center
 * after a successful parse. Every entry point reads the FirebaseRemoteConfig through the Companion
 * and does nothing while it is null.
 */
package com.bridaren.shared.remote;

import res.XmlRes;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.google.android.gms.tasks.Task;

import kotlin.text.StringsKt;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.bridaren.shared.MyMobility;
import com.microsoft.appcenter.analytics.Analytics;
import com.microsoft.appcenter.crashes.Crashes;

import remoteconfig.ConfigSettings;

import app.analytics3.AnalyticsTracker;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import logging.Logger2;

import com.microsoft.appcenter.AppCenter;

public final class MyMobilityRemoteConfigRepository {
    private static final long CONNECTION_TIMEOUT = 3600;
    private static FirebaseRemoteConfig firebaseRemoteConfig = null;
    /**
     * Set by loadFirebaseRemoteConfig and needed by setUpMsAppCenter as the context for App
     * Center; while it is null, App Center is not configured.
     */
    private static MyMobility myMobilityInstance = null;
    private static final long minimumFetchInterval;
    /**
     * Starts as an empty instance, so getJourneyRemoteConfig returns non-null before any parse;
     * getStoredValues replaces it, with null when there is no string to parse.
     */
    private static JourneyRemoteConfig journeyRemoteConfig = new JourneyRemoteConfig();
    public static final Companion Companion = new Companion(null);

    static {
        TimeUnit timeUnit = TimeUnit.HOURS;
        // TimeUnit.HOURS.toHours(1) converts hours to hours, so minimumFetchInterval is 1.
        minimumFetchInterval = timeUnit.toHours(1);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        private final void setUpMsAppCenter() {
            // isConfigured keeps App Center from being configured again when getStoredValues runs
            // after later fetches or activations.
            if (!AppCenter.isConfigured() && MyMobilityRemoteConfigRepository.myMobilityInstance != null) {
                AppCenter.configure(MyMobilityRemoteConfigRepository.myMobilityInstance, AppRemoteConfig.INSTANCE.getAppCenterSecret());
                AppCenter.start(Analytics.class);
                AppCenter.start(Crashes.class);
            }
        }

        public final FirebaseRemoteConfig getRemoteConfigObject() {
            return getFirebaseRemoteConfig();
        }

        public final void loadFirebaseRemoteConfig(MyMobility myMobility) {
            Intrinsics.checkNotNullParameter(myMobility, "myMobility");
            MyMobilityRemoteConfigRepository.myMobilityInstance = myMobility;
            // The instance is stored before defaults and settings are applied, so
            // getRemoteConfigObject below and every later entry point see it.
            setFirebaseRemoteConfig(FirebaseRemoteConfig.getInstance());
            ConfigSettings configSettings = new ConfigSettings.Builder()
                    .setFetchTimeout(MyMobilityRemoteConfigRepository.CONNECTION_TIMEOUT)
                    .setMinimumFetchInterval(MyMobilityRemoteConfigRepository.minimumFetchInterval)
                    .build();
            Intrinsics.checkNotNullExpressionValue(configSettings, "build(...)");
            FirebaseRemoteConfig remoteConfig = getRemoteConfigObject();
            if (remoteConfig != null) {
                // Until fetched values are activated, getString returns these XML defaults for a
                // key; neither async task here is awaited.
                remoteConfig.setDefaultsAsync(XmlRes.remoteConfigDefaults);
                remoteConfig.setConfigSettingsAsync(configSettings);
                MyMobility.Companion companion = MyMobility.Companion;
                // Locale.ROOT keeps the upper-casing independent of the device locale; the log
                // line below uses the raw value.
                String envType = companion.getEnvType().toUpperCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(envType, "toUpperCase(...)");
                AnalyticsTracker.instance.trackParameter("EVENT_FIREBASE_CONFIG", "EVENT_ENV_TYPE", envType);
                Logger2 logger = Logger2.logger;
                String message = "Selected environment: " + companion.getEnvType();
                logger.log(message);
            }

            if (remoteConfig != null) {
                // A fetch starts whenever the last fetch status is not -1; with -1 the second test
                // (equal to 0) is also false, so no fetch starts and only the defaults apply until
                // another entry point runs.
                long lastFetchStatus = remoteConfig.getInfo().getLastFetchStatus();
                if (lastFetchStatus != -1L || remoteConfig.getInfo().getLastFetchStatus() == 0L) {
                    fetchActivateRemote();
                    return;
                }
            }
        }

        public final void fetchActivateRemote() {
            FirebaseRemoteConfig remoteConfig = getRemoteConfigObject();
            Task task;
            // The listener calls getStoredValues after success or failure, so a failed fetch still
            // parses whatever values are currently active, or the defaults.
            if (remoteConfig != null && (task = remoteConfig.fetchAndActivate()) != null) {
                task.addOnCompleteListener(it -> {
                    String msg;
                    Intrinsics.checkNotNullParameter(it, "it");
                    if (it.isSuccessful()) {
                        Logger2.logger.log("fetchActivateRemote >> Firebase Remote Config Success");
                    } else {
                        Throwable error = it.getException();
                        if (error != null) {
                            msg = error.getMessage();
                        } else {
                            msg = null;
                        }

                        Logger2.logger.log("fetchActivateRemote >> Firebase Remote Config Failed with " + msg);
                        AnalyticsTracker.instance.trackParameter("EVENT_FIREBASE_CONFIG", "EVENT_FETCH_ACTIVATE_FAIL", "Remote Config Fetch & Activate Failed with " + msg);
                    }

                    MyMobilityRemoteConfigRepository.Companion.getStoredValues();
                });
            }
        }

        public final void remoteActivate() {
            FirebaseRemoteConfig remoteConfig = getRemoteConfigObject();
            Task task;
            // activate applies values already fetched, for example by fetchRemote; as in
            // fetchActivateRemote, getStoredValues runs whatever the outcome.
            if (remoteConfig != null && (task = remoteConfig.activate()) != null) {
                task.addOnCompleteListener(it -> {
                    String msg;
                    Intrinsics.checkNotNullParameter(it, "it");
                    if (it.isSuccessful()) {
                        Logger2.logger.log("remoteActivate >> Firebase Remote Config Success");
                    } else {
                        Throwable error = it.getException();
                        if (error != null) {
                            msg = error.getMessage();
                        } else {
                            msg = null;
                        }

                        Logger2.logger.log("remoteActivate >> Firebase Remote Config Failed with " + msg);
                        AnalyticsTracker.instance.trackParameter("EVENT_FIREBASE_CONFIG", "EVENT_ACTIVATE_FAIL", "Remote Activation Failed with " + msg);
                    }

                    MyMobilityRemoteConfigRepository.Companion.getStoredValues();
                });
            }
        }

        public final void fetchRemote() {
            FirebaseRemoteConfig remoteConfig = getRemoteConfigObject();
            Task task;
            // fetch only downloads; this listener never calls getStoredValues, so
            // journeyRemoteConfig stays the same until remoteActivate or fetchActivateRemote runs.
            if (remoteConfig != null && (task = remoteConfig.fetch()) != null) {
                task.addOnCompleteListener(it -> {
                    String msg;
                    Intrinsics.checkNotNullParameter(it, "it");
                    if (it.isSuccessful()) {
                        Logger2.logger.log("fetchRemote >> Firebase Remote Config Success");
                    } else {
                        Throwable error = it.getException();
                        if (error != null) {
                            msg = error.getMessage();
                        } else {
                            msg = null;
                        }

                        Logger2.logger.log("fetchRemote >> Firebase Remote Config Failed with " + msg);
                        AnalyticsTracker.instance.trackParameter("EVENT_FIREBASE_CONFIG", "EVENT_FETCH_FAIL", "Remote Fetch Failed with " + msg);
                    }

                });
            }
        }

        /**
         * Synchronized on the Companion, so listeners from overlapping fetch and activate calls
         * parse and publish journeyRemoteConfig one at a time.
         */
        public final synchronized void getStoredValues() {
            // The remote config key is the upper-cased environment name
            String environment = "prod";
            MyMobility.Companion companion = MyMobility.Companion;
            // Comparisons are exact and case-sensitive: "stage" and "stagefullsecurity" map to
            // stage, "QA" maps to qa, and any other value, including "qa", stays prod and reads
            // the PROD key.
            if (!Intrinsics.areEqual(companion.getEnvType(), "stage") && !Intrinsics.areEqual(companion.getEnvType(), "stagefullsecurity")) {
                if (Intrinsics.areEqual(companion.getEnvType(), "QA")) {
                    environment = "qa";
                }
            } else {
                environment = "stage";
            }

            FirebaseRemoteConfig remoteConfig = getRemoteConfigObject();
            String configJson;
            if (remoteConfig != null) {
                String configKey = environment.toUpperCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(configKey, "toUpperCase(...)");
                configJson = remoteConfig.getString(configKey);
            } else {
                configJson = null;
            }

            // A null string makes Gson return null, which replaces the previous config and leads
            // to the failure branch below; malformed JSON makes fromJson throw, and nothing here
            // catches it.
            setJourneyRemoteConfig((JourneyRemoteConfig) (new Gson()).fromJson(configJson, JourneyRemoteConfig.class));
            Logger2.logger.log("Firebase Remote Config Data:::: " + getJourneyRemoteConfig());
            JourneyRemoteConfig config = getJourneyRemoteConfig();
            if (config != null) {
                MetaData metaData = config.get_metadata();
                String description;
                // The match ignores case, so "local" in the description also reports TRUE; missing
                // metadata or description reports FALSE.
                if (metaData != null && (description = metaData.get_description()) != null && StringsKt.contains(description, "Local", true)) {
                    AnalyticsTracker.instance.trackParameter("EVENT_FIREBASE_CONFIG", "EVENT_CONFIG_LOCAL", "TRUE");
                } else {
                    AnalyticsTracker.instance.trackParameter("EVENT_FIREBASE_CONFIG", "EVENT_CONFIG_LOCAL", "FALSE");
                }
                setUpMsAppCenter();
            } else {
                AnalyticsTracker.instance.trackParameter("EVENT_FIREBASE_CONFIG", "EVENT_JOURNEY_MODEL", "Remote Config data conversion failed");
            }
        }

        public final FirebaseRemoteConfig getFirebaseRemoteConfig() {
            return MyMobilityRemoteConfigRepository.firebaseRemoteConfig;
        }

        public final void setFirebaseRemoteConfig(FirebaseRemoteConfig remoteConfig) {
            MyMobilityRemoteConfigRepository.firebaseRemoteConfig = remoteConfig;
        }

        public final JourneyRemoteConfig getJourneyRemoteConfig() {
            return MyMobilityRemoteConfigRepository.journeyRemoteConfig;
        }

        public final void setJourneyRemoteConfig(JourneyRemoteConfig config) {
            MyMobilityRemoteConfigRepository.journeyRemoteConfig = config;
        }
    }
}
