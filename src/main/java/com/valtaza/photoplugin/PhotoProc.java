package com.valtaza.photoplugin;

import android.app.Activity;
import android.media.MediaActionSound;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;

import com.unity3d.player.UnityPlayer;

import java.io.File;

public class PhotoProc
{
    public static String GetExtPath(){
        File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        return path.getPath();
    }

    public static String GetFilesDir(){
        Activity app = UnityPlayer.currentActivity;
        return app.getFilesDir().getPath();
    }

    public static String GetCacheDir(){
        Activity app = UnityPlayer.currentActivity;
        return app.getCacheDir().getPath();
    }

    public static void ScanFile(String filepath){
        Activity app = UnityPlayer.currentActivity;
        String[] paths = {filepath};
        // Registers the file with the media scanner so other apps can list it; null MIME types let
        // the scanner judge by extension, and the completion callback is ignored.
        MediaScannerConnection.scanFile(app, paths, null,
            new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {
                }
            });
    }

    //
    // 写真撮影音
    //
    public static MediaActionSound s_ShutterSound = null;

    public static void LoadShutterSound(){
        // Repeated calls reuse the loaded sound.
        if ( s_ShutterSound == null )
        {
            s_ShutterSound = new MediaActionSound();
            s_ShutterSound.load( MediaActionSound.SHUTTER_CLICK );
        }
    }

    public static void PlayShutterSound(){
        // Silently does nothing before LoadShutterSound or after release.
        if ( s_ShutterSound != null ){
            s_ShutterSound.play(MediaActionSound.SHUTTER_CLICK );
        }
    }

    public static void ReleaseShutterSound(){
        if ( s_ShutterSound != null ){
            s_ShutterSound.release();
            // Clearing the field lets a later LoadShutterSound create a fresh player.
            s_ShutterSound = null;
        }
    }
}
