/*
 * Robolectric tests of the cut screen, driven through Flow from the start screen. The first test
 * traces a rectangle, answers Yes, and checks the size and alpha of the cut-out left in
 * CutImageActivity.maincropped. The second test uses one CutImageActivity throughout. It checks
 * that Reset empties the traced path, that No and a failed save both leave that screen open with
 * no new activity, and that the close control hides its view.
 */
package photoeditor.garden.photoframe;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import photoeditor.garden.photoframe.CommonUtills.CropingView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 2: trace an outline, cut it out with a feathered edge, go on to the eraser. */
@RunWith(RobolectricTestRunner.class)
public class CutTest {

    @Test
    public void cutYesHandsTheFeatheredCutOutToTheEraser() throws Exception {
        Flow.cutOut();
        // The feathered crop starts at the outline's corner and is 30 px wider and taller than it,
        // 230x180, reloaded with its long side 750: opaque inside the outline, transparent past it.
        Bitmap cropped = CutImageActivity.maincropped;
        // Flow.cutOut traces 200x150 from (50,50), so the crop is 230x180, and the scale is
        // 750/230, about 3.26.
        assertEquals(750, cropped.getWidth());
        // The 180 px height scales to 180*750/230 = 586.96, which becomes 586.
        assertEquals(586, cropped.getHeight());
        // (60,60) maps back to about (18,18) in the crop, well inside the 200x150 outline.
        assertEquals(255, Color.alpha(cropped.getPixel(60, 60)));
        assertEquals(255, Color.alpha(cropped.getPixel(375, 293)));
        // (745,580) maps back to about (228,178), which lies in the 30 px band past the outline's
        // right and bottom edges.
        assertEquals(0, Color.alpha(cropped.getPixel(745, 580)));
    }

    @Test
    public void resetNoCloseAndAFailedSaveKeepTheUserOnTheCutScreen() throws Exception {
        CutImageActivity cut = Flow.pickPhoto();
        CropingView croping = (CropingView) Flow.cropingView(cut);
        // Three points make an open outline; a path is all that Reset needs to clear.
        Flow.touch(croping, 50, 50, 150, 50, 150, 150);
        assertFalse(croping.getPath().isEmpty());
        cut.findViewById(R.id.resetlayout).performClick();
        assertTrue(croping.getPath().isEmpty());

        Flow.touch(croping, 50, 50, 150, 50, 150, 150);
        cut.findViewById(R.id.cutimglayout).performClick();
        Flow.dialogButton(DialogInterface.BUTTON_NEGATIVE);
        // A second of looper time lets any delayed step after No run before the checks.
        Flow.idle(1000);
        assertNull(shadowOf(cut).getNextStartedActivity());
        assertFalse(cut.isFinishing());

        // Yes, when the cut-out can't be written (a file stands where its folder goes).
        new File(Environment.getExternalStorageDirectory(), "tempdir").createNewFile();
        cut.findViewById(R.id.cutimglayout).performClick();
        Flow.dialogButton(DialogInterface.BUTTON_POSITIVE);
        Flow.idle(1000);
        // The save failure is reported only by this toast.
        assertEquals("Image not saved...", ShadowToast.getTextOfLatestToast());
        // The dialog is dismissed even though the save failed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(cut).getNextStartedActivity());
        assertFalse(cut.isFinishing());

        // The click goes to the view with id CloseView, and the check reads the view with id
        // closeView.
        cut.findViewById(R.id.CloseView).performClick();
        assertEquals(View.GONE, cut.findViewById(R.id.closeView).getVisibility());
    }
}
