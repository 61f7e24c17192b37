package com.valtaza.photoplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.SoundPool;
import android.os.Environment;

import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class PhotoProcTest {
    private static final String CLICK = "/product/media/audio/ui/camera_click.ogg";

    private Activity activity;

    @Before
    public void setUp() {
        PhotoProc.s_ShutterSound = null;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.currentActivity = activity;
    }

    @Test
    public void givesTheThreeFolders() {
        assertTrue(PhotoProc.GetExtPath().endsWith("/" + Environment.DIRECTORY_PICTURES));
        assertEquals(activity.getFilesDir().getPath(), PhotoProc.GetFilesDir());
        assertEquals(activity.getCacheDir().getPath(), PhotoProc.GetCacheDir());
    }

    @Test
    public void handsPhotosToTheMediaScanner() {
        String first = PhotoProc.GetExtPath() + "/a.jpg";
        String second = PhotoProc.GetExtPath() + "/b.jpg";
        PhotoProc.ScanFile(first);
        PhotoProc.ScanFile(second);
        assertEquals(new HashSet<>(Arrays.asList(first, second)), ShadowMediaScannerConnection.getSavedPaths());
    }

    @Test
    public void playsTheShutterSoundAfterLoad() {
        PhotoProc.LoadShutterSound();
        ShadowSoundPool pool = loadedPool();
        PhotoProc.PlayShutterSound();
        assertTrue(pool.wasPathPlayed(CLICK));
    }

    @Test
    public void secondLoadKeepsThePlayer() {
        PhotoProc.LoadShutterSound();
        Object player = PhotoProc.s_ShutterSound;
        PhotoProc.LoadShutterSound();
        assertSame(player, PhotoProc.s_ShutterSound);
    }

    @Test
    public void playBeforeLoadAndAfterReleaseDoesNothing() {
        PhotoProc.PlayShutterSound();
        assertNull(PhotoProc.s_ShutterSound);

        PhotoProc.LoadShutterSound();
        ShadowSoundPool pool = loadedPool();
        PhotoProc.ReleaseShutterSound();
        PhotoProc.PlayShutterSound();
        assertFalse(pool.wasPathPlayed(CLICK));
    }

    @Test
    public void releaseLetsALaterLoadMakeAFreshPlayer() {
        PhotoProc.LoadShutterSound();
        Object player = PhotoProc.s_ShutterSound;
        PhotoProc.ReleaseShutterSound();
        PhotoProc.LoadShutterSound();
        assertNotNull(PhotoProc.s_ShutterSound);
        assertNotSame(player, PhotoProc.s_ShutterSound);
    }

    private static ShadowSoundPool loadedPool() {
        SoundPool soundPool = ReflectionHelpers.getField(PhotoProc.s_ShutterSound, "mSoundPool");
        ShadowSoundPool pool = shadowOf(soundPool);
        pool.notifyPathLoaded(CLICK, true);
        return pool;
    }
}
