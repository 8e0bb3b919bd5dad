package com.lafonapps.common.base;

import android.app.Activity;
import android.view.ViewGroup;

import com.lafonapps.common.ad.adapter.AdAdapter;

// Stand-in for the ad library's base activity: it holds the ad hooks that screens override, but
// an ad network is not rebuilt here, so no ad is ever loaded or shown.
public class BaseActivity extends Activity {

    protected ViewGroup getAdContainer() {
        return null;
    }

    protected boolean shouldShowBannerAd() {
        return false;
    }

    protected boolean shouldShowInterstitialAd() {
        return false;
    }

    public void onAdLoaded(AdAdapter player) {
    }

    public void onAdError(AdAdapter player, int code) {
    }
}
