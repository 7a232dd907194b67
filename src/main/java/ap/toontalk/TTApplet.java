/*
 * Hosts a ToonTalk program in an applet and runs its robots through a TTScheduler. init() reads
 * page parameters and builds one of three displays: text areas for the box and its answer nests
 * when no picture is set, or else the picture in a separate TTPictureFrame window or in an
 * embedded TTCanvas. The Start and Stop buttons, the start/stop lifecycle calls and focus changes
 * suspend, resume or pause the scheduler, and update() reads its wait flags to throttle redraws.
 * Robots needing input get a TTUserNest from requestValue(), filled when Return is pressed, and
 * ensureImageAvailable() blocks until imageUpdate() reports an image done.
 */
package ap.toontalk;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Container;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;

public class TTApplet extends Applet implements Runnable {

    final static int TEXT_AREA_WIDTH = 60;

    public static int APPLET_WIDTH = 600;
    public static int APPLET_HEIGHT = 300;

    public TTObject displayed_item;
    public TTBox box;
    public TTTeam team; 
    public TTRobot robot; 
    /**
     * Room for at most eight nests; only the first answer_count entries are used, and init()
     * divides 8 by that count to size their text areas.
     */
    public TTNest[] answer = new TTNest[8]; 
    TTUserNest user_nest;
    int user_nest_index;
    public int answer_count;
    TextArea box_text_area;
    Panel box_panel;
    TextArea nest_text_area[];
    Panel nest_panel[];
    Panel button_panel;
    Button stop_button, start_button;
    boolean started;
    boolean stopped = false;
    protected TTPicture picture;
    protected TTPicture top_level_picture;
    long last_paint_time;
    TTScheduler scheduler;
    TTPictureFrame picture_frame;
    TTCanvas canvas;
    TextField text_field;
    Label text_field_label;
    Panel text_field_panel;
    boolean want_integer;
    long start_time;
    String old_box_text;
    boolean run_in_new_window;
    int picture_width,picture_height;
    boolean initialized;
    boolean printed_timing_stats;			  // to prevent from printing twice

    boolean lost_focus = false;                           // set while the applet does not have focus

    public String screen_snapshot_file_name;
    public TTPicture screen_snapshot;

    boolean isInitialized() {
	return initialized;
    }

    public void initialize() {
    }

