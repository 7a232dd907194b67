package ap.toontalk;

import java.util.Vector;

/**
 * Has three states. Collected objects are returned oldest first.
 */
public class TTVacuum extends TTObject
{
  Vector contents;
  public static int SUCK_STATE = 0;
  public static int REVERSE_STATE = 1;
  public static int ERASE_STATE = 2;
  static int number_of_states = 3;
  int state = SUCK_STATE;

  public TTVacuum()
    {
      contents = new Vector();
    }

  public TTVacuum(Vector contents)
    {
      this.contents = contents;
    }

  public TTVacuum(Vector contents, int state)
    {
      this.contents = contents;
      this.state = state;
    }

  public void suckUp(TTObject object)
    {
      // In erase and reverse states nothing is collected. Reverse drops the oldest item without
      // using it.
      if (state == ERASE_STATE)
	{
	  object.erase();
	  return;
	}
      else if (state == REVERSE_STATE)
	{
	  spitOut();
	  return;
	}
      // For a nest, the object on top is removed and kept, not the nest itself.
      if (object instanceof TTNest)
	// always pick up the object on top of a nest
	contents.addElement(object.removeOnTop());
      else contents.addElement(object);
    }

  public TTObject spitOut()
  // spit out contents in a FIFO queue fashion
    {
      if (contents.isEmpty()) return null;
      TTObject object = (TTObject) contents.elementAt(0);
      contents.removeElementAt(0);
      return object;
    }

  public TTObject keyboard(char keyValue, boolean shift, boolean control, int line_count) throws TTException
  // change the state of the vacuum
    {
      if (control)
	// Control key avoids interference with moving the vacuum about
	return super.keyboard(keyValue,shift,control,line_count);
      if (keyValue == 'R' || keyValue == 'r')
	state = REVERSE_STATE;
      else if (keyValue == 'E' || keyValue == 'e')
	state = ERASE_STATE;
      else if (keyValue == 'S' || keyValue == 's')
	state = SUCK_STATE;
      else if (keyValue >= '0' && keyValue <= '9')
	state = keyValue - '0' - 1;
      else if (keyValue == '+')
	state += 1;
      else if (keyValue == '-')
	state -= 1;
      state %= number_of_states;
      // Java's % keeps the sign, so '-' from suck gives -1, which becomes erase.
      if (state < 0) state += number_of_states;
      return this;
    }

  public TTObject copy(TTObject secretary)
    {
      // deep copy of the vacuum including the contents copied in the same way
      Vector contents_copy = new Vector();
      for (int i=0; i < contents.size(); i++)
	contents_copy.addElement(((TTObject) contents.elementAt(i)).copy(secretary));
      return new TTVacuum(contents_copy,state);
    }

  public boolean matches(TTObject local) throws TTException
    {
      return true; // matches anything
    }

  public int getState()
    {
      return state;
    }

  public boolean inSuckState() 
    {
      if (state != SUCK_STATE)
	return false;
      return true;
    }
}
