/*
 * Passes the launcher activity's lifecycle to three static helpers and its activity results to
 * HintHelper. AppLovinHelper gets create, resume, pause and destroy, FlurryHelper gets create,
 * start and stop, and ApplovinVideoAdsHelper gets only create.
 */
package com.mobbanana.xprpy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import jp.brisavex.Advertising.Providers.AppLovinHelper;
import jp.brisavex.Advertising.Providers.ApplovinVideoAdsHelper;
import jp.brisavex.Advertising.Providers.FlurryHelper;
import jp.brisavex.GameUtils.Rewards.HintHelper;

/**
 * The game's own activity, the launcher: it hands its lifecycle and results to the helpers.
 */
public class MainActivity extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Each framework callback must reach super or Android throws. Set-up calls come after
        // super, and tear-down calls come before it.
        super.onCreate(savedInstanceState);
        AppLovinHelper.doOnCreate(this);
        ApplovinVideoAdsHelper.doOnCreate(this);
        FlurryHelper.doOnCreate(this);
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        FlurryHelper.doOnStart(this);
    }

    @Override
    protected void onStop()
    {
        FlurryHelper.doOnStop(this);
        super.onStop();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        AppLovinHelper.doOnResume();
    }

    @Override
    protected void onPause()
    {
        AppLovinHelper.doOnPause();
        super.onPause();
    }

    @Override
    protected void onDestroy()
    {
        AppLovinHelper.doOnDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result reaches HintHelper after the framework has seen it, whatever its request
        // code or result code.
        HintHelper.onActivityResult(requestCode, resultCode, data);
    }
}
