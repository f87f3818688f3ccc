/*
 * Background WorkManager job. When the device location setting is on, it takes one current
 * location fix and passes it to geo processing against the COUNTRIES feature set. When the setting
 * is off, it may post a notification that opens the pre-login screen. doWork requests the fix,
 * then blocks on a latch until the success or failure listener has run on the worker's background
 * executor. The decryptor built in the constructor is handed to AnalyticsTracker before any
 * processing, and doWork reports success on every path.
 */
package com.bridaren.followme;

import app.analytics3.AnalyticsTracker;

import tordatro.TordaTroHelper;

import app.geo.GeoDataset;
import app.geo.GeoFileNames;
import app.geo.GeoJsonParser;

import geofence.GeoLocationProcessor;

import app.geomatch.GeoQuery;

import logging.Logger2;

import security.Decryptor;

import app.ui.ColorRes;
import app.ui.DrawableRes;
import app.ui.StringIds;

import app.analytics3.NotificationPermissionHelper;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.work.CoroutineWorker;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.google.android.gms.location.CurrentLocationRequest;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.Granularity;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.Priority;
import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import com.bridaren.login.PreLoginActivity;
import com.bridaren.shared.MyMobility;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.concurrent.CountDownLatch;

public final class FollowMeWorker extends CoroutineWorker {

    /**
     * Channel id used both when the channel is created and when the notification is built, so the
     * two must stay the same string.
     */
    private final String notificationChannelId = "autoFillLocationNotificationChannelId";

    /**
     * Set only in doWork, and only on the path where the location setting is on.
     */
    private FusedLocationProviderClient mFusedLocationClient;

    /**
     * May be null if building the Decryptor threw one of the caught exceptions. runFollowMe's
     * not-null check then throws, its catch logs the error, and no geo processing happens.
     */
    private final Decryptor decryptor;
    private final Context context;

    /**
     * Builds one decryptor per worker instance. Any of the four caught exception types is printed
     * and leaves decryptor null instead of failing construction.
     */
    public FollowMeWorker(Context context, WorkerParameters workerParameters) throws CertificateException {
        super(context, workerParameters);

        this.context = context;

        //getting the decryptor object
        Decryptor dec = null;
        try {
            // the Decryptor constructor does not declare the javax CertificateException; this keeps its catch legal
            if (false) {
                throw (javax.security.cert.CertificateException) null;
            }
            dec = new Decryptor();
        } catch (javax.security.cert.CertificateException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        decryptor = dec;
    }

    private Notification createNotification() {
        createNotificationChannel();

        Intent intent = new Intent(MyMobility.Companion.getAppContext(), PreLoginActivity.class);
        intent.putExtra("is_from_notification", true);
        // Request code 0 with the same intent each time, so repeated calls match the same
        // PendingIntent. FLAG_IMMUTABLE keeps its extras fixed once it is handed to the system.
        PendingIntent pendingIntent = PendingIntent.getActivity(MyMobility.Companion.getAppContext(), 0, intent, PendingIntent.FLAG_IMMUTABLE);

        Notification notification = new NotificationCompat.Builder(MyMobility.Companion.getAppContext(), notificationChannelId)
                .setSmallIcon(DrawableRes.icon_navigate)
                .setColor(context.getColor(ColorRes.my_mobility_light_blue))
                .setContentTitle(MyMobility.Companion.getAppContext().getString(StringIds.app_name))
                .setContentText(MyMobility.Companion.getAppContext().getString(StringIds.location_setting_notification_text))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true).build();

        return notification;
    }

    /**
     * The platform allows creating a channel whose id already exists and keeps that channel's
     * user-changed settings, so calling this before each notification does not reset it.
     */
    private void createNotificationChannel() {
        NotificationChannel notificationChannel =
                new NotificationChannel(
                        notificationChannelId,
                        "LocationSettingWorker",
                        NotificationManager.IMPORTANCE_DEFAULT);
        NotificationManager manager = ContextCompat.getSystemService(getApplicationContext(), NotificationManager.class);

        if (manager != null) {
            manager.createNotificationChannel(notificationChannel);
        }
    }

