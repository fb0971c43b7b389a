/*
 * Stand-in for the org.insta filters (stubs/): they are not served, and filters are not drawn by the
 * GPUImage stand-in.
 */
package org.insta;

import android.content.Context;

public class IFAmaroFilter extends InstaFilter {
    public IFAmaroFilter(Context context) {
    }
}
