/*
 * Stand-in for the org.insta filters (stubs/): they are not served, and filters are not drawn by the
 * GPUImage stand-in.
 */
package org.insta;

import android.content.Context;

public class IFNormalFilter extends InstaFilter {
    public IFNormalFilter(Context context) {
    }
}
