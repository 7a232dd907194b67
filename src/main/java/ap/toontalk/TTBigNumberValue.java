package ap.toontalk;

import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * An integer too big for a long. A result that fits in a long becomes a TTLongNumberValue again.
 */
class TTBigNumberValue extends TTNumberValue {

    BigInteger my_value;

    public TTBigNumberValue(BigInteger initial_value) {
	my_value = initial_value;
    }

    public BigDecimal bigDecimalValue() {
	return new BigDecimal(my_value);
    }

    public BigInteger bigIntegerValue() {
	return my_value;
    }

    public TTNumberValue copy() {
	return new TTBigNumberValue(my_value);
    }

    public boolean longValueOK() {
	return my_value.bitLength() < 64;
    }

    public int sign() {
	return my_value.signum();
    }

    public long longValue() {
	return my_value.longValue();
    }

    public double doubleFloatValue() {
	return my_value.doubleValue();
    }

    public Number getValue() {
	return my_value;
    }

    // a long if the result fits, else this holding it
    private TTNumberValue result(BigInteger new_value) {
	if (new_value.bitLength() < 64)
	    return new TTLongNumberValue(new_value.longValue());
	my_value = new_value;
	return this;
    }

    // returns this number modified according to the operation
    public TTNumberValue doOperation(int operation, TTNumberValue other_number_value) {
	switch (operation) {
	case TTNumber.SUBTRACT:
	case TTNumber.MULTIPLY:
	case TTNumber.ADD:
	case TTNumber.DIVIDE:
	case TTNumber.POWER:
	    break;
	case TTNumber.MAKE_EQUAL:
	    return other_number_value.copy();
	case 15:
	case 16:
	case 17:
	case 18:
	case 19:
	case 20:
	case 21:
	case 22:
	    // all of the above are doubles in this world
	    return new TTDoubleFloatNumberValue(doubleFloatValue()).doOperation(operation, other_number_value);
	default:
	    // the other codes are answered as a decimal answers them
	    return new TTBigDecimalValue(my_value).doOperation(operation, other_number_value);
	}
	if (other_number_value instanceof TTDoubleFloatNumberValue)
	    return new TTDoubleFloatNumberValue(doubleFloatValue()).doOperation(operation, other_number_value);
	if (other_number_value instanceof TTBigDecimalValue)
	    return new TTBigDecimalValue(my_value).doOperation(operation, other_number_value);
	BigInteger other_value = other_number_value.bigIntegerValue();
	switch (operation) {
	case TTNumber.SUBTRACT:
	    return result(my_value.subtract(other_value));
	case TTNumber.MULTIPLY:
	    return result(my_value.multiply(other_value));
	case TTNumber.ADD:
	    return result(my_value.add(other_value));
	case TTNumber.DIVIDE:
	    // throws ArithmeticException if 0 denominator
	    BigInteger[] quotient_and_remainder = my_value.divideAndRemainder(other_value);
	    if (quotient_and_remainder[1].signum() != 0)
		return new TTBigDecimalValue(my_value.toString(), other_value.toString());
	    return result(quotient_and_remainder[0]);
	}
	// power: exact for an exponent of 0 or more that fits in an int, else in floating point
	if (other_value.signum() >= 0 && other_value.bitLength() < 32)
	    return result(my_value.pow(other_value.intValue()));
	return new TTDoubleFloatNumberValue(doubleFloatValue()).doOperation(operation, other_number_value);
    }
}
