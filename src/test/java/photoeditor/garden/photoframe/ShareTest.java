package photoeditor.garden.photoframe;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 9: the saved picture is shown and handed to the system share sheet. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Test
    public void showsTheSavedPictureAndSharesItsFile() throws Exception {
        EditImageActivity edit = Flow.compose();
        edit.findViewById(R.id.rl_save).performClick();
        ShareViewActivity share = Flow.next(edit, ShareViewActivity.class);
        // The saved file's path comes from the Urisaved extra of the intent that started this
        // screen.
        String path = share.getIntent().getStringExtra("Urisaved");

        ImageView image = (ImageView) share.findViewById(R.id.img_share);
        // sameAs requires equal size, config and every pixel.
        assertTrue(((BitmapDrawable) image.getDrawable()).getBitmap().sameAs(BitmapFactory.decodeFile(path)));

        share.findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        // The stream must be a file Uri built from the same path, not a content Uri.
        assertEquals(Uri.fromFile(new File(path)), send.getParcelableExtra(Intent.EXTRA_STREAM));

        share.findViewById(R.id.btn_back).performClick();
        assertTrue(share.isFinishing());
    }
}
