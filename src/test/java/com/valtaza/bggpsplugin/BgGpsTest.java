package com.valtaza.bggpsplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class BgGpsTest {
    private static final long FIX_TIME = 1700000000000L;
    private static final String FIX_DATE = "11/14_22:13:20";

    private Activity activity;
    private String folder;
    private long elapsedSeconds;

    @Before
    public void setUp() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        BgGps.mLocationManager = null;
        BgGps.mLocationListener = null;
        BgGps.mGpsStart = false;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.currentActivity = activity;
        folder = activity.getFilesDir().getPath();
    }

    @Test
    public void startLogsEachFixEncoded() throws Exception {
        start();
        assertTrue(shadowOf(BgGps.mLocationManager).getLocationUpdateListeners().contains(BgGps.mLocationListener));

        feed(35.5, 139.25);
        feed(35.75, 139.5);

        assertEquals(line(35.5, 139.25) + line(35.75, 139.5), readLog());
    }

    @Test
    public void stopRemovesUpdates() throws Exception {
        start();
        feed(35.5, 139.25);

        BgGps.StopService();
        idle();
        assertTrue(shadowOf(BgGps.mLocationManager).getLocationUpdateListeners().isEmpty());

        feed(35.75, 139.5);
        assertEquals(line(35.5, 139.25), readLog());
    }

    @Test
    public void newStartEmptiesLogAndRestartsKey() throws Exception {
        start();
        feed(35.5, 139.25);
        BgGps.StopService();
        idle();

        start();
        assertEquals(0, new File(folder, BgGps.LogFileName).length());
        feed(35.75, 139.5);
        assertEquals(line(35.75, 139.5), readLog());
    }

    @Test
    public void keyGoesBackToOneAfter126() throws Exception {
        start();
        StringBuilder expected = new StringBuilder();
        while (expected.length() < 2000) {
            double lat = 35 + expected.length() / 1000.0;
            feed(lat, 139.5);
            expected.append(line(lat, 139.5));
        }
        assertEquals(expected.toString(), readLog());
    }

    @Test
    public void stopBeforeStartDoesNothing() {
        BgGps.StopService();
        idle();
        assertTrue(shadowOf(activity.getApplication()).getUnboundServiceConnections().isEmpty());
    }

    private void start() {
        BgGps.StartService(folder, 1000, 0);
        idle();
    }

    private void feed(double lat, double lng) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(FIX_TIME);
        fix.setElapsedRealtimeNanos(++elapsedSeconds * 1_000_000_000L);
        shadowOf(BgGps.mLocationManager).simulateLocation(fix);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String line(double lat, double lng) {
        return lat + "," + lng + "," + FIX_TIME + "," + FIX_DATE + System.lineSeparator();
    }

    /** glog.dat's format: each byte XOR a key that starts at 8, steps up after bytes 0, 16, 32..., and goes from 126 to 1. */
    private String readLog() throws Exception {
        byte[] data = Files.readAllBytes(new File(folder, BgGps.LogFileName).toPath());
        int key = 8;
        for (int i = 0; i < data.length; i++) {
            data[i] ^= key;
            if (i % 16 == 0 && ++key == 127)
                key = 1;
        }
        return new String(data, StandardCharsets.UTF_8);
    }
}
