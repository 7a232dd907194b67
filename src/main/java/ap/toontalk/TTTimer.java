/*
 * Prints the wall-clock milliseconds elapsed since construction or the last reset, with a message
 * and the current cycle number.
 */
package ap.toontalk;

public class TTTimer
{
  long start;

  public TTTimer()
    {
      start = System.currentTimeMillis();
    }

  public void reset()
    {
      start = System.currentTimeMillis();
    }
  public void record(String message)
    {
      long interval = System.currentTimeMillis()-start;
      // Intervals under one millisecond print nothing.
      if (interval > 0)
	System.out.println(interval+"ms. "+message+" on cycle "+TT.CYCLE_NUMBER);
    }
}
