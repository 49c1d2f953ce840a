package com.mobbanana.xprpy;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.twitter.TwitterServer;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import jp.brisavex.Advertising.Providers.AppLovinHelper;
import jp.brisavex.Advertising.Providers.ApplovinVideoAdsHelper;
import jp.brisavex.Advertising.Providers.FlurryHelper;
import jp.brisavex.Advertising.Providers.ShadowFlurryAgent;
import jp.brisavex.GameUtils.Rewards.HintHelperTest;
import jp.brisavex.GameUtils.Rewards.ShadowHintHelper;

/**
 * The start: launches the game's activity under Robolectric, does Unity's part once for each job
 * and prints what Unity, Flurry, the native side and Twitter's stand-in received.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void start() throws Exception {
        // Routes Log output to the console, including each stub's Log.i line.
        ShadowLog.stream = System.out;
        TwitterServer.start();
        MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs what the ad stubs posted during launch.
        shadowOf(Looper.getMainLooper()).idle();

        AppLovinHelper.showAd(game, 1);
        ApplovinVideoAdsHelper.showVideoAd();
        // Delivers the ad stubs' posted display and close callbacks.
        shadowOf(Looper.getMainLooper()).idle();
        FlurryHelper.reportFlurryWithGameCount(10);
        FlurryHelper.reportFlurryWithEvent("STAGE_CLEAR");
        HintHelperTest.choose(game, 0);
        HintHelperTest.signIn(game);
        HintHelperTest.pressOk();

        System.out.println("Unity received: " + UnityPlayer.messages);
        System.out.println("Flurry logged: " + ShadowFlurryAgent.events);
        System.out.println("hintNormCompleted received: " + ShadowHintHelper.completed);
        System.out.println("Twitter received: " + TwitterServer.tweets);
    }
}
