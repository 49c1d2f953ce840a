package jp.brisavex.Advertising.Providers;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;

import com.applovin.mediation.ads.MaxRewardedAd;
import com.kuaiyouxi.gamepad.sdk.shell.assist.SDKAssist;
import com.unity3d.player.UnityPlayer;

public class ApplovinVideoAdsHelper {

    private final static String TAG = "ApplovinVideoAdsHelper";
    static boolean isSuccess = false;
    private static Activity _activity=null;

    static MaxRewardedAd rewardedAd;

    public static void doOnCreate(Activity activity)
    {
        Log.v(TAG, "doOnCreate");

        _activity = activity;

        createRewardVideoAd();

    }

    /**
     * Needs doOnCreate first to set _activity. Stamping the time and the reward flag gives the
     * next interstitial a 30 s gap, counted from now.
     */
    public static void finishRewardVideo()
    {
        SharedPreferences settings = _activity.getPreferences(0);
        SharedPreferences.Editor startDate = settings.edit();
        startDate.putLong("Interstitial_delay", System.currentTimeMillis());
        startDate.putBoolean("RewardVideo_Finished", true);
        startDate.commit();
    }




    public static void createRewardVideoAd()
    {
        // Loads nothing. Unity is told at once that a video is ready.
        UnityPlayer.UnitySendMessage("NativeManager", "FinishLoadRewardVideo", "");
    }

    public static boolean isCanShow() {
        return true;
    }

    /**
     * isSuccess is set before the check, so Unity always gets "true" and the reward is recorded as
     * soon as showVideoAd returns.
     */
    public static void showVideoAd()
    {
        SDKAssist.showVideoAd();
        isSuccess = true;

        if (isSuccess) {
            UnityPlayer.UnitySendMessage("NativeManager", "FinishedPlayingMovieAd", "true");
            ApplovinVideoAdsHelper.finishRewardVideo();
        }
    }

}
