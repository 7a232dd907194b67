package ap.toontalk;

/**
 * A robot works on a box that its thought bubble matches, doing what it was trained to do, and
 * then asks to run again. A program's robot supplies the work by overriding doWork. A robot
 * without a thought bubble is untrained and does nothing.
 */
public class TTRobot extends TTObject {

    TTTeam team;
    TTBox thought_bubble;
    TTNotebook notebook;

    public TTRobot() {
    }

    public TTRobot(TTBox thought_bubble) {
	this.thought_bubble = thought_bubble;
    }

    public TTTeam getTeam() {
	return team;
    }

    public void setNotebook(TTNotebook new_notebook) {
	notebook = new_notebook;
    }

    // the work this robot was trained to do on a box that matched its thought bubble
    protected void doWork(TTBox box) throws TTException {
    }

    void run(TTTeam team) throws TTException {
	if (thought_bubble == null || !thought_bubble.matches(team.box))
	    return; // the team ends
	doWork(team.box);
	TT.APPLET.enqueueRunningRobot(team);
    }
}
