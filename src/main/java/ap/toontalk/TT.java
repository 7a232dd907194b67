package ap.toontalk;

import java.awt.Color;
import java.awt.Event;
import java.awt.Frame;

/**
 * State shared by every class, the keyboard and mouse actions, and the start of the program as
 * an application.
 */
public class TT {

    public static TTApplet APPLET;
    public static boolean RUNNING_APPLICATION = false;
    public static int DIGITS_AFTER_DECIMAL_POINT = 10; // the DigitsAfterDecimalPoint parameter replaces it
    public static int FRAME_NUMBER = 0;   // frames drawn
    public static int CYCLE_NUMBER = 0;   // scheduler cycles, the first is 1
    public static int RUNS_THIS_CYCLE = 0;
    public static int MOUSE_SPEED_X = 0;  // last speeds told to the remote
    public static int MOUSE_SPEED_Y = 0;
    public static Color BACKGROUND_COLOR;
    public static final TTObject NOTHING = new TTObject();
    public static final TTRemote GLOBAL_REMOTE = new TTRemote();

    // identifiers under which GLOBAL_REMOTE is told what happened; 10 and 11 are the mouse speeds
    public static final int KEY_PRESSED_IDENTIFIER = 12; // the key code of the last key pressed
    public static final int MOUSE_BUTTON_IDENTIFIER = 13; // 1 while a mouse button is down, else 0

    public static void initializeColors() {
	BACKGROUND_COLOR = new Color(255, 255, 204);
    }

    // keyDown and keyUp both come here; only a press is reported
    public static boolean keyPressAction(Event evt) {
	if (evt.id != Event.KEY_PRESS && evt.id != Event.KEY_ACTION)
	    return false;
	GLOBAL_REMOTE.changed(KEY_PRESSED_IDENTIFIER, evt.key);
	return true;
    }

    public static boolean mouseDownAction(Event evt) {
	GLOBAL_REMOTE.changed(MOUSE_BUTTON_IDENTIFIER, 1);
	return true;
    }

    public static boolean mouseUpAction(Event evt) {
	GLOBAL_REMOTE.changed(MOUSE_BUTTON_IDENTIFIER, 0);
	return true;
    }

    /**
     * Edits buffer at insertion_point (-1 is the end) and returns the new insertion point. '\b'
     * deletes the character before the point; in multi-line text Return becomes the line break
     * '\r'.
     */
    public static int keyboardBody(char key, boolean control, boolean shift, boolean erased, StringBuffer buffer, int insertion_point, boolean multi_line) {
	int point = insertion_point;
	if (point < 0 || point > buffer.length())
	    point = buffer.length();
	if (key == '\b') {
	    if (point > 0)
		buffer.deleteCharAt(--point);
	} else {
	    if (multi_line && key == '\n')
		key = '\r';
	    buffer.insert(point++, key);
	}
	if (point == buffer.length())
	    return -1;
	return point;
    }

    // args[0] names the TTApplet subclass to run
    public static void main(String[] args) throws Exception {
	RUNNING_APPLICATION = true;
	TTApplet applet = (TTApplet) Class.forName(args[0]).getDeclaredConstructor().newInstance();
	Frame frame = new Frame(args[0]) {
		public boolean handleEvent(Event evt) {
		    if (evt.id == Event.WINDOW_DESTROY)
			System.exit(0);
		    return super.handleEvent(evt);
		}
	    };
	frame.add("Center", applet);
	frame.setSize(TTApplet.APPLET_WIDTH, TTApplet.APPLET_HEIGHT);
	applet.init();
	applet.start();
	frame.show();
    }
}
