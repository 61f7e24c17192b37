package com.valtaza;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;
import com.valtaza.bggpsplugin.BgGps;
import com.valtaza.photoplugin.PhotoProc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;

/** Does Unity's part: sets the player's activity and calls the plug-ins as a C# script would. */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.currentActivity = activity;

        String folder = PhotoProc.GetFilesDir();
        BgGps.StartService(folder, 1000, 0);
        idle();
        for (int i = 1; i <= 2; i++) {
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(35.68 + i / 100.0);
            fix.setLongitude(139.76 + i / 100.0);
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(i * 60_000_000_000L);
            shadowOf(BgGps.mLocationManager).simulateLocation(fix);
            idle();
        }
        BgGps.StopService();
        idle();
        System.out.println("glog.dat after 2 fixes: " + new File(folder, BgGps.LogFileName).length() + " bytes");

        System.out.println("GetExtPath: " + PhotoProc.GetExtPath());
        System.out.println("GetFilesDir: " + folder);
        System.out.println("GetCacheDir: " + PhotoProc.GetCacheDir());
        PhotoProc.ScanFile(PhotoProc.GetExtPath() + "/photo.jpg");
        System.out.println("scanned: " + ShadowMediaScannerConnection.getSavedPaths());

        PhotoProc.LoadShutterSound();
        PhotoProc.PlayShutterSound();
        PhotoProc.ReleaseShutterSound();
        System.out.println("LoadShutterSound, PlayShutterSound, ReleaseShutterSound: done");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
