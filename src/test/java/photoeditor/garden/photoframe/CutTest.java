package photoeditor.garden.photoframe;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        // The feathered crop (its bounds also take in the path's first point, 0,0) is 280x230,
        // reloaded with its long side 750: transparent outside the outline, opaque inside.
        Bitmap cropped = CutImageActivity.maincropped;
        assertEquals(750, cropped.getWidth());
        assertEquals(616, cropped.getHeight());
        assertEquals(0, Color.alpha(cropped.getPixel(10, 10)));
        assertEquals(0, Color.alpha(cropped.getPixel(745, 610)));
        assertEquals(255, Color.alpha(cropped.getPixel(402, 335)));
    }

    @Test
    public void resetNoAndCloseKeepTheUserOnTheCutScreen() throws Exception {
        CutImageActivity cut = Flow.pickPhoto();
        CropingView croping = (CropingView) Flow.cropingView(cut);
        Flow.touch(croping, 50, 50, 150, 50, 150, 150);
        assertFalse(croping.getP().isEmpty());
        cut.findViewById(R.id.resetlayout).performClick();
        assertTrue(croping.getP().isEmpty());

        Flow.touch(croping, 50, 50, 150, 50, 150, 150);
        cut.findViewById(R.id.cutimglayout).performClick();
        Flow.dialogButton(DialogInterface.BUTTON_NEGATIVE);
        Flow.idle(1000);
        assertNull(shadowOf(cut).getNextStartedActivity());
        assertFalse(cut.isFinishing());

        cut.findViewById(R.id.CloseView).performClick();
        assertEquals(View.GONE, cut.findViewById(R.id.closeView).getVisibility());
    }
}
