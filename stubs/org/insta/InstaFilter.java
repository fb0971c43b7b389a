/*
 * Stand-in for the org.insta filters (stubs/): they are not served, and filters are not drawn by the
 * GPUImage stand-in.
 */
package org.insta;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class InstaFilter extends GPUImageFilter {
}
