/*
 * Static bitmap slots that any class can read or replace, and that last while the process runs,
 * next to fixed int and String constants used across screens.
 */
package photoeditor.garden.photoframe.CommonUtills;

import android.graphics.Bitmap;

public class simpleBitmap {
    public final static int DEFAULT_INTENT = 108;
    public static Bitmap bitMainImage = null;
    public static final int REQ_CODE_TEXT = 444;
    public static Bitmap sticker_bitmap = null;
    public static Bitmap original_img = null;
    public static Bitmap bitImage = null;


    public static final String text_path = "text_path";
    public static final String edttext_path = "edttext_path";


    public static final int REQ_CODE_EDIT_TEXT = 555;


}
