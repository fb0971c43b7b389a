/*
 * Builds MainActivity, lets its queued work run, draws its decor view into a bitmap and saves it
 * as a PNG. The PNG's absolute path is printed.
 */
package photoeditor.garden.photoframe;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric: launches the manifest's launcher activity and writes a PNG
 * screenshot of its screen. Not part of the default test run; see README.
 */
@RunWith(RobolectricTestRunner.class)
public class StartScreen {

    @Test
    public void start() throws Exception {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Posted layout and loading tasks run before the screen is drawn.
        shadowOf(Looper.getMainLooper()).idle();
        // The path is relative to the working directory; the target folder must exist, or the
        // FileOutputStream throws FileNotFoundException.
        File png = new File("target/start-screen.png").getAbsoluteFile();
        screenshot(activity, png);
        System.out.println("Start screen: " + png);
    }

    static void screenshot(Activity activity, File png) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The decor view's size is the Robolectric display's; a zero size would make createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
