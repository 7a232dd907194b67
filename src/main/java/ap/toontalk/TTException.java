package ap.toontalk;

/**
 * A problem in a robot's turn. The scheduler prints it and ends that team.
 */
public class TTException extends Exception {

    public TTException(String message) {
	super(message);
    }
}
