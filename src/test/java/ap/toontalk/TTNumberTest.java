/*
 * Checks number arithmetic as robots do it, by dropping one number on another with gets, which
 * applies the dropped number's operation; the tests follow how the stored value moves among long,
 * big integer, big decimal and double float kinds, and how matching, division by zero, powers,
 * function codes and erased numbers behave.
 */
package ap.toontalk;

import static org.junit.Assert.*;

import org.junit.Test;

public class TTNumberTest {

    @Test
    public void robotDropsNumbersOnANumberAndMatchesIt() throws TTException {
	TTNumber counter = new TTNumber(5);
	// A number made without an operation adds when dropped: 5+3 is 8, and then the multiplying 2
	// makes 16.
	counter.gets(new TTNumber(3));
	counter.gets(new TTNumber(2, TTNumber.MULTIPLY));
	assertEquals(16, counter.getLongValue());
	assertTrue(new TTNumber(16).matches(counter));
	assertFalse(new TTNumber(17).matches(counter));
	assertFalse(new TTNumber(16).matches(new TTText("16")));
	// equal values of different kinds match
	assertTrue(new TTNumber(new TTBigDecimalValue("16.00"), TTNumber.ADD, false).matches(counter));
    }

    @Test
    public void longOverflowBecomesBigIntegerAndComesBack() throws TTException {
	TTNumber number = new TTNumber(Long.MAX_VALUE);
	// Long.MAX_VALUE+1 no longer fits a long, so the value becomes a big integer printing 2^63; a
	// subtracting 1 brings it back into range and back to a long.
	number.gets(new TTNumber(1));
	assertTrue(number.value instanceof TTBigNumberValue);
	assertEquals("9223372036854775808", number.toString());
	number.gets(new TTNumber(1, TTNumber.SUBTRACT));
	assertTrue(number.value instanceof TTLongNumberValue);
	assertEquals(Long.MAX_VALUE, number.getLongValue());
    }

    @Test
    public void inexactDivisionIsRoundedDecimalExactStaysLong() throws TTException {
	int old_digits = TT.DIGITS_AFTER_DECIMAL_POINT;
	// The digits setting is a shared static, so finally puts the old value back even if an
	// assertion fails.
	TT.DIGITS_AFTER_DECIMAL_POINT = 3;
	try {
	    TTNumber third = new TTNumber(2);
	    // 2/3 is inexact and is rounded to the 3 digits set above, 0.667; 6/3 below is exact and
	    // stays a long.
	    third.gets(new TTNumber(3, TTNumber.DIVIDE));
	    assertTrue(third.value instanceof TTBigDecimalValue);
	    assertEquals("0.667", third.toString());
	    TTNumber two = new TTNumber(6);
	    two.gets(new TTNumber(3, TTNumber.DIVIDE));
	    assertTrue(two.value instanceof TTLongNumberValue);
	    assertEquals("2", two.toString());
	} finally {
	    TT.DIGITS_AFTER_DECIMAL_POINT = old_digits;
	}
    }

    @Test
    public void divisionByZeroIsATTExceptionInEveryKind() {
	TTNumber[] numbers = {new TTNumber(7),
			      new TTNumber(new TTDoubleFloatNumberValue(7.5), TTNumber.ADD, false)};
	for (TTNumber number : numbers) {
	    try {
		number.gets(new TTNumber(0, TTNumber.DIVIDE));
		// fail throws an AssertionError, which the catch of TTException lets through, so a
		// division that succeeds fails the test.
		fail("no exception for " + number);
	    } catch (TTException expected) {
	    }
	}
    }

    @Test
    public void powerIsExactUnlessTheExponentIsNegative() throws TTException {
	TTNumber number = new TTNumber(3);
	number.gets(new TTNumber(40, TTNumber.POWER));
	assertEquals("12157665459056928801", number.toString()); // 3^40 is past a long
	TTNumber half = new TTNumber(2);
	// A negative exponent leaves exact arithmetic: 2^-1 gives a double float, and 0.5 is exact in
	// binary, hence the delta of 0.
	half.gets(new TTNumber(-1, TTNumber.POWER));
	assertTrue(half.value instanceof TTDoubleFloatNumberValue);
	assertEquals(0.5, half.value.doubleFloatValue(), 0.0);
    }

    @Test
    public void codes15To22AreFunctionsInFloatingPoint() {
	double x = 0.5;
	double[] expected = {Math.sin(x), Math.cos(x), Math.tan(x), Math.asin(x),
			     Math.acos(x), Math.atan(x), Math.log(x), Math.exp(x)};
	for (int code = 15; code <= 22; code++) {
	    // The expected array lists the codes in order, 15 sin through 22 exp; each result equals
	    // the function of x alone, whatever the long 9 given as the other operand.
	    TTNumberValue result = new TTDoubleFloatNumberValue(x).doOperation(code, new TTLongNumberValue(9));
	    assertEquals(expected[code - 15], result.doubleFloatValue(), 0.0);
	}
	// an integer is handed to floating point
	TTNumberValue one = new TTLongNumberValue(0).doOperation(22, new TTLongNumberValue(9));
	assertTrue(one instanceof TTDoubleFloatNumberValue);
	assertEquals(1.0, one.doubleFloatValue(), 0.0);
    }

    @Test
    public void erasedNumberMatchesAnyNumberAndTakesTheFirstDropped() throws TTException {
	TTNumber blank = new TTNumber(0);
	blank.erase();
	assertEquals("BLANK_NUMBER", blank.toString());
	assertTrue(blank.matches(new TTNumber(42)));
	assertTrue(blank.matches(new TTNumber(new TTBigDecimalValue("0.5"), TTNumber.ADD, false)));
	assertFalse(blank.matches(new TTText("42")));
	// The first number dropped on a blank replaces it whatever its operation: a multiplying 7
	// gives 7, not 0 times 7.
	blank.gets(new TTNumber(7, TTNumber.MULTIPLY));
	assertFalse(blank.erased);
	assertEquals(7, blank.getLongValue());
    }
}
