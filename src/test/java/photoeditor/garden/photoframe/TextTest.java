/*
 * Tests of the text screen, opened from the compose screen with request code 444. Text goes in
 * through an AlertDialog whose EditText is found by walking its view tree. Styles are picked by
 * opening a tool panel and clicking a list item. Colours are checked by drawing textviewLayout and
 * scanning for an opaque pixel near the wanted colour. The tests cover fonts, single and gradient
 * colour, textures loaded in the background, saving the text as a PNG that comes back as a
 * StickerView, an empty entry and Cancel.
 */
package photoeditor.garden.photoframe;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import photoeditor.garden.photoframe.view.StickerView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 6: a text, styled on the text screen, comes back to the compose screen as a sticker. */
@RunWith(RobolectricTestRunner.class)
public class TextTest {

    /** Types into the "Enter text" dialog and presses OK. */
    private static void enterText(String text) {
        // The search uses the latest dialog, so the text dialog must be the last one shown.
        EditText field = find((ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView());
        field.setText(text);
        // The positive button is OK.
        Flow.dialogButton(DialogInterface.BUTTON_POSITIVE);
    }

    private static EditText find(ViewGroup group) {
        // The search is depth-first in child order and returns the first EditText met. It returns
        // null if there is none, and enterText then throws NullPointerException.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            EditText found = child instanceof EditText ? (EditText) child
                    : child instanceof ViewGroup ? find((ViewGroup) child) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Opens a panel by its tool button and taps the list item at that position. */
    private static void pick(TextActivity text, int tool, int list, int position) {
        text.findViewById(tool).performClick();
        // 300 ms of looper time lets the panel's posted work run, so the list is bound before its
        // item is read.
        Flow.idle(300);
        RecyclerView recycler = (RecyclerView) text.findViewById(list);
        // The holder is null if that position is not laid out, and the click then throws
        // NullPointerException.
        recycler.findViewHolderForAdapterPosition(position).itemView.performClick();
        Flow.idle(0);
    }

    /** Whether an opaque pixel of the drawn text has about that colour. */
    private static boolean shows(TextActivity text, String colour) {
        // Only the text's layout is drawn, so the background of the rest of the screen cannot
        // match.
        Bitmap drawn = Flow.draw(text.findViewById(R.id.textviewLayout));
        for (int x = 0; x < drawn.getWidth(); x++) {
            for (int y = 0; y < drawn.getHeight(); y++) {
                int pixel = drawn.getPixel(x, y);
                // Only fully opaque pixels count, so anti-aliased edges blended with the
                // background are ignored. The scan stops at the first match.
                if (Color.alpha(pixel) == 255 && Flow.near(Color.parseColor(colour), pixel)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static TextActivity open(EditImageActivity edit) {
        edit.findViewById(R.id.ll_text).performClick();
        ShadowActivity.IntentForResult request = shadowOf(edit).getNextStartedActivityForResult();
        // Results are matched to this screen by request code 444.
        assertEquals(444, request.requestCode);
        return Flow.show(TextActivity.class, request.intent);
    }

    @Test
    public void styledTextIsSavedAndAddedAsASticker() throws Exception {
        EditImageActivity edit = Flow.compose();
        TextActivity text = open(edit);
        TextView textView = (TextView) text.findViewById(R.id.textView);
        enterText("Garden");
        // OK copies the dialog's text into the shown TextView.
        assertEquals("Garden", textView.getText().toString());

        Typeface before = textView.getTypeface();
        pick(text, R.id.llFont, R.id.recyclerViewFont, 1);
        // assertNotSame compares references, so the font pick must install a different Typeface
        // object.
        assertNotSame(before, textView.getTypeface());
        pick(text, R.id.btn_textColor, R.id.recyclerViewColorGallery, 3);
        // Colour item 3 is expected to paint the text #F44336.
        assertTrue(shows(text, "#F44336"));

        // Texture: the tiles of assets/textures are listed and bound; a tap fills the text with one.
        text.findViewById(R.id.llTextColor).performClick();
        RecyclerView tiles = (RecyclerView) text.findViewById(R.id.recyclerViewTexturnPattern);
        // The texture list's adapter is null and its children absent until background loading is
        // done, so both are awaited.
        Flow.await(() -> tiles.getAdapter() != null && tiles.getChildCount() > 0);
        assertEquals(4, tiles.getAdapter().getItemCount());
        tiles.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The texture is applied asynchronously, so its colour is awaited before being asserted.
        Flow.await(() -> shows(text, "#00897B"));
        assertTrue(shows(text, "#00897B"));
        // No red pixel remains, so the texture replaced the earlier colour rather than drawing
        // over part of it.
        assertFalse(shows(text, "#F44336"));

        text.findViewById(R.id.rl_save).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(text).getResultCode());
        // The saved PNG's path comes back in the text_path extra.
        String path = shadowOf(text).getResultIntent().getStringExtra("text_path");
        assertTrue(BitmapFactory.decodeFile(path).getWidth() > 0);

        ViewGroup canvas = (ViewGroup) edit.findViewById(R.id.rl_sticker);
        int views = canvas.getChildCount();
        // The text screen's start intent is still queued on the compose screen and serves as the
        // request to match. receiveResult delivers the result under that request's code.
        shadowOf(edit).receiveResult(shadowOf(edit).peekNextStartedActivity(), Activity.RESULT_OK, shadowOf(text).getResultIntent());
        assertEquals(views + 1, canvas.getChildCount());
        assertTrue(canvas.getChildAt(views) instanceof StickerView);
    }

    @Test
    public void gradientModeTakesTwoColoursAndSingleModeOne() throws Exception {
        TextActivity text = open(Flow.compose());
        enterText("WWW");
        SeekBar size = (SeekBar) text.findViewById(R.id.seekBarTextSize);
        // Size 40 sets the text's starting size before colours are chosen.
        size.setProgress(40);
        text.findViewById(R.id.btn_textColor).performClick();
        text.findViewById(R.id.btn_multiColor).performClick();
        // In multi-colour mode, the first pick fills the first colour, #F44336.
        pick(text, R.id.btn_textColor, R.id.recyclerViewColorGallery, 3);
        // The checkbox switches the next pick to the second colour.
        text.findViewById(R.id.colorCheckBox).performClick();
        // Item 6 is expected to be #673AB7.
        pick(text, R.id.btn_textColor, R.id.recyclerViewColorGallery, 6);
        // The gradient runs down from 40 to 80 px: large text shows both of its ends.
        size.setProgress(100);
        Flow.idle(0);
        assertTrue(shows(text, "#F44336"));
        assertTrue(shows(text, "#673AB7"));

        text.findViewById(R.id.btn_singleColor).performClick();
        // Single mode keeps the first colour and drops the second.
        assertTrue(shows(text, "#F44336"));
        assertFalse(shows(text, "#673AB7"));
    }

    @Test
    public void okOnAnEmptyFieldClearsTheTextAndCancelAddsNothing() throws Exception {
        EditImageActivity edit = Flow.compose();
        TextActivity text = open(edit);
        enterText("Garden");
        // Add Text reopens the dialog over text already entered.
        text.findViewById(R.id.llAddText).performClick();
        // OK with an empty field clears the shown text instead of keeping "Garden".
        enterText("");
        assertEquals("", ((TextView) text.findViewById(R.id.textView)).getText().toString());

        text.findViewById(R.id.btn_cancel).performClick();
        // Cancel finishes with RESULT_CANCELED, so the compose screen adds no sticker.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(text).getResultCode());
        assertTrue(text.isFinishing());
    }
}
