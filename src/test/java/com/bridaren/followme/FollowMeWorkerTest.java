package com.bridaren.followme;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import app.analytics3.DateFormatter;
import app.fm.FmLocationCacheEntity;

import com.bridaren.databaselayer.DatabaseProvider;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Tasks;

import java.lang.reflect.Proxy;
import java.util.List;

import org.joda.time.LocalDateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * D10: WorkManager runs FollowMeWorker, whose fix (handed in by the fused location client, which
 * the host has no Play services for) is decoded offline to a country and stored as a cache row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.google.android.gms.location", shadows = FollowMeWorkerTest.FusedLocationShadow.class)
public class FollowMeWorkerTest {
    static Location fix;

    /** Gives the fused client's current location as the device would. */
    @Implements(LocationServices.class)
    public static class FusedLocationShadow {
        @Implementation
        protected static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
            return (FusedLocationProviderClient) Proxy.newProxyInstance(FusedLocationProviderClient.class.getClassLoader(),
                    new Class<?>[]{FusedLocationProviderClient.class}, (proxy, method, args) -> Tasks.forResult(fix));
        }
    }

    @Test
    public void workerStoresTheFixWithItsCountry() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        int today = DateFormatter.instance.daysSinceBase(LocalDateTime.now());
        DatabaseProvider.INSTANCE.getLocationCacheDao().save(today, "key");
        fix = new Location("fused");
        fix.setLatitude(52.52);
        fix.setLongitude(13.40);
        fix.setTime(System.currentTimeMillis() - 1000);

        OneTimeWorkRequest request = OneTimeWorkRequest.from(FollowMeWorker.class);
        WorkManager.getInstance(app).enqueue(request);
        List<FmLocationCacheEntity> rows = List.of();
        for (int i = 0; i < 200 && rows.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            rows = DatabaseProvider.INSTANCE.getConfigDao().findOlderThan(Long.MAX_VALUE);
        }

        assertEquals(WorkInfo.State.SUCCEEDED, WorkManager.getInstance(app).getWorkInfoById(request.getId()).get().getState());
        assertEquals(1, rows.size());
        assertEquals("DE", rows.get(0).getLocationId());
        assertEquals(today, rows.get(0).getDayId(), 0.0);
    }
}
