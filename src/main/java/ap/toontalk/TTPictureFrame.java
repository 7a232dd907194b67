/*
 * An AWT window that shows one TTPicture with double buffering. update works out a dirty region
 * from the picture, clips it to the frame, and paints only that area through an off-screen image.
 * It then resumes the applet's scheduler, at most once per frame. Mouse moves are sampled into
 * speeds that are reported to a remote only when they change. Coordinates in user units from 0 to
 * 1000 are scaled to and from the size of the frame or of a super-picture.
 */
package ap.toontalk;

import java.awt.Dimension;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;

public class TTPictureFrame extends Frame {

    /**
     * These sizes are used when running as an application; an applet takes its sizes from
     * TT.APPLET.
     */
    int width   = 600;
    int height  = 400;

    /**
     * When true, the next update repaints the whole frame rather than only the changed areas.
     */
    boolean dirty = true;
    /**
     * Starts inverted (min above max), so it counts as empty until something extends it.
     */
    TTRegion dirty_region;

    Image            off_screen_image;
    Graphics         off_screen_graphics;

    TTPicture        picture;

    /**
     * Lets paint resume the scheduler once per frame number.
     */
    int frame_last_painted = -1;

    /**
     * A value of -1 means no mouse movement is being timed.
     */
    long last_mouse_time = -1;
    int current_mouse_x;
    int current_mouse_y;
    int last_mouse_x;
    int last_mouse_y;

    // space taken by the window border around the picture
    static final int FRAME_BORDER_WIDTH  = 6;
    static final int FRAME_BORDER_HEIGHT = 40;

    public TTPictureFrame (String title, TTPicture p) {

        super(title);

    dirty_region = new TTRegion(Integer.MAX_VALUE,Integer.MIN_VALUE,Integer.MAX_VALUE,Integer.MIN_VALUE);


        if (!TT.RUNNING_APPLICATION) {

            width   = TT.APPLET.getPictureWidth();
            height  = TT.APPLET.getPictureHeight();

        }

        picture = onBackground(p);

        // The window is made larger by the border sizes so the picture area itself is width by
        // height.
        reshape(200,100,width+FRAME_BORDER_WIDTH,height+FRAME_BORDER_HEIGHT);

    }

    // A picture that doesn't fill a rectangle is put on a background rectangle. Centred at
    // 500,500 with size 1000, that rectangle spans the whole 0..1000 user range. The picture
    // is set to 900 by 900 inside it. Also used by TTCanvas.
    static TTPicture onBackground (TTPicture p) {

        // Rectangles report that they cover their region and are returned unchanged.
        if (!p.coversRectangularRegion()) {

            // put the picture on a background rectangle that fills the frame
            TTPicture background =
                new TTRectangle(500,500,1000,1000,0,0,TT.BACKGROUND_COLOR.getRed(),
                                TT.BACKGROUND_COLOR.getGreen(),TT.BACKGROUND_COLOR.getBlue(),true,true,false);
            
            // The picture is shrunk to 900 of the background's 1000 user units, leaving a margin
            // around it.
            p.setWidth(900.0);
            p.setHeight(900.0);                        
            background.addPicture(p);
            p = background;
        }

        return p;

    }

    public void updatePicture () {

        picture.update();
            
    }