    /**
     * The first call reads parameters and builds the components; every later call only makes a new
     * scheduler, re-links nests to their existing text areas and hands the picture again to the
     * frame or canvas.
     */
    public void init() {
	if (!initialized) {
	    TT.APPLET = this;
	    TT.initializeColors();
	    TTLanguage.setLanguage(getParameter("language"));
	    String new_window_parameter;
	    run_in_new_window = true;
	    new_window_parameter = getParameter("runInNewWindow"); 
	    // Only the exact value "0" turns the separate window off; a missing or any other value
	    // leaves it on.
	    if (new_window_parameter != null && new_window_parameter.compareTo("0") == 0)
	        run_in_new_window = false;
	    String digits_after_decimal_point_parameter = getParameter("DigitsAfterDecimalPoint");
	    try {
		if (digits_after_decimal_point_parameter != null)
		    TT.DIGITS_AFTER_DECIMAL_POINT = Integer.parseInt(digits_after_decimal_point_parameter);
	    } catch (NumberFormatException exception) {}; // keeps the default
	    // A negative parameter is clamped to 0, so BigDecimal divisions always get a non-negative
	    // scale.
	    if (TT.DIGITS_AFTER_DECIMAL_POINT < 0)
	 	TT.DIGITS_AFTER_DECIMAL_POINT = 0;
	}
	answer_count = 0;
	// Every call builds a fresh scheduler and ends the earlier run's. On the first call it stays
	// suspended until Start is pressed.
	if (scheduler != null)
	    scheduler.stop();
	scheduler = new TTScheduler();
	if (!initialized)
	    scheduler.suspend();
	// initialize() does nothing in this class; the layout chosen below depends on picture and
	// answer_count as they stand once it returns.
	initialize();
	if (initialized) {
	    // This indexes the text areas built on the first call, so answer_count here must not
	    // exceed its value from that call.
	    for (int i = 0; i < answer_count; i++)
		answer[i].setTextArea(nest_text_area[i]);
	    if (picture != null) {
	        if (run_in_new_window)
		    picture_frame.setPicture(picture);
		else 
		    canvas.setPicture(picture);
		// OK so there is a picture and window is already open and showing that picture
	    }
	    return;
	}
	initialized = true;
	boolean text_based = false;
	// No picture means a text display: the box text goes North with the nests in the Center, or
	// alone in the Center when there are no nests.
	if (picture == null) {
	    setLayout(new BorderLayout()); // so other components are above and below that box
	    text_based = true;
	    old_box_text = TTLanguage.IDS_NOT_STARTED;
            box_text_area = new TextArea(old_box_text,2,TEXT_AREA_WIDTH);
	    box_panel = new Panel();
	    box_panel.setLayout(new BorderLayout());
	    box_text_area.setEditable(false);
	    box_panel.add("Center",box_text_area);
	    if (answer_count > 0) {
	        add("North", box_panel);
	        nest_text_area = new TextArea[answer_count];
		nest_panel = new Panel[answer_count];
		Container nest_panels = new Panel();
		// put more lines if there are fewer nests
		int rows = Math.max(2,8/answer_count);
		for (int i = 0; i < answer_count; i++) {		    
		    nest_text_area[i] = new TextArea(answer[i].toString(),rows,TEXT_AREA_WIDTH);
		    answer[i].setTextArea(nest_text_area[i]);
		    nest_text_area[i].setEditable(false);
		    nest_panels.add(nest_text_area[i]);
		}
		add("Center", nest_panels);
	    } else 
		add("Center",box_panel); 
	} else if (run_in_new_window) {
	    picture_frame = new TTPictureFrame(getClass().getName(), picture);
	    setBackground(TT.BACKGROUND_COLOR);
	} else  {
	    canvas = new TTCanvas(picture); 
	    add("Center",canvas);
	}
 	if (picture != null && screen_snapshot_file_name != null) {
	    // The snapshot is loaded only for picture displays and is dropped again when Start is
	    // pressed.
	    screen_snapshot = new TTGIFPicture(screen_snapshot_file_name, false, 500.0, 500.0, 1000.0, 1000.0, 0.0, 0.0, false, true, false);
	    screen_snapshot.updateJavaCoordinates();
	}
	button_panel = new Panel();
	start_button=new Button(TTLanguage.IDS_START);
	button_panel.add(start_button);
	stop_button=new Button(TTLanguage.IDS_STOP);
	button_panel.add(stop_button);
	// Only text displays get the input field that requestValue() needs; with a picture display
	// requestValue() throws instead.
	if (picture == null) {
	    text_field = new TextField("", 50);
	    text_field.setEditable(true);
	    text_field_panel = new Panel();
	    text_field_panel.add(text_field);
	    button_panel.add(text_field_panel);
	}
	// BorderLayout is set only for text displays, so the button panel goes South there and is
	// simply appended otherwise.
	if (text_based)
	    add("South",button_panel);
	else 
	    add(button_panel);
	picture = null; // already handed to the picture frame or canvas
    }

    /**
     * Redraws at most once per 10 ms; calls at 0 ms and 4 ms leave the second returning at once.
     * In text mode the box area is rewritten only when the text of displayed_item differs from
     * what was last shown; in picture mode a repaint happens when the scheduler is waiting or has
     * run since it last waited, and in the latter case the wait flag is set first.
     */
    public void update(Graphics graphics) {
	long now = System.currentTimeMillis();
	if (now - last_paint_time < 10) // less than 10ms ago so no repaint is needed
	    return;
	last_paint_time = now;
	if (picture_frame == null && canvas == null) { // pure text
	    if (box_text_area != null) {
	        // displayed_item must have been set through displayThis() before a text-mode update,
	        // since its toString() is read here.
	        String new_text = displayed_item.toString();
		if (new_text == null || new_text.compareTo(old_box_text) == 0) // no changes
		    return;
		box_text_area.setText(new_text);
		old_box_text = new_text;
	    }
	} else if (scheduler != null) {
	    // drawing takes time so only draw if need to draw since last wait
	    if (scheduler.isWaitingForSignal()) {
		if (picture_frame == null)
		    canvas.repaint();
		else 
		    picture_frame.repaint();
	    } else if (scheduler.ranSinceLastWait()) {
		scheduler.setWaitForSignal(true); // so don't run again between this statement and repaint
		if (picture_frame == null)
		    canvas.repaint();
		else
		    picture_frame.repaint();
	    } else // nothing to repaint since last update happened 
		return;
	}
	// Only updates that got past every early return are counted, and stop() uses this count for
	// its frame rate.
	TT.FRAME_NUMBER++;
	super.update(graphics);
    }

