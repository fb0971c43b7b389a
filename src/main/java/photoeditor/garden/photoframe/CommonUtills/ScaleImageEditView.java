/*
 * Keeps a list of erase strokes beside the source bitmap, and a view matrix that fits and zooms
 * it. Touches go to erase or zoom depending on EraserActivity.flag. erase adds or extends a Path
 * in picture coordinates and marks the cached render dirty, while zoom rewrites the matrix. onDraw
 * rebuilds the cache through render only when dirty, and getBitmap2 runs the same render for the
 * result.
 */
package photoeditor.garden.photoframe.CommonUtills;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import photoeditor.garden.photoframe.EraserActivity;

/**
 * Shows a bitmap fitted in the view. In eraser mode (EraserActivity.flag false) a one-finger
 * stroke erases the picture; in zoom mode two fingers pinch-zoom and one finger pans.
 * The original bitmap is never changed: strokes are kept in picture coordinates and
 * applied when rendering.
 */
public class ScaleImageEditView extends View {
    private Bitmap bitmap;
    /**
     * Cached output of render(), drawn by onDraw until a stroke changes.
     */
    private Bitmap rendered;
    private boolean dirty = true;
    private Matrix matrix = new Matrix();
    private Matrix savedMatrix = new Matrix();
    private Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    /**
     * paths and widths run in parallel: entry i of widths is the brush width of stroke i, so every
     * add and remove must touch both.
     */
    private ArrayList<Path> paths = new ArrayList<>();
    private ArrayList<Float> widths = new ArrayList<>();
    private Path currentPath;
    /**
     * Brush width is in picture pixels, so on screen it grows and shrinks with the zoom.
     */
    private int brushSize = 30;
    private float lastX, lastY, startDist, midX, midY;
    private boolean pinching = false;

    public ScaleImageEditView(Context context, Bitmap bitmap) {
        super(context);
        this.bitmap = bitmap;
    }

    public void setBrushSize(int size) {
        brushSize = size;
    }

    /** Takes back the last stroke, if any. */
    public void reDrawUndo() {
        if (paths.isEmpty()) {
            return;
        }
        paths.remove(paths.size() - 1);
        widths.remove(widths.size() - 1);
        currentPath = null;
        dirty = true;
        invalidate();
    }

    /** A new bitmap of the picture's size with all strokes erased to transparent. */
    public Bitmap getBitmap2() {
        // Each call returns a newly allocated bitmap, separate from the cache drawn on screen.
        return render();
    }

    private Bitmap render() {
        Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.drawBitmap(bitmap, 0, 0, null);
        Paint erase = new Paint();
        erase.setStyle(Paint.Style.STROKE);
        erase.setStrokeCap(Paint.Cap.ROUND);
        erase.setStrokeJoin(Paint.Join.ROUND);
        // CLEAR sets the covered pixels to fully transparent, and the ARGB_8888 output keeps that
        // alpha.
        erase.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        for (int i = 0; i < paths.size(); i++) {
            erase.setStrokeWidth(widths.get(i));
            canvas.drawPath(paths.get(i), erase);
        }
        return out;
    }

    @Override
    protected void onMeasure(int wms, int hms) {
        // Always takes the full size offered by the parent, whatever the measure mode.
        setMeasuredDimension(MeasureSpec.getSize(wms), MeasureSpec.getSize(hms));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // For a 1000x500 picture in a 500x500 view, the fit scales by 0.5 and shifts the picture
        // down by 125 px. Any size change resets the matrix and so drops the current zoom.
        super.onSizeChanged(w, h, oldw, oldh);
        // Fit and centre the picture, keeping its aspect ratio.
        matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                new RectF(0, 0, w, h), Matrix.ScaleToFit.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (dirty || rendered == null) {
            rendered = render();
            dirty = false;
        }
        canvas.drawBitmap(rendered, matrix, bitmapPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The flag is read on every event, so switching mode mid-gesture sends the rest of the
        // events to the other handler.
        if (EraserActivity.flag) {
            zoom(event);
        } else {
            erase(event);
        }
        invalidate();
        return true;
    }

    private void erase(MotionEvent event) {
        // Map the touch point from view into picture coordinates.
        float[] pt = {event.getX(), event.getY()};
        Matrix inverse = new Matrix();
        // The inverse undoes the fit and zoom, so a stroke stays on the same picture pixels
        // whatever the view matrix later becomes.
        matrix.invert(inverse);
        inverse.mapPoints(pt);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                currentPath = new Path();
                currentPath.moveTo(pt[0], pt[1]);
                // The zero-length segment lets a tap with no move still leave a round dot.
                currentPath.lineTo(pt[0], pt[1]);
                paths.add(currentPath);
                widths.add((float) brushSize);
                dirty = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (currentPath != null) {
                    currentPath.lineTo(pt[0], pt[1]);
                    dirty = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                currentPath = null;
                break;
        }
    }

    private void zoom(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                savedMatrix.set(matrix);
                lastX = event.getX();
                lastY = event.getY();
                pinching = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) {
                    startDist = distance(event);
                    midX = (event.getX(0) + event.getX(1)) / 2;
                    midY = (event.getY(0) + event.getY(1)) / 2;
                    savedMatrix.set(matrix);
                    pinching = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Each move starts again from the matrix saved at the gesture's start, so offsets
                // are measured from there, not added up per event. For example, a down at
                // (100,100) and a move to (130,90) give the saved matrix shifted by (30,-10).
                matrix.set(savedMatrix);
                if (pinching && event.getPointerCount() >= 2 && startDist > 0) {
                    // Fingers 200 px apart when the second one went down and 300 px apart now give
                    // a zoom of 1.5 about the first midpoint.
                    float scale = distance(event) / startDist;
                    matrix.postScale(scale, scale, midX, midY);
                } else if (!pinching) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Continue with a drag of the remaining finger from where it is now.
                int up = event.getActionIndex();
                int keep = up == 0 ? 1 : 0;
                lastX = event.getX(keep);
                lastY = event.getY(keep);
                // Saving here makes the following pan start from the zoom just reached instead of
                // jumping back.
                savedMatrix.set(matrix);
                pinching = false;
                break;
        }
    }

    private float distance(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}
