package ap.toontalk;

import java.awt.Image;

/**
 * An image and the file it came from.
 */
public class TTImage {

    Image image;
    String file_name;

    public TTImage(Image new_image, String new_file_name) {

        image = new_image;
        file_name = new_file_name;

    }

    public Image getImage() {

        return image;

    }

    public String getFileName() {

        return file_name;

    }

}
