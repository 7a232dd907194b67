package ap.toontalk;

/**
 * A remote control whose value chooses among pictures or settings.
 */
public class TTRemotePicture extends TTRemoteInteger {

    public TTRemotePicture(int value, TTObject controlled, int kind, int identifier, TTRemote remote) {
	super(value, controlled, kind, identifier, remote);
    }

    public TTObject copy(TTObject super_object) {
	return new TTRemotePicture((int) getLongValue(), controlled, kind, identifier, remote);
    }
}
