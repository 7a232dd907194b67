// Stand-in for a web page's applet host: no browser that runs applets can be had here. It makes
// the applet class named first on its command line, hands it the page parameters given as
// name=value arguments, prints each new text the applet shows on the status line, puts the applet in a
// window (width and height parameters, 600 by 300 when missing) and calls init() and start().
// Closing the window ends the program. Run it from source with the built classes:
//   java -cp target/classes stubs/AppletHost.java ap.toontalk.TTRunningSum language=German

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Image;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

@SuppressWarnings({"removal", "deprecation", "unchecked"})
public class AppletHost implements AppletStub, AppletContext {

    Hashtable parameters = new Hashtable();
    String last_status;

    public static void main(String[] args) throws Exception {
	AppletHost host = new AppletHost();
	for (int i = 1; i < args.length; i++) {
	    int equals = args[i].indexOf('=');
	    host.parameters.put(args[i].substring(0, equals), args[i].substring(equals+1));
	}
	Applet applet = (Applet) Class.forName(args[0]).getDeclaredConstructor().newInstance();
	applet.setStub(host);
	Frame frame = new Frame(args[0]) {
		public boolean handleEvent(Event evt) {
		    if (evt.id == Event.WINDOW_DESTROY)
			System.exit(0);
		    return super.handleEvent(evt);
		}
	    };
	frame.add("Center", applet);
	frame.setSize(Integer.parseInt(host.parameter("width", "600")), Integer.parseInt(host.parameter("height", "300")));
	applet.init();
	applet.start();
	frame.show();
    }

    String parameter(String name, String default_value) {
	String value = getParameter(name);
	return value == null ? default_value : value;
    }

    public String getParameter(String name) {
	return (String) parameters.get(name);
    }

    public void showStatus(String status) {
	if (!status.equals(last_status))
	    System.out.println("Status: "+status);
	last_status = status;
    }

    public AppletContext getAppletContext() {
	return this;
    }

    // the rest of the host's duties are not used by these applets
    public boolean isActive() { return true; }
    public URL getCodeBase() { return null; }
    public URL getDocumentBase() { return null; }
    public Image getImage(URL url) { return null; }
    public void appletResize(int width, int height) {}
    public AudioClip getAudioClip(URL url) { return null; }
    public Applet getApplet(String name) { return null; }
    public Enumeration getApplets() { return new Vector().elements(); }
    public void showDocument(URL url) {}
    public void showDocument(URL url, String target) {}
    public void setStream(String key, InputStream stream) {}
    public InputStream getStream(String key) { return null; }
    public Iterator getStreamKeys() { return null; }
}
