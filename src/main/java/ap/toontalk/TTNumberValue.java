package ap.toontalk;

import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * The value of a number: a long, a big integer, a decimal or a double. doOperation answers the
 * value after the operation, which may be of another kind.
 */
abstract class TTNumberValue {

    public abstract BigDecimal bigDecimalValue();

    public abstract BigInteger bigIntegerValue();

    public abstract TTNumberValue copy();

    // true if it can be accurately represented as a long
    public abstract boolean longValueOK();

    public abstract int sign();

    public abstract long longValue();

    public abstract double doubleFloatValue();

    public abstract Number getValue();

    public abstract TTNumberValue doOperation(int operation, TTNumberValue other_number_value);

    // compares across kinds; 0 if equal
    public int comparison(TTNumberValue other) {
	return bigDecimalValue().compareTo(other.bigDecimalValue());
    }
}