    public void update (Graphics g) {

        Dimension d = size();

        int this_width  = d.width  - FRAME_BORDER_WIDTH;
        int this_height = d.height - FRAME_BORDER_HEIGHT;

        // While TT.FRAME_NUMBER is 0, the window is put back to the requested size. After that, a
        // size the user chose is adopted and forces a full repaint.
        if (width != this_width || height != this_height) {

            if (TT.FRAME_NUMBER == 0) {
                
                // first frame !
                
                reshape(200,100,width+FRAME_BORDER_WIDTH,height+FRAME_BORDER_HEIGHT);
           
            } else {

                width  = this_width;
                height = this_height;
                dirty  = true;

            }
        }

        // A dirty frame starts from the whole area. Otherwise the region starts inverted, so only
        // what the picture adds below counts.
        if (dirty) {

            dirty_region.min_x = 0;
            dirty_region.max_x = width-1;
            dirty_region.min_y = 0;
            dirty_region.max_y = height-1;
            dirty = false;

        } else {

            dirty_region.min_x = Integer.MAX_VALUE;
            dirty_region.max_x = Integer.MIN_VALUE;
            dirty_region.min_y = Integer.MAX_VALUE;
            dirty_region.max_y = Integer.MIN_VALUE;

        }

        // The picture grows the region by whatever it reports as changed.
        picture.extendDirtyRegion(dirty_region);

        boolean possible = dirty_region.isPossible();

        if (possible) {
        
            // clip the dirty region to the frame
        
            dirty_region = dirty_region.intersectWith(new TTRegion(0,width-1,0,height-1));
            // Clipping can leave nothing, for example when every change lies off the frame.
            possible = dirty_region.isPossible();
        
        }

        if (possible) {

            // The off-screen image must be redrawn before paint copies it to the screen.
            updateOffScreenImage();
            paint(g); // just the affected area

        } else {

            // no update needed so simulate that there was one
            TT.APPLET.resumeScheduler();
         
        }
        
    }

    public boolean keyDown(Event evt, int key) {// TTPictureFrame

        return TT.keyPressAction(evt);

    }

    public boolean keyUp(Event evt, int key) {

        return TT.keyPressAction(evt);

    }

    public boolean mouseDown (Event evt, int x, int y) {

        return TT.mouseDownAction(evt);

    }

    public boolean mouseUp (Event evt, int x, int y) {

        return TT.mouseUpAction(evt);

    }


    // keep a ratio of dx to dt to report

    public boolean mouseMove (Event evt, int x, int y) {

        // Only the position is stored here. Timing starts at the first move after a measurement
        // and is not reset by later moves.
        current_mouse_x = evt.x;
        current_mouse_y = evt.y;

        if (last_mouse_time < 0) {

            last_mouse_time = System.currentTimeMillis();

         }

        return true;

    } 

    public boolean mouseEnter (Event evt, int x, int y) {

        // Entering the window resets the baseline, so a jump from outside is not counted as speed.
        last_mouse_x = evt.x;
        last_mouse_y = evt.y;
        last_mouse_time = -1;
        return true;

    } 

    /**
     * Speeds are in frame-scaled units per second. For example, with width 600, a move of 50
     * pixels in 100 ms gives toAppletX(50) = 30, and 30*1000/100 = 300. The y speed is negated so
     * that moving up gives a positive value, since AWT y grows downward. With no timed move the
     * speeds are 0, which reports a stop.
     */
    public void updateMouseSpeeds (TTRemote remote) {

        int new_x_speed = 0;
        int new_y_speed = 0;

	// On cycle 1 only the baseline is set, and nothing is reported.
	if (TT.CYCLE_NUMBER == 1) {
           
            last_mouse_x = current_mouse_x;
            last_mouse_y = current_mouse_y;
            last_mouse_time = -1;
            return;

        }

        if (last_mouse_time >= 0) {

            long now = System.currentTimeMillis();

            // Waiting at least 10 ms keeps the sampling to at most 100 times a second.
            if (now < last_mouse_time+10) {

                // this way this will be no faster than 100 times/second
                return;

            }

            long elapsed_time = now-last_mouse_time;

            if (elapsed_time < 1) {

                return;

            }

            last_mouse_time = -1; // so that if mouse doesn't move nothing is recomputed and i.e. reported

            new_x_speed = (int) (toAppletX(current_mouse_x-last_mouse_x)*1000/elapsed_time);
            new_y_speed = (int) (toAppletY(current_mouse_y-last_mouse_y)*-1000/elapsed_time);

            last_mouse_x = current_mouse_x;
            last_mouse_y = current_mouse_y;

        }

        reportMouseSpeeds(remote,new_x_speed,new_y_speed);
    }

