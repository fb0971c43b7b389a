/*
 * Robolectric tests that drive the edit screen reached through Flow.compose, and check the results
 * through views, toasts and started intents. The first test walks through background choice, blur,
 * rotation, dragging and cancel. The second checks both a failing save and a working save.
 */
package photoeditor.garden.photoframe;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 4 and 8: compose the cut-out over a background, and save the picture. */
@RunWith(RobolectricTestRunner.class)
public class ComposeTest {

    @Test
    public void backgroundFromTheStripBlurRotateAndCancel() throws Exception {
        EditImageActivity edit = Flow.compose();
        ImageView background = (ImageView) edit.findViewById(R.id.imf_bakg);

        edit.findViewById(R.id.ll_Gallery).performClick();
        // Index 3 is the fourth strip item, and the shown background's centre must come out close
        // to the top-left pixel of drawable b4.
        Flow.tapItem((RecyclerView) edit.findViewById(R.id.recyler_view), 3);
        Flow.await(() -> background.getDrawable() != null);
        Flow.idle(1000);
        int b4 = BitmapFactory.decodeResource(edit.getResources(), R.drawable.b4).getPixel(0, 0);
        Bitmap shown = Flow.draw(background);
        assertTrue(Flow.near(b4, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2)));

        // Blur: a black and white background turns grey where the halves meet.
        Bitmap halves = Bitmap.createBitmap(background.getWidth(), background.getHeight(), Bitmap.Config.ARGB_8888);
        // The left half is black and the right half white, so only pixels near the middle column
        // can turn grey.
        halves.eraseColor(Color.WHITE);
        for (int x = 0; x < halves.getWidth() / 2; x++) {
            for (int y = 0; y < halves.getHeight(); y++) {
                halves.setPixel(x, y, Color.BLACK);
            }
        }
        background.setImageBitmap(halves);
        edit.findViewById(R.id.ll_blur).performClick();
        assertEquals(View.VISIBLE, edit.findViewById(R.id.rl_bright).getVisibility());
        ((SeekBar) edit.findViewById(R.id.seekBar_blur)).setProgress(10);
        Bitmap blurred = ((BitmapDrawable) background.getDrawable()).getBitmap();
        // Three pixels left of the seam, the red channel must lie strictly between 60 and 200, a
        // mix of black and white. Pixel (2, 5) at the far left must stay pure black, so the blur
        // does not reach that far.
        int edge = Color.red(blurred.getPixel(blurred.getWidth() / 2 - 3, 5));
        assertTrue(edge > 60 && edge < 200);
        assertEquals(Color.BLACK, blurred.getPixel(2, 5));

        View cutOut = edit.findViewById(R.id.img_main);
        edit.findViewById(R.id.ll_rotate).performClick();
        edit.findViewById(R.id.ll_rotate).performClick();
        // Two presses from the start must give a rotation of exactly 180 degrees.
        assertEquals(180f, cutOut.getRotation(), 0f);

        // One finger on the canvas drags the cut-out, whatever its rotation.
        View canvas = edit.findViewById(R.id.rl_sticker);
        float x = canvas.getWidth() / 2f, y = canvas.getHeight() / 2f;
        // With the cut-out turned 180 degrees, a finger moved by (20, 30) must still translate it
        // by (20, 30) within half a pixel, not by the reversed amount.
        Flow.touch(canvas, x, y, x + 20, y + 30);
        assertEquals(20f, cutOut.getTranslationX(), 0.5f);
        assertEquals(30f, cutOut.getTranslationY(), 0.5f);

        edit.findViewById(R.id.btn_cancel).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void saveWritesTheCanvasAsPngAndOpensTheShareScreen() throws Exception {
        EditImageActivity edit = Flow.compose();
        View canvas = edit.findViewById(R.id.rl_sticker);
        // Where its folder can't be made (a file stands there), save says so and stays here.
        File blocker = new File(Environment.getExternalStorageDirectory(), "EditImage");
        blocker.createNewFile();
        edit.findViewById(R.id.rl_save).performClick();
        assertEquals("Image not saved...", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(edit).getNextStartedActivity());
        // The blocker is deleted so the second save in this test can create the folder.
        blocker.delete();

        edit.findViewById(R.id.rl_save).performClick();
        assertEquals("Image saved...", ShadowToast.getTextOfLatestToast());
        Intent share = shadowOf(edit).getNextStartedActivity();
        assertEquals(ShareViewActivity.class.getName(), share.getComponent().getClassName());
        File saved = new File(share.getStringExtra("Urisaved"));
        assertEquals("EditImage", saved.getParentFile().getName());
        Bitmap png = BitmapFactory.decodeFile(saved.getPath());
        // The PNG has the canvas's own size, so the save captures the view at its laid-out size.
        assertEquals(canvas.getWidth(), png.getWidth());
        assertEquals(canvas.getHeight(), png.getHeight());
        Bitmap shown = Flow.draw(canvas);
        // A corner and the centre of the PNG must be close to the same pixels of the canvas as it
        // is drawn now.
        for (int[] at : new int[][]{{2, 2}, {png.getWidth() / 2, png.getHeight() / 2}}) {
            assertTrue(Flow.near(shown.getPixel(at[0], at[1]), png.getPixel(at[0], at[1])));
        }
    }
}
