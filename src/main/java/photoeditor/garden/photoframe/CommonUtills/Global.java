/*
 * Every activity that casts getApplication() to Global reads and replaces this same bitmap,
 * because it lives on the Application object.
 */
package photoeditor.garden.photoframe.CommonUtills;

import android.app.Application;
import android.graphics.Bitmap;

/**
 * The application object. It holds the picture being worked on between screens.
 */
public class Global extends Application {

    private Bitmap image;

    public Bitmap getImage() {
        return image;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }
}
