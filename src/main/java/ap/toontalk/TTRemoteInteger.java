package ap.toontalk;

/**
 * A remote control: a number that follows one identifier of its remote.
 */
public class TTRemoteInteger extends TTNumber {

    TTObject controlled; // what it controls, or null
    int kind;
    int identifier;
    TTRemote remote;

    public TTRemoteInteger(int value, TTObject controlled, int kind, int identifier, TTRemote remote) {
	super(value);
	this.controlled = controlled;
	this.kind = kind;
	this.identifier = identifier;
	this.remote = remote;
	remote.add(this);
    }

    void setValue(int new_value) {
	value = new TTLongNumberValue(new_value);
	clean_count = 0;
    }

    public TTObject copy(TTObject super_object) {
	return new TTRemoteInteger((int) getLongValue(), controlled, kind, identifier, remote);
    }
}
