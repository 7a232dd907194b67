package ap.toontalk;

import java.util.Vector;

/**
 * Tells every remote control made for it what changed.
 */
public class TTRemote {

    Vector controls = new Vector();

    void add(TTRemoteInteger control) {
	controls.addElement(control);
    }

    // every remote control with this identifier takes the value
    public void changed(int identifier, int value) {
	for (int i = 0; i < controls.size(); i++) {
	    TTRemoteInteger control = (TTRemoteInteger) controls.elementAt(i);
	    if (control.identifier == identifier)
		control.setValue(value);
	}
    }
}
