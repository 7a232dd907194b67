package ap.toontalk;

import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * A number that fits in a long. A result that does not fit is computed as a big integer.
 */
class TTLongNumberValue extends TTNumberValue {

    long my_value;

    public TTLongNumberValue(long initial_value) {
	my_value = initial_value;
    }

    public BigDecimal bigDecimalValue() {
	return new BigDecimal(my_value);
    }

    public BigInteger bigIntegerValue() {
	return BigInteger.valueOf(my_value);
    }

    public TTNumberValue copy() {
	return new TTLongNumberValue(my_value);
    }

    public boolean longValueOK() {
	return true;
    }

    public int sign() {
	return Long.signum(my_value);
    }

    public long longValue() {
	return my_value;
    }

    public double doubleFloatValue() {
	return my_value;
    }

    public Number getValue() {
	return Long.valueOf(my_value);
    }

    // returns this number modified according to the operation
    public TTNumberValue doOperation(int operation, TTNumberValue other_number_value) {
	switch (operation) {
	case TTNumber.SUBTRACT:
	case TTNumber.MULTIPLY:
	case TTNumber.ADD:
	    if (other_number_value instanceof TTLongNumberValue) {
		long other_value = other_number_value.longValue();
		try {
		    if (operation == TTNumber.SUBTRACT)
			my_value = Math.subtractExact(my_value, other_value);
		    else if (operation == TTNumber.MULTIPLY)
			my_value = Math.multiplyExact(my_value, other_value);
		    else
			my_value = Math.addExact(my_value, other_value);
		    return this;
		} catch (ArithmeticException overflow) {
		    // too big for a long: done below as a big integer
		}
	    }
	}
	// Everything else is done as a big integer, which answers a long again where the result
	// fits, and hands decimals, doubles and codes 15 to 22 on as a decimal does.
	return new TTBigNumberValue(bigIntegerValue()).doOperation(operation, other_number_value);
    }
}
