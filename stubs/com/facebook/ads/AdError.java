/*
 * Stand-in for the Facebook Audience Network SDK (stubs/): ad services are not rebuilt here.
 * Only the members this app calls; loading never delivers an ad.
 */
package com.facebook.ads;

public class AdError {
}
