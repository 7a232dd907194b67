/*
 * Sets every picture field from the constructor's arguments and loads the image straight away with
 * ImageIO. A file that can't be read, or isn't an image, is reported on standard output and leaves
 * image null, so TTImagePicture draws nothing for it. Copying goes back through the same
 * constructor and so reads the file again.
 */
package ap.toontalk;

import java.awt.Image;
import java.io.File;
import java.io.IOException;
import javax.imageio.ImageIO;

/**
 * A picture whose image is read from a GIF file. A transparent one doesn't cover its rectangle.
 */
public class TTGIFPicture extends TTImagePicture {

    public TTGIFPicture(String new_file_name, boolean transparent, double new_center_x, double new_center_y, double new_width, double new_height, double new_x_speed, double new_y_speed, boolean new_show_all, boolean new_visible, boolean is_flipped) {
        center_x = new_center_x;
        center_y = new_center_y;
        width = new_width;
        height = new_height;
        x_speed = new_x_speed;
        y_speed = new_y_speed;
        file_name = new_file_name;
        // The flag is stored inverted because a transparent image doesn't cover its whole
        // rectangle; copy passes !rectangular back to recover it.
        rectangular = !transparent;
        show_all = new_show_all;
        visible = new_visible;
        flipped = is_flipped;
        // On a read error the error is printed and image stays null.
        try {
            Image loaded = ImageIO.read(new File(file_name)); // complete at once
            if (loaded == null)
                System.out.println(file_name+" is not an image file");
            else
                image = new TTImage(loaded,file_name);
        } catch (IOException exception) {
            System.out.println(file_name+": "+exception);
        }
    }

    public TTObject copy(TTObject parent) {
        // Within one copy of a super object, a picture reached a second time answers the copy
        // already made.
        TTObject already_copied = startCopying(parent);
        if (already_copied != null)
            return already_copied;
        TTGIFPicture copy_ = new TTGIFPicture(file_name, !rectangular, center_x, center_y, width, height, x_speed, y_speed, show_all, visible, flipped);
        copy_.on_back = on_back;
        copy_.erased = erased;
        copy_.justCreatedCopy();
        return finishedCopying(copy_, parent);
    }

}
