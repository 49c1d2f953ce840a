/*
 * Runs on the UI thread for AppLovinHelper.showAd and decides whether the interstitial may show.
 * It takes the seconds since the "Interstitial_delay" stamp and checks them against a 40-second
 * minimum, or 30 seconds when "RewardVideo_Finished" is set. On the 11th ad request, when
 * "RateAndReview" is unset or true, the review prompt is either deferred until the ad closes or
 * shown at once.
 */
package jp.brisavex.Advertising.Providers;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

final class InterstitialCheckTask implements Runnable {
    final Activity activity;
    final int adCount;

    InterstitialCheckTask(Activity activity, int adCount) {
        this.activity = activity;
        this.adCount = adCount;
    }

    @Override
    public void run() {
        SharedPreferences settings = activity.getPreferences(Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        long time = System.currentTimeMillis();
        long stamp = settings.getLong("Interstitial_delay", 0);
        boolean rewarded = settings.getBoolean("RewardVideo_Finished", false);
        boolean isRateAndReview = settings.getBoolean("RateAndReview", true);

        float minDelay = 40;
        if (rewarded)
        {
            //30秒以降
            minDelay = 30;
        }

        // Integer division truncates, so 39,900 ms gives 39 and fails the 40-second check. A stamp
        // 35 s old passes only when the rewarded flag lowered the minimum to 30.
        long delay = (time - stamp)/1000;

        Log.d("Applovin","Start" + delay);
        //40秒以降
        if (delay >= minDelay) {
            AppLovinHelper.canShowAds = true;
            // The reward flag is spent on the first passing check, so the 30-second minimum
            // applies once per finished video.
            editor.putBoolean("RewardVideo_Finished", false);
            editor.commit();
        }

        // canShowAds stays true while no ad is ready, so a later call shows as soon as one loads,
        // without a new delay check.
        if (AppLovinHelper.interstitialAd.isReady() && AppLovinHelper.canShowAds ) {
            AppLovinHelper.interstitialAd.showAd();
            if (adCount == 11 && isRateAndReview) {
                // This is deferred to onAdHidden so the prompt opens only after the ad closes.
                AppLovinHelper.canShowRateAndReview=true;
            }
         } else {
            if (adCount == 11 && isRateAndReview) {
                AppLovinHelper.ShowRateAndReview(activity);
            }
            // No listener callback follows when nothing was shown, so Unity is told here.
            UnityPlayer.UnitySendMessage("NativeManager", "FinishInterstial", "");
        }
    }
}
