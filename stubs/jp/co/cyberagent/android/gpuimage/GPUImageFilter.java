/*
 * Stand-in for the GPUImage library (stubs/): the served library is an OpenGL ES 2.0 renderer that
 * cannot run here, and a renderer is not rebuilt. Filters are held but not drawn.
 */
package jp.co.cyberagent.android.gpuimage;

public class GPUImageFilter {
}
