package ap.toontalk;

import java.awt.Graphics;

/**
 * A picture, maybe with parts. Its place is in user units, 0 to 1000 across the picture that holds
 * it (or the window, for the top picture), y growing upward; its pixels are java_llx, java_ury,
 * java_width, java_height, as Graphics wants them.
 */
public class TTPicture extends TTObject {

    public double center_x;
    public double center_y;
    public double width;
    public double height;
    public double x_speed; // user units per second
    public double y_speed;

    public boolean show_all;
    public boolean visible;
    public boolean erased;
    public boolean flipped;

    public TTObject[] on_back;
    public TTTeam[] teams;

    public int java_llx;
    public int java_ury;
    public int java_width;
    public int java_height;

    TTPicture super_picture;
    TTObjects parts; // in painting order; null when none

    long last_update_time = -1; // -1 until the first update
    TTRegion painted_region;    // where it was last painted; null if it wasn't

    public TTPicture getSuperPicture() {

        return super_picture;

    }

    public void addPicture(TTPicture part) {

        part.super_picture = this;
        if (parts == null)
            parts = new TTObjects(part);
        else
            parts.last_cons().setRest(new TTObjects(part));

    }

    public void setWidth(double new_width) {

        width = new_width;

    }

    public void setHeight(double new_height) {

        height = new_height;

    }

    public void update() {

        move();
        updateJavaCoordinates();

    }

    // moves itself and its parts by their speeds times the seconds since their last move
    void move() {

        long now = System.currentTimeMillis();
        if (last_update_time >= 0) {
            double seconds = (now-last_update_time)/1000.0;
            center_x += x_speed*seconds;
            center_y += y_speed*seconds;
        }
        last_update_time = now;
        for (TTObjects part = parts; part != null; part = part.rest())
            ((TTPicture) part.first()).move();

    }

    public void updateJavaCoordinates() {

        // lower left corner and distance from the top, in user units
        int llx = (int) (center_x-width/2);
        int top = (int) (1000-center_y-height/2);
        if (super_picture == null) {
            java_llx    = TT.APPLET.toAppletX(llx);
            java_ury    = TT.APPLET.toAppletY(top);
            java_width  = TT.APPLET.toAppletX((int) width);
            java_height = TT.APPLET.toAppletY((int) height);
        } else {
            // relative to the super picture's pixels
            java_llx    = super_picture.java_llx+TT.APPLET.fromUserX(llx,this);
            java_ury    = super_picture.java_ury+TT.APPLET.fromUserY(top,this);
            java_width  = TT.APPLET.fromUserX((int) width,this);
            java_height = TT.APPLET.fromUserY((int) height,this);
        }
        for (TTObjects part = parts; part != null; part = part.rest())
            ((TTPicture) part.first()).updateJavaCoordinates();

    }

    TTRegion javaRegion() {

        return new TTRegion(java_llx,java_llx+java_width,java_ury,java_ury+java_height);

    }

    /**
     * Adds where it was last painted and where it is now, if it changed, moved or was never
     * painted. Then its parts do the same.
     */
    public void extendDirtyRegion(TTRegion region) {

        TTRegion now = javaRegion();
        boolean same_place = painted_region != null && painted_region.contains(now) && now.contains(painted_region);
        if (!same_place || clean_count == 0 || !visible) {
            if (painted_region != null)
                region.extendWith(painted_region);
            if (visible)
                region.extendWith(now);
        }
        for (TTObjects part = parts; part != null; part = part.rest())
            ((TTPicture) part.first()).extendDirtyRegion(region);

    }

    public void paint(Graphics graphics) {

        if (!visible) {
            painted_region = null;
            return;
        }
        justPaint(graphics);
        painted_region = javaRegion();
        clean_count++;
        for (TTObjects part = parts; part != null; part = part.rest())
            ((TTPicture) part.first()).paint(graphics);

    }

    // paints just this picture, not its parts
    public void justPaint(Graphics graphics) {
    }

    public boolean coversRectangularRegion() {

        return false;

    }

    public void ensureAllImagesAvailable() {

        for (TTObjects part = parts; part != null; part = part.rest())
            ((TTPicture) part.first()).ensureAllImagesAvailable();

    }

    // the team works in this picture
    public void addTeam(TTTeam team) {

        team.picture = this;
        TTTeam[] new_teams = new TTTeam[teams == null ? 1 : teams.length+1];
        if (teams != null)
            System.arraycopy(teams,0,new_teams,0,teams.length);
        new_teams[new_teams.length-1] = team;
        teams = new_teams;
        TT.APPLET.enqueue(team);

    }

    public boolean sameKindOfPicture(TTObject object) {

        return object.dereference().getClass() == getClass();

    }

    // a picture in a thought bubble matches any picture of its kind
    public boolean matches(TTObject other) throws TTException {

        return sameKindOfPicture(other);

    }

    /**
     * Also copies the parts into the copy. They are all copied for the same key, so a part
     * reached twice is copied once.
     */
    public TTObject finishedCopying(TTObject copy, TTObject super_object) {

        super.finishedCopying(copy,super_object);
        TTObject key = super_object;
        if (key == null)
            key = copy;
        for (TTObjects part = parts; part != null; part = part.rest())
            ((TTPicture) copy).addPicture((TTPicture) part.first().copy(key));
        return copy;

    }

}
