/*
 * A synthetic picture drawn as a filled oval inside its Java bounding box. Copying and same-kind
 * tests follow the same pattern as the other synthetic shapes.
 */
package ap.toontalk;

import java.awt.Graphics;

public class TTOval extends TTSyntheticPicture {

    public TTOval (double center_x, double center_y, double width, double height, double x_speed, double y_speed, int r, int g, int b, boolean show_all, boolean visible, TTObject[] objects_on_back, boolean is_erased, boolean is_flipped, TTTeam[] teams) {

        super(center_x,center_y,width,height,x_speed,y_speed,r,g,b,show_all,visible,objects_on_back,is_erased,is_flipped,teams);

    }


    /**
     * The shorter form passes no objects on the back, a non-erased state and no teams.
     */
    public TTOval (double center_x, double center_y, double width, double height, double x_speed, double y_speed, int r, int g, int b, boolean show_all, boolean visible, boolean is_flipped) {

        this(center_x,center_y,width,height,x_speed,y_speed,r,g,b,show_all,visible,null,false,is_flipped,null);

    }        


   public TTObject copy (TTObject super_object) {// inside TTOval

       // startCopying gives back an existing copy for this super_object, if there is one, so an
       // object reached twice in one copy is copied only once.
       TTObject already_copied = startCopying(super_object);

       if (already_copied != null) {

           return already_copied;

       }

       // The copy takes position, speed, colour, flags and back objects, but is given no teams.
       TTOval result = new TTOval(center_x,center_y,width,height,x_speed,y_speed,color.getRed(),color.getGreen(),color.getBlue(),show_all,visible,on_back,erased,flipped,null);       
       result.justCreatedCopy();
       return finishedCopying(result,super_object);

   }

    public void justPaint (Graphics g) {

        // Width or height can be zero or negative after shrinking, and then nothing is drawn.
        if (java_width > 0 && java_height > 0) {
            // can be negative now that shrinking is allowed
            g.fillOval(java_llx,java_ury,java_width,java_height);
        }

    }

    /**
     * Compares against the dereferenced object, so an object that dereferences to an oval also
     * matches.
     */
    public boolean sameKindOfPicture(TTObject object) {

        return object.dereference() instanceof TTOval;

    }

}
