/*
 * A synchronized FIFO queue kept in a circular array that doubles when it is full. enqueue_index
 * points at the last element added and dequeue_index at the next one to remove. Both wrap at
 * capacity. dequeue returns null on an empty queue, so a stored null can't be told apart from
 * empty.
 */
package ap.toontalk;

public class TTQueue { // inside TTQueue

	// circular array with an enqueue index and a dequeue index

	// can become full, in which case it is made twice as large

	Object[] elements;
	/**
	 * The number of elements stored; it tells a full array apart from an empty one when the
	 * indexes line up.
	 */
	int size;
	int capacity = 4;
	/**
	 * Starts at -1 so the first enqueue goes into slot 0.
	 */
	int enqueue_index = -1; 
	int dequeue_index = 0;

	public TTQueue () {
	
            elements = new Object[capacity];               	

	} 

	public synchronized void enqueue (Object element) {

            // Growing copies the elements in queue order into a new array from index 0. For
            // example, a full queue of capacity 4 with dequeue_index 2 copies slots 2, 3, 0, 1
            // into 0..3. Capacity then becomes 8, dequeue_index 0 and enqueue_index 3.
            if (size == capacity) {

                // increase size

                Object[] newElements = new Object[capacity+capacity];

                // copy in queue order so the new array starts at index 0

                for (int i = 0; i < size; i++) {

	 	    newElements[i] = elements[dequeue_index];

                    if (dequeue_index+1 == capacity) {                    	

                        dequeue_index = 0;

		    } else {

	 		dequeue_index++;

		    }

	        }

                capacity += capacity;

                elements = newElements;
                dequeue_index = 0;
                enqueue_index = size-1;

             }

             // now push element on the queue

             if (enqueue_index+1 == capacity) {

                  enqueue_index = 0;

              } else {

                  enqueue_index++;

              }

              // The index is advanced before storing, because it points at the last element added.
              elements[enqueue_index] = element;

              size++;

        }

	public synchronized Object dequeue () { 

                if (size == 0) {

                    return null;

                }

                Object result = elements[dequeue_index];

                // Wraps the index to 0 after the last slot.
                if (dequeue_index+1 == capacity) {
                	
                    dequeue_index = 0;

	        } else {
	        	
	            dequeue_index++;

	        }

                size--;

                return result;

        }

        
        public Object top () {

            // Returns the element that dequeue would return next, without removing it.
            return elements[dequeue_index];

        }

       
        public int count () {

		return size;

	}

	public synchronized boolean isEmpty () {

            if (size != 0) {

                return false;
        
            } else {

                return true;

            }
        }

    /**
     * Compares by identity, checking only the size live slots from the dequeue index and wrapping
     * at capacity.
     */
    public boolean isEnqueued (Object object) {

        if (size == 0) {

            return false;

        }

        int running_dequeue_index = dequeue_index;

        for (int i = 0; i < size; i++) {

	    if (elements[running_dequeue_index] == object) {

		return true;

	    }

	    running_dequeue_index++;

	    if (running_dequeue_index == capacity) {

		running_dequeue_index = 0;

            }
	}
	
	return false;

    }

}
