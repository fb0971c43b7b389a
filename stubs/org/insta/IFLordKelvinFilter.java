/*
 * Stand-in for the org.insta filters (stubs/): they are not served, and filters are not drawn by the
 * GPUImage stand-in.
 */
package org.insta;

import android.content.Context;

public class IFLordKelvinFilter extends InstaFilter {
    public IFLordKelvinFilter(Context context) {
    }
}
