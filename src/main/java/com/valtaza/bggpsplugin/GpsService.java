package com.valtaza.bggpsplugin;

import android.app.Service;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import java.util.Timer;

public class GpsService extends Service {
    final static String TAG = "BindService";

    private final IBinder mBinder = new LocalBinder();
    Handler mHandler = new Handler();
    Timer mTimer;


    @Override
    public IBinder onBind(Intent intent) {

        if (BgGps.mLocationListener != null)
            BgGps.mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, BgGps.mMinTime, BgGps.mMinDist, BgGps.mLocationListener);

        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        if (BgGps.mLocationListener != null)
            BgGps.mLocationManager.removeUpdates(BgGps.mLocationListener);

        return true;
    }

    @Override
    public void onRebind(Intent intent) {
    }

    public class LocalBinder extends Binder {
        GpsService getService() {
            return GpsService.this;
        }
    }

    @Override
    public void onDestroy() {
    }
}
