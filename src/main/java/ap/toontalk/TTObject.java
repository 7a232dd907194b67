package ap.toontalk;

/**
 * Base of every object a robot can hold. TT.NOTHING is a plain TTObject and the only one whose
 * isNothing() is true.
 */
public class TTObject {

    // zeroed by a change, raised by a paint
    int clean_count;

    // the copy last made of this object and the super object it was made while copying
    TTObject copying_super_object;
    TTObject copy_made;

    public TTObject copy(TTObject super_object) {
	return this;
    }

    // dropping something on this; returns what stands here afterwards
    public TTObject gets(TTObject dropped) throws TTException {
	throw new TTException(this+" doesn't know what to do with "+dropped);
    }

    public boolean matches(TTObject other) throws TTException {
	return other == this;
    }

    public TTObject keyboard(char key, boolean shift, boolean control, int line_count) throws TTException {
	return null; // ignores the key
    }

    public String getText() {
	return null;
    }

    public long getLongValue() {
	return 0;
    }

    // only a box has holes
    public void setHole(int index, TTObject contents) {
    }

    public TTObject onTop() {
	return this;
    }

    public TTObject dereference() {
	return this;
    }

    public void erase() {
    }

    public TTObject removeOnTop() {
	return this;
    }

    public boolean isNothing() {
	return this == TT.NOTHING;
    }

    public boolean isAvenue() {
	return false;
    }

    public boolean isStreet() {
	return false;
    }

    // what a cargo slot holds after this is picked up from it
    public TTObject leftAfterPickUp() {
	return TT.NOTHING;
    }

    public TTObject pickUp() {
	return this;
    }

    public void justCreatedCopy() {
	clean_count = 0; // a new copy has never been painted
    }

    /**
     * Answers the copy already made of this object while copying super_object, else null. So an
     * object reached twice in one copy is copied once.
     */
    public TTObject startCopying(TTObject super_object) {
	if (super_object != null && super_object == copying_super_object)
	    return copy_made;
	return null;
    }

    public TTObject finishedCopying(TTObject copy, TTObject super_object) {
	copying_super_object = super_object;
	copy_made = copy;
	return copy;
    }

    public String toString() {
	if (isNothing())
	    return "";
	return super.toString();
    }
}
