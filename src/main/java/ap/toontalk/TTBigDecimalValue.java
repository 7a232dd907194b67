/*
 * Holds a ToonTalk number as an arbitrary-precision BigDecimal. doOperation() takes an operation
 * code and another number value, turns long, double and big-integer operands into this type and
 * calls itself again, then mostly updates my_value in place and returns this; some codes instead
 * return a new value of another number type or hand the work to a double value. Division rounds
 * half-even to TT.DIGITS_AFTER_DECIMAL_POINT places.
 */
package ap.toontalk;

import java.math.BigDecimal;
import java.math.BigInteger;

class TTBigDecimalValue extends TTNumberValue {

    BigDecimal my_value;

    static BigDecimal ZERO = new BigDecimal(0.0);
    static BigDecimal ONE = new BigDecimal(1.0);

    /* ****************** constructors ******************* */

    public TTBigDecimalValue(long initial_value) {
	// Going through the decimal string keeps scale 0 and every digit of the long.
	my_value = new BigDecimal(String.valueOf(initial_value));
    }

    public TTBigDecimalValue(double initial_value) {
	// The double's exact binary value is kept, so 0.1 becomes a long expansion slightly above 0.1.
	my_value = new BigDecimal(initial_value);
    }

    public TTBigDecimalValue(String numerator, String denominator) {
	my_value = new BigDecimal(numerator);
	// For example "1" over "8" with 2 digits gives 0.125, rounded half-even to 0.12.
	my_value = my_value.divide(new BigDecimal(denominator), TT.DIGITS_AFTER_DECIMAL_POINT, BigDecimal.ROUND_HALF_EVEN); // may throw ArithmeticException if 0 denominator
    }

    public TTBigDecimalValue(String initial_value) {
	my_value = new BigDecimal(initial_value);
    }

    public TTBigDecimalValue(BigDecimal initial_value) {
	my_value = initial_value;
    }

    public TTBigDecimalValue(BigInteger initial_value) {
	my_value = new BigDecimal(initial_value);
    }

    /* ****************** methods ******************* */
  
    public boolean isInteger() {
	// true if there is no fractional part
        if (my_value.compareTo(new BigDecimal(my_value.toBigInteger())) != 0)
	    return false;
	return true;
    }

    public BigInteger bigIntegerValue() {
	return my_value.toBigInteger();
    }

    public boolean longValueOK() {
	// true if it can be accurately represented as a long
	BigInteger big_integer = my_value.toBigInteger();
	BigDecimal big_decimal = new BigDecimal(big_integer);
	if (my_value.compareTo(big_decimal) == 0) // it is an integer
	    if (big_integer.bitLength() >= 64)
		return false;
	    else 
		return true;
	else
	    return false;
    }

    public long longValue() {
	return my_value.longValue();
    }

    public double doubleFloatValue() {
	return my_value.doubleValue();
    }

    public BigDecimal bigDecimalValue() {
	return my_value;
    }

    public Number getValue() {
	return my_value;
    }

    public int sign() {
	// Gives -1, 0 or 1.
	return my_value.compareTo(ZERO);
    }

    public boolean complement() {
	return false; // no attempt to bitwise operation here
    }

    private BigDecimal power(BigDecimal base, long exponent) {
	// computes powers of BigDecimals by splitting the exponent in halves
	if (exponent == 0)
	    return ONE;
	if (exponent == 1)
	    return base;
	if (exponent == 2)
	    return base.multiply(base);
	// For exponent 5 this multiplies power(2) by power(3), and power(3) is power(1) times
	// power(2).
	return power(base, exponent / 2).multiply(power(base, (exponent+1) / 2));
    }

    public void negate() {
        my_value = ZERO.subtract(my_value);
    }

    public TTNumberValue copy() {
	return new TTBigDecimalValue(my_value);
    }

    public int comparison(TTNumberValue other) {
	BigDecimal other_value = other.bigDecimalValue();
	return my_value.compareTo(other_value);
    }

    // returns this number modified according to the operation
    public TTNumberValue doOperation(int operation, TTNumberValue other_number_value) {
	switch (operation) {
	case TTNumber.MAKE_EQUAL:
	    // The result keeps the other value's type, not this one's.
	    return other_number_value.copy();
	case TTNumber.POWER:
	    // Only a non-negative exponent that fits a long stays exact; negative or fractional
	    // exponents take the double path.
	    if (other_number_value.longValueOK() && other_number_value.sign() >= 0) {
		my_value = power(my_value, other_number_value.longValue());
		return this;
	    }
	    // pass this on to a floating point number
	    return new TTDoubleFloatNumberValue(doubleFloatValue()).doOperation(operation, other_number_value);
	// Codes 15 through 22 are always computed on a double copy of this value.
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
	}
        // Mixed operands are turned into BigDecimal and the call repeats, now reaching the branch
        // below.
        if (other_number_value instanceof TTLongNumberValue) {
	    TTNumberValue promoted = new TTBigDecimalValue(other_number_value.bigDecimalValue());
	    return doOperation(operation, promoted);
	}
	if (other_number_value instanceof TTDoubleFloatNumberValue ||
	    other_number_value instanceof TTBigNumberValue) {
	    TTNumberValue promoted = new TTBigDecimalValue(other_number_value.bigDecimalValue());
	    return doOperation(operation, promoted);
	}
	if (other_number_value instanceof TTBigDecimalValue) {
	    BigDecimal other_value = (BigDecimal) other_number_value.getValue();
	    switch (operation) {
	    case TTNumber.SUBTRACT:
		my_value = my_value.subtract(other_value);
		return this;
	    case TTNumber.MULTIPLY:
		my_value = my_value.multiply(other_value);
		return this;
	    case TTNumber.ADD:
		my_value = my_value.add(other_value);
		return this;
	    case TTNumber.DIVIDE:
		// For example 1 divided by 3 with 2 digits gives 0.33.
		my_value = my_value.divide(other_value, TT.DIGITS_AFTER_DECIMAL_POINT, BigDecimal.ROUND_HALF_EVEN);// may throw ArithmeticException if 0 denominator
		return this;
	    // The remaining codes return a fixed result or this, without changing my_value.
	    case 4:
		return new TTLongNumberValue(0);
	    case 7:
	    case 8:
	    case 9:
		return this;
	    case 11:
		return new TTBigNumberValue(bigIntegerValue());
	    case 12:
		return new TTLongNumberValue(0);
	    case 13:
		return this;
	    case 14:
		return new TTLongNumberValue(1);
	    default:
		return this;
	    }
	}
	// Any other operand type leaves this unchanged.
	return this;
    }
}
