/*
 * Checks that a first launch stamps Interstitial_delay and tells Unity a reward video has loaded,
 * and that a later launch keeps a stamp already stored.
 */
package com.mobbanana.xprpy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void launchStampsTheAdGapOnceAndLoadsTheRewardVideo() {
        UnityPlayer.messages.clear();
        SharedPreferences settings = Robolectric.buildActivity(MainActivity.class).setup().get().getPreferences(0);
        // The stub SDK posts its load callbacks to the main looper, so they run only here.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotEquals(0, settings.getLong("Interstitial_delay", 0));
        assertTrue(UnityPlayer.messages.contains("NativeManager.FinishLoadRewardVideo()"));

        // getPreferences names its file after the activity class, so the second instance reads
        // this stamp.
        settings.edit().putLong("Interstitial_delay", 1).commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(1, settings.getLong("Interstitial_delay", 0));
    }
}
