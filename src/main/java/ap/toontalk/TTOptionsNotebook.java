/*
 * Builds a read-only notebook of option pages with 24 pages. Each odd page is a text label whose
 * lines are split by \r characters. The even page after it is a one-hole box holding a
 * TTRemotePicture or TTRemoteInteger, built with TT.GLOBAL_REMOTE and an initial value. initialize
 * fills the pages after the base notebook's own setup.
 */
package ap.toontalk;

public class TTOptionsNotebook extends TTNotebook {

    public TTOptionsNotebook () {

        // The highest page that initialize sets is 24.
        super(24);
 
    }

    /**
     * Always true for this notebook.
     */
    protected boolean isReadOnly () {

        return true;

    }

    protected void initialize () {

        // Runs first, so the pages set below are stored after the base setup is done.
        super.initialize();

        setPage(1,new TTText("Your\rHead's\rLooks"));

        setPage(2,new TTBox(1));

        // Each remote is placed in hole 0 of the box just set on that page, so the box must be set
        // before page(n) is read.
        page(2).setHole(0,new TTRemotePicture(2,null,24,40,TT.GLOBAL_REMOTE));

        setPage(3,new TTText("Sound\rOn?"));

        setPage(4,new TTBox(1));

        page(4).setHole(0,new TTRemotePicture(1,null,24,36,TT.GLOBAL_REMOTE));

        setPage(5,new TTText("City\rSize"));

        setPage(6,new TTBox(1));

        page(6).setHole(0,new TTRemoteInteger(10,null,24,43,TT.GLOBAL_REMOTE));

        setPage(7,new TTText("Mouse\rButton\rUse"));

        setPage(8,new TTBox(1));

        page(8).setHole(0,new TTRemotePicture(1,null,24,45,TT.GLOBAL_REMOTE));

        setPage(9,new TTText("Window\rSize"));

        setPage(10,new TTBox(1));

        page(10).setHole(0,new TTRemotePicture(0,null,24,41,TT.GLOBAL_REMOTE));

        setPage(11,new TTText("Speed of\rToonTalk"));

        setPage(12,new TTBox(1));

        page(12).setHole(0,new TTRemoteInteger(100,null,24,42,TT.GLOBAL_REMOTE));

        setPage(13,new TTText("Frame\rDuration"));

        setPage(14,new TTBox(1));

        page(14).setHole(0,new TTRemoteInteger(0,null,24,44,TT.GLOBAL_REMOTE));

        setPage(15,new TTText("Marty's\rLetters\rSize"));

        setPage(16,new TTBox(1));

        page(16).setHole(0,new TTRemoteInteger(100,null,24,37,TT.GLOBAL_REMOTE));

        setPage(17,new TTText("Marty's\rTalking\rSpeed"));

        setPage(18,new TTBox(1));

        page(18).setHole(0,new TTRemoteInteger(100,null,24,38,TT.GLOBAL_REMOTE));

        setPage(19,new TTText("Marty's\rTalk\rLevel"));

        setPage(20,new TTBox(1));

        page(20).setHole(0,new TTRemoteInteger(4,null,24,39,TT.GLOBAL_REMOTE));

        setPage(21,new TTText("How\rMarty\rTalks"));

        setPage(22,new TTBox(1));

        page(22).setHole(0,new TTRemotePicture(2,null,24,51,TT.GLOBAL_REMOTE));

        setPage(23,new TTText("Serial\rPort"));

        setPage(24,new TTBox(1));

        page(24).setHole(0,new TTRemoteInteger(0,null,24,46,TT.GLOBAL_REMOTE));
        
    }

}
