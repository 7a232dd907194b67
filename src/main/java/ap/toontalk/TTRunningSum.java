package ap.toontalk;

/**
 * The README's example. Each number typed into the text field is added to a running sum, and
 * each new sum is put on the answer nest.
 */
public class TTRunningSum extends TTApplet {

    public void initialize() {
	box = new TTBox(2);
	box.setHole(0, new TTNumber(0));
	// hole 1 is left empty, so the robot asks the user for the number it needs there
	TTBox thought_bubble = new TTBox(2);
	for (int i = 0; i < 2; i++) {
	    TTNumber any_number = new TTNumber(0);
	    any_number.erase();
	    thought_bubble.setHole(i, any_number);
	}
	final TTNest sums = new TTNest();
	answer[answer_count++] = sums;
	robot = new TTRobot(thought_bubble) {
		protected void doWork(TTBox box) throws TTException {
		    box.getHole(0).gets(box.getHole(1).onTop());
		    box.setHole(1, TT.NOTHING);
		    sums.putOnNest(box.getHole(0).copy(null));
		}
	    };
	team = new TTTeam(box, robot);
	setStartingTeam(team);
	displayThis(box);
    }
}
