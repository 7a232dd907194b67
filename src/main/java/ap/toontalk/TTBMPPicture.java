/*
 * Builds a rectangular picture from a BMP file. Each constructor copies position, size, speed and
 * display flags into the inherited fields and decodes the file at once with loadImage(), which
 * turns the BMP decoder's pixels into an AWT image. copy() wraps a new instance in the inherited
 * startCopying and finishedCopying steps.
 */
package ap.toontalk;

import java.awt.image.ColorModel;
import java.awt.image.MemoryImageSource;
import java.io.FileNotFoundException;
import java.io.IOException;

public class TTBMPPicture extends TTImagePicture {

    /* ****************** constructors ******************* */

    public TTBMPPicture(String new_file_name, double new_center_x, double new_center_y, double new_width, double new_height, double new_x_speed, double new_y_speed, boolean new_show_all, boolean new_visible, TTObject[] objects_on_back, boolean is_erased, boolean is_flipped, TTTeam[] visible_teams) {
	center_x = new_center_x;
	center_y = new_center_y;
	width = new_width;
	height = new_height;
	x_speed = new_x_speed;
	y_speed = new_y_speed;
	file_name = new_file_name; 
	// The image is decoded while fields are still being set, so loadImage() relies only on
	// file_name.
	loadImage();
	rectangular = true;
        show_all = new_show_all;
        visible = new_visible;
	on_back = objects_on_back;
	erased = is_erased;
	flipped = is_flipped;
	teams = visible_teams; // team specific erased
    }

    public TTBMPPicture(String new_file_name, double new_center_x, double new_center_y, double new_width, double new_height, double new_x_speed, double new_y_speed, boolean new_show_all, boolean new_visible, TTObject[] objects_on_back) {
	this(new_file_name, new_center_x, new_center_y, new_width, new_height, new_x_speed, new_y_speed, new_show_all, new_visible, objects_on_back, false, false, null);
    }

    // a common constructor
    public TTBMPPicture(String new_file_name, double new_center_x, double new_center_y, double new_width, double new_height, double new_x_speed, double new_y_speed, boolean new_show_all, boolean new_visible, boolean is_flipped) {
	this(new_file_name, new_center_x, new_center_y, new_width, new_height, new_x_speed, new_y_speed, new_show_all, new_visible, null, false, is_flipped, null);
    }
  
    /* ****************** methods ******************* */

    public TTObject copy(TTObject parent) {
        // A non-null result from startCopying is returned instead of building another copy.
        TTObject copy_ = startCopying(parent);
	if (copy_ != null) 
	    return copy_;
        // The copy decodes the same file again and gets no team list.
        copy_ = new TTBMPPicture(file_name, center_x, center_y, width, height, x_speed, y_speed, show_all, visible, on_back, erased, flipped, null);
	copy_.justCreatedCopy();
	return finishedCopying(copy_, parent);
    }

    // decode the BMP file into an image
    public void loadImage() {
	// On any format or read failure the error is printed and image is left unchanged.
	BMP decoder = null;
	try {
	    decoder = new BMP(file_name);   
	} catch (FileFormatException exception){
	    exception.printStackTrace();
	    return;
	} catch (FileNotFoundException exception){
	    System.out.println(exception.toString());
	    return;	
	} catch (IOException exception) {
	    System.out.println(exception.toString());
	    return;	
	}
	if (decoder != null) {
	    // These ints shadow the picture's double width and height; they are the bitmap's pixel
	    // dimensions.
	    int width = decoder.getWidth();
	    int height = decoder.getHeight();
	    int index = 0;
	    // Pixels are stored row by row, so (col,row) lands at row*width+col, the layout
	    // MemoryImageSource expects with offset 0 and scan length width; with width 4, (1,2) goes
	    // to index 9.
	    int[] pixels = new int[height*width]; // holds each pixel and its BMP color value
	    for (int row = 0; row < height; row++)
		for (int col = 0; col < width; col++)
		    pixels[index++] = decoder.getPixel(col,row);
	    ColorModel colormod = decoder.getColorModel();
	    image = new TTImage(TT.APPLET.createImage(new MemoryImageSource(width, height, colormod, pixels, 0, width)), file_name);
	}
    }
}
