// Stand-in for AppLovin MAX's interstitial: no ad network. Loading makes the ad ready; showing a
// ready ad plays it through to its close, and showing one that is not ready reports a display
// failure. Like the SDK's, the listener is called later, from the main thread.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;

public class MaxInterstitialAd {
    static final MaxAd AD = new MaxAd() {};
    private final Handler main = new Handler(Looper.getMainLooper());
    MaxAdListener listener;
    private boolean ready;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return ready;
    }

    public void loadAd() {
        main.post(() -> {
            ready = true;
            listener.onAdLoaded(AD);
        });
    }

    public void showAd() {
        final boolean shown = ready;
        ready = false;
        main.post(() -> {
            if (!shown) {
                listener.onAdDisplayFailed(AD, -1);
                return;
            }
            listener.onAdDisplayed(AD);
            watch();
            listener.onAdHidden(AD);
        });
    }

    /** What the viewer does between display and close: nothing on an interstitial. */
    void watch() {
    }
}
