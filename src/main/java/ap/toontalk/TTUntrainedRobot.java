package ap.toontalk;

public class TTUntrainedRobot extends TTRobot
{
  /**
   * Returns itself unchanged, so giving it things has no effect.
   */
  public TTObject gets(TTObject thing_brought) throws TTException
  {
    // an untrained robot ignores whatever it is given
    return this;
  }
}
