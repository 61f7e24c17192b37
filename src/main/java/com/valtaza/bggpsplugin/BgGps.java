package com.valtaza.bggpsplugin;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.location.LocationManager;
import android.os.IBinder;

import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.FileOutputStream;

public class BgGps {

    public static String PathName = "";
    public static final String LogFileName = "glog.dat";

    public static LocationManager mLocationManager = null;
    public static OsmLocationListener mLocationListener = null;
    public static boolean mGpsStart = false;
    public static long mMinTime = 0;
    public static float mMinDist = 0;


    private static ServiceConnection mConnection = new ServiceConnection() {
        GpsService mBindService;

        public void onServiceConnected(ComponentName className, IBinder service) {
            mBindService = ((GpsService.LocalBinder) service).getService();
        }

        public void onServiceDisconnected(ComponentName className) {
            mBindService = null;
        }
    };


    public static void StartService(String pathname, long mintime, float mindist) {
        Activity act = UnityPlayer.currentActivity;

        if (mLocationManager == null)
            mLocationManager = (LocationManager) act.getSystemService(Context.LOCATION_SERVICE);

        if (mLocationListener == null)
            mLocationListener = new OsmLocationListener();

        PathName = pathname;
        mMinTime = mintime;
        mMinDist = mindist;

        Intent i = new Intent(act, GpsService.class);
        act.bindService(i, mConnection, Context.BIND_AUTO_CREATE);

        mGpsStart = true;
        OsmLocationListener.initVal();


        //logファイル初期化
        String filePath = PathName + "/" + LogFileName;
        File file = new File(filePath);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            fos.close();
        } catch (Exception e) {
        }
    }

    public static void StopService() {
        Activity act = UnityPlayer.currentActivity;
        if (mGpsStart) {
            act.unbindService(mConnection);
        }
    }
}
