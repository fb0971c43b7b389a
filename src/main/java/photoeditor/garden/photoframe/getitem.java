/*
 * Holds one drawable resource id, set once at construction and read through getImage.
 */
package photoeditor.garden.photoframe;

/**
 * One entry of a thumbnail strip: a drawable id.
 */
public class getitem {

    private int image;

    public getitem(int image) {
        this.image = image;
    }

    public int getImage() {
        return image;
    }
}