    public boolean keyDown(Event evt, int key) {
	// While a value is awaited, key presses are not forwarded to TT.keyPressAction and are
	// reported unhandled; key releases are always forwarded.
	return !waitingForUser() && TT.keyPressAction(evt); 
    }

    public boolean keyUp(Event evt, int key) {
	return TT.keyPressAction(evt); 
    }

    public boolean mouseDown(Event evt, int x, int y) {
	return TT.mouseDownAction(evt); 
    }

    public boolean mouseUp(Event evt, int x, int y) {
	return TT.mouseUpAction(evt); 
    }

    /**
     * Handles the two buttons and Return in the text field; any other event is reported unhandled.
     */
    public boolean action(Event evt, Object arg) {
	switch(evt.id) {
	case Event.ACTION_EVENT:
	    if (evt.target == stop_button) {
		stop(TTLanguage.IDS_STOPPED);
		return true;
	    }
	    if (evt.target == start_button) {
		screen_snapshot = null;
		// Start after a focus loss only lifts the wait, and goes on with a run that Stop
		// suspended. Start after an earlier run rebuilds the scheduler through init().
		if (lost_focus) {
		    if (scheduler != null)
			scheduler.setWaitForSignal(false);
		    lost_focus = false;
		    start();
		} else if (started) {
		    showStatus(TTLanguage.IDS_RESUMED);
		    init();
		    start();
		}
		if (picture_frame != null) {
		    picture_frame.show();
		    picture_frame.ensureAllImagesAvailable();
		    picture_frame.repaint();
		    picture_frame.requestFocus();
		} else if (canvas != null) {
		    canvas.show();
		    canvas.ensureAllImagesAvailable();
		    canvas.repaint();
		    canvas.requestFocus();
		}
		if (!scheduler.isAlive()) // it already runs after a focus loss
		    scheduler.start();
		// Clears the wait flag that update() or a focus loss may have set, so the scheduler can go
		// on.
		resumeScheduler();
		start_time = System.currentTimeMillis();
		started = true;
		return true;
	    }
	    if (evt.target == text_field) {
		requestedValueReceived(); // just treat RETURN as action
		return true;
	    }
	    break;
	}
	return false;
    }

    public void stop(String message) {
	showStatus(message);
	stop();
    }

    /**
     * The timing line is printed once per applet; for example 300 frames in 10000 ms reports 30.0
     * frames per second.
     */
    public void stop() {
	stopToontalk();
	if (TT.FRAME_NUMBER > 0 && !printed_timing_stats) {
	    System.out.println(""+(System.currentTimeMillis()-start_time) + " milliseconds; "+ TT.FRAME_NUMBER +" frames; " + (TT.FRAME_NUMBER/((System.currentTimeMillis()-start_time)/1000.0)) + " frames per second. " + "(Running a ToonTalk Java applet.)");
	    printed_timing_stats = true;
	}
	if (picture_frame != null)
	    picture_frame.hide();
    }

    /**
     * stopped records the suspension so resumeToontalk() resumes only once per stop.
     */
    public void stopToontalk(){
	stopped = true;
	if (scheduler.isAlive())
	    scheduler.suspend(); 
    }

    /**
     * Does nothing until Start has been pressed once; after that it resumes a stopped scheduler
     * and forces a full redraw of whichever display exists.
     */
    public void start(){
	if (!started)
	    return; // only resume once the Start button has been pressed
	resumeToontalk();
	if (picture_frame != null) {
	    picture_frame.show();
	    picture_frame.setDirty(true);
	    picture_frame.repaint();
	} else if (canvas != null) {
	    canvas.show();
	    canvas.setDirty(true);
	    canvas.repaint();
	} else
	    repaint();
    }

    public void resumeToontalk() {
	if (stopped) {
	    scheduler.resume();
	    stopped = false;
	}
    }

    public void resumeScheduler() {
        if (scheduler != null)
	    scheduler.setWaitForSignal(false);
    }

    public boolean isSchedulerWaitingForSignal() {
        return scheduler.isWaitingForSignal();
    }
  
    public void setStartingTeam(TTTeam team) {
	scheduler.enqueue(team);
    }

    public void redisplay() {
	for (int i = 0; i < answer_count; i++)
	    answer[i].redisplay();
	repaint();
    }

    /**
     * Stops and drops the scheduler and empties the applet's components; init() later makes a new
     * scheduler.
     */
    void releaseAll() {
	scheduler.stop();
	scheduler = null;
	answer_count = 0;
	// pictures can take a lot of memory
	picture_frame = null;
	removeAll(); // release java objects in case not collected immediately by GC
    }

