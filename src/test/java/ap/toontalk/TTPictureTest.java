/*
 * Checks how pictures become pixels, what they mark for repainting, and how they copy, match and
 * load from image files. Each test points TT.APPLET at a fresh applet, whose conversions TTPicture
 * uses for its pixels, and show puts a picture on a 600 by 400 canvas and updates it so the pixel
 * fields can be compared as one string. dirtyRegion and paint drive the repaint bookkeeping, and
 * the last test runs a whole program until its oval is seen to move.
 */
package ap.toontalk;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import javax.imageio.ImageIO;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TTPictureTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    TTApplet applet;

    // a 3 by 2 image, top row first
    static final int[][] COLORS = {{0xff0000, 0x00ff00, 0x0000ff}, {0xffffff, 0x000000, 0x0a141e}};

    @Before
    public void setUp() {
        TT.RUNNING_APPLICATION = true; // so getParameter answers null and sizes take their defaults
        TT.initializeColors();
        applet = new TTApplet();
        TT.APPLET = applet;
    }

    @After
    public void tearDown() {
        TT.RUNNING_APPLICATION = false;
        // TT.APPLET and RUNNING_APPLICATION are statics seen by every other test class, so both
        // are reset after each test.
        TT.APPLET = null;
    }

    // shows the picture in the applet's 600 by 400 canvas and answers what the canvas shows
    TTPicture show(TTPicture picture) {
        applet.setPicture(picture);
        applet.canvas = new TTCanvas(picture);
        applet.canvas.picture.update();
        // The canvas's picture is returned because it can differ from the argument, as the lone
        // oval below shows; update moves and places it and every part under it.
        return applet.canvas.picture;
    }

    static TTRectangle rectangle(double x, double y, double w, double h) {
        return new TTRectangle(x, y, w, h, 0, 0, 0, 0, 255, true, true, false);
    }

    static TTOval oval(double x, double y, double w, double h) {
        return new TTOval(x, y, w, h, 0, 0, 255, 0, 0, true, true, false);
    }

    static void assertPixels(int llx, int ury, int width, int height, TTPicture picture) {
        assertEquals(llx + "," + ury + " " + width + "x" + height,
                     picture.java_llx + "," + picture.java_ury + " " + picture.java_width + "x" + picture.java_height);
    }

    static TTRegion dirtyRegion(TTPicture picture) {
        // Minimum starts above maximum on both axes, so the region stays impossible until some
        // picture extends it, and isPossible is false when nothing is dirty.
        TTRegion region = new TTRegion(Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE);
        picture.extendDirtyRegion(region);
        return region;
    }

    static BufferedImage paint(TTPicture picture) {
        BufferedImage image = new BufferedImage(600, 400, BufferedImage.TYPE_INT_RGB);
        picture.paint(image.getGraphics());
        return image;
    }

    String writeImage(String name, String format) throws Exception {
        BufferedImage image = new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB);
        for (int row = 0; row < 2; row++)
            for (int col = 0; col < 3; col++)
                image.setRGB(col, row, COLORS[row][col]);
        File file = folder.newFile(name);
        // ImageIO.write answers false when no writer handles the format, so a missing writer fails
        // here rather than in a later assertion.
        assertTrue(ImageIO.write(image, format, file));
        return file.getPath();
    }

    @Test
    public void partsArePlacedInThePixelsOfTheirSuperPicture() {
        TTRectangle screen = rectangle(500, 500, 1000, 1000);
        TTRectangle corner = rectangle(750, 250, 500, 500);
        TTOval ball = oval(500, 500, 200, 200);
        screen.addPicture(corner);
        corner.addPicture(ball);
        assertSame(screen, show(screen));
        // 1000 user units span the 600 by 400 canvas, so x scales by 0.6 and y by 0.4; the
        // corner's left, 500 units, is 300 pixels, and its top, 1000-250-250 = 500 units, is 200
        // pixels.
        assertPixels(0, 0, 600, 400, screen);
        // lower right quarter: user y grows upward, pixel y downward
        assertPixels(300, 200, 300, 200, corner);
        // 400 user units from the corner's left and top are 120 and 80 of its pixels
        assertPixels(420, 280, 60, 40, ball);
        // an oval doesn't cover a rectangle, so it is shown 900 by 900 on a background
        TTOval alone = oval(500, 500, 100, 100);
        TTPicture shown = show(alone);
        assertTrue(shown instanceof TTRectangle);
        assertSame(shown, alone.getSuperPicture());
        // The background is 900 units square starting 50 units in, so it sits 30 and 20 pixels
        // from the corner and measures 540 by 360 pixels; the oval is placed exactly there.
        assertPixels(30, 20, 540, 360, alone);
    }

    @Test
    public void dirtyRegionIsWhereAPictureWasAndIsAfterAMove() {
        TTRectangle screen = rectangle(500, 500, 1000, 1000);
        TTOval ball = oval(250, 750, 200, 100);
        screen.addPicture(ball);
        show(screen);
        TTRegion never_painted = dirtyRegion(screen);
        assertEquals("0,0 to 600,400", never_painted.toString());
        paint(screen);
        // After a paint each picture has been painted and none has changed place, so nothing is
        // dirty.
        assertFalse(dirtyRegion(screen).isPossible());
        // 100 units a second for 5 seconds: 500 units, 300 pixels to the right
        ball.x_speed = 100;
        // Backdating the last update makes move count 5 seconds; the ball's left edge goes from
        // 150 units, 90 pixels, to 390, and the tolerance of 6 pixels, 10 units, covers the time
        // the test itself takes.
        ball.last_update_time = System.currentTimeMillis() - 5000;
        screen.update();
        assertEquals(390, ball.java_llx, 6);
        TTRegion moved = dirtyRegion(screen);
        // The ball was at x 90 to 210 and is now at java_llx to java_llx+120, rows 80 to 120 both
        // times; the union spans both places, and the unmoved screen adds nothing.
        assertEquals("90,80 to " + (ball.java_llx + 120) + ",120", moved.toString());
        paint(screen);
        assertFalse(dirtyRegion(screen).isPossible());
    }

    @Test
    public void copyingAPictureCopiesAPartReachedTwiceOnce() {
        TTRectangle house = rectangle(500, 500, 1000, 1000);
        TTOval window = oval(250, 750, 200, 100);
        house.addPicture(window);
        house.addPicture(window);
        // The list holds the same oval twice; copying with a null super object keys on the new
        // copy, so both entries become one copied oval.
        TTPicture copy = (TTPicture) house.copy(null);
        TTObject first = copy.parts.first();
        assertNotSame(window, first);
        assertSame(first, copy.parts.rest().first());
        assertSame(copy, ((TTPicture) first).getSuperPicture());
        assertTrue(first instanceof TTOval);
        // another copy gets its own parts
        TTPicture other_copy = (TTPicture) house.copy(null);
        // This copy is its own key, so it shares no part with the first.
        assertNotSame(first, other_copy.parts.first());
    }

    @Test
    public void aPictureMatchesOnlyPicturesOfItsKind() throws Exception {
        TTOval oval = oval(250, 750, 200, 100);
        TTRectangle rectangle = rectangle(500, 500, 1000, 1000);
        // Matching compares only the exact class after dereferencing, so place and size don't
        // matter.
        assertTrue(oval.matches(oval(1, 2, 3, 4)));
        assertFalse(oval.matches(rectangle));
        assertTrue(rectangle.matches(rectangle(1, 2, 3, 4)));
        assertFalse(rectangle.matches(oval));
        // image pictures are of the kind of their class
        TTBMPPicture bmp = new TTBMPPicture(writeImage("a.bmp", "bmp"), 500, 500, 100, 100, 0, 0, true, true, false);
        TTGIFPicture gif = new TTGIFPicture(writeImage("a.gif", "gif"), false, 500, 500, 100, 100, 0, 0, true, true, false);
        assertTrue(bmp.matches(bmp.copy(null)));
        assertFalse(bmp.matches(gif));
        assertFalse(gif.matches(rectangle));
        assertFalse(bmp.matches(TT.NOTHING));
    }

    @Test
    public void bmpPixelsAreDecodedAndPaintedTopRowFirst() throws Exception {
        String file_name = writeImage("colors.bmp", "bmp");
        BMP bmp = new BMP(file_name);
        assertEquals(3, bmp.getWidth());
        assertEquals(2, bmp.getHeight());
        // getPixel gives what the colour model turns into RGB; the mask drops the alpha byte that
        // getRGB puts on top.
        ColorModel model = bmp.getColorModel();
        for (int row = 0; row < 2; row++)
            for (int col = 0; col < 3; col++)
                assertEquals(COLORS[row][col], model.getRGB(bmp.getPixel(col, row)) & 0xffffff);
        // a picture of it filling the canvas shows each pixel as a 200 by 200 square
        TTBMPPicture picture = new TTBMPPicture(file_name, 500, 500, 1000, 1000, 0, 0, true, true, false);
        // Each check samples a square's centre, col*200+100 and row*200+100, so rounding at square
        // edges can't affect it.
        BufferedImage painted = paint(show(picture));
        for (int row = 0; row < 2; row++)
            for (int col = 0; col < 3; col++)
                assertEquals(COLORS[row][col], painted.getRGB(col * 200 + 100, row * 200 + 100) & 0xffffff);
    }

    @Test
    public void bmpErrorsAreReportedAndAMissingFileLeavesNoImage() throws Exception {
        String png = writeImage("png.bmp", "png");
        try {
            new BMP(png);
            fail("a PNG file is not a BMP");
        } catch (FileFormatException expected) {
        }
        File broken = folder.newFile("broken.bmp");
        FileOutputStream output = new FileOutputStream(broken);
        // A file whose text starts with the letters B and M but can't be decoded is also a
        // FileFormatException.
        output.write("BM but not a bitmap".getBytes());
        output.close();
        try {
            new BMP(broken.getPath());
            fail("a file starting with BM that can't be decoded");
        } catch (FileFormatException expected) {
        }
        String missing = new File(folder.getRoot(), "missing.bmp").getPath();
        try {
            new BMP(missing);
            fail("no such file");
        } catch (FileNotFoundException expected) {
        }
        // Built on the missing file, the picture ends with no image instead of its constructor
        // failing the test.
        TTBMPPicture picture = new TTBMPPicture(missing, 500, 500, 100, 100, 0, 0, true, true, false);
        assertNull(picture.image);
        // waiting for an image that fails to load ends
        TTImage failing = new TTImage(Toolkit.getDefaultToolkit().createImage(missing), missing);
        // The wait runs on its own thread, joined for at most 5 seconds, so a wait that never ends
        // fails the assertion instead of hanging the test.
        Thread waiting = new Thread(() -> applet.ensureImageAvailable(failing, 10, 10));
        waiting.start();
        waiting.join(5000);
        assertFalse(waiting.isAlive());
    }

    // a program whose oval moves right across a rectangle
    static class MovingOval extends TTApplet {
        /**
         * The answer for runInNewWindow: null puts the picture in its own frame, "0" draws it on
         * the applet's canvas, as the test's choice of component shows.
         */
        String in_new_window;
        TTOval ball;
        public void initialize() {
            TTRectangle screen = rectangle(500, 500, 1000, 1000);
            ball = oval(200, 500, 200, 200);
            ball.x_speed = 200;
            screen.addPicture(ball);
            setPicture(screen);
        }
        public String getParameter(String name) { return name.equals("runInNewWindow") ? in_new_window : null; }
        public void showStatus(String message) {}
    }

    static void assertDrawnMoving(MovingOval program, Component shown) throws Exception {
        // Waits until the component shows and the ball has been painted once, then until its
        // painted left edge has moved over 30 pixels, which needs repeated cycles of moving and
        // painting.
        TTRunTest.waitUntil(() -> shown.isShowing() && program.ball.painted_region != null);
        int first_x = program.ball.painted_region.min_x;
        TTRunTest.waitUntil(() -> program.ball.painted_region.min_x > first_x+30);
    }

    @Test
    public void aMovingPictureIsDrawnInItsWindowOrInTheApplet() throws Exception {
        TT.RUNNING_APPLICATION = false;
        for (String in_new_window : new String[] {null, "0"}) {
            MovingOval program = new MovingOval();
            program.in_new_window = in_new_window;
            Frame frame = new Frame();
            frame.add("Center", program);
            frame.setSize(700, 500);
            program.init();
            frame.show();
            TTRunTest.press(program, program.start_button);
            Component shown = in_new_window == null ? program.picture_frame : program.canvas;
            assertDrawnMoving(program, shown);
            if (in_new_window == null) {
                TTRunTest.press(program, program.stop_button);
                // Stop hides the picture's frame; the next Start must show and move that same
                // frame object again.
                assertFalse(shown.isShowing());
                TTRunTest.press(program, program.start_button); // afresh, in the same window
                assertDrawnMoving(program, shown);
            }
            // stopped where nothing resumes it, so no lock is held
            TTScheduler scheduler = program.scheduler;
            program.scheduler = null;
            // With wait_for_signal set, the scheduler's loop only sleeps and now and then
            // repaints, so the 100 ms let the current pass end before the thread is stopped.
            scheduler.setWaitForSignal(true);
            Thread.sleep(100);
            scheduler.stop();
            if (program.picture_frame != null)
                program.picture_frame.dispose();
            frame.dispose();
        }
    }
}
