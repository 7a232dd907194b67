package ap.toontalk;

/**
 * A truck with one cargo slot per kind. Empty slots hold TT.NOTHING.
 */
public class TTTruck extends TTObject
{
  static final int BOX = 0;
  static final int ROBOT = BOX+1;
  static final int HOUSE = ROBOT+1;
  static final int AVENUE = HOUSE+1;
  static final int STREET = AVENUE+1;
  static final int TEXT = STREET+1;
  static final int NOTEBOOK = TEXT+1;
  /**
   * Must stay one past the last slot index. cargo_name lists the slots in the same order.
   */
  static final int cargo_size = NOTEBOOK+1;
  static final String[] cargo_name = { "Box", "Robot", "House", "Avenue", "Street", "Text", "Notebook" };
  TTObject[] cargo;
  TTPicture picture;

  public TTTruck(TTRobot robot)
    {
      cargo = new TTObject[cargo_size];
      for (int i=0; i<cargo_size;i++)
	cargo[i] = TT.NOTHING;
      // A specimen leaves picture null, so any team it starts is run or queued, never placed in a
      // picture.
      if (robot == null)
	{
	  // not an actual robot, just a specimen
	  return;
	}
      picture = robot.getTeam().getPicture();
    }
  
  public TTTruck() { this(null); }

  public TTTruck(TTObject box, TTObject tt_robot, TTObject house, TTObject avenue,
		 TTObject street, TTObject text, TTObject notebook, TTRobot robot)
    {
      cargo = new TTObject[cargo_size];
      if (box != null) cargo[BOX] = box; else cargo[BOX] = TT.NOTHING;
      if (tt_robot != null) cargo[ROBOT] = tt_robot; else cargo[ROBOT] = TT.NOTHING;
      if (house != null) cargo[HOUSE] = house; else cargo[HOUSE] = TT.NOTHING;
      if (avenue != null) cargo[AVENUE] = avenue; else cargo[AVENUE] = TT.NOTHING;
      if (street != null) cargo[STREET] = street; else cargo[STREET] = TT.NOTHING;
      if (text != null) cargo[TEXT] = text; else cargo[TEXT] = TT.NOTHING;
      if (notebook != null) cargo[NOTEBOOK] = notebook; else cargo[NOTEBOOK] = TT.NOTHING;
      if (robot != null)
	picture = robot.getTeam().getPicture();
    }

  /**
   * The array is used as given. It needs cargo_size entries and no nulls, since other methods call
   * through every slot.
   */
  public TTTruck(TTPicture picture, TTObject[] cargo)
    {
      this.picture = picture;
      this.cargo = cargo;
    }

  public TTObject gets(TTObject object) throws TTException
    // loads the object as cargo and starts a team once there is both a box and a robot
    {
      // A TTPicture is taken as a house before avenue or street are tested. Anything unrecognized
      // is ignored, but the team check still runs.
      if (object instanceof TTRobot)
	cargo[ROBOT] = object;
      else if (object instanceof TTBox)
	cargo[BOX] = object;
      else if (object instanceof TTPicture)  // i.e. a house
	cargo[HOUSE] = object;
      else if (object instanceof TTText)
	cargo[TEXT] = object;
      else if (object.isAvenue())
	cargo[AVENUE] = object;
      else if (object.isStreet())
	cargo[STREET] = object;
      else if (object instanceof TTNotebook)
	cargo[NOTEBOOK] = object;
      // Cargo is not cleared after this, so every later drop onto a truck holding a box and a
      // robot starts another team.
      if (!cargo[ROBOT].isNothing() && ! cargo[BOX].isNothing())
	{
	  // have enough to create a new team
	  TTRobot robot = (TTRobot) cargo[ROBOT];
	  TTTeam team = new TTTeam((TTBox) cargo[BOX],robot);
	  if (!cargo[NOTEBOOK].isNothing()) robot.setNotebook((TTNotebook) cargo[NOTEBOOK]);
	  if (!cargo[AVENUE].isNothing() || !cargo[STREET].isNothing() || picture == null)
	    // run it now, or queue it if too many have run this cycle
	    {
	      // Once more than 100 runs have happened this cycle, new teams are queued instead of run.
	      if (TT.RUNS_THIS_CYCLE > 100)
		TT.APPLET.enqueue(team);
	      else
		{
		  TT.RUNS_THIS_CYCLE++;
		  team.run();
		}
	    } 
	  else
	    // place team in the picture
	    picture.addTeam(team); 
	}
      return this; // no change here
    }

  public TTObject copy(TTObject secretary)
    {
      // create copies of all the cargo
      TTObject[] cargo_copy = new TTObject[cargo_size];
      for (int i=0;i<cargo_size;i++)
	cargo_copy[i] = cargo[i].copy(secretary);
      // The copy shares picture with this truck.
      return new TTTruck(picture,cargo_copy);
    }

  public boolean matches(TTObject local) throws TTException
    {
      if (!(local instanceof TTTruck)) return false;
      // any cargo designated with a specific value should match
      // empty cargo matches anything
      TTTruck local_truck = (TTTruck) local;
      for (int i=0;i<cargo_size;i++)
	{
	  TTObject item = getCargo(i);
	  // Empty slots in this truck act as wildcards. Only filled slots are compared against the
	  // other truck's top objects.
	  if (item.isNothing()) continue; // can always match nothing
	  if (!item.matches(local_truck.getCargo(i).onTop().dereference()))
	    return false;
	}
      return true;
    }

  public TTObject getCargo(int i)
    {
      return cargo[i];
    }

  public TTObject pickUp(int i)
    {
      TTObject grabbed_object = cargo[i];
      // The slot keeps whatever the object leaves behind after pickup.
      cargo[i] = grabbed_object.leftAfterPickUp();
      return grabbed_object.pickUp();
    }

  public String toString()
    {
      StringBuffer buffer = new StringBuffer("TRUCK");
      for (int i=0; i<cargo_size;i++)
	if (cargo[i] != TT.NOTHING)
	  buffer.append(" with "+cargo_name[i]+"="+cargo[i]);
      return buffer.toString();
    }
}
