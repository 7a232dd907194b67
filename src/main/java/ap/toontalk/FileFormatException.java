package ap.toontalk;

/**
 * A file that is not in the format expected, such as a BMP file that isn't one.
 */
public class FileFormatException extends Exception {

    public FileFormatException(String message) {
	super(message);
    }
}
