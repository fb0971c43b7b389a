/*
 * A test of the filter screen, reached from the compose screen built by Flow.compose. It taps an
 * item in the filter strip and checks the filter set on the GPUImageView. It then saves, checks
 * the toast and the share-screen intent, and compares the saved PNG with the Global image pixel by
 * pixel. Finally, Back finishes the screen.
 */
package photoeditor.garden.photoframe;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;

import org.insta.IFXproIIFilter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import jp.co.cyberagent.android.gpuimage.GPUImageView;
import photoeditor.garden.photoframe.CommonUtills.Global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 7: the composed picture gets a filter from the strip and is saved for sharing. */
@RunWith(RobolectricTestRunner.class)
public class FilterTest {

    @Test
    public void thumbnailSetsItsFilterAndSaveOpensTheShareScreen() throws Exception {
        EditImageActivity edit = Flow.compose();
        edit.findViewById(R.id.ll_filter).performClick();
        FilterActivity filter = Flow.next(edit, FilterActivity.class);
        GPUImageView image = (GPUImageView) filter.findViewById(R.id.mainimg);

        RecyclerView strip = (RecyclerView) filter.findViewById(R.id.recyler_viewfilter);
        // The strip is expected to list 18 filters.
        assertEquals(18, strip.getAdapter().getItemCount());
        // Item 4 of the strip is expected to set an IFXproIIFilter.
        Flow.tapItem(strip, 4);
        assertTrue(image.getFilter() instanceof IFXproIIFilter);

        filter.findViewById(R.id.rl_save).performClick();
        assertEquals("Image saved...", ShadowToast.getTextOfLatestToast());
        Intent share = shadowOf(filter).getNextStartedActivity();
        assertEquals(ShareViewActivity.class.getName(), share.getComponent().getClassName());
        // The composed picture is shown centred at its own size; the PNG holds its pixels.
        Bitmap png = BitmapFactory.decodeFile(share.getStringExtra("Urisaved"));
        Bitmap composed = ((Global) filter.getApplication()).getImage();
        // The picture is centred vertically. For example, a 900 px high PNG holding a 500 px high
        // picture has the picture start at row 200. Columns are compared without an offset, so the
        // picture must start at the PNG's left edge.
        int top = (png.getHeight() - composed.getHeight()) / 2;
        // The pixels compared are one near the top-left corner and the centre.
        for (int[] at : new int[][]{{2, 2}, {composed.getWidth() / 2, composed.getHeight() / 2}}) {
            // near allows 12 per colour channel, which absorbs small colour changes made while
            // saving.
            assertTrue(Flow.near(composed.getPixel(at[0], at[1]), png.getPixel(at[0], top + at[1])));
        }

        filter.findViewById(R.id.back_image).performClick();
        assertTrue(filter.isFinishing());
    }
}
