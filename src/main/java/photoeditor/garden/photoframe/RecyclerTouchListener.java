/*
 * Feeds every intercepted touch on a RecyclerView into a GestureDetector and finds the child under
 * the finger. A tap is reported from onInterceptTouchEvent and a long press from the detector's
 * callback. Both give the ClickListener the child view and its adapter position.
 */
package photoeditor.garden.photoframe;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.concurrent.ExecutionException;

/**
 * Reports a tap on a RecyclerView item as onClick and a long press as onLongClick, with the
 * item's adapter position. The touch is not consumed, so the list still scrolls.
 */
public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

    private GestureDetector gestureDetector;
    private ClickListener clickListener;

    public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final ClickListener clickListener) {
        this.clickListener = clickListener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes gestureDetector.onTouchEvent return true for the up event
                // of a tap, which is the signal onInterceptTouchEvent checks.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    clickListener.onLongClick(child, recyclerView.getChildAdapterPosition(child));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        // The child is looked up first, so the detector only sees events over an item; touches on
        // empty space never reach it.
        if (child != null && gestureDetector.onTouchEvent(e)) {
            try {
                // Checked exceptions from the listener are printed and dropped, so a failed click
                // never propagates into the RecyclerView.
                clickListener.onClick(child, rv.getChildAdapterPosition(child));
            } catch (ExecutionException | InterruptedException ex) {
                ex.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public interface ClickListener {
        void onClick(View view, int position) throws ExecutionException, InterruptedException;

        void onLongClick(View view, int position);
    }
}
