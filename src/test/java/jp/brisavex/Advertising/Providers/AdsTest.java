/*
 * Checks, through MainActivity and the ad stubs, the interstitial's time gap, the review step at
 * ad count 11, the rewarded video and Flurry's thinning of play counts. Each test sets both
 * AppLovinHelper flags false, launches a fresh activity and then clears the Unity, MobAssist and
 * Flurry recorders, so only its own calls are counted.
 */
package jp.brisavex.Advertising.Providers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;

import com.mobbanana.host.MobAssist;
import com.mobbanana.xprpy.MainActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private static final List<String> FINISHED = List.of("NativeManager.FinishInterstial()");
    private MainActivity activity;
    private SharedPreferences settings;

    @Before
    public void launch() {
        AppLovinHelper.canShowAds = false;
        AppLovinHelper.canShowRateAndReview = false;
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settings = activity.getPreferences(0);
        idle();
        UnityPlayer.messages.clear();
        MobAssist.otherInserts = 0;
        ShadowFlurryAgent.events.clear();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Stamps the gap's start elapsedMillis ago and asks for an ad; true when one is showing. */
    private boolean showAdAfter(long elapsedMillis, int adCount) {
        UnityPlayer.messages.clear();
        // The stamp is in epoch milliseconds, so this puts the gap's start elapsedMillis in the
        // past.
        settings.edit().putLong("Interstitial_delay", System.currentTimeMillis() - elapsedMillis).commit();
        AppLovinHelper.showAd(activity, adCount);
        // Messages only grow and must end as exactly FINISHED. A non-empty list here therefore
        // means FINISHED was sent at once for a refused ad; a shown ad sends it from the close
        // callback on idle.
        boolean showing = UnityPlayer.messages.isEmpty();
        idle();
        assertEquals(FINISHED, UnityPlayer.messages);
        return showing;
    }

    @Test
    public void interstitialShowsOnlyAfterItsGapAndRestamps() {
        // The gap is 40 seconds: 39,900 ms is refused, and 40,000 ms shows an ad, which restamps
        // the gap to now.
        assertFalse(showAdAfter(39_900, 1));
        assertTrue(showAdAfter(40_000, 1));
        assertTrue(System.currentTimeMillis() - settings.getLong("Interstitial_delay", 0) < 1000);
        assertFalse(showAdAfter(39_900, 1));
        assertEquals(0, MobAssist.otherInserts);
    }

    @Test
    public void reviewRunsAtOnceWithoutAnAdOrAfterItCloses() {
        assertFalse(showAdAfter(0, 11));
        assertEquals(1, MobAssist.otherInserts);
        // A stamp of 0 lies far in the past, so the ad shows and the review waits until idle
        // delivers the ad's close.
        settings.edit().putLong("Interstitial_delay", 0).commit();
        AppLovinHelper.showAd(activity, 11);
        assertEquals(1, MobAssist.otherInserts);
        idle();
        assertEquals(2, MobAssist.otherInserts);
        assertTrue(showAdAfter(40_000, 1));
        assertEquals(2, MobAssist.otherInserts);
    }

    @Test
    public void rewardedVideoReportsItsRewardAndShortensTheNextGap() {
        ApplovinVideoAdsHelper.showVideoAd();
        idle();
        assertTrue(UnityPlayer.messages.contains("NativeManager.FinishedPlayingMovieAd(true)"));
        // After the video, 30,000 ms is enough, but only for one ad: the next request at 30,000 ms
        // is refused.
        assertTrue(showAdAfter(30_000, 1));
        assertFalse(showAdAfter(30_000, 1));

        UnityPlayer.messages.clear();
        ApplovinVideoAdsHelper.isSuccess = false;
        new RewardVideoAdListener().onAdHidden(null);
        assertEquals(List.of("NativeManager.FinishedPlayingMovieAd(false)"), UnityPlayer.messages);
    }

    @Test
    public void flurryThinsPlayCountsAndLogsEvents() {
        // Of these counts, only -1, 0, 10, 30, 300 and 100000 are logged; each event is logged
        // under its bare name.
        for (int gameCount : new int[] {-1, 0, 10, 11, 30, 35, 110, 300, 350, 100000, 200000}) {
            FlurryHelper.reportFlurryWithGameCount(gameCount);
        }
        FlurryHelper.reportFlurryWithEvent("STAGE_CLEAR");
        assertEquals(Arrays.asList("PLAY_COUNT:-1", "PLAY_COUNT:0", "PLAY_COUNT:10", "PLAY_COUNT:30",
                "PLAY_COUNT:300", "PLAY_COUNT:100000", "STAGE_CLEAR"), ShadowFlurryAgent.events);
    }
}
