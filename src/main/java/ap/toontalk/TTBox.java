package ap.toontalk;

/**
 * A box of holes. Every hole starts empty, holding TT.NOTHING.
 */
public class TTBox extends TTObject {

    TTObject[] holes;

    public TTBox(int hole_count) {
	holes = new TTObject[hole_count];
	for (int i = 0; i < hole_count; i++)
	    holes[i] = TT.NOTHING;
    }

    public void setHole(int index, TTObject contents) {
	holes[index] = contents;
	clean_count = 0;
    }

    public TTObject getHole(int index) {
	return holes[index];
    }

    public TTObject copy(TTObject super_object) {
	TTBox result = new TTBox(holes.length);
	for (int i = 0; i < holes.length; i++)
	    result.holes[i] = holes[i].copy(super_object == null ? result : super_object);
	return result;
    }

    /**
     * Hole by hole: an empty hole here matches anything, else the other hole's top must match.
     * Where something is needed and the other hole is empty or holds an empty nest, the user is
     * asked for it and the robot waits on the nest that will get the answer.
     */
    public boolean matches(TTObject other) throws TTException {
	if (!(other instanceof TTBox))
	    return false;
	TTBox other_box = (TTBox) other;
	if (other_box.holes.length != holes.length)
	    return false;
	for (int i = 0; i < holes.length; i++) {
	    if (holes[i].isNothing())
		continue;
	    TTObject other_hole = other_box.holes[i].onTop().dereference();
	    if (other_hole.isNothing() || other_hole instanceof TTNest) { // an empty nest is its own top
		TTObject user_nest = TT.APPLET.requestValue(holes[i], null);
		other_box.setHole(i, user_nest);
		throw new TTStuckException((TTNest) user_nest);
	    }
	    if (!holes[i].matches(other_hole))
		return false;
	}
	return true;
    }

    public String toString() {
	StringBuffer buffer = new StringBuffer("[");
	for (int i = 0; i < holes.length; i++) {
	    if (i > 0)
		buffer.append(" | ");
	    buffer.append(holes[i]);
	}
	return buffer.append("]").toString();
    }
}
