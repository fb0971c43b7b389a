/*
 * Test helpers that drive the app through its screens under Robolectric's paused main looper.
 * pickPhoto, cutOut and compose each build on the one before, so a test can start at any screen.
 * Each step clicks a control or answers a dialog, then idles the looper, then uses next to build
 * the activity the last screen started. touch and tapItem feed synthetic MotionEvents, while draw
 * and near let tests compare what is shown.
 */
package photoeditor.garden.photoframe;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Drives the app from its start screen as a user would, for the job tests. */
final class Flow {

    static void idle(long millis) {
        // The looper clock moves ahead by millis, and every task due by then runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until {@code done} holds, or about ten seconds (Glide, AsyncTask). */
    static void await(BooleanSupplier done) throws InterruptedException {
        // Each round advances 10 ms of looper time and then sleeps 10 ms of real time, so
        // background threads can deliver work. At most 500 rounds of 20 ms each give about ten
        // seconds. The method returns quietly on timeout, so the caller must assert the condition
        // itself.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            idle(10);
            Thread.sleep(10);
        }
    }

    /** Builds and shows the activity that {@code from} started last, checking its class. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // A wrong target fails here with both class names shown, before anything is built.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Other queued starts are dropped, so the next call to next sees only starts made after
        // this one.
        shadowOf(from).clearNextStartedActivities();
        return show(type, intent);
    }

    static <T extends Activity> T show(Class<T> type, Intent intent) {
        // setup runs the lifecycle through create, start, resume and visible.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // Tasks posted during setup run now, before the test touches the views.
        idle(0);
        return activity;
    }

    /** A 400x300 photo, red on the left half and blue on the right, as a file: Uri. */
    static Uri photo() throws Exception {
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        Paint blue = new Paint();
        blue.setColor(Color.BLUE);
        new Canvas(photo).drawRect(200, 0, 400, 300, blue);
        // The file is a temp file, so each call writes a fresh PNG.
        File file = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** Start screen -> gallery -> the photo is picked -> the cut screen. */
    static CutImageActivity pickPhoto() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_gallery).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        // The gallery request is answered as a picker would answer it: the photo's Uri is the data
        // of the result.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo()));
        return next(main, CutImageActivity.class);
    }

    static View cropingView(CutImageActivity cut) {
        // The view that takes the tracing touches is expected to be the first child of
        // cutinglayout.
        return ((ViewGroup) cut.findViewById(R.id.cutinglayout)).getChildAt(0);
    }

    /** Traces a 200x150 rectangle from (50,50), then Cut -> Yes: the eraser screen. */
    static EraserActivity cutOut() throws Exception {
        CutImageActivity cut = pickPhoto();
        // The points are the four corners of the rectangle. The last point is (50,200), so the up
        // event also lands there and the outline is closed only by the app.
        touch(cropingView(cut), 50, 50, 250, 50, 250, 200, 50, 200);
        cut.findViewById(R.id.cutimglayout).performClick();
        // The positive button is Yes on the cut dialog.
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        // A second of looper time lets the cut finish and the eraser screen start.
        idle(1000);
        return next(cut, EraserActivity.class);
    }

    /** ... then Done on the eraser screen: the compose screen. */
    static EditImageActivity compose() throws Exception {
        EraserActivity eraser = cutOut();
        eraser.findViewById(R.id.imgDone).performClick();
        idle(1000);
        return next(eraser, EditImageActivity.class);
    }

    static void dialogButton(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        idle(0);
    }

    /** One finger: down at the first point, a move to each further point, up at the last. */
    static void touch(View view, float... xy) {
        long t = SystemClock.uptimeMillis();
        // last indexes the final x. With six values, last is 4: down at (xy[0],xy[1]), moves at
        // (xy[2],xy[3]) and (xy[4],xy[5]), then up at (xy[4],xy[5]). With two values, the result
        // is a tap: down and up at the same point.
        int last = xy.length - 2;
        for (int i = 0; i <= last; i += 2) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            // All events share the same time t, and the coordinates are in the view's own space.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, xy[i], xy[i + 1], 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, xy[last], xy[last + 1], 0));
        // Work posted by the touch handlers runs before the caller checks anything.
        idle(0);
    }

    /** A tap in the middle of the list's item at that position. */
    static void tapItem(RecyclerView list, int position) {
        // The result is null if that position is not laid out, and the next line then throws
        // NullPointerException.
        View item = list.getLayoutManager().findViewByPosition(position);
        // Item bounds are in the list's coordinates, which are what touch dispatches to the list.
        touch(list, (item.getLeft() + item.getRight()) / 2f, (item.getTop() + item.getBottom()) / 2f);
    }

    /** What the view shows, drawn into a bitmap of its size. */
    static Bitmap draw(View view) {
        // The view must be laid out; a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Whether each colour channel is within 12 of the expected colour's. */
    static boolean near(int expected, int actual) {
        // Alpha is not compared.
        return Math.abs(Color.red(expected) - Color.red(actual)) <= 12
                && Math.abs(Color.green(expected) - Color.green(actual)) <= 12
                && Math.abs(Color.blue(expected) - Color.blue(actual)) <= 12;
    }

    private Flow() {
    }
}
