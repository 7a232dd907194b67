package ap.toontalk;

import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * A floating point number. Any number it meets is used as a double.
 */
class TTDoubleFloatNumberValue extends TTNumberValue {

    double my_value;

    public TTDoubleFloatNumberValue(double initial_value) {
	my_value = initial_value;
    }

    public BigDecimal bigDecimalValue() {
	// the double's exact binary value, as TTBigDecimalValue(double) keeps it
	return new BigDecimal(my_value);
    }

    public BigInteger bigIntegerValue() {
	return bigDecimalValue().toBigInteger();
    }

    public TTNumberValue copy() {
	return new TTDoubleFloatNumberValue(my_value);
    }

    public boolean longValueOK() {
	// a whole number within the range of a long
	return my_value == Math.rint(my_value) && Math.abs(my_value) < Long.MAX_VALUE;
    }

    public int sign() {
	return (int) Math.signum(my_value);
    }

    public long longValue() {
	return (long) my_value;
    }

    public double doubleFloatValue() {
	return my_value;
    }

    public Number getValue() {
	return Double.valueOf(my_value);
    }

    // returns this number modified according to the operation
    public TTNumberValue doOperation(int operation, TTNumberValue other_number_value) {
	switch (operation) {
	case TTNumber.SUBTRACT:
	    my_value -= other_number_value.doubleFloatValue();
	    return this;
	case TTNumber.MULTIPLY:
	    my_value *= other_number_value.doubleFloatValue();
	    return this;
	case TTNumber.ADD:
	    my_value += other_number_value.doubleFloatValue();
	    return this;
	case TTNumber.DIVIDE:
	    // no Infinity: a zero divisor throws as in the other kinds
	    if (other_number_value.sign() == 0)
		throw new ArithmeticException("Division by zero");
	    my_value /= other_number_value.doubleFloatValue();
	    return this;
	case TTNumber.MAKE_EQUAL:
	    return other_number_value.copy();
	case TTNumber.POWER:
	    if (my_value == 0 && other_number_value.sign() < 0)
		throw new ArithmeticException("Division by zero"); // zero to a negative power
	    my_value = Math.pow(my_value, other_number_value.doubleFloatValue());
	    return this;
	// 15 to 22 are functions of this value (in radians); the other number is not used
	case 15:
	    my_value = Math.sin(my_value);
	    return this;
	case 16:
	    my_value = Math.cos(my_value);
	    return this;
	case 17:
	    my_value = Math.tan(my_value);
	    return this;
	case 18:
	    my_value = Math.asin(my_value);
	    return this;
	case 19:
	    my_value = Math.acos(my_value);
	    return this;
	case 20:
	    my_value = Math.atan(my_value);
	    return this;
	case 21:
	    my_value = Math.log(my_value); // natural log
	    return this;
	case 22:
	    my_value = Math.exp(my_value);
	    return this;
	}
	// the other codes are answered as a decimal answers them
	return new TTBigDecimalValue(my_value).doOperation(operation, other_number_value);
    }
}