    /**
     * Clearing initialized makes init() read the parameters again and rebuild every component.
     */
    void reInitialize(){
	releaseAll();
	initialized = false; // so init() builds the applet again
	init();
    }

    public void destroy() {
	releaseAll();
	super.destroy();
    }

    public void run() {
	scheduler.run();
    }
    
    public void enqueue(TTTeam team) {
	scheduler.enqueue(team);
    }

    public void enqueueRunningRobot(TTTeam team) {
        if (scheduler != null)
	    scheduler.enqueueRunningRobot(team);
    }
 
    public boolean isEmpty() {
        return scheduler.isEmpty();
    }

    protected boolean isEnqueued(TTTeam team) {
        return scheduler.isEnqueued(team);
    }

    // translate from location in virtual coords. to location in real coords.
    public int toAppletX(int user_x) {
	// Each mapping goes to the frame if present, else to the canvas; a text display has no
	// scaling, so the value comes back unchanged.
	if (picture_frame != null)
	    return picture_frame.toAppletX(user_x);
	else if (canvas != null)
	    return canvas.toAppletX(user_x);
	return user_x;
    }

    public int toAppletY(int user_y) {
	if (picture_frame != null) 
	    return picture_frame.toAppletY(user_y);
	else if (canvas != null)
	    return canvas.toAppletY(user_y);
	return user_y;
    }

    // translate from real user coordinates to virtual ones
    public int fromUserX(int user_x, TTPicture picture) {
	if (picture_frame != null)
	    return picture_frame.fromUserX(user_x, picture);
	else if (canvas != null)
	    return canvas.fromUserX(user_x, picture);
	return user_x;
    }

    public int fromUserY(int user_y, TTPicture picture) {
	if (picture_frame != null)
	    return picture_frame.fromUserY(user_y, picture);
	else if (canvas != null)
	    return canvas.fromUserY(user_y, picture);
	return user_y;
    }

    public void updateMouseSpeeds(TTRemote mouse_remote) {
	if (picture_frame != null)
	    picture_frame.updateMouseSpeeds(mouse_remote);
	else if (canvas != null)
	    canvas.updateMouseSpeeds(mouse_remote);
    }

    /**
     * The frame's or canvas's height, or APPLET_HEIGHT for a text display.
     */
    public int height() {
	if (picture_frame != null)
	    return picture_frame.height();
	else if (canvas != null)
	    return canvas.height();
	return APPLET_HEIGHT;
    }

    /**
     * Returns a fresh empty TTUserNest at once; the value arrives later when
     * requestedValueReceived() puts the typed input on it. Without a text field, as with picture
     * displays, the robot is reported stuck instead.
     */
    public TTObject requestValue(TTObject value_type_needed, String message) throws TTException {
	if (text_field == null)
	    throw new TTStuckException("Warning: a robot is stuck because either a box has an empty hole or it has a nest that has no birds and the robot's thought bubble requires that something be there."); 
	user_nest = new TTUserNest();
	// Any TTNumber request expects a whole number; every other request is taken as text.
	want_integer = value_type_needed instanceof TTNumber;
	// Carriage returns become spaces because the prompt is shown in a one-line field.
	if (message != null)
	    text_field.setText(message.replace('\r',' '));
	else 
	    if (want_integer)
		text_field.setText("Please enter a number");
	    else
		text_field.setText("Please enter some text");
	// Focus plus selection lets the user type straight over the prompt.
	text_field.requestFocus();
	text_field.selectAll();
	showStatus(TTLanguage.IDS_WAITING_FOR_USER_INPUT);
	return user_nest;
    }

    /**
     * Hands the typed text to the pending nest. user_nest is cleared before the value is put on
     * it, so waitingForUser() is already false and a second Return does nothing.
     */
    public void requestedValueReceived() {
	if (user_nest == null) // nothing is being requested, e.g. Return pressed twice
	    return;
	String raw_value = text_field.getText();
	if (raw_value != null) {
	    TTNest local_user_nest = user_nest;
	    user_nest = null; // now that answer given no longer waiting for answer
	    text_field.setText(""); // clear it for the next question
	    if (want_integer) {
		long value = 0;
		try {
		    // Input that is not a whole number within long range, such as "12a" or "3.5", gives 0.
		    value = Long.parseLong(raw_value);
		} catch (NumberFormatException exception) {}
		local_user_nest.putOnNest(new TTNumber(value));
	    } else
	        local_user_nest.putOnNest(new TTText(raw_value));
	}
	showStatus(TTLanguage.IDS_RUNNING);
    } 
 
