/*
 * Handles AppLovin MAX rewarded-ad callbacks for ApplovinVideoAdsHelper.rewardedAd and reports to
 * Unity's NativeManager. It sends "FinishLoadRewardVideo" on each load and
 * "FinishedPlayingMovieAd" with "true" or "false" when the ad closes. The reward result goes
 * through ApplovinVideoAdsHelper.isSuccess: showVideoAd clears it, onUserRewarded sets it, and
 * onAdHidden reads it.
 */
package jp.brisavex.Advertising.Providers;

import android.os.Handler;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.unity3d.player.UnityPlayer;

final class RewardVideoAdListener implements MaxRewardedAdListener
{
    /**
     * This uses the helper's tag, so both classes' logs appear under one name.
     */
    private final static String TAG = "ApplovinVideoAdsHelper";

    public RewardVideoAdListener()
    {

    }

    @Override
    public void onRewardedVideoStarted(final MaxAd ad)
    {
        Log.v(TAG, "onRewardedVideoStarted");
    }

    @Override
    public void onRewardedVideoCompleted(final MaxAd ad)
    {
        Log.v(TAG, "onRewardedVideoCompleted");
    }

    @Override
    public void onUserRewarded(MaxAd ad, MaxReward reward) {
        Log.v(TAG, "onUserRewarded");
        // onAdHidden reads this flag, so a reward counts only if it is reported before the ad
        // closes.
        ApplovinVideoAdsHelper.isSuccess = true;
    }

    @Override
    public void onAdLoaded(final MaxAd ad)
    {
        Log.v(TAG, "onAdLoaded");

        // This is sent after every load, including the reload after each close, so Unity may
        // receive it many times.
        UnityPlayer.UnitySendMessage("NativeManager", "FinishLoadRewardVideo", "");
    }



    @Override
    public void onAdLoadFailed(final String adUnitId, final int errorCode)
    {
        Log.v(TAG, "onAdLoadFailed"+errorCode);

        // Retry loading after a fixed delay
        new Handler().postDelayed(new Runnable() {
            public void run() {
                ApplovinVideoAdsHelper.rewardedAd.loadAd();
            }
        }, 3000 );
    }

    @Override
    public void onAdDisplayed(final MaxAd ad)
    {
        Log.v(TAG, "onAdDisplayed");
    }

    @Override
    public void onAdClicked(final MaxAd ad)
    {
        Log.v(TAG, "onAdClicked");
    }

    @Override
    public void onAdHidden(final MaxAd ad)
    {
        Log.v(TAG, "onAdHidden");

        if (ApplovinVideoAdsHelper.isSuccess) {
            UnityPlayer.UnitySendMessage("NativeManager", "FinishedPlayingMovieAd", "true");
            // The result is reported first. finishRewardVideo then restamps "Interstitial_delay"
            // and sets "RewardVideo_Finished", so the next interstitial check needs 30 seconds
            // from now instead of 40.
            ApplovinVideoAdsHelper.finishRewardVideo();

        } else {
            UnityPlayer.UnitySendMessage("NativeManager", "FinishedPlayingMovieAd", "false");
        }

        // The next video is preloaded whatever the result.
        ApplovinVideoAdsHelper.rewardedAd.loadAd();
    }

    @Override
    public void onAdDisplayFailed(final MaxAd ad, final int errorCode)
    {
        Log.v(TAG, "onAdDisplayFailed " + errorCode);


        // Rewarded ad failed to display. Load the next ad
        ApplovinVideoAdsHelper.rewardedAd.loadAd();
    }
}
