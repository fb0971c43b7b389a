/*
 * Stand-in for the Google Mobile Ads SDK (stubs/): ad services are not rebuilt here.
 * Only the members this app calls; loading never delivers an ad.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }
}
