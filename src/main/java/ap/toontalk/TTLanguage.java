/*
 * Holds the applet's visible strings as mutable statics that start out in English. setLanguage
 * overwrites all nine with German, so it has to run before the strings are read. Nothing here sets
 * them back to English afterwards.
 */
package ap.toontalk;

/**
 * The strings the applet shows, in English unless the language parameter names German.
 */
public class TTLanguage {

    public static String IDS_NOT_STARTED = "Not started yet. Press Start.";
    public static String IDS_START = "Start";
    public static String IDS_STOP = "Stop";
    public static String IDS_STOPPED = "Stopped";
    public static String IDS_RESUMED = "Started again";
    public static String IDS_RUNNING = "Running";
    public static String IDS_WAITING_FOR_USER_INPUT = "Waiting for your input";
    public static String IDS_ALL_ROBOTS_FINISHED = "All robots have finished";
    public static String IDS_WAITING_FOR_PICTURE = "Waiting for a picture";

    // an unknown or missing name keeps English
    public static void setLanguage(String language) {
	// For example "DE" or "german" switch to German, while null or "fr" return at once and leave
	// English in place.
	if (language == null || !(language.equalsIgnoreCase("German") || language.equalsIgnoreCase("de")))
	    return;
	IDS_NOT_STARTED = "Noch nicht gestartet. Start drücken.";
	IDS_START = "Start";
	IDS_STOP = "Stopp";
	IDS_STOPPED = "Angehalten";
	IDS_RESUMED = "Neu gestartet";
	IDS_RUNNING = "Läuft";
	IDS_WAITING_FOR_USER_INPUT = "Wartet auf deine Eingabe";
	IDS_ALL_ROBOTS_FINISHED = "Alle Roboter sind fertig";
	IDS_WAITING_FOR_PICTURE = "Wartet auf ein Bild";
    }
}
