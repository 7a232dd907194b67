/*
 * Drives whole programs and their pieces: the running sum example shown in a Frame, where the test
 * plays the user by waiting for a question in hole 1 and pressing Return on the text field; the
 * main entry point; page parameters; and, with a scheduler that is never started, single cycles
 * run by hand. The helpers waitUntil and press are shared with TTPictureTest, and tearDown
 * destroys any applet holding a scheduler and disposes the frame.
 */
package ap.toontalk;

import static org.junit.Assert.*;

import java.awt.Event;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.util.Hashtable;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Test;

public class TTRunTest {

    // the example with the page parameters it is given and the status line recorded
    static class RecordedSum extends TTRunningSum {
	Hashtable parameters = new Hashtable();
	/**
	 * volatile, so a message written on another thread is seen by the polling test.
	 */
	volatile String status;
	public void showStatus(String message) { status = message; }
	public String getParameter(String name) { return (String) parameters.get(name); }
    }

    static class CountingRobot extends TTRobot {
	int turns;
	CountingRobot(TTBox thought_bubble) { super(thought_bubble); }
	/**
	 * Counts only turns whose thought bubble matched, since run calls doWork only then.
	 */
	protected void doWork(TTBox box) throws TTException { turns++; }
    }

    RecordedSum applet;
    Frame frame;

