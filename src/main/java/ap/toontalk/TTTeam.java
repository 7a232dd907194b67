package ap.toontalk;

/**
 * A robot and the box it works on.
 */
public class TTTeam {

    TTBox box;
    TTRobot robot;
    TTPicture picture; // the picture the team works in, set by TTPicture.addTeam

    public TTTeam(TTBox box, TTRobot robot) {
	this.box = box;
	this.robot = robot;
	robot.team = this;
    }

    // one turn of its robot on its box
    public void run() throws TTException {
	try {
	    robot.run(this);
	} catch (TTStuckException exception) {
	    if (exception.nest == null)
		throw exception;
	    exception.nest.waitFor(this); // off the queue until something is put on the nest
	}
    }

    public TTPicture getPicture() {
	return picture;
    }
}
