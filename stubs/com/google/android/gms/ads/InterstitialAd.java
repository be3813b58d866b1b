// Stand-in for Google Mobile Ads' full-screen ad: with no ad server here a request loads nothing,
// so isLoaded() answers false and the app never shows it.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
