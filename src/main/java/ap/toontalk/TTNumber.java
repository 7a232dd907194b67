package ap.toontalk;

import java.math.BigDecimal;

/**
 * A number pad. Dropped on another number it applies its operation to that number's value with
 * its own (plain numbers add). When erased it shows as blank, matches any number, and becomes
 * the first number dropped on it.
 */
public class TTNumber extends TTObject {

    // the operation codes of TTNumberValue.doOperation that programs use
    public static final int SUBTRACT = 0;
    public static final int MULTIPLY = 1;
    public static final int ADD = 2;
    public static final int DIVIDE = 3;
    public static final int MAKE_EQUAL = 5;
    public static final int POWER = 6;

    TTNumberValue value;
    int operation;
    boolean erased;

    public TTNumber(long initial_value) {
	this(initial_value, ADD);
    }

    public TTNumber(long initial_value, int operation) {
	this(new TTLongNumberValue(initial_value), operation, false);
    }

    TTNumber(TTNumberValue value, int operation, boolean erased) {
	this.value = value;
	this.operation = operation;
	this.erased = erased;
    }

    public long getLongValue() {
	return value.longValue();
    }

    public TTObject gets(TTObject dropped) throws TTException {
	TTObject robot_dropped = dropped.onTop().dereference();
	if (!(robot_dropped instanceof TTNumber))
	    throw new TTException("Number "+this+" didn't know what to do with "+robot_dropped);
	TTNumber dropped_number = (TTNumber) robot_dropped;
	if (erased) {
	    value = dropped_number.value.copy();
	    erased = false;
	} else {
	    try {
		// the dropped number's operation is applied to this value
		value = value.doOperation(dropped_number.operation, dropped_number.value.copy());
	    } catch (ArithmeticException exception) {
		// for example division by zero: an error of this robot's turn
		throw new TTException("Number "+this+" could not take "+dropped_number+": "+exception.getMessage());
	    }
	}
	clean_count = 0;
	return this;
    }

    public boolean matches(TTObject other) throws TTException {
	if (!(other instanceof TTNumber))
	    return false;
	if (erased)
	    return true; // any number is satisfactory
	return value.comparison(((TTNumber) other).value) == 0;
    }

    public void erase() {
	erased = true;
    }

    public TTObject copy(TTObject super_object) {
	return new TTNumber(value.copy(), operation, erased);
    }

    public String toString() {
	if (erased)
	    return "BLANK_NUMBER";
	Number number = value.getValue();
	if (number instanceof BigDecimal)
	    return ((BigDecimal) number).toPlainString(); // no exponent
	return number.toString();
    }
}
