/*
 * Draws one bitmap through a Matrix and edits that matrix by touch. A drag on the body translates
 * it, a drag on the bottom-right control scales and rotates it about its centre, and a tap on the
 * top-left control asks the listener to delete it. mapPoints refreshes pts from the matrix and
 * must run before any code reads pts; onDraw and ACTION_DOWN both call it. The OperationListener
 * hears of delete taps and of touches on the body, so the owner can choose which sticker is in
 * edit mode.
 */
package photoeditor.garden.photoframe.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A sticker bitmap placed by a Matrix. In edit mode it shows a frame, a delete control at the
 * top-left corner and a scale/rotate control at the bottom-right corner.
 */
public class StickerView extends View {
    private static final int NONE = 0, DRAG = 1, RESIZE = 2;

    private Bitmap bitmap;
    /**
     * Maps bitmap pixels to view coordinates; every draw, hit test and control position is derived
     * from it.
     */
    private final Matrix matrix = new Matrix();
    private boolean inEdit;
    private OperationListener listener;
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Corners top-left, top-right, bottom-right, bottom-left, then the centre, in view coordinates. */
    private final float[] pts = new float[10];
    /**
     * Radius of both round controls, 20 dp in pixels; a touch within this distance of a control's
     * centre hits it.
     */
    private final float radius;
    private int mode = NONE;
    private float lastX, lastY, lastDist, lastAngle;

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView stickerView);
    }

    public StickerView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        radius = 20 * density;
        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(3 * density);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        if (getWidth() > 0) place(getWidth(), getHeight());
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Placing only on the first layout keeps the user's moves when the view is resized later.
        if (oldw == 0 && oldh == 0) place(w, h);
    }

    /** Centres the bitmap in the view, scaled down to fit if it is larger. */
    private void place(int w, int h) {
        if (bitmap == null) return;
        float bw = bitmap.getWidth(), bh = bitmap.getHeight();
        // The bitmap is never enlarged: a 400x200 bitmap in a 200x200 view gets s = 0.5 and is
        // drawn 200x100 at offset (0, 50).
        float s = Math.min(1f, Math.min(w / bw, h / bh));
        matrix.reset();
        matrix.postScale(s, s);
        matrix.postTranslate((w - bw * s) / 2, (h - bh * s) / 2);
    }

    private void mapPoints() {
        float bw = bitmap.getWidth(), bh = bitmap.getHeight();
        matrix.mapPoints(pts, new float[]{0, 0, bw, 0, bw, bh, 0, bh, bw / 2, bh / 2});
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) return;
        canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        if (!inEdit) return;
        mapPoints();
        // Four segments joining the corners in turn outline the sticker even when it is rotated.
        canvas.drawLines(new float[]{pts[0], pts[1], pts[2], pts[3], pts[2], pts[3], pts[4], pts[5],
                pts[4], pts[5], pts[6], pts[7], pts[6], pts[7], pts[0], pts[1]}, linePaint);

        // k is the half-length of the icon strokes, 8 dp with the 20 dp radius.
        float k = radius * 0.4f;
        // Delete control: red circle with a white X.
        float x = pts[0], y = pts[1];
        iconPaint.setColor(Color.RED);
        canvas.drawCircle(x, y, radius, iconPaint);
        canvas.drawLine(x - k, y - k, x + k, y + k, linePaint);
        canvas.drawLine(x - k, y + k, x + k, y - k, linePaint);

        // Scale/rotate control: blue circle with a white diagonal double arrow.
        x = pts[4];
        y = pts[5];
        iconPaint.setColor(Color.BLUE);
        canvas.drawCircle(x, y, radius, iconPaint);
        canvas.drawLines(new float[]{x - k, y - k, x + k, y + k, x + k, y + k, x, y + k,
                x + k, y + k, x + k, y, x - k, y - k, x, y - k, x - k, y - k, x - k, y}, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (bitmap == null) return false;
                mapPoints();
                // The controls are tested before the body, so a touch on a corner control wins
                // even where the control overlaps the bitmap.
                if (inEdit && Math.hypot(x - pts[0], y - pts[1]) <= radius) {
                    mode = NONE;
                    // Returning true with mode NONE consumes the rest of the gesture without
                    // moving anything.
                    if (listener != null) listener.onDeleteClick();
                    return true;
                }
                if (inEdit && Math.hypot(x - pts[4], y - pts[5]) <= radius) {
                    mode = RESIZE;
                    // RESIZE measures the finger's distance and angle from the centre; changes in
                    // these between moves drive the scale and rotation.
                    lastDist = (float) Math.hypot(x - pts[8], y - pts[9]);
                    lastAngle = angle(x, y);
                    return true;
                }
                if (isOnSticker(x, y)) {
                    if (listener != null) listener.onEdit(this);
                    mode = DRAG;
                    lastX = x;
                    lastY = y;
                    return true;
                }
                // Returning false on ACTION_DOWN lets the touch fall through to views beneath, and
                // no more events of that gesture reach this view.
                return false;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    matrix.postTranslate(x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                    invalidate();
                } else if (mode == RESIZE) {
                    mapPoints();
                    float dist = (float) Math.hypot(x - pts[8], y - pts[9]);
                    float angle = angle(x, y);
                    if (lastDist > 0 && dist > 0) {
                        // A finger moving from 100 px to 150 px from the centre scales the sticker
                        // by 1.5. Scaling and rotating about the centre keeps the centre in place,
                        // so its recomputed position stays valid.
                        matrix.postScale(dist / lastDist, dist / lastDist, pts[8], pts[9]);
                    }
                    // When the angle crosses ±180 degrees, the difference jumps by 360, which
                    // leaves the orientation unchanged.
                    matrix.postRotate(angle - lastAngle, pts[8], pts[9]);
                    lastDist = dist;
                    lastAngle = angle;
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                break;
        }
        return true;
    }

    /** Angle in degrees from the sticker's centre (pts[8], pts[9]) to the point. */
    private float angle(float x, float y) {
        return (float) Math.toDegrees(Math.atan2(y - pts[9], x - pts[8]));
    }

    private boolean isOnSticker(float x, float y) {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] p = {x, y};
        inverse.mapPoints(p);
        // The touch is mapped back into bitmap pixels, so the hit test follows the sticker's
        // rotation rather than its screen bounding box.
        return p[0] >= 0 && p[1] >= 0 && p[0] <= bitmap.getWidth() && p[1] <= bitmap.getHeight();
    }
}