    @After
    public void tearDown() {
	if (applet != null && applet.scheduler != null)
	    applet.destroy();
	if (frame != null)
	    frame.dispose();
    }

    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
	// Polls every 10 ms for at most 500 tries, about 5 seconds, then asserts once more so a
	// timeout fails on the condition's last answer.
	for (int i = 0; i < 500 && !condition.getAsBoolean(); i++)
	    Thread.sleep(10);
	assertTrue(condition.getAsBoolean());
    }

    static void press(TTApplet applet, Object target) {
	// Calls action with a 1.0-style ACTION_EVENT whose target is the pressed component.
	applet.action(new Event(target, Event.ACTION_EVENT, null), null);
    }

    RecordedSum shownExample() {
	applet = new RecordedSum();
	frame = new Frame();
	frame.add("Center", applet);
	frame.setSize(600, 300);
	applet.init();
	frame.show();
	return applet;
    }

    // an applet that is not started, with a scheduler whose cycles the test runs
    TTScheduler scheduler() {
	TT.APPLET = applet = new RecordedSum();
	// The scheduler thread is never started, so cycles run only when a test calls runCycle;
	// TT.APPLET points the code under test at this applet.
	applet.scheduler = new TTScheduler();
	return applet.scheduler;
    }

    static TTBox box(TTObject hole) {
	TTBox box = new TTBox(1);
	box.setHole(0, hole);
	return box;
    }

    TTObject asked; // the user nest of the last question answered

    // answers the next question that the robot asks through the text field
    void answer(RecordedSum sum, String text) throws InterruptedException {
	// Requiring a user nest other than the last one answered keeps the same question from being
	// answered twice before the robot has taken the answer.
	waitUntil(() -> sum.box.getHole(1) instanceof TTUserNest && sum.box.getHole(1) != asked);
	asked = sum.box.getHole(1);
	sum.text_field.setText(text);
	press(sum, sum.text_field);
    }

    @Test
    public void exampleAsksForEachNumberAndShowsTheSums() throws Exception {
	RecordedSum sum = shownExample();
	sum.reInitialize(); // built again
	assertEquals(3, sum.getComponentCount());
	assertEquals(TTLanguage.IDS_NOT_STARTED, sum.box_text_area.getText());
	press(sum, sum.text_field); // Return with nothing asked
	press(sum, sum.start_button);
	answer(sum, "5");
	waitUntil(() -> "5".equals(sum.nest_text_area[0].getText()));
	answer(sum, "seven"); // no number: 0
	waitUntil(() -> "5\n5".equals(sum.nest_text_area[0].getText()));
	answer(sum, "7");
	// The sum so far is 5+0+7 = 12, and hole 1 waits for the user again.
	waitUntil(() -> "[12 | **WAITING_FOR_USER**]".equals(sum.box_text_area.getText()));
	assertEquals(TTLanguage.IDS_WAITING_FOR_USER_INPUT, sum.status);
	press(sum, sum.stop_button);
	assertEquals(TTLanguage.IDS_STOPPED, sum.status);
	sum.lostFocus(new Event(sum, Event.LOST_FOCUS, null), null);
	// Start after a lost focus still resumes the robot, and the next answer takes the sum from 12
	// to 15.
	press(sum, sum.start_button); // with the focus elsewhere, goes on
	answer(sum, "3");
	waitUntil(() -> "[15 | **WAITING_FOR_USER**]".equals(sum.box_text_area.getText()));
	press(sum, sum.stop_button);
	TTScheduler earlier = sum.scheduler;
	press(sum, sum.start_button); // afresh
	// Start after Stop builds afresh: the earlier scheduler thread ends and the sum restarts at 0,
	// so answering 3 gives 3.
	waitUntil(() -> !earlier.isAlive());
	answer(sum, "3");
	waitUntil(() -> "3".equals(sum.nest_text_area[0].getText()));
	// asked again, so the scheduler is idle and can be stopped
	waitUntil(() -> "[3 | **WAITING_FOR_USER**]".equals(sum.box_text_area.getText()));
    }

    @Test
    public void mainStartsTheNamedProgramInAWindow() throws Exception {
	// main runs the class its argument names as an application, inside a Frame that becomes the
	// applet's parent.
	TT.main(new String[] {"ap.toontalk.TTRunningSum"});
	frame = (Frame) TT.APPLET.getParent();
	assertTrue(TT.RUNNING_APPLICATION);
	assertTrue(TT.APPLET instanceof TTRunningSum);
	waitUntil(() -> frame.isShowing() && TT.APPLET.start_button.isShowing());
	TT.RUNNING_APPLICATION = false;
    }

    @Test
    public void pageParametersSetLanguageAndDigits() throws Exception {
	// The language strings are TTLanguage's public static fields; they are saved here and put back
	// in finally, since setLanguage changes them for every later test.
	Field[] strings = TTLanguage.class.getFields();
	Object[] english = new Object[strings.length];
	for (int i = 0; i < strings.length; i++)
	    english[i] = strings[i].get(null);
	int digits = TT.DIGITS_AFTER_DECIMAL_POINT;
	try {
	    RecordedSum sum = new RecordedSum();
	    sum.parameters.put("language", "German");
	    sum.parameters.put("DigitsAfterDecimalPoint", "3");
	    sum.init();
	    assertEquals("Stopp", sum.stop_button.getLabel());
	    assertEquals("Noch nicht gestartet. Start drücken.", sum.box_text_area.getText());
	    assertEquals(3, TT.DIGITS_AFTER_DECIMAL_POINT);
	    TTLanguage.setLanguage("Klingon");
	    // An unknown language leaves the strings as they were, still German.
	    assertEquals("Stopp", TTLanguage.IDS_STOP);
	} finally {
	    for (int i = 0; i < strings.length; i++)
		strings[i].set(null, english[i]);
	    TT.DIGITS_AFTER_DECIMAL_POINT = digits;
	}
    }

    @Test
    public void aTeamEndsWhenItsBubbleFailsOrItsTurnThrows() throws Exception {
	TTScheduler scheduler = scheduler();
	TTTeam matching = new TTTeam(box(new TTNumber(1)), new CountingRobot(box(new TTNumber(1))));
	CountingRobot other = new CountingRobot(box(new TTNumber(2)));
	TTTeam not_matching = new TTTeam(box(new TTNumber(1)), other);
	TTTeam failing = new TTTeam(box(new TTText("")), new TTRobot(box(new TTText(""))) {
		protected void doWork(TTBox box) throws TTException {
		    box.getHole(0).gets(new TTNumber(1)); // no letter to shift
		}
	    });
	TTTeam stuck = new TTTeam(new TTBox(1), new CountingRobot(box(new TTNumber(1)))); // no text field
	scheduler.enqueue(matching);
	scheduler.enqueue(not_matching);
	scheduler.enqueue(failing);
	scheduler.enqueue(stuck);
	// First cycle: matching runs and asks again, not_matching's bubble 2 fails against 1,
	// failing's turn throws, and stuck leaves the queue; the second cycle runs only matching, so
	// one run counted and one team left.
	scheduler.runCycle();
	scheduler.runCycle();
	assertEquals(2, ((CountingRobot) matching.robot).turns);
	assertEquals(0, other.turns);
	assertEquals(1, scheduler.queue.count());
	assertTrue(scheduler.isEnqueued(matching));
	assertEquals(1, TT.RUNS_THIS_CYCLE);
    }

    @Test
    public void truckStartsQueuesOrHandsOnItsTeam() throws Exception {
	TTScheduler scheduler = scheduler();
	CountingRobot robot = new CountingRobot(new TTBox(1));
	TTTruck truck = new TTTruck();
	TTNotebook notebook = new TTNotebook(2);
	truck.gets(notebook);
	truck.gets(new TTBox(1));
	TT.RUNS_THIS_CYCLE = 0;
	// With no runs yet this cycle the loaded robot runs at once, is handed the notebook, and its
	// matching turn queues its team again.
	truck.gets(robot); // runs at once
	assertEquals(1, robot.turns);
	assertSame(notebook, robot.notebook);
	TT.RUNS_THIS_CYCLE = 101;
	truck.gets(new TTText("go")); // queued
	assertEquals(1, robot.turns);
	// The count of 2 is the robot's own request to run again plus the delivery queued while 101
	// runs were already counted this cycle.
	assertEquals(2, scheduler.queue.count());
	TTRectangle picture = new TTRectangle();
	picture.addTeam(robot.getTeam());
	TTTruck picture_truck = new TTTruck(robot);
	picture_truck.gets(new TTBox(1));
	TTUntrainedRobot untrained = new TTUntrainedRobot();
	picture_truck.gets(untrained);
	// A truck made for a robot gives the new team the picture of that robot's team.
	assertSame(picture, untrained.getTeam().getPicture());
	int queued = scheduler.queue.count();
	// An untrained robot has no thought bubble, so its run returns before enqueueRunningRobot.
	untrained.getTeam().run(); // does nothing and does not ask to run again
	assertEquals(queued, scheduler.queue.count());
    }

    @Test
    public void vacuumNestAndTextPadsDoWhatTheirCodeSays() throws Exception {
	TT.APPLET = applet = new RecordedSum();
	TTNest nest = new TTNest();
	nest.putOnNest(new TTText("a"));
	nest.putOnNest(new TTText("b"));
	TTVacuum vacuum = new TTVacuum();
	vacuum.suckUp(nest);
	// The nest shows what was put on last; each suckUp takes its top, and spitOut gives back the
	// last thing taken.
	assertEquals("b", nest.onTop().getText());
	vacuum.suckUp(nest);
	assertTrue(nest.isNothing());
	assertEquals("a", vacuum.spitOut().getText());
	vacuum.keyboard('e', false, false, 1);
	TTText erased = new TTText("b");
	vacuum.suckUp(erased);
	assertEquals("BLANK_TEXT", erased.toString());
	TTText pad = new TTText("az");
	pad.gets(new TTNumber(1));
	pad.sideGets(new TTNumber(-1), false);
	assertEquals("za", pad.getText());
	TTText lines = new TTText("ab");
	lines.keyboard('\n', false, false, 2);
	lines.keyboard('c', false, false, 2);
	assertEquals(2, lines.lineCount());
	lines.keyboard('\b', false, false, 2);
	lines.keyboard('\b', false, false, 2);
	assertEquals("ab", lines.getText());
	Graphics graphics = new BufferedImage(70, 300, BufferedImage.TYPE_INT_RGB).getGraphics();
	new TTText("a\rbcdefgh").paint(graphics, 0, 0, 70, 300);
	assertEquals(10, graphics.getFont().getSize()); // 70 pixels across the longest line
	TTTextToSpeechSound sound = new TTTextToSpeechSound("hello");
	sound.keyboard(' ', false, false, 1);
	// A space on a text-to-speech sound puts its text on the status line.
	assertEquals("hello", applet.status);
    }

    @Test
    public void notebooksTakeDroppedThingsUnlessReadOnly() throws Exception {
	TTOptionsNotebook options = new TTOptionsNotebook();
	assertEquals("Serial\rPort", options.page(23).getText());
	assertTrue(((TTBox) options.page(24)).getHole(0) instanceof TTRemoteInteger);
	options.setPage(24, TT.NOTHING);
	// The options notebook takes no drop, so the emptied page 24 stays empty, while a plain
	// notebook below puts the drop on page 2 after the kept page 1.
	options.gets(new TTText("x"));
	assertTrue(options.page(24).isNothing());
	TTNotebook notebook = new TTNotebook(2);
	notebook.setPage(1, new TTText("kept"));
	notebook.gets(new TTText("x"));
	assertEquals("x", notebook.page(2).getText());
    }

    @Test
    public void keysMouseButtonsAndSpeedsReachRemoteControlsInTheBox() throws Exception {
	TT.RUNNING_APPLICATION = false;
	TT.APPLET = applet = new RecordedSum();
	applet.init();
	TTBox box = new TTBox(3);
	box.setHole(0, new TTRemoteInteger(0, null, 24, TT.KEY_PRESSED_IDENTIFIER, TT.GLOBAL_REMOTE));
	box.setHole(1, new TTRemoteInteger(0, null, 24, TT.MOUSE_BUTTON_IDENTIFIER, TT.GLOBAL_REMOTE));
	// Each remote integer follows one identifier of TT.GLOBAL_REMOTE: the key pressed, the mouse
	// button, and identifier 10, which the last assertion shows carrying the horizontal mouse
	// speed.
	box.setHole(2, new TTRemoteInteger(0, null, 24, 10, TT.GLOBAL_REMOTE));
	assertTrue(applet.keyDown(new Event(applet, 0, Event.KEY_PRESS, 0, 0, 'a', 0), 'a'));
	assertFalse(applet.keyUp(new Event(applet, 0, Event.KEY_RELEASE, 0, 0, 'b', 0), 'b'));
	applet.mouseDown(new Event(applet, Event.MOUSE_DOWN, null), 0, 0);
	// keyDown answers true and puts 97, the code of a; keyUp answers false and leaves it;
	// mouseDown puts 1.
	assertEquals("[97 | 1 | 0]", box.toString());
	applet.mouseUp(new Event(applet, Event.MOUSE_UP, null), 0, 0);
	applet.requestValue(new TTNumber(0), null);
	// While a value is requested from the user, keyDown answers false and the key reaches no
	// remote control, since hole 0 keeps 97.
	assertFalse(applet.keyDown(new Event(applet, 0, Event.KEY_PRESS, 0, 0, 'c', 0), 'c'));
	TTPictureFrame picture_frame = new TTPictureFrame("speeds", new TTRectangle());
	TT.CYCLE_NUMBER = 2;
	TT.MOUSE_SPEED_X = 0;
	picture_frame.mouseEnter(new Event(picture_frame, 0, Event.MOUSE_ENTER, 0, 0, 0, 0), 0, 0);
	picture_frame.mouseMove(new Event(picture_frame, 0, Event.MOUSE_MOVE, 300, 0, 0, 0), 300, 0);
	Thread.sleep(20);
	// A 300 pixel move within about 20 ms gives a positive horizontal speed, which
	// updateMouseSpeeds hands to identifier 10.
	picture_frame.updateMouseSpeeds(TT.GLOBAL_REMOTE);
	picture_frame.dispose();
	assertTrue(TT.MOUSE_SPEED_X > 0);
	assertEquals("[97 | 0 | "+TT.MOUSE_SPEED_X+"]", box.toString());
    }
}