    /**
     * Feeds one location into GeoLocationProcessor with GeoQuery.BOTH, using the same parser
     * instance for loading the country features and for processing. Any exception is logged and
     * swallowed, so the worker still returns success.
     */
    private void runFollowMe(Context context, Location location) {
        try {
            Intrinsics.checkNotNull(decryptor);
            AnalyticsTracker.instance.setDecryptor(decryptor);

            GeoJsonParser geoJsonParser = new GeoJsonParser(context);

            new GeoLocationProcessor(
                    context,
                    location,
                    GeoQuery.BOTH,
                    GeoFileNames.INSTANCE.loadFeatures(geoJsonParser, GeoDataset.COUNTRIES),
                    geoJsonParser
            ).process();
        } catch (Exception e) {
            Logger2.Companion.error("TordaTro: Error while processing the locations: " + e.getMessage());
        }
    }


    @Override
    @SuppressLint("MissingPermission")
    public Object doWork(Continuation<? super ListenableWorker.Result> continuation) {
        Logger2.Companion.debug("TordaTro: Worker work has started...");

        // A fix is attempted only when the helper reports the device location setting as on;
        // otherwise the notification branch below runs.
        if(TordaTroHelper.INSTANCE.isLocationEnabled(context)) {
            mFusedLocationClient = LocationServices.getFusedLocationProviderClient(context);

            CurrentLocationRequest.Builder builder =
                    new CurrentLocationRequest.Builder();
            // Permission-level granularity makes the result coarse when the app holds only coarse
            // location permission. Balanced power accuracy favours battery over precision.
            builder.setGranularity(Granularity.GRANULARITY_PERMISSION_LEVEL);
            builder.setPriority(Priority.PRIORITY_BALANCED_POWER_ACCURACY);
            CurrentLocationRequest locationRequestConfig = builder.build();

            // Nothing in this method cancels the token.
            CancellationTokenSource cancellationTokenSource =
                    new CancellationTokenSource();

            Task<Location> task;
            if (mFusedLocationClient != null) {
                task =
                        mFusedLocationClient.getCurrentLocation(
                                locationRequestConfig,
                                cancellationTokenSource.getToken()
                        );

                if (task != null) {
                    // Latch of one. Whichever listener fires counts it down, and doWork returns
                    // only after the fix attempt has ended.
                    final CountDownLatch fixDone = new CountDownLatch(1);
                    // addOnSuccessListener returns the same task, so the failure listener attached
                    // below belongs to the original location request.
                    Task<Location> listenedTask = task.addOnSuccessListener(getBackgroundExecutor(), new OnSuccessListener<Location>() {

                                @Override
                                public void onSuccess(Location location) {
                                    if (location != null){
                                        Logger2.Companion.debug("TordaTro: Location Received: " + location.getLatitude() + ", " + location.getLongitude());
                                        // The listener runs on the worker's background executor, so
                                        // geo processing stays off the main thread.
                                        FollowMeWorker.this.runFollowMe(context, location);
                                    }else{
                                        Logger2.Companion.debug("TordaTro: NULL Location Received");
                                    }
                                    // Counted down for both a real and a null location, and only
                                    // after runFollowMe has returned, so processing finishes
                                    // before the worker reports its result.
                                    fixDone.countDown();
                                }
                            });
                    if (listenedTask != null) {
                        listenedTask.addOnFailureListener(getBackgroundExecutor(), new OnFailureListener() {
                                  @Override
                                  public void onFailure(Exception exception) {
                                      Logger2.Companion.debug("TordaTro: Error Location Received: " + exception.getMessage());
                                      fixDone.countDown();
                                  }
                              });
                    }
                    try {
                        // Blocks the worker thread until a listener counts down. If the thread is
                        // interrupted, the interrupt flag is restored and the worker goes on to
                        // return success.
                        fixDone.await();
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }
            }

        }else{
            Logger2.Companion.debug("TordaTro: Device level LOCATION setting disabled");
            // Posts only when the helper reports notification permission and the app is in the
            // background. Id 0 means a later post replaces the earlier one instead of stacking.
            if (NotificationPermissionHelper.instance.hasPostNotificationsPermission(context) && MyMobility.Companion.isInBackground()) {
                NotificationManagerCompat.from(context)
                                         .notify(0, createNotification());
            } else {
                Logger2.Companion.debug("TordaTro: Permission for notification not available or App is background: " + MyMobility.Companion.isInBackground());
            }
        }

        // Success is returned even when no fix arrived or processing failed, so WorkManager does
        // not retry this run.
        return ListenableWorker.Result.success();
    }

    public final Context getContext() {
        return context;
    }
}
