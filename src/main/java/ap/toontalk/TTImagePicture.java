package ap.toontalk;

import java.awt.Graphics;

/**
 * A picture drawn from an image, scaled to its size.
 */
public class TTImagePicture extends TTPicture {

    public String file_name;
    public TTImage image;  // null if it couldn't be loaded
    boolean rectangular;   // true if the image has no transparent parts

    public void justPaint(Graphics graphics) {

        if (image != null)
            graphics.drawImage(image.getImage(),java_llx,java_ury,java_width,java_height,null);

    }

    public boolean coversRectangularRegion() {

        return rectangular;

    }

    public void ensureAllImagesAvailable() {

        if (image != null)
            TT.APPLET.ensureImageAvailable(image,java_width,java_height);
        super.ensureAllImagesAvailable();

    }

}
