package jp.brisavex.Advertising.Providers;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;

import com.applovin.mediation.ads.MaxRewardedAd;
import com.mobbanana.xprpy.R;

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
        SharedPreferences settings = _activity.getPreferences(Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong("Interstitial_delay", System.currentTimeMillis());
        editor.putBoolean("RewardVideo_Finished", true);
        editor.commit();
    }




    public static void createRewardVideoAd()
    {
        // RewardVideoAdListener tells Unity once the video has loaded.
        rewardedAd = MaxRewardedAd.getInstance(_activity.getResources().getString(R.string.APPLOVIN_REWARDED), _activity);
        rewardedAd.setListener(new RewardVideoAdListener());
        rewardedAd.loadAd();
    }

    public static boolean isCanShow() {
        return true;
    }

    /**
     * isSuccess is cleared before the ad shows; RewardVideoAdListener sets it on a reward and
     * tells Unity the result once the ad closes.
     */
    public static void showVideoAd()
    {
        isSuccess = false;
        rewardedAd.showAd();
    }

}
