package ap.toontalk;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;

/**
 * The picture drawn inside the applet. Like TTPictureFrame it redraws only the changed part of its
 * picture and resumes the scheduler at most once per frame. While the applet has a screen snapshot
 * it shows that instead.
 */
public class TTCanvas extends Canvas {

    int width;
    int height;

    boolean dirty = true;

    Image off_screen_image; // the whole canvas as last drawn

    TTPicture picture;
    TTPicture shown_picture; // the picture or the screen snapshot, as last drawn

    int frame_last_painted = -1;

    long last_mouse_time = -1;
    int current_mouse_x;
    int current_mouse_y;
    int last_mouse_x;
    int last_mouse_y;

    public TTCanvas (TTPicture p) {

        width  = TT.APPLET.getPictureWidth();
        height = TT.APPLET.getPictureHeight();
        setSize(width,height);
        setPreferredSize(new Dimension(width,height));
        setPicture(p);

    }

    public void setPicture (TTPicture p) {

        picture = TTPictureFrame.onBackground(p);
        dirty = true;

    }

    public void updatePicture () {

        picture.update();

    }

    public void update (Graphics g) {

        TTPicture shown = TT.APPLET.screen_snapshot;
        if (shown == null) {
            shown = picture;
        }
        if (shown != shown_picture) {
            // the snapshot gave way to the picture (or the picture changed): redraw it all
            shown_picture = shown;
            dirty = true;
        }

        // Max is exclusive here: 0..width covers the width pixels.
        TTRegion dirty_region;
        if (dirty) {
            dirty_region = new TTRegion(0,width,0,height);
        } else {
            dirty_region = new TTRegion(Integer.MAX_VALUE,Integer.MIN_VALUE,Integer.MAX_VALUE,Integer.MIN_VALUE);
        }
        dirty = false;
        shown.extendDirtyRegion(dirty_region);
        dirty_region = dirty_region.intersectWith(new TTRegion(0,width,0,height));

        if (!dirty_region.isPossible()) {
            // no update needed so simulate that there was one
            TT.APPLET.resumeScheduler();
            return;
        }

        if (off_screen_image == null) {
            off_screen_image = createImage(width,height);
        }
        Graphics off_screen_graphics = off_screen_image.getGraphics();
        off_screen_graphics.clipRect(dirty_region.min_x,dirty_region.min_y,dirty_region.width(),dirty_region.height());
        shown.paint(off_screen_graphics);
        off_screen_graphics.dispose();

        g.clipRect(dirty_region.min_x,dirty_region.min_y,dirty_region.width(),dirty_region.height());
        paint(g); // just the affected area

    }

    public void paint (Graphics g) {

        if (off_screen_image == null) {
            // nothing drawn yet, as when AWT first shows the canvas
            update(g);
            return;
        }
        g.drawImage(off_screen_image,0,0,null);
        // AWT may call paint several times, so the scheduler is resumed once per frame.
        if (frame_last_painted == TT.FRAME_NUMBER) {
            return;
        }
        frame_last_painted = TT.FRAME_NUMBER;
        TT.APPLET.resumeScheduler();

    }

    public boolean mouseMove (Event evt, int x, int y) {

        current_mouse_x = x;
        current_mouse_y = y;
        // the first move after a measurement starts the timer
        if (last_mouse_time < 0) {
            last_mouse_time = System.currentTimeMillis();
        }
        return true;

    }

    public boolean mouseEnter (Event evt, int x, int y) {

        last_mouse_x = x;
        last_mouse_y = y;
        last_mouse_time = -1;
        return true;

    }

    // as TTPictureFrame.updateMouseSpeeds
    public void updateMouseSpeeds (TTRemote remote) {

        int new_x_speed = 0;
        int new_y_speed = 0;

        if (TT.CYCLE_NUMBER == 1) {
            // only the position is recorded on the first cycle
            last_mouse_x = current_mouse_x;
            last_mouse_y = current_mouse_y;
            last_mouse_time = -1;
            return;
        }

        if (last_mouse_time >= 0) {
            long elapsed_time = System.currentTimeMillis()-last_mouse_time;
            if (elapsed_time < 10) {
                // no more than 100 times a second
                return;
            }
            last_mouse_time = -1;
            new_x_speed = (int) (toAppletX(current_mouse_x-last_mouse_x)*1000/elapsed_time);
            new_y_speed = (int) (toAppletY(current_mouse_y-last_mouse_y)*-1000/elapsed_time);
            last_mouse_x = current_mouse_x;
            last_mouse_y = current_mouse_y;
        }

        TTPictureFrame.reportMouseSpeeds(remote,new_x_speed,new_y_speed);

    }

    // User units run 0 to 1000 across the super picture, or across the canvas for a top picture.
    public int fromUserX (int x, TTPicture item) {

        TTPicture super_picture = item.getSuperPicture();
        return (super_picture == null ? width : super_picture.java_width)*x/1000;

    }

    public int fromUserY (int y, TTPicture item) {

        TTPicture super_picture = item.getSuperPicture();
        return (super_picture == null ? height : super_picture.java_height)*y/1000;

    }

    public int toAppletX (int user_x) {

        return user_x*width/1000;

    }

    public int toAppletY (int user_y) {

        return user_y*height/1000;

    }

    public int height () {

        return height;

    }

    public void ensureAllImagesAvailable () {

        picture.ensureAllImagesAvailable();

    }

    public void setDirty (boolean a_boolean) {

        dirty = a_boolean;

    }

    public void focusJustRegained () {

        dirty = true;

    }

}
