package ap.toontalk;

/**
 * Runs the queued teams one cycle at a time. Teams queued during a cycle, including those that
 * ask to run again, run in the next one. While waiting for the signal it runs nothing, so a
 * picture is drawn between cycles.
 */
public class TTScheduler extends Thread {

    TTQueue queue = new TTQueue();
    volatile boolean wait_for_signal = false;
    volatile boolean ran_since_last_wait = false;
    int waits; // passes spent waiting for the signal

    public void enqueue(TTTeam team) {
	queue.enqueue(team);
    }

    public void enqueueRunningRobot(TTTeam team) {
	queue.enqueue(team);
    }

    public boolean isEmpty() {
	return queue.isEmpty();
    }

    public boolean isEnqueued(TTTeam team) {
	return queue.isEnqueued(team);
    }

    public void setWaitForSignal(boolean wait) {
	if (wait)
	    ran_since_last_wait = false;
	wait_for_signal = wait;
    }

    public boolean isWaitingForSignal() {
	return wait_for_signal;
    }

    public boolean ranSinceLastWait() {
	return ran_since_last_wait;
    }

    public void run() {
	while (true) {
	    if (wait_for_signal) {
		try {Thread.sleep(5);} catch (InterruptedException exception) {};
		// The picture's window takes the focus at Start, and the applet's lost focus then
		// waits for a frame that may never be asked for. So ask for one now and then.
		if (++waits%20 == 0 && TT.APPLET.picture_frame != null)
		    TT.APPLET.repaint();
		continue;
	    }
	    if (queue.isEmpty())
		TT.APPLET.schedulerHasNothingToDo();
	    else
		runCycle();
	    ran_since_last_wait = true; // the picture moves even when no team runs
	    TT.APPLET.updateMouseSpeeds(TT.GLOBAL_REMOTE);
	    TT.APPLET.updatePicture();
	}
    }

    void runCycle() {
	TT.CYCLE_NUMBER++;
	TT.RUNS_THIS_CYCLE = 0;
	int count = queue.count();
	for (int i = 0; i < count; i++) {
	    TTTeam team = (TTTeam) queue.dequeue();
	    TT.RUNS_THIS_CYCLE++;
	    try {
		team.run();
	    } catch (TTException exception) {
		System.out.println(exception.getMessage()); // that team ends
	    }
	}
    }
}
