/*
 * Stand-in for AdMob's interstitial: no ad network here. Its loads go unfilled as a banner's do
 * (onAdFailedToLoad(ERROR_CODE_NO_FILL) on the main thread after loadAd returns), so it is never
 * loaded and show() shows nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    private final AdView anuncio;

    public InterstitialAd(Context context) {
        anuncio = new AdView(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        anuncio.setAdListener(adListener);
    }

    public void loadAd(AdRequest adRequest) {
        anuncio.loadAd(adRequest);
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
        Log.i("InterstitialAd", "no ad loaded: nothing to show");
    }
}
