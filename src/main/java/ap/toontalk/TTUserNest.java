package ap.toontalk;

public class TTUserNest extends TTNest
{
  // representative of the user (rather than another robot's nest)
  // these do different things when empty - gives user an opportunity to provide another input
  // the user can thus participate in goals as if s/he were also a robot 

  public String toString()
  {
    // Recomputed from size on every call, so the waiting label follows the current contents.
    display_empty_nest = size == 0;
    if (display_empty_nest) return "**WAITING_FOR_USER**";
    return super.toString();
  }

  /**
   * Because it never counts as nothing, a robot waiting on an empty user nest keeps waiting.
   */
  public boolean isNothing()
    {
      // when empty this does not count as nothing - i.e. if a robot is waiting for input from
      // a user nest don't give up on it.
      return false;
    }
}
