/*
 * Moves, scales and rotates a view through its translation, scale and rotation properties as touch
 * events arrive. toParent first turns each event into parent coordinates, then onTouch updates the
 * state kept between events. That state is the last finger position for dragging, the last
 * two-finger distance and angle for pinching, and the down point and tap flag for clicking. A
 * pinch always measures between the first two pointers.
 */
package photoeditor.garden.photoframe.CommonUtills;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * One finger drags the view, two fingers scale and rotate it. Finger positions are mapped to
 * the parent's coordinates, so the view's own transform does not distort the movement. A one-finger
 * tap (no drag past the touch slop) is the view's click.
 */
public class MultiTouchListener implements View.OnTouchListener {
    private float lastX, lastY;
    private float lastDist, lastAngle;
    private float downX, downY;
    private boolean tap;

    public MultiTouchListener() {
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Mapping through the view's current matrix keeps a still finger at the same point even
        // after the view moves under it. In view coordinates, a drag of a view rotated 180 degrees
        // would run backwards.
        float[] p = toParent(view, event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = downX = p[0];
                lastY = downY = p[1];
                tap = true;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // The first two pointers may have changed: measure again on the next move.
                lastDist = 0;
                tap = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once the finger strays past the slop, the flag stays false for the rest of the
                // gesture.
                tap &= Math.hypot(p[0] - downX, p[1] - downY)
                        <= ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
                if (event.getPointerCount() >= 2) {
                    float dist = distance(p);
                    float angle = angle(p);
                    if (lastDist > 0 && dist > 0) {
                        // Scale follows the change in finger spacing: fingers 100 px apart that
                        // move to 150 px apart multiply the current scale by 1.5. Both axes get
                        // the same factor.
                        float scale = view.getScaleX() * dist / lastDist;
                        view.setScaleX(scale);
                        view.setScaleY(scale);
                        view.setRotation(view.getRotation() + angle - lastAngle);
                    }
                    lastDist = dist;
                    lastAngle = angle;
                } else {
                    view.setTranslationX(view.getTranslationX() + p[0] - lastX);
                    view.setTranslationY(view.getTranslationY() + p[1] - lastY);
                    lastX = p[0];
                    lastY = p[1];
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                lastDist = 0;
                // With two pointers down, the one not lifting carries on the drag. Its position is
                // read here because pinch moves left lastX and lastY stale; a lift of pointer 0
                // means the staying finger is at p[2], p[3].
                if (event.getPointerCount() == 2) {
                    // Continue dragging with the finger that stays down.
                    int i = event.getActionIndex() == 0 ? 2 : 0;
                    lastX = p[i];
                    lastY = p[i + 1];
                }
                break;
            case MotionEvent.ACTION_UP:
                if (tap) {
                    view.performClick();
                }
                break;
        }
        return true;
    }

    /** Maps the first one or two pointers from view coordinates to (offset) parent coordinates. */
    private static float[] toParent(View view, MotionEvent event) {
        int n = Math.min(event.getPointerCount(), 2);
        float[] pts = new float[4];
        for (int i = 0; i < n; i++) {
            pts[i * 2] = event.getX(i);
            pts[i * 2 + 1] = event.getY(i);
        }
        view.getMatrix().mapPoints(pts);
        return pts;
    }

    private static float distance(float[] p) {
        return (float) Math.hypot(p[2] - p[0], p[3] - p[1]);
    }

    private static float angle(float[] p) {
        return (float) Math.toDegrees(Math.atan2(p[3] - p[1], p[2] - p[0]));
    }
}
