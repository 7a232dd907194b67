package ap.toontalk;

import java.awt.TextArea;

/**
 * Holds what is put on it in order; the oldest is on top. Teams waiting for something to be put
 * on it are handed back to the scheduler when it comes.
 */
public class TTNest extends TTObject {

    TTQueue contents = new TTQueue();
    int size;
    boolean display_empty_nest; // whether an empty nest shows as such
    TextArea text_area;
    TTQueue waiting_teams = new TTQueue();

    public void putOnNest(TTObject object) {
	contents.enqueue(object);
	size++;
	clean_count = 0;
	redisplay();
	while (!waiting_teams.isEmpty())
	    TT.APPLET.enqueue((TTTeam) waiting_teams.dequeue());
    }

    public TTObject removeOnTop() {
	if (size == 0)
	    return TT.NOTHING;
	size--;
	clean_count = 0;
	TTObject top = (TTObject) contents.dequeue();
	redisplay();
	return top;
    }

    public TTObject onTop() {
	if (size == 0)
	    return this;
	return (TTObject) contents.top();
    }

    public boolean isNothing() {
	return size == 0;
    }

    void waitFor(TTTeam team) {
	waiting_teams.enqueue(team);
    }

    public void setTextArea(TextArea new_text_area) {
	text_area = new_text_area;
	redisplay();
    }

    public void redisplay() {
	if (text_area != null)
	    text_area.setText(toString());
    }

    // one line per thing on the nest, the top first
    public String toString() {
	if (size == 0)
	    return display_empty_nest ? "EMPTY_NEST" : "";
	StringBuffer buffer = new StringBuffer();
	for (int i = 0; i < size; i++) {
	    if (i > 0)
		buffer.append('\n');
	    buffer.append(contents.elements[(contents.dequeue_index+i)%contents.capacity]);
	}
	return buffer.toString();
    }
}
