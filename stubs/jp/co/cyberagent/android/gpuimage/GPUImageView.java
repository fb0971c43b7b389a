/*
 * Stand-in for the GPUImage library (stubs/): the served library is an OpenGL ES 2.0 renderer that
 * cannot run here, and a renderer is not rebuilt. Filters are held but not drawn.
 */
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

/** Shows the picture it is given; capture() returns what it shows. */
public class GPUImageView extends ImageView {

    private GPUImageFilter filter;

    public GPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImage(Bitmap bitmap) {
        setImageBitmap(bitmap);
    }

    /**
     * Only stored here; the real view renders through the filter, so capture here returns the
     * unfiltered image.
     */
    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
    }

    public GPUImageFilter getFilter() {
        return filter;
    }

    public Bitmap capture() throws InterruptedException {
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        return bitmap;
    }
}
