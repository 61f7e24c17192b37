// Stand-in for Unity's player, the host that loads these plug-ins; a Unity build brings the real one.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {
    public static Activity currentActivity;
}
