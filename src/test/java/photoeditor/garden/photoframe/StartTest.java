/*
 * Tests of the start screen's gallery button. A picked photo must reach the Global application
 * object and open the cut screen, while a cancelled pick must start nothing and leave the image
 * null.
 */
package photoeditor.garden.photoframe;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import photoeditor.garden.photoframe.CommonUtills.Global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: the start screen picks a photo for the cut screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void pickedPhotoBecomesTheGlobalImageAndOpensTheCutScreen() throws Exception {
        CutImageActivity cut = Flow.pickPhoto();
        Global global = (Global) cut.getApplication();
        // 400x300 is the size of Flow.photo's picture, so the full picture was stored, not a
        // thumbnail.
        assertEquals(400, global.getImage().getWidth());
        assertEquals(300, global.getImage().getHeight());
    }

    @Test
    public void cancelledPickStaysPut() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_gallery).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        // The gallery request asks for any image type.
        assertEquals("image/*", pick.intent.getType());
        // The queued pick request is cleared, so the check below sees only starts made after the
        // cancel.
        shadowOf(main).clearNextStartedActivities();
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(main).getNextStartedActivity());
        // A cancel leaves Global's image null, since no earlier pick set it.
        assertNull(((Global) main.getApplication()).getImage());
    }
}
