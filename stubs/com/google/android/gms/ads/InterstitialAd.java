/*
 * Stand-in for the Google Mobile Ads SDK (stubs/): ad services are not rebuilt here.
 * Only the members this app calls; loading never delivers an ad.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
    }

    /**
     * Does nothing here; the real SDK fetches an ad.
     */
    public void loadAd(AdRequest request) {
    }

    public void show() {
    }
}
