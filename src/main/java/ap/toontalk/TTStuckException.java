package ap.toontalk;

/**
 * A robot cannot go on. With a nest it waits until something is put on that nest; without one
 * it is stuck for good.
 */
public class TTStuckException extends TTException {

    TTNest nest; // the nest the robot waits on, or null

    public TTStuckException(String message) {
	super(message);
    }

    public TTStuckException(TTNest nest) {
	super("Waiting for something to be put on a nest.");
	this.nest = nest;
    }
}
