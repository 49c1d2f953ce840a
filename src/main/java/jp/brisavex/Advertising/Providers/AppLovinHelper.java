/*
 * Loads and shows an AppLovin MAX full-screen interstitial for the Unity game, and stores when one
 * last closed under "Interstitial_delay" in the activity's private preferences. doOnCreate must
 * run first. It seeds that timestamp and creates interstitialAd, which the InterstitialCheckTask
 * queued by showAd reads. The listener keeps an ad loaded and sends "FinishInterstial" to Unity's
 * NativeManager once an ad is gone. canShowAds and canShowRateAndReview are shared with
 * InterstitialCheckTask: the task sets them and this listener clears them.
 */
package jp.brisavex.Advertising.Providers;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.mobbanana.host.MobAssist;
import com.mobbanana.xprpy.R;
import com.unity3d.player.UnityPlayer;

public class AppLovinHelper {

    private final static String TAG = "AppLovinHelper";
    private static final int iconSize = 57;
    private static final int icons = 1;
    private static int spotIdIndex;
    private static final String titleColor = "#FFFFFF";

    /**
     * Created by initFullScreenApplovin and read directly by InterstitialCheckTask, so it is null
     * until doOnCreate has run.
     */
    static  MaxInterstitialAd interstitialAd;
    /**
     * Set true by InterstitialCheckTask once the minimum delay has passed, and cleared only in
     * onAdHidden, so each new show needs a fresh delay check.
     */
    static boolean canShowAds=false;
    static boolean canShowRateAndReview=false;

    public static void doOnCreate(final Activity activity) {
        Log.v(TAG, "doOnCreate()");

        SharedPreferences settings = activity.getPreferences(Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        long stamp = settings.getLong("Interstitial_delay", 0);
        // A stamp is written only when none exists, so the first interstitial waits the full
        // minimum delay from first launch; a zero stamp would make the elapsed time huge.
        if (stamp == 0) {
            editor.putLong("Interstitial_delay", System.currentTimeMillis());
            editor.commit();
        }
        initFullScreenApplovin(activity);
    }

    private static void initFullScreenApplovin(final Activity activity)
    {
        interstitialAd = new MaxInterstitialAd(activity.getResources().getString(R.string.APPLOVIN_INTERSITITAL), activity );
        interstitialAd.setListener(new MaxAdListener() {

            @Override
            public void onAdLoaded(final MaxAd ad)
            {
                Log.v(TAG, "onAdLoaded()");
            }

            @Override
            public void onAdLoadFailed(final String adUnitId, final int errorCode)
            {
                Log.v(TAG, "onAdLoadFailed()");

                // Retry loading after a fixed delay
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        interstitialAd.loadAd();
                    }
                }, 3000 );
            }

            @Override
            public void onAdDisplayed(final MaxAd ad)
            {
                Log.v(TAG, "onAdDisplayed()");
            }

            @Override
            public void onAdClicked(final MaxAd ad) {}

            @Override
            public void onAdHidden(final MaxAd ad)
            {
                Log.v(TAG, "onAdHidden() " + canShowRateAndReview);

                // Clearing the flag and restamping the time restarts the delay window that
                // InterstitialCheckTask measures from this close.
                canShowAds=false;
                SharedPreferences settings = activity.getPreferences(Activity.MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                editor.putLong("Interstitial_delay", System.currentTimeMillis());
                editor.commit();


                // Interstitial ad is hidden. Pre-load the next ad.
                interstitialAd.loadAd();

                // Unity gets this message on each path that ends an interstitial request: here, on
                // display failure, and when InterstitialCheckTask shows no ad.
                UnityPlayer.UnitySendMessage("NativeManager", "FinishInterstial", "");

                // Run only after the ad has closed, so the review prompt never opens over the
                // interstitial, and only once for the ad that asked for it.
                if (canShowRateAndReview) {
                    canShowRateAndReview = false;
                    ShowRateAndReview(activity);
                }



            }

            @Override
            public void onAdDisplayFailed(final MaxAd ad, final int errorCode)
            {
                Log.v(TAG, "onAdDisplayFailed()");


                // canShowAds and the timestamp are left unchanged, so the next showAd call may try
                // to show again without waiting for the delay.
                interstitialAd.loadAd();
                UnityPlayer.UnitySendMessage("NativeManager", "FinishInterstial", "");
            }
        } );

        interstitialAd.loadAd();
    }

    static void ShowRateAndReview(final Activity activity)
    {
        // Delegates entirely to MobAssist.showOtherInsert; the activity is not passed on.
        MobAssist.showOtherInsert();
    }

    /**
     * Runs InterstitialCheckTask on the UI thread; it or the ad's listener signals Unity.
     */
    public static void showAd(final Activity activity, int adCount)
    {
        activity.runOnUiThread(new InterstitialCheckTask(activity, adCount));
    }


    public static void doOnDestroy()
    {
        Log.v(TAG, "doOnDestroy()");
    }


    public static void doOnResume()
    {
    }

    public static void doOnPause()
    {
    }

}
