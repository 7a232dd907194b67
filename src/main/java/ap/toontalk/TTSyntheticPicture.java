/*
 * Draws a picture in one colour: the constructor copies each placement, speed and flag argument
 * straight into the inherited fields and builds the colour from its three components, and painting
 * sets that colour on the Graphics before the inherited painting runs.
 */
package ap.toontalk;

import java.awt.Color;
import java.awt.Graphics;

/**
 * A picture drawn in one colour rather than from an image.
 */
public class TTSyntheticPicture extends TTPicture {

    public Color color;

    public TTSyntheticPicture(double new_center_x, double new_center_y, double new_width, double new_height, double new_x_speed, double new_y_speed, int r, int g, int b, boolean new_show_all, boolean new_visible, TTObject[] objects_on_back, boolean is_erased, boolean is_flipped, TTTeam[] visible_teams) {

        center_x = new_center_x;
        center_y = new_center_y;
        width = new_width;
        height = new_height;
        x_speed = new_x_speed;
        y_speed = new_y_speed;
        // java.awt.Color throws IllegalArgumentException unless each of r, g and b is within 0 to
        // 255.
        color = new Color(r,g,b);
        show_all = new_show_all;
        visible = new_visible;
        on_back = objects_on_back;
        erased = is_erased;
        flipped = is_flipped;
        teams = visible_teams;

    }

    public void paint(Graphics graphics) {

        // justPaint draws in the current colour
        graphics.setColor(color);
        super.paint(graphics);

    }

}
