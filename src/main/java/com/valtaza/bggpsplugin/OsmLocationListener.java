package com.valtaza.bggpsplugin;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class OsmLocationListener implements LocationListener {


    private static final String BR = System.getProperty("line.separator");
    private static byte ckey;
    private static int counter;


    public static void initVal() {
        ckey = 8;
        counter = 0;
    }


    @Override
    public void onLocationChanged(Location location) {

        double lat, lng;
        String strdate;

        lat = location.getLatitude();
        lng = location.getLongitude();

        long tm = location.getTime();
        Date date = new Date(tm);
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd_HH:mm:ss");
        strdate = sdf.format(date);

        String str = "" +
                lat +
                "," +
                lng +
                "," +
                tm +
                "," +
                strdate +
                BR;

        try {
            byte[] strByte = str.getBytes("UTF-8");
            int len = strByte.length;

            // obfuscate with a rolling XOR key
            byte[] byteData = new byte[len];
            for (int i = 0; i < len; i++) {
                byteData[i] = (byte) ((int) strByte[i] ^ (int) ckey);

                if (counter % 16 == 0) {
                    ckey++;

                    if (ckey >= 127)
                        ckey = 1;
                }
                counter++;
            }

            str = new String(byteData, "UTF-8");

            String filePath = BgGps.PathName + "/" + "glog.dat";
            File file = new File(filePath);
            try {
                FileWriter writer = new FileWriter(file, true);
                writer.write(str);
                writer.close();
            } catch (IOException e) {
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

}
