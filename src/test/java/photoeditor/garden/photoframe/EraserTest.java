/*
 * Tests of the eraser screen, reached by Flow.cutOut, that measure erasing on the middle column of
 * the view's bitmap. A stroke through the middle row crosses that column once, so the number of
 * newly transparent pixels there is about the brush's diameter. One test erases, undoes, widens
 * the brush, switches to zoom and presses Done. The other checks that Undo with nothing to undo is
 * harmless and that the brush icon toggles the slider.
 */
package photoeditor.garden.photoframe;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import photoeditor.garden.photoframe.CommonUtills.ScaleImageEditView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

/** Job 3: erase with the brush, undo, resize the brush, zoom, and hand the result on. */
@RunWith(RobolectricTestRunner.class)
public class EraserTest {

    /** Transparent pixels down the middle column of the erased picture. */
    private static int erasedInMiddleColumn(ScaleImageEditView view) {
        // getBitmap2 is read on every call, so the count reflects strokes and undos made since the
        // last call.
        Bitmap bitmap = view.getBitmap2();
        int count = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            // Only fully transparent pixels count; the partly erased rim of a stroke is left out.
            if (Color.alpha(bitmap.getPixel(bitmap.getWidth() / 2, y)) == 0) {
                count++;
            }
        }
        return count;
    }

    /** A stroke straight across the view, through the picture's middle row. */
    private static void strokeAcross(View view) {
        // The x values run from 0 to the full width, so the stroke spans the view whatever the
        // picture's placement.
        Flow.touch(view, 0, view.getHeight() / 2f, view.getWidth(), view.getHeight() / 2f);
    }

    @Test
    public void eraseUndoBrushSizeAndDone() throws Exception {
        EraserActivity eraser = Flow.cutOut();
        ScaleImageEditView view = (ScaleImageEditView) ((ViewGroup) eraser.findViewById(R.id.paintlayout)).getChildAt(0);
        // The cut-out already has transparent pixels past its outline; later counts subtract this
        // baseline.
        int before = erasedInMiddleColumn(view);

        eraser.findViewById(R.id.llEraser).performClick();
        strokeAcross(view);
        // The default brush erases about 30 px of the column, within 2 either way.
        assertEquals(30, erasedInMiddleColumn(view) - before, 2);
        eraser.findViewById(R.id.llUndo).performClick();
        // Undo restores the exact pixel count, not just about it.
        assertEquals(before, erasedInMiddleColumn(view));

        SeekBar seek = (SeekBar) eraser.findViewById(R.id.seek);
        eraser.findViewById(R.id.imgBrush).performClick();
        assertEquals(View.VISIBLE, seek.getVisibility());
        // Progress 60 gives a stroke about 60 px tall on the column. The first stroke was undone,
        // so the count is again taken against the baseline.
        seek.setProgress(60);
        strokeAcross(view);
        assertEquals(60, erasedInMiddleColumn(view) - before, 2);

        // In zoom mode a drag moves the picture and erases nothing.
        eraser.findViewById(R.id.llZoom).performClick();
        // This is a snapshot of what is shown before the zoom-mode drag.
        Bitmap shown = Flow.draw(view);
        strokeAcross(view);
        // The count is unchanged from the 60 px stroke, so the drag erased nothing.
        assertEquals(60, erasedInMiddleColumn(view) - before, 2);
        // The drawn view differs from the snapshot, so the drag moved the picture.
        assertFalse(shown.sameAs(Flow.draw(view)));

        eraser.findViewById(R.id.imgDone).performClick();
        Flow.idle(1000);
        assertSame(EditImageActivity.class, Flow.next(eraser, EditImageActivity.class).getClass());
        // Done leaves done1 with its long side at 500 px.
        assertEquals(500, Math.max(EraserActivity.done1.getWidth(), EraserActivity.done1.getHeight()));
    }

    @Test
    public void undoWithNoStrokeLeftAndBrushIconClosesTheSlider() throws Exception {
        EraserActivity eraser = Flow.cutOut();
        // An Undo with no stroke to undo must not throw.
        eraser.findViewById(R.id.llUndo).performClick();
        eraser.findViewById(R.id.imgBrush).performClick();
        // A second click on the brush icon hides the slider that the first click showed.
        eraser.findViewById(R.id.imgBrush).performClick();
        assertEquals(View.INVISIBLE, eraser.findViewById(R.id.seek).getVisibility());
    }
}
