/*
 * A synthetic picture drawn as a filled rectangle over its Java bounds. It reports that it covers
 * a rectangular region, so TTPictureFrame.onBackground shows it as is rather than placing it on a
 * background. Copying and same-kind tests follow the same pattern as the other synthetic shapes.
 */
package ap.toontalk;

import java.awt.Graphics;

public class TTRectangle extends TTSyntheticPicture { // inside TTRectangle

	public TTRectangle (double center_x, double center_y, double width, double height, double x_speed, double y_speed, int r, int g, int b, boolean show_all, boolean visible, TTObject[] objects_on_back, boolean is_erased,boolean is_flipped, TTTeam[] teams) {

            super(center_x,center_y,width,height,x_speed,y_speed,r,g,b,show_all,visible,objects_on_back,is_erased,is_flipped,teams);
        }

        public TTRectangle (double center_x, double center_y, double width, double height, double x_speed, double y_speed, int r, int g, int b, boolean show_all, boolean visible, boolean is_flipped) {

            // The shorter form passes no objects on the back, a non-erased state and no teams.
            this(center_x,center_y,width,height,x_speed,y_speed,r,g,b,show_all,visible,null,false,is_flipped,null);
        }
	
        /**
         * The default is black, 500 by 500 at 0,0, and erased.
         */
        public TTRectangle () {

            super(0.0,0.0,500.0,500.0,0.0,0.0,0,0,0,true,true,null,true,false,null);

        }

	public TTObject copy (TTObject super_object) {

            // startCopying gives back an existing copy for this super_object, if there is one, so
            // shared structure is copied only once.
            TTObject already_copied = startCopying(super_object);

            if (already_copied != null) {

            	return already_copied;
            }

            // The copy takes position, speed, colour, flags and back objects, but is given no
            // teams.
            TTRectangle result = new TTRectangle(center_x,center_y,width,height,x_speed,y_speed,color.getRed(),color.getGreen(),color.getBlue(),show_all,visible,on_back,erased,flipped,null);	
	
            result.justCreatedCopy();

            return finishedCopying(result,super_object);

        }

        public void justPaint (Graphics graphics) {

                graphics.fillRect(java_llx,java_ury,java_width,java_height);

        }

	/**
	 * Always true, so a rectangle can serve as a background without another rectangle behind it.
	 */
	public boolean coversRectangularRegion () {

	    return true;

	}

	public boolean sameKindOfPicture(TTObject object) {

             // Compares against the dereferenced object, so an object that dereferences to a
             // rectangle also matches.
             return object.dereference() instanceof TTRectangle;
    }



}
