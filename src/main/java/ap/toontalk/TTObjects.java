/*
 * A singly linked list of TTObject cells, where each cell holds one object and a link to the next
 * cell. Membership, removal and insertion compare objects by identity (==), not by equals.
 * Insertion grows the list in place, so the caller's head cell stays the same. Removal can drop
 * the head, so callers must keep the list that remove returns. copy builds a new list of
 * per-element copies in the same order.
 */
package ap.toontalk;

public class TTObjects {
	
// linked list of objects
	
	TTObject object;
	/**
	 * A null next marks the last cell.
	 */
	TTObjects next;

	public TTObjects (TTObject obj, TTObjects nxt) {

            object = obj;
	    next = nxt;
                
        }

	public TTObjects (TTObject obj) {

            object = obj;
                
        }

	public TTObject first () {

	    return object;

	}

	public TTObjects rest () {

	    return next;

	}

	public void setFirst (TTObject obj) {

	    object = obj;

	}

	public void setRest (TTObjects nxt) {

	    next = nxt;

	}

	/**
	 * Walks the cells until one holds this exact object. If it reaches the last cell first, it
	 * links a new one-element cell after it. The head is never replaced, so references to it stay
	 * valid.
	 */
	boolean insertAtEndIfNotMember(TTObject object) {
		// returns false if already a member
		TTObjects this_cons = this;
		while (this_cons.first() != object) {
			if (this_cons.rest() == null) {
				// at the last link in this cons
				this_cons.setRest(new TTObjects(object));
				return true;
			}
			this_cons = this_cons.rest();
		}
		// already a member
		return false;
	}

	/**
	 * Counts the cells, including this one, so the result is at least 1; a chain this, a, b gives
	 * 3.
	 */
	public int length () {

	    if (next == null) {

		return 1;             
    	     
   	    } else {

	        int len = 2;
	        TTObjects objects = next;

		while (objects.rest() != null) {

		    objects = objects.rest();
		    len++;

	        }

                return len;

	    }            
    	    
	}

	public TTObjects last_cons () {

	    TTObjects objects = this;

	    while (objects != null) {

	        if (objects.rest() == null) {
				
		    return objects;

		}

	        objects = objects.rest();

	    }

	    return null;                     	   

	}

	/**
	 * Returns the new head, which is next when this cell holds obj. Only the first matching cell
	 * is unlinked, and an absent obj leaves the list unchanged.
	 */
	public TTObjects remove (TTObject obj) {

	    if (object == obj) {
	    	
		return next;

	    } else {
		
		TTObjects previous  = this;
		TTObjects objects = next;

		while (objects != null) {

		    if (objects.first() == obj) {
		    	
			previous.setRest(objects.rest());
				
			return this;

		    }

		    previous = objects;
		    objects = objects.rest();
	    
		}

		return this;

	    }

	}

	    // no check for circular lists

	public TTObjects copy (TTObject super_obj) {

	    // Each element is copied with super_obj and put in a fresh cell. last_new_objects tracks
	    // the tail, so the order is kept without walking the new list again.
	    TTObjects result = null;
	    TTObjects last_new_objects = null;
	    TTObjects objects = this;

	    while (objects != null) {

		TTObject obj = objects.first();
		TTObjects new_objects =  new TTObjects(obj.copy(super_obj));

		if (last_new_objects == null) {

		    last_new_objects = new_objects;
		    result = new_objects;

	        } else {

	            last_new_objects.setRest(new_objects);
	            last_new_objects = new_objects;

 		}

	        objects = objects.rest();

	    }

	    return result;

	}

	/**
	 * Returns the cell whose object is identical to obj, or null if there is none.
	 */
	public TTObjects member_cons (TTObject obj) {

	    if (object == obj) {

		return this;

	    } else if (next == null) {

		return null;

            } else {

		TTObjects objects = next;

		while (objects != null) {

		    if (objects.first() == obj) {

			return objects;

		    }

		    objects = objects.rest();

		}

		return null;
            }

	}				
}
