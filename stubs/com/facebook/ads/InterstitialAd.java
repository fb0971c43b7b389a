/*
 * Stand-in for the Facebook Audience Network SDK (stubs/): ad services are not rebuilt here.
 * Only the members this app calls; loading never delivers an ad.
 */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
    }

    public void loadAd() {
    }

    /**
     * Always false here; the real SDK reports a loaded ad.
     */
    public boolean isAdLoaded() {
        return false;
    }

    public void show() {
    }
}
