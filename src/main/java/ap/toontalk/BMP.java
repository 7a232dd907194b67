package ap.toontalk;

import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import javax.imageio.ImageIO;

/**
 * Decodes a BMP file. Pixels are in the default RGB colour model, rows top to bottom.
 */
public class BMP {

    BufferedImage image;

    public BMP(String file_name) throws FileFormatException, FileNotFoundException, IOException {
	byte[] bytes;
	FileInputStream input = new FileInputStream(file_name); // FileNotFoundException if missing
	try {
	    bytes = input.readAllBytes();
	} finally {
	    input.close();
	}
	if (bytes.length < 2 || bytes[0] != 'B' || bytes[1] != 'M')
	    throw new FileFormatException(file_name+" is not a BMP file");
	try {
	    image = ImageIO.read(new ByteArrayInputStream(bytes));
	} catch (IOException exception) {
	    throw new FileFormatException(file_name+" can't be decoded: "+exception.getMessage());
	}
	// ImageIO.read answers null when no registered reader recognises the data, so this is a
	// separate failure from the IOException above.
	if (image == null)
	    throw new FileFormatException(file_name+" can't be decoded");
    }

    public int getWidth() {
	return image.getWidth();
    }

    public int getHeight() {
	return image.getHeight();
    }

    // row 0 is the top row
    public int getPixel(int col, int row) {
	return image.getRGB(col,row);
    }

    public ColorModel getColorModel() {
	// This matches getPixel, whose getRGB answers default-model ARGB values whatever type the
	// stored image has.
	return ColorModel.getRGBdefault();
    }
}