    // Also used by TTCanvas.
    static void reportMouseSpeeds (TTRemote remote, int new_x_speed, int new_y_speed) {

        // Speeds are sent to the remote only when they differ from the last values stored in TT.
        if (TT.MOUSE_SPEED_X != new_x_speed) {

            remote.changed(10,new_x_speed);
            TT.MOUSE_SPEED_X = new_x_speed;
           
        }
        if (TT.MOUSE_SPEED_Y != new_y_speed) {

            remote.changed(11,new_y_speed);
            TT.MOUSE_SPEED_Y = new_y_speed;

        }
    }

    public void updateOffScreenImage () { // inside TTPictureFrame

        // The image is sized to the dirty region only and is reused while that size stays the
        // same.
        int dwidth  = dirty_region.width();
        int dheight = dirty_region.height();

        if (off_screen_image == null ||
            off_screen_image.getWidth(null) != dwidth ||
            off_screen_image.getHeight(null) != dheight) {

            off_screen_image =  createImage(dwidth,dheight);

        }
        
        off_screen_graphics = off_screen_image.getGraphics();

        // Shifting by the region's corner makes the picture's frame coordinates land at 0,0 in the
        // smaller image.
        off_screen_graphics.translate(-dirty_region.min_x,-dirty_region.min_y);

        picture.paint(off_screen_graphics);
        off_screen_graphics.dispose();
            
    }

    public void paint (Graphics g) { // inside TTPictureFrame

        if (off_screen_image != null) {
         
            // Copies the last rendered area back at the position it came from.
            g.drawImage(off_screen_image,dirty_region.min_x,dirty_region.min_y,null);

        }
        if (frame_last_painted == TT.FRAME_NUMBER) {

            // scheduler already resumed for this frame
            return;

        }

        frame_last_painted = TT.FRAME_NUMBER;

        TT.APPLET.resumeScheduler();
    }


    public int superWidth(TTPicture item) {

        if (picture == item) {
            // The top picture is measured against the frame size less half the border; for
            // example, width 600 gives 597.
            return width-FRAME_BORDER_WIDTH/2;
        }
        // Other pictures are measured against their super-picture's Java width. A width of 0 is
        // replaced by 1 so toUserX does not divide by zero.
        int super_picture_width = item.getSuperPicture().java_width;
        if (super_picture_width == 0) {

            // avoid dividing by zero
            return 1;
        }
        return super_picture_width;

    }

  public int superHeight(TTPicture item) {

        if (picture == item) {
            return height-FRAME_BORDER_HEIGHT/2;
        }
        int super_picture_height = item.getSuperPicture().java_height;
        if (super_picture_height == 0) {

            // avoid dividing by zero
            return 1;
        }

        return super_picture_height;
       
    }

    public int fromUserX (int x, TTPicture item) {

        // Maps user units from 0 to 1000 onto the super width. For example, 500 with a super width
        // of 597 gives 298, since integer division truncates.
        return superWidth(item)*x/1000;

    }

    public int fromUserY (int y, TTPicture item) {

        return superHeight(item)*y/1000;

    }

    public int toUserX (int java_x, TTPicture item) {

        // This is the inverse of fromUserX, but truncation means a round trip can lose a unit.
        return java_x*1000/superWidth(item);

    }

    public int toUserY (int java_y, TTPicture item) {

        return java_y*1000/superHeight(item);

    }

    public int toAppletX (int user_x) {

        // Uses the frame size itself, not a super-picture's size.
        return user_x*width/1000;

    }

    public int toAppletY (int user_y) {

        return user_y*height/1000;

    }

    public int height () {

        return height;

    }


    public void ensureAllImagesAvailable () { // inside TTPictureFrame

        picture.ensureAllImagesAvailable();

    }


    /**
     * Setting true makes the next update repaint the whole frame.
     */
    public void setDirty (boolean a_boolean) {

        dirty = a_boolean;

    }


    public TTPicture getPicture () {

        return picture;

    }
    
    /**
     * The picture is stored as given, without passing through onBackground.
     */
    public void setPicture(TTPicture p) {
    
        picture = p;
    
    }

}
