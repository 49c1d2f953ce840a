/*
 * Configures Flurry analytics when the activity is created and logs named events through the
 * static FlurryAgent. doOnCreate builds the agent with the API key from resources, with crash
 * capture and a 5-second session continuation. The report methods log events through FlurryAgent.
 * Play-count events are thinned as the count grows. doOnStart and doOnStop only write to the log.
 */
package jp.brisavex.Advertising.Providers;

import android.app.Activity;
import android.util.Log;

import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryAgentListener;
import com.mobbanana.xprpy.R;

public class FlurryHelper
{
    private final static String TAG = "FlurryHelper";

    public static void doOnCreate(Activity activity)
    {
        Log.v(TAG, "doOnCreate()");

        // The listener only logs session starts; it does not feed anything back into the game.
        FlurryAgentListener listener = new FlurryAgentListener()
        {
            @Override
            public void onSessionStarted()
            {
                Log.v(TAG, "FlurryAgentListener onSessionStarted()");
            }
        };

        // configure Flurry
        new FlurryAgent.Builder()
                .withListener(listener)
                .withLogEnabled(true)
                .withLogLevel(Log.INFO)
                .withContinueSessionMillis(5000)
                .withCaptureUncaughtExceptions(true)
                .withPulseEnabled(true)
                .build(activity, activity.getResources().getString(R.string.Flurry_APIKey));
    }

    public static void doOnStart(Activity activity)
    {
        Log.v(TAG, "doOnStart()");
    }

    public static void doOnStop(Activity activity)
    {
        Log.v(TAG, "doOnStop()");
    }

    /**
     * Counts up to 10 are each logged, including zero and negatives. Above 10, only multiples of
     * 10 up to 100 are logged, then multiples of 100 up to 1000, and so on up to 100000. For
     * example, 15 is skipped, 20 is logged, 250 is skipped and 300 is logged. Counts above 100000
     * are never logged.
     */
    public static void reportFlurryWithGameCount(int gameCount)
    {
        Log.v(TAG, "reportFlurryWithGameCount:" + gameCount);

        String eventName = "PLAY_COUNT:" + gameCount;

        if (gameCount <= 10){
            FlurryAgent.logEvent(eventName);
        }
        else if (gameCount <= 100 && gameCount % 10 == 0) {
            FlurryAgent.logEvent(eventName);
        }
        else if (gameCount <= 1000 && gameCount % 100 == 0) {
            FlurryAgent.logEvent(eventName);
        }
        else if (gameCount <= 10000 && gameCount % 1000 == 0) {
            FlurryAgent.logEvent(eventName);
        }
        else if (gameCount <= 100000 && gameCount % 10000 == 0) {
            FlurryAgent.logEvent(eventName);
        }
    }

    public static void reportFlurryWithEvent(String eventName)
    {
        Log.v(TAG, "reportFlurryWithEvent:" + eventName);

        // The name is logged unchanged, with no filtering or rate limit.
        FlurryAgent.logEvent(eventName);
    }
}
