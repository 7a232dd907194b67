/*
 * An axis-aligned integer rectangle given as min and max x and y, with public fields that callers
 * change directly. It has containment and overlap tests, growth and intersection, and a test that
 * a region is non-empty. A region with min above max acts as empty and can be grown from nothing
 * with extendWith.
 */
package ap.toontalk;

import java.awt.Point;

public class TTRegion {
	
	public int min_x;
	public int max_x;
	public int min_y;
	public int max_y;
	
	public TTRegion () {
		
	}

	/**
	 * Arguments come in x pair then y pair order, not corner order.
	 */
	public TTRegion (int new_min_x, int new_max_x, int new_min_y, int new_max_y)
	{

		min_x = new_min_x;
		max_x = new_max_x;
		min_y = new_min_y;
		max_y = new_max_y;

	}

	public boolean inside (int x, int y) {

	// Both edges are inclusive.
	if ((x >= min_x) &&
		(x <= max_x) &&
		(y >= min_y) &&
		(y <= max_y)) {
		return true;
	} else {
		return false;
	}
	}

	public int region_center_x () {

	return (min_x+max_x)/2;
	}

	public int region_center_y () {

	return (min_y+max_y)/2;

	}

	/**
	 * Uses strict comparisons, so a region that only touches an edge does not count.
	 */
	boolean partly_inside(int other_min_x, int other_max_x, int other_min_y, int other_max_y) {
		if ((other_min_x < max_x) &&
		(other_max_x > min_x) &&
		(other_min_y < max_y) &&
		(other_max_y > min_y)) {
		return true;
		} else {
		return false;
		}
	}

	boolean contains(TTRegion region) {
	if (min_x <= region.min_x &&
		max_x >= region.max_x &&
		min_y <= region.min_y &&
		max_y >= region.max_y) {
		return true;
	} else {
		return false;
	}
	}

	/**
	 * Edges are inclusive, so regions that only share a border line overlap. The second pair of x
	 * and y tests repeats the first.
	 */
	boolean overlaps(TTRegion region) {
	if (region.min_x <= max_x &&
		region.max_x >= min_x &&
		min_x <= region.max_x &&
		max_x >= region.min_x &&
		region.min_y <= max_y &&
		region.max_y >= min_y &&
		min_y <= region.max_y &&
		max_y >= region.min_y) {
		return true;
	} else {
		return false;
	}
	}

	public int width () {

	// This is max minus min, not plus one, so a frame region 0..599 has width 599.
	return max_x-min_x;

	}		
		
	public int height () {

	return max_y-min_y;

	}

	public String toString () {

	return String.valueOf(min_x)+","+String.valueOf(min_y)+" to "+String.valueOf(max_x)+","+String.valueOf(max_y);
	
	}

	/**
	 * False when the region sticks out past any side by more than half its own size. For example,
	 * a region 40..140 against this region starting at 100 sticks out by 60, which is more than
	 * 50, so the result is false.
	 */
	public boolean mostlyContains (TTRegion region) {// inside TTRegion

	int ghost_width_fraction = (region.max_x-region.min_x)/2;
	int ghost_height_fraction = (region.max_y-region.min_y)/2;
	if (region.min_x < min_x &&
		(min_x-region.min_x) > ghost_width_fraction) {
		return false;
	}
	if (region.max_x > max_x &&
		(region.max_x-max_x) > ghost_width_fraction) {
		return false;
	}
	if (region.min_y < min_y &&
		(min_y-region.min_y) > ghost_height_fraction) {
		return false;
	}
	if (region.max_y > max_y &&
		(region.max_y-max_y) > ghost_height_fraction) { 
		return false;
	} else {
		return true;
	}
	}

	public Point moveInside (TTRegion region) {

	// Gives the shift that moves this region inside the one given. For example, 0..100 in 10..500
	// gives dx 10, and 450..550 in 10..500 gives dx -50. A region that already fits gives 0.
	int dx = region.min_x-min_x;
	if (dx < 0) {
		dx = region.max_x-max_x;
		if (dx > 0) {
		dx = 0;
		}
	}
	int dy = region.min_y-min_y;
	if (dy < 0) {
		dy = region.max_y-max_y;
		if (dy > 0) {
		dy = 0;
		}
	}
	return new Point(dx,dy);
	}

	/**
	 * Grows this region in place, so extending an inverted region by another gives exactly that
	 * other region.
	 */
	public void extendWith (TTRegion region) {

	if (region.min_x < min_x) {
		min_x = region.min_x;
	}
	if (region.max_x > max_x) {
		max_x = region.max_x;
	}
	if (region.min_y < min_y) {
		min_y = region.min_y;
	}
	if (region.max_y > max_y) {
		max_y = region.max_y;
	}

	}

	/**
	 * The result can be inverted when the regions don't meet, so check it with isPossible.
	 */
	public TTRegion intersectWith (TTRegion region) {

	TTRegion result = new TTRegion();
	result.min_x = Math.max(min_x,region.min_x);
	result.min_y = Math.max(min_y,region.min_y);
	result.max_x = Math.min(max_x,region.max_x);
	result.max_y = Math.min(max_y,region.max_y);
	return result;
	}

	public TTRegion union (TTRegion region) {

	TTRegion result = new TTRegion();
	result.min_x = Math.min(min_x,region.min_x);
	result.min_y = Math.min(min_y,region.min_y);
	result.max_x = Math.max(max_x,region.max_x);
	result.max_y = Math.max(max_y,region.max_y);
	return result;

	}
	
	public boolean isPossible () {

		// Strict comparisons mean a region with min equal to max on either axis counts as empty.
		if (min_x < max_x && min_y < max_y) {

			return true;

		} else {

			return false;

		}

	}

}
