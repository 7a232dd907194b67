/*
 * This is a TTException, so catching TTException also catches it.
 */
package ap.toontalk;

public class TTFatalException extends TTException {

    public TTFatalException(String message) {
	super(message);
    }
}