    public boolean waitingForUser() {
	if (user_nest == null)
	    return false;
	return true;
    }

    /**
     * The all-finished status is held back while input is awaited or focus is lost; each call then
     * pauses the calling thread for 100 ms.
     */
    public void schedulerHasNothingToDo() {
        if (scheduler == null)
	    return;
	repaint();
	if (!waitingForUser() && !lost_focus)
	    showStatus(TTLanguage.IDS_ALL_ROBOTS_FINISHED);
	try {Thread.sleep(100);} catch (InterruptedException exception) {};
    }

    /**
     * Blocks until the image is fully loaded, failed or aborted. prepareImage registers this
     * applet as observer, so imageUpdate() notifies the wait below; both methods are synchronized
     * on the applet, so wait and notify share its monitor. Nothing is waited for while stopped.
     */
    public synchronized void ensureImageAvailable(TTImage image, int width,  int height) {
	if (stopped)
	    return;
	Image img = image.getImage();
	if (prepareImage(img, width, height, this))
	    return;
	while (true) {
	    int status = checkImage(img, width, height, null);
	    // The status is read again after each wake-up, since a notify may have come for a
	    // different image.
	    if ((status & (ALLBITS | ERROR | ABORT)) != 0)
		return;
	    showStatus(TTLanguage.IDS_WAITING_FOR_PICTURE+" ("+image.getFileName()+")");
	    try {
		wait();
	    } catch (InterruptedException e) {};
	    showStatus(TTLanguage.IDS_RUNNING);
	}
    }

    /**
     * Returning false tells AWT that no further updates are wanted for this image.
     */
    public synchronized boolean imageUpdate(Image img, int infoflags, int x, int y, int width, int height) {
	if ((infoflags & (ALLBITS | ERROR | ABORT)) != 0) {
	    notify();
	    return false; // done with this image forever
	}
	return true;
    }

    public void updatePicture() {
	if (picture_frame == null && canvas == null) {
	    repaint();
	    return;
	}
	if (picture_frame != null)
	    picture_frame.updatePicture();
	else
	    canvas.updatePicture();
	repaint();
    }

    /**
     * When running as an application, status messages are dropped and every parameter reads as
     * null, so all defaults apply.
     */
    public void showStatus(String message) {
	if (!TT.RUNNING_APPLICATION)
	    super.showStatus(message);
    }

    public String getParameter(String name) {
	if (TT.RUNNING_APPLICATION)
	    return null;
	return super.getParameter(name);
    }
    
    /**
     * top_level_picture keeps the picture after init() clears picture.
     */
    public void setPicture(TTPicture new_picture) {
	picture = new_picture;
	top_level_picture = new_picture;
    }

    public void displayThis(TTObject new_display) {
	displayed_item = new_display;
    }

    /**
     * Defaults to 600, which is also kept when the parameter is not a number; the result is stored
     * in picture_width as well.
     */
    public int getPictureWidth() {
	String raw_value = TT.APPLET.getParameter("pictureWidth");
	picture_width = 600;
	try {
	    if (raw_value != null)
		picture_width = Integer.parseInt(raw_value); 
	} catch (NumberFormatException exception) {};
	return picture_width;
    }

    /**
     * Same as the width, with a default of 400, stored in picture_height.
     */
    public int getPictureHeight(){
	String raw_value = TT.APPLET.getParameter("pictureHeight");
	picture_height = 400;
	try {
	    if (raw_value != null)
		picture_height = Integer.parseInt(raw_value); 
	} catch (NumberFormatException exception) {};
	return picture_height;
    }

    public TTPicture getTopLevelPicture() {
        return top_level_picture;
    }

    public TTPicture getPicture(){
	return picture;
    }

    public boolean isTextBased() {
	return !(picture_frame != null || canvas != null);
    }

    /**
     * Regaining focus clears the wait that lostFocus() set, so robots go on without Start being
     * pressed.
     */
    public boolean gotFocus(Event evt, Object arg){
	if (canvas != null)
	    canvas.focusJustRegained();
	if (lost_focus) {
	    if (scheduler != null)
		scheduler.setWaitForSignal(false);
	    lost_focus = false;
	}
        return super.gotFocus(evt, arg); 
    }

    /**
     * Losing focus sets the scheduler's wait flag, pausing robots until focus returns or Start
     * clears it.
     */
    public boolean lostFocus(Event evt, Object arg){
	if (scheduler != null)
		scheduler.setWaitForSignal(true);
	lost_focus = true;
        return super.lostFocus(evt, arg); 
    }

}
