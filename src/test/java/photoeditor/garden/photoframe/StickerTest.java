/*
 * A test of stickers on the compose screen, which are added as StickerView children of rl_sticker.
 * pickSticker runs the sticker list as a separate activity and feeds its result back by request
 * code 111. inEdit detects edit mode by the red delete control drawn at the sticker's top-left
 * corner. The test covers adding two stickers, deleting one, re-selecting and dragging the other,
 * deselecting it, and a cancelled pick.
 */
package photoeditor.garden.photoframe;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import photoeditor.garden.photoframe.view.StickerView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 5: stickers are picked, shown in edit mode one at a time, moved and deleted. */
@RunWith(RobolectricTestRunner.class)
public class StickerTest {

    /** Sticker button -> the sticker list -> a tap on that sticker -> back on the compose screen. */
    private static void pickSticker(EditImageActivity edit, int position) {
        edit.findViewById(R.id.ll_sticker).performClick();
        ShadowActivity.IntentForResult request = shadowOf(edit).getNextStartedActivityForResult();
        // The compose screen matches the result to the request by code 111.
        assertEquals(111, request.requestCode);
        // The list is built from the request intent itself, as Android would start it.
        StickerActivity stickers = Flow.show(StickerActivity.class, request.intent);
        Flow.tapItem((RecyclerView) stickers.findViewById(R.id.recyler_sticker), position);
        // A tap is expected to finish the list with RESULT_OK.
        assertTrue(stickers.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(stickers).getResultCode());
        // The list's result intent is handed back to the compose screen as onActivityResult would
        // receive it.
        shadowOf(edit).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(stickers).getResultIntent());
        Flow.idle(0);
    }

    /** Whether the delete control (red, at the top-left corner) of the 128 px sticker is drawn. */
    private static boolean inEdit(StickerView sticker, int movedRight) {
        // The 128 px sticker is taken to be centred in its view. For example, a 720 px wide view
        // puts its left edge at 296; a drag of movedRight shifts it.
        int left = (sticker.getWidth() - 128) / 2 + movedRight, top = (sticker.getHeight() - 128) / 2;
        // The test samples 10 px above the top-left corner, where the delete control is drawn, and
        // needs exact red.
        return Flow.draw(sticker).getPixel(left, top - 10) == Color.RED;
    }

    @Test
    public void stickersAreAddedEditedOneAtATimeMovedAndDeleted() throws Exception {
        EditImageActivity edit = Flow.compose();
        ViewGroup canvas = (ViewGroup) edit.findViewById(R.id.rl_sticker);
        // Children already on the canvas are counted, so new stickers are found by index after
        // them.
        int views = canvas.getChildCount();

        pickSticker(edit, 1);
        StickerView first = (StickerView) canvas.getChildAt(views);
        assertTrue(inEdit(first, 0));

        pickSticker(edit, 2);
        StickerView second = (StickerView) canvas.getChildAt(views + 1);
        assertTrue(inEdit(second, 0));
        // Adding the second sticker must take the first out of edit mode.
        assertFalse(inEdit(first, 0));

        // A tap on the delete control takes the sticker off the canvas.
        Flow.touch(second, (second.getWidth() - 128) / 2f, (second.getHeight() - 128) / 2f);
        assertEquals(views + 1, canvas.getChildCount());
        // The first sticker keeps its index, so only the tapped one was removed.
        assertEquals(first, canvas.getChildAt(views));

        // A tap on the first sticker puts it back in edit mode; a drag moves it.
        float x = first.getWidth() / 2f, y = first.getHeight() / 2f;
        Flow.touch(first, x, y);
        assertTrue(inEdit(first, 0));
        // A drag of 40 px to the right; the corner is then looked for 40 px further right.
        Flow.touch(first, x, y, x + 40, y);
        assertTrue(inEdit(first, 40));

        // A tap on the cut-out takes the sticker out of edit mode.
        View cutOut = edit.findViewById(R.id.img_main);
        Flow.touch(cutOut, cutOut.getWidth() / 2f, cutOut.getHeight() / 2f);
        assertFalse(inEdit(first, 40));

        // A cancelled pick adds nothing.
        edit.findViewById(R.id.ll_sticker).performClick();
        ShadowActivity.IntentForResult request = shadowOf(edit).getNextStartedActivityForResult();
        shadowOf(edit).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        // The count stays at one sticker above the starting children.
        assertEquals(views + 1, canvas.getChildCount());
    }
}
